/*
 * Parses an order response that carries an order id, an amount and an alipay string.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

/** 支付宝下单 */
public class PayBeanZFB {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String orderId;
        private String money;
        /**
         * Kept as one opaque string, and nothing here splits or checks it.
         */
        private String alipay;

        public String getOrderId() { return orderId; }
        public String getMoney() { return money; }
        public String getAlipay() { return alipay; }
    }
}
