/*
 * Paged list response: data gives the page number, the total count and records, a single row type
 * with a wide set of optional fields. A row fills only the fields its list sends and the rest stay
 * null. A few setters and three local booleans let screens change a row after parsing without a
 * new request.
 */
package com.cyrovan.foresighttower.ui.main.friend.bean;

import java.util.List;

/** 通用分页列表(关注、计划、活动、收藏、搜索结果等) */
public class OfficeListBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * current is a String while total is an int, so "2" must become 2 before comparing the
         * page with the total.
         */
        private String current;
        private int total;
        private List<RecordsBean> records;

        public String getCurrent() { return current; }
        public int getTotal() { return total; }
        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String id;
            private String goodsId;
            private String key;
            private String value;
            private String flag;
            private String name;
            private String title;
            private String titleName;
            private String userName;
            private String txt;
            private String describes;
            private String source;
            private String pic;
            private String pics;
            private String img;
            private String coverImg;
            /**
             * newPrice and goldPrice are kept as text, unlike the double prices of
             * OfficeDetialBean, so show them directly or parse them first.
             */
            private String newPrice;
            private String goldPrice;
            private String playNum;
            private String peopleNum;
            private String time;
            private String topTime;
            /**
             * createTime and createTim are separate keys; a row has whichever its list sends, so
             * reading only one may give null.
             */
            private String createTime;
            private String createTim;
            private String startTime;
            private String endTime;
            /**
             * isCollect, isJoin and isOneAnother have setters, so a row can be updated in place
             * after a toggle and the list stays in step without reloading.
             */
            private String isCollect;
            private String isJoin;
            private String isOneAnother;
            /**
             * baseSelect, baseSelect_dz and show are local flags: false after parsing unless the
             * JSON carries the same keys.
             */
            private boolean baseSelect;
            private boolean baseSelect_dz;
            /**
             * Can be written through setShow but has no getter.
             */
            private boolean show;

            public String getId() { return id; }
            public String getGoodsId() { return goodsId; }
            public String getKey() { return key; }
            public String getValue() { return value; }
            public String getFlag() { return flag; }
            public String getName() { return name; }
            public String getTitle() { return title; }
            public String getTitleName() { return titleName; }
            public String getUserName() { return userName; }
            public String getTxt() { return txt; }
            public String getDescribes() { return describes; }
            public String getSource() { return source; }
            public String getPic() { return pic; }
            public String getPics() { return pics; }
            public String getImg() { return img; }
            public String getCoverImg() { return coverImg; }
            public String getNewPrice() { return newPrice; }
            public String getGoldPrice() { return goldPrice; }
            public String getPlayNum() { return playNum; }
            public String getPeopleNum() { return peopleNum; }
            public String getTime() { return time; }
            public String getTopTime() { return topTime; }
            public String getCreateTime() { return createTime; }
            public String getCreateTim() { return createTim; }
            public String getStartTime() { return startTime; }
            public String getEndTime() { return endTime; }
            public String getIsCollect() { return isCollect; }
            public void setIsCollect(String isCollect) { this.isCollect = isCollect; }
            public String getIsJoin() { return isJoin; }
            public void setIsJoin(String isJoin) { this.isJoin = isJoin; }
            public String getIsOneAnother() { return isOneAnother; }
            public void setIsOneAnother(String isOneAnother) { this.isOneAnother = isOneAnother; }
            public boolean isBaseSelect() { return baseSelect; }
            public void setBaseSelect(boolean baseSelect) { this.baseSelect = baseSelect; }
            public boolean isBaseSelect_dz() { return baseSelect_dz; }
            public void setBaseSelect_dz(boolean baseSelect_dz) { this.baseSelect_dz = baseSelect_dz; }
            public void setShow(boolean show) { this.show = show; }
        }
    }
}
