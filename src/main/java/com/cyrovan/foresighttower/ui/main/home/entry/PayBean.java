/*
 * Parses an order response whose data holds both payment-client parameters and order amounts.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

/** 微信/金币下单 */
public class PayBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * appid through sign mirror PayBean2's seven fields one for one, so they can be copied
         * across through PayBean2's setters.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;
        private String orderId;
        /**
         * orderPrice and money are separate Strings, and nothing here relates them.
         */
        private String orderPrice;
        private String money;

        public String getAppid() { return appid; }
        public String getPartnerid() { return partnerid; }
        public String getPrepayid() { return prepayid; }
        public String getPackageX() { return packageX; }
        public String getNoncestr() { return noncestr; }
        public String getTimestamp() { return timestamp; }
        public String getSign() { return sign; }
        public String getOrderId() { return orderId; }
        public String getOrderPrice() { return orderPrice; }
        public String getMoney() { return money; }
    }
}
