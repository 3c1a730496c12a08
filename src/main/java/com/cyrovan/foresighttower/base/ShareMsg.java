/*
 * Status code and message of a response, with no data payload.
 */
package com.cyrovan.foresighttower.base;

public class ShareMsg {
    private int code;
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
