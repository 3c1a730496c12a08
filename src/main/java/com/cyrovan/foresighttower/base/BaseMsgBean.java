/*
 * Response whose data is a nested object with its own code and msg, both read as Strings, unlike
 * the outer int code.
 */
package com.cyrovan.foresighttower.base;

public class BaseMsgBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String code;
        private String msg;

        public String getCode() { return code; }
        public String getMsg() { return msg; }
    }
}
