/*
 * Parses account detail records, each with a type, an amount and a time, all as Strings.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 账户明细 */
public class MyCountDetial {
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
            private String type;
            /**
             * money is a String, so any sum needs parsing, and a value such as "-5.00" carries its
             * sign only as text until converted.
             */
            private String money;
            private String createTime;

            public String getType() { return type; }
            public String getMoney() { return money; }
            public String getCreateTime() { return createTime; }
        }
    }
}
