/*
 * Models one page of comment records: a total count plus this page's records, inside a code and
 * message envelope. Each record carries author fields, optional goods and productDesc summaries,
 * and a reply list. isPoint is the only field with a setter, so it is the one value a caller can
 * change on a record after the page is read.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 塔友说(评论)分页 */
public class ReplayListBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * total counts records across all pages, while records holds only this page, so total can
         * exceed records.size(). For example, a total of 45 with 10 records per page spans 5
         * pages.
         */
        private int total;
        private List<RecordsBean> records;

        public int getTotal() { return total; }
        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String id;
            private String userId;
            private String userName;
            private String headImg;
            private String beUserName;
            private String content;
            private String createTime;
            private String musicId;
            /**
             * isPoint is a String, unlike the int isPoint in BijiBean, so comparisons must use
             * string values. It is null when absent.
             */
            private String isPoint;
            /**
             * goods and productDesc are separate nested types of near-identical shape. productDesc
             * uses pname and describe, while goods uses name and describes.
             */
            private GoodsBean goods;
            private ProductDescBean productDesc;
            private List<ReplyListBean> replyList;

            public String getId() { return id; }
            public String getUserId() { return userId; }
            public String getUserName() { return userName; }
            public String getHeadImg() { return headImg; }
            public String getBeUserName() { return beUserName; }
            public String getContent() { return content; }
            public String getCreateTime() { return createTime; }
            public String getMusicId() { return musicId; }
            public String getIsPoint() { return isPoint; }
            public void setIsPoint(String isPoint) { this.isPoint = isPoint; }
            public GoodsBean getGoods() { return goods; }
            public ProductDescBean getProductDesc() { return productDesc; }
            public List<ReplyListBean> getReplyList() { return replyList; }

            public static class GoodsBean {
                private String id;
                private String name;
                private String describes;
                private String coverImg;

                public String getId() { return id; }
                public String getName() { return name; }
                public String getDescribes() { return describes; }
                public String getCoverImg() { return coverImg; }
            }

            public static class ProductDescBean {
                private String id;
                private String pname;
                private String describe;
                private String coverImg;

                public String getId() { return id; }
                public String getPname() { return pname; }
                public String getDescribe() { return describe; }
                public String getCoverImg() { return coverImg; }
            }

            public static class ReplyListBean {
            }
        }
    }
}
