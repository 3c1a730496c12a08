/*
 * Models a response whose data is directly a list of card entries rather than a wrapper object, so
 * getData() returns the list itself. Each entry keeps price, equity and status as Strings. Callers
 * parse or compare these as text and check them for null.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 会员卡列表 */
public class payCardBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String userId;
        private String cardName;
        private String img;
        private String price;
        private String equity;
        private String status;

        public String getId() { return id; }
        public String getUserId() { return userId; }
        public String getCardName() { return cardName; }
        public String getImg() { return img; }
        public String getPrice() { return price; }
        public String getEquity() { return equity; }
        public String getStatus() { return status; }
    }
}
