/*
 * Models a page of history records. Each record holds product text, a time, a play count and
 * prices as Strings, plus two mutable boolean flags. This class ties the flags to no other field;
 * they default to false and change only through their setters or reflective population.
 */
package com.cyrovan.foresighttower.ui.main.my.bean;

import java.util.List;

public class HistoryBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String id;
            private String name;
            private String typeName;
            private String describes;
            private String coverImg;
            private String createTime;
            /**
             * playNum and the prices are Strings, so a missing value reads null rather than 0.
             */
            private String playNum;
            private String newPrice;
            private String goldPrice;
            /**
             * baseSelect and baseSelect_dz are independent: setting one never changes the other,
             * so a record can have both set to true.
             */
            private boolean baseSelect;
            private boolean baseSelect_dz;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getTypeName() { return typeName; }
            public String getDescribes() { return describes; }
            public String getCoverImg() { return coverImg; }
            public String getCreateTime() { return createTime; }
            public String getPlayNum() { return playNum; }
            public String getNewPrice() { return newPrice; }
            public String getGoldPrice() { return goldPrice; }
            public boolean isBaseSelect() { return baseSelect; }
            public void setBaseSelect(boolean baseSelect) { this.baseSelect = baseSelect; }
            public boolean isBaseSelect_dz() { return baseSelect_dz; }
            public void setBaseSelect_dz(boolean baseSelect_dz) { this.baseSelect_dz = baseSelect_dz; }
        }
    }
}
