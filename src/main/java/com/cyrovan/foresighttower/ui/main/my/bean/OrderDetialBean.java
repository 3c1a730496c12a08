/*
 * Response envelope whose data is a single order: its id, status, name, price and creation time.
 * Price and time are kept as strings, so any arithmetic or date handling needs parsing first.
 */
package com.cyrovan.foresighttower.ui.main.my.bean;

public class OrderDetialBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String status;
        private String name;
        private String orderPrice;
        private String createTime;

        public String getId() { return id; }
        public String getStatus() { return status; }
        public String getName() { return name; }
        public String getOrderPrice() { return orderPrice; }
        public String getCreateTime() { return createTime; }
    }
}
