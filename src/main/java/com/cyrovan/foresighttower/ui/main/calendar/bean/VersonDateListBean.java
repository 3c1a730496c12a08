/*
 * Response whose data is a list of dates, each with an id, time and image plus a local selection
 * flag.
 */
package com.cyrovan.foresighttower.ui.main.calendar.bean;

import java.util.List;

/** 远见历日期列表 */
public class VersonDateListBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String time;
        private String img;
        /**
         * The only field with a setter; it is false after parsing unless the JSON sends it, so
         * screen code marks the chosen date.
         */
        private boolean baseSelect;

        public String getId() { return id; }
        public String getTime() { return time; }
        public String getImg() { return img; }
        public boolean isBaseSelect() { return baseSelect; }
        public void setBaseSelect(boolean baseSelect) { this.baseSelect = baseSelect; }
    }
}
