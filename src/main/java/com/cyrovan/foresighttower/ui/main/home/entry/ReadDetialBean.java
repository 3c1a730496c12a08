/*
 * Holds a parsed detail response: a status code, a message and a data payload that pairs one
 * reading item with a list of related items. Callers go through getData() and then getReading() or
 * getLikeRead(), and any level can be null when the source omits it. The class has only getters
 * and no setters or constructors, so fields are filled only reflectively and otherwise stay at the
 * Java defaults of 0, 0.0, false and null.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 领读详情 */
public class ReadDetialBean {
    /**
     * A missing status code reads 0, so a caller cannot tell it apart from a literal 0.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private ReadingBean reading;
        private List<LikeReadBean> likeRead;

        public ReadingBean getReading() { return reading; }
        public List<LikeReadBean> getLikeRead() { return likeRead; }

        public static class ReadingBean {
            private String id;
            private String name;
            private String typeName;
            private String describes;
            private String content;
            private String coverImg;
            private int playNum;
            /**
             * Prices are double here but String in LikeReadBean, so the two lists need different
             * handling. An absent price here reads 0.0, while an absent price in LikeReadBean is
             * null.
             */
            private double newPrice;
            private double oldPrice;
            /**
             * payOk and collectOk read false when the source omits them.
             */
            private boolean payOk;
            private boolean collectOk;
            /**
             * Each resource entry pairs a path with its id. The list is null, not empty, when none
             * are sent.
             */
            private List<GoodsResourceBean> goodsResource;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getTypeName() { return typeName; }
            public String getDescribes() { return describes; }
            public String getContent() { return content; }
            public String getCoverImg() { return coverImg; }
            public int getPlayNum() { return playNum; }
            public double getNewPrice() { return newPrice; }
            public double getOldPrice() { return oldPrice; }
            public boolean isPayOk() { return payOk; }
            public boolean isCollectOk() { return collectOk; }
            public List<GoodsResourceBean> getGoodsResource() { return goodsResource; }

            public static class GoodsResourceBean {
                private String id;
                private String path;

                public String getId() { return id; }
                public String getPath() { return path; }
            }
        }

        public static class LikeReadBean {
            private String id;
            private String name;
            private String describes;
            private String coverImg;
            private String newPrice;
            private String goldPrice;
            private int playNum;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getDescribes() { return describes; }
            public String getCoverImg() { return coverImg; }
            public String getNewPrice() { return newPrice; }
            public String getGoldPrice() { return goldPrice; }
            public int getPlayNum() { return playNum; }
        }
    }
}
