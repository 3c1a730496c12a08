/*
 * Response whose data carries a token, a userId and a nested user holding only headImg; data and
 * user stay null when the server omits them.
 */
package com.cyrovan.foresighttower.ui.bindPhone;

public class OppenidBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String token;
        private String userId;
        private UserBean user;

        public String getToken() { return token; }
        public String getUserId() { return userId; }
        public UserBean getUser() { return user; }

        public static class UserBean {
            private String headImg;

            public String getHeadImg() { return headImg; }
        }
    }
}
