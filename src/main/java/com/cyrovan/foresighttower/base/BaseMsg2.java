/*
 * Response holding only an int status code and a message.
 */
package com.cyrovan.foresighttower.base;

public class BaseMsg2 {
    private int code;
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
