/*
 * Models a detail response for one product: text, images, purchase and collect flags, prices and a
 * directory of records. The directory nests as getData().getDirectory().getRecords(), and each
 * directory record exposes only an id.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 有声书/讲堂详情 */
public class VoiceDetialBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String pid;
        private String name;
        private String publishingWords;
        private String content;
        private String coverImg;
        private String img;
        /**
         * isPay and isCollect are Strings, not booleans as in ReadDetialBean. Checks must compare
         * string values and allow for null.
         */
        private String isPay;
        private String isCollect;
        /**
         * newPrice and oldPrice are double and read 0.0 when absent, which cannot be told apart
         * from a real zero price.
         */
        private double newPrice;
        private double oldPrice;
        /**
         * directory may be null, and so may its records list, so both levels need checking before
         * iterating.
         */
        private DirectoryBean directory;

        public String getPid() { return pid; }
        public String getName() { return name; }
        public String getPublishingWords() { return publishingWords; }
        public String getContent() { return content; }
        public String getCoverImg() { return coverImg; }
        public String getImg() { return img; }
        public String getIsPay() { return isPay; }
        public String getIsCollect() { return isCollect; }
        public double getNewPrice() { return newPrice; }
        public double getOldPrice() { return oldPrice; }
        public DirectoryBean getDirectory() { return directory; }

        public static class DirectoryBean {
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() { return records; }

            public static class RecordsBean {
                private String id;

                public String getId() { return id; }
            }
        }

        public static class TjlistBean {
            public static class RecordsBeanX {
                private String name;
                private String reason;
                private String img;

                public String getName() { return name; }
                public String getReason() { return reason; }
                public String getImg() { return img; }
            }
        }
    }
}
