/*
 * Models a response whose data is directly a list of entries with id, name, price, equity and a
 * baseSelect flag. baseSelect has no setter, so it keeps the value read, or false when absent.
 */
package com.cyrovan.foresighttower.ui.main.my.bean;

import java.util.List;

public class DateListBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        private String price;
        private String equity;
        private boolean baseSelect;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getPrice() { return price; }
        public String getEquity() { return equity; }
        public boolean isBaseSelect() { return baseSelect; }
    }
}
