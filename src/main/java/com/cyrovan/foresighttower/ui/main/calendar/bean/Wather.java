/*
 * Response whose data is a single WeatherNextBean, one day's weather, rather than a forecast list.
 */
package com.cyrovan.foresighttower.ui.main.calendar.bean;

/** 城市天气 */
public class Wather {
    private int code;
    private String msg;
    private WeatherNextBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public WeatherNextBean getData() { return data; }
}
