/*
 * Models a playback detail response: product and description text, cover and image strings, a file
 * path, a musicId, String flags and a nested tjProduct page of records with id, name and img.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 播放页详情(也以 Gson 存入 PlayDateStr) */
public class playBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String pname;
        private String describes;
        private String coverImg;
        /**
         * filePath is returned exactly as stored; nothing here validates it.
         */
        private String filePath;
        /**
         * imgs is a single String rather than a List, so this class offers no per-image access.
         */
        private String imgs;
        private String musicId;
        /**
         * isCollect and shareOk are Strings, so checks compare text and must allow for null.
         */
        private String isCollect;
        private String shareOk;
        private String yjSentence;
        /**
         * tjProduct and its records list may each be null, so getTjProduct().getRecords() needs
         * two checks.
         */
        private TjProductBean tjProduct;

        public String getPname() { return pname; }
        public String getDescribes() { return describes; }
        public String getCoverImg() { return coverImg; }
        public String getFilePath() { return filePath; }
        public String getImgs() { return imgs; }
        public String getMusicId() { return musicId; }
        public String getIsCollect() { return isCollect; }
        public String getShareOk() { return shareOk; }
        public String getYjSentence() { return yjSentence; }
        public TjProductBean getTjProduct() { return tjProduct; }

        public static class TjProductBean {
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() { return records; }

            public static class RecordsBean {
                private String id;
                private String name;
                private String img;

                public String getId() { return id; }
                public String getName() { return name; }
                public String getImg() { return img; }
            }
        }
    }
}
