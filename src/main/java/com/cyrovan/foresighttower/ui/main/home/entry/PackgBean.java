/*
 * Parses a package detail that holds a cover image string and a detail image string under data.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

/** 企业套餐 */
public class PackgBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String coverImg;
        /**
         * Both strings are returned as received, and either is null when missing.
         */
        private String detailImg;

        public String getCoverImg() { return coverImg; }
        public String getDetailImg() { return detailImg; }
    }
}
