/*
 * Models a page of note records with a total count. Each record holds author fields, content, ids,
 * int isPoint and isAttention flags, and optional fowardComment and productDesc objects. Setters
 * let callers change a record's content, isPoint and isAttention, and fowardComment's isAttention,
 * in place after the page is read. Only RecordsBean and its two nested types implement
 * Serializable, so a single record can be serialized but the page wrapper cannot.
 */
package com.cyrovan.foresighttower.ui.main.my.bean;

import java.io.Serializable;
import java.util.List;

public class BijiBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * total counts records across all pages, while records holds only this page.
         */
        private int total;
        private List<RecordsBean> records;

        public int getTotal() { return total; }
        public List<RecordsBean> getRecords() { return records; }

        /**
         * Serializing a record also writes any non-null fowardComment and productDesc. If either
         * nested type lacked Serializable, writeObject would throw NotSerializableException.
         */
        public static class RecordsBean implements Serializable {
            private String id;
            private String userId;
            private String userName;
            private String headImg;
            private String content;
            private String createTime;
            private String goodsId;
            private String musicId;
            /**
             * isPoint and isAttention are ints here and read 0 when absent. fowardComment's
             * isAttention is a String, so the same flag name needs different comparisons at the
             * two levels.
             */
            private int isPoint;
            private int isAttention;
            /**
             * fowardComment and productDesc are null on records that carry none.
             */
            private FowardCommentBean fowardComment;
            private ProductDescBean productDesc;

            public String getId() { return id; }
            public String getUserId() { return userId; }
            public String getUserName() { return userName; }
            public String getHeadImg() { return headImg; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getCreateTime() { return createTime; }
            public String getGoodsId() { return goodsId; }
            public String getMusicId() { return musicId; }
            public int getIsPoint() { return isPoint; }
            public void setIsPoint(int isPoint) { this.isPoint = isPoint; }
            public int getIsAttention() { return isAttention; }
            public void setIsAttention(int isAttention) { this.isAttention = isAttention; }
            public FowardCommentBean getFowardComment() { return fowardComment; }
            public ProductDescBean getProductDesc() { return productDesc; }

            public static class FowardCommentBean implements Serializable {
                private String id;
                private String userId;
                private String userName;
                private String headImg;
                private String content;
                private String isAttention;

                public String getId() { return id; }
                public String getUserId() { return userId; }
                public String getUserName() { return userName; }
                public String getHeadImg() { return headImg; }
                public String getContent() { return content; }
                public String getIsAttention() { return isAttention; }
                public void setIsAttention(String isAttention) { this.isAttention = isAttention; }
            }

            public static class ProductDescBean implements Serializable {
                private String id;
                private String pname;
                private String mname;
                private String describe;
                private String coverImg;

                public String getId() { return id; }
                public String getPname() { return pname; }
                public String getMname() { return mname; }
                public String getDescribe() { return describe; }
                public String getCoverImg() { return coverImg; }
            }
        }
    }
}
