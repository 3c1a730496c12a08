/*
 * Generic response with an int status, a message and an untyped data payload that callers must
 * cast.
 */
package com.cyrovan.foresighttower.base;

public class BaseMsg {
    private int code;
    private String msg;
    private Object data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public Object getData() { return data; }
}
