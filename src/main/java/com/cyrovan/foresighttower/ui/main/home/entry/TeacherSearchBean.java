/*
 * Models a search result page: a code and message envelope around a list of records. Each record
 * mixes id, flag, name, description, cover, time, play count and prices. There is no total field,
 * so this type cannot tell a caller the overall result count.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 分类搜索结果 */
public class TeacherSearchBean {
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
            private String flag;
            private String name;
            private String describes;
            private String coverImg;
            private String createTime;
            /**
             * playNum and both prices are Strings here, unlike the int playNum in VoiceBean.
             * Numeric use needs parsing and handling of null.
             */
            private String playNum;
            private String newPrice;
            private String goldPrice;

            public String getId() { return id; }
            public String getFlag() { return flag; }
            public String getName() { return name; }
            public String getDescribes() { return describes; }
            public String getCoverImg() { return coverImg; }
            public String getCreateTime() { return createTime; }
            public String getPlayNum() { return playNum; }
            public String getNewPrice() { return newPrice; }
            public String getGoldPrice() { return goldPrice; }
        }
    }
}
