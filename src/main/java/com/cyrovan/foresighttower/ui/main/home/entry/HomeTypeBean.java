/*
 * Parses a response whose data is a bare list of id, classifyName and icon entries rather than a
 * page object that wraps records.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 分类列表 / 收藏结果 */
public class HomeTypeBean {
    private int code;
    private String msg;
    /**
     * Null when absent, and every entry field is a String, including id.
     */
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String classifyName;
        private String icon;

        public String getId() { return id; }
        public String getClassifyName() { return classifyName; }
        public String getIcon() { return icon; }
    }
}
