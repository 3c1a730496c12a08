/*
 * Carries a code and a data object with four String settings: userImg, userPrivacy, aboutImg and
 * shareImg. Unlike most responses here it has no msg field. All five values default to null or 0.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

/** 系统设置 */
public class SysSetBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String userImg;
        private String userPrivacy;
        private String aboutImg;
        private String shareImg;

        public String getUserImg() { return userImg; }
        public String getUserPrivacy() { return userPrivacy; }
        public String getAboutImg() { return aboutImg; }
        public String getShareImg() { return shareImg; }
    }
}
