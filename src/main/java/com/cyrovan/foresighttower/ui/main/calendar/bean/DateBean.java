/*
 * Day detail response: data holds one calendar entry plus oldCalendar as a separate plain string.
 * Every calendar field, counts included, is a String, so callers must parse before doing any
 * arithmetic.
 */
package com.cyrovan.foresighttower.ui.main.calendar.bean;

/** 远见历日期详情 */
public class DateBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private CalendarBean calendar;
        private String oldCalendar;

        public CalendarBean getCalendar() { return calendar; }
        public String getOldCalendar() { return oldCalendar; }

        public static class CalendarBean {
            private String id;
            private String time;
            private String week;
            private String img;
            private String todaySentence;
            private String source;
            private String author;
            private String status;
            /**
             * Count kept as text; Integer.parseInt throws on null or non-numeric values, so check
             * before parsing.
             */
            private String collectNum;
            private String collectOk;

            public String getId() { return id; }
            public String getTime() { return time; }
            public String getWeek() { return week; }
            public String getImg() { return img; }
            public String getTodaySentence() { return todaySentence; }
            public String getSource() { return source; }
            public String getAuthor() { return author; }
            public String getStatus() { return status; }
            public String getCollectNum() { return collectNum; }
            public String getCollectOk() { return collectOk; }
        }
    }
}
