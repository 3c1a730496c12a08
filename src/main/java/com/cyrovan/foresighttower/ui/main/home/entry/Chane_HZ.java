/*
 * Carries a records list of id and pic string pairs under the usual code, msg, data envelope.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 首页合作换一批 */
public class Chane_HZ {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Null when the response lacks records, and nothing here replaces it with an empty list.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String id;
            private String pic;

            public String getId() { return id; }
            public String getPic() { return pic; }
        }
    }
}
