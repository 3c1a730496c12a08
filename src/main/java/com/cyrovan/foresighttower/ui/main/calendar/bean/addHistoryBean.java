/*
 * Reply to a save request: only a status code and a message.
 */
package com.cyrovan.foresighttower.ui.main.calendar.bean;

/** 保存搜索历史 */
public class addHistoryBean {
    private int code;
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
