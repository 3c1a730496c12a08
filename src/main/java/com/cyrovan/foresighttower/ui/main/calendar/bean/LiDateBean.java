/*
 * Response for one day's content: data is a single flat object of strings with no nested types,
 * and any field the server omits stays null.
 */
package com.cyrovan.foresighttower.ui.main.calendar.bean;

/** 远见历某日内容 */
public class LiDateBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        private String author;
        private String img;
        private String describe;
        private String detail;
        /**
         * collectNum and collectOk are strings with no setters, so a changed collect state cannot
         * be written back into this object.
         */
        private String collectNum;
        private String collectOk;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getAuthor() { return author; }
        public String getImg() { return img; }
        public String getDescribe() { return describe; }
        public String getDetail() { return detail; }
        public String getCollectNum() { return collectNum; }
        public String getCollectOk() { return collectOk; }
    }
}
