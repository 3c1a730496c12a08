/*
 * Holds a response envelope of code and msg, whose data carries one user's id, name, head image
 * and autograph; the class has only getters, so nothing here sets the fields.
 */
package com.cyrovan.foresighttower.ui.main.my.bean;

public class MeBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String userName;
        private String headImg;
        private String autograph;

        public String getId() { return id; }
        public String getUserName() { return userName; }
        public String getHeadImg() { return headImg; }
        public String getAutograph() { return autograph; }
    }
}
