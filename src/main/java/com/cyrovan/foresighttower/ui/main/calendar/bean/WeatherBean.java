/*
 * Forecast model with no code or msg, only data.forecast, a list of days whose high, low, week and
 * type are all strings.
 */
package com.cyrovan.foresighttower.ui.main.calendar.bean;

import java.util.List;

/** 天气预报(msg 中的 JSON) */
public class WeatherBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Null when the JSON has no forecast key; check before iterating.
         */
        private List<ForecastBean> forecast;

        public List<ForecastBean> getForecast() { return forecast; }

        public static class ForecastBean {
            private String high;
            private String low;
            private String week;
            private String type;

            public String getHigh() { return high; }
            public String getLow() { return low; }
            public String getWeek() { return week; }
            public String getType() { return type; }
        }
    }
}
