/*
 * Carries a single picture string inside the standard code, msg, data envelope.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

/** 合作详情 */
public class HZDetial {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String pic;

        public String getPic() { return pic; }
    }
}
