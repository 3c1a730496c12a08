/*
 * Response envelope whose data wraps a list of records. Each record has a name, a start and end
 * time, a picture, a join flag, a medal name and an icon. isJoin and both times are strings, so
 * comparing periods means parsing them first.
 */
package com.cyrovan.foresighttower.ui.main.my.bean;

import java.util.List;

public class XunZhangBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<RecordsBean> records;

        /**
         * The getter returns this list itself; the field is null if never set.
         */
        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String id;
            private String name;
            private String startTime;
            private String endTime;
            private String pic;
            private String isJoin;
            private String medalName;
            private String icon;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getStartTime() { return startTime; }
            public String getEndTime() { return endTime; }
            public String getPic() { return pic; }
            public String getIsJoin() { return isJoin; }
            public String getMedalName() { return medalName; }
            public String getIcon() { return icon; }
        }
    }
}
