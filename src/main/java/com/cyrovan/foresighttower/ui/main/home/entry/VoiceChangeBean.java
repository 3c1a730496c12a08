/*
 * Holds only a status code and message with no payload; code reads 0 when absent.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

/** 切换音质 */
public class VoiceChangeBean {
    private int code;
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
