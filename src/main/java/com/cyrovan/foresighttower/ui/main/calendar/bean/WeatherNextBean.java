/*
 * One day's weather: both temperatures are Strings, not numbers, so they are shown as text or
 * parsed first.
 */
package com.cyrovan.foresighttower.ui.main.calendar.bean;

/** 当天天气 */
public class WeatherNextBean {
    private String maxTemperature;
    private String minTemperature;
    private String week;
    private String weather;

    public String getMaxTemperature() { return maxTemperature; }
    public String getMinTemperature() { return minTemperature; }
    public String getWeek() { return week; }
    public String getWeather() { return weather; }
}
