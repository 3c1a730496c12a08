/*
 * Parses a login response into the token and user id held under data.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

/** 登录结果 */
public class LoginBeanNew {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Both stay null if missing, and getData() itself is null when the response has no data
         * object.
         */
        private String token;
        private String userId;

        public String getToken() { return token; }
        public String getUserId() { return userId; }
    }
}
