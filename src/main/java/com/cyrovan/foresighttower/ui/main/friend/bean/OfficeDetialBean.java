/*
 * Detail response with one flat data object; fields a given detail kind does not send stay null,
 * and the two prices stay 0.0.
 */
package com.cyrovan.foresighttower.ui.main.friend.bean;

import java.util.List;

/** 套餐/活动/计划详情 */
public class OfficeDetialBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String title;
        private String name;
        private String detail;
        /**
         * The only list field; it is null when absent, not empty.
         */
        private List<String> hrefs;
        private String pic;
        private String coverImg;
        private String detailImg;
        /**
         * Prices are doubles here, while OfficeListBean keeps newPrice as a String, so values
         * moved between them need conversion.
         */
        private double newPrice;
        private double oldPrice;
        private String phone;
        private String startTime;
        private String endTime;
        private String peopleNum;
        /**
         * isCollect and isJoin are strings with no setters, so this object cannot record a toggle;
         * OfficeListBean records can.
         */
        private String isCollect;
        private String isJoin;

        public String getTitle() { return title; }
        public String getName() { return name; }
        public String getDetail() { return detail; }
        public List<String> getHrefs() { return hrefs; }
        public String getPic() { return pic; }
        public String getCoverImg() { return coverImg; }
        public String getDetailImg() { return detailImg; }
        public double getNewPrice() { return newPrice; }
        public double getOldPrice() { return oldPrice; }
        public String getPhone() { return phone; }
        public String getStartTime() { return startTime; }
        public String getEndTime() { return endTime; }
        public String getPeopleNum() { return peopleNum; }
        public String getIsCollect() { return isCollect; }
        public String getIsJoin() { return isJoin; }
    }
}
