/*
 * A response with just a code and a message, and no data.
 */
package com.cyrovan.foresighttower.ui.main.my.bean;

public class SearchResultBean {
    private int code;
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
