/*
 * Carries one refreshed batch of package items, each a record of string fields reached through
 * getData().getRecords().
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 首页套餐换一批 */
public class Change_TC {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String id;
            /**
             * number is a String here, while Change_update's matching item holds it as an int, so
             * code that shares an adapter between them must convert.
             */
            private String number;
            private String createTime;
            private String name;
            private String typeName;
            /**
             * Kept as the raw string from the response, and nothing here checks or completes it.
             */
            private String coverImg;

            public String getId() { return id; }
            public String getNumber() { return number; }
            public String getCreateTime() { return createTime; }
            public String getName() { return name; }
            public String getTypeName() { return typeName; }
            public String getCoverImg() { return coverImg; }
        }
    }
}
