/*
 * Response envelope whose data wraps a list of records, each holding only a search name, so the
 * unwrapped list gives plain strings.
 */
package com.cyrovan.foresighttower.ui.main.my.bean;

import java.util.List;

public class SearchBean {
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
            private String searchName;

            public String getSearchName() { return searchName; }
        }
    }
}
