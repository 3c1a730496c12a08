/*
 * Response envelope whose data wraps a list of records. Each record mixes order fields (name,
 * status, cover, price, time) with infoType, message and isRead. Every record field is a string,
 * isRead included, so flag checks compare text.
 */
package com.cyrovan.foresighttower.ui.main.my.bean;

import java.util.List;

public class OrderListBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * The getter returns this list itself; the field is null if never set, so check before
         * iterating.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String id;
            private String name;
            private String status;
            private String coverImg;
            private String orderPrice;
            private String createTime;
            private String infoType;
            private String message;
            private String isRead;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getStatus() { return status; }
            public String getCoverImg() { return coverImg; }
            public String getOrderPrice() { return orderPrice; }
            public String getCreateTime() { return createTime; }
            public String getInfoType() { return infoType; }
            public String getMessage() { return message; }
            public String getIsRead() { return isRead; }
        }
    }
}
