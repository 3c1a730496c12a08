/*
 * Holds one parsed comment-detail response. An outer code/msg/data envelope wraps the comment
 * itself in DataBean, and its replies sit in DataBean.replyPageList.records. Every class here only
 * stores fields and returns them through getters, and nothing validates or defaults a value. A
 * missing key therefore leaves a reference null and leaves likeNum at 0.
 */
package com.cyrovan.foresighttower.ui.main.friend.bean;

import java.util.List;

/** 评论详情及回复分页 */
public class ReplayBean {
    private int code;
    private String msg;
    /**
     * Null when the payload has no data object, so a chain such as
     * getData().getReplyPageList().getRecords() must be checked at each step.
     */
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String userId;
        private String userName;
        private String headImg;
        private String content;
        private String createTime;
        private String type;
        private String musicId;
        private String forward;
        /**
         * Primitive int, so a missing count reads as 0 rather than null, unlike the String fields
         * around it.
         */
        private int likeNum;
        private String isPoint;
        private GoodsBean goods;
        private ReplyPageListBean replyPageList;

        public String getUserId() { return userId; }
        public String getUserName() { return userName; }
        public String getHeadImg() { return headImg; }
        public String getContent() { return content; }
        public String getCreateTime() { return createTime; }
        public String getType() { return type; }
        public String getMusicId() { return musicId; }
        public String getForward() { return forward; }
        public int getLikeNum() { return likeNum; }
        public String getIsPoint() { return isPoint; }
        public GoodsBean getGoods() { return goods; }
        public ReplyPageListBean getReplyPageList() { return replyPageList; }

        /**
         * Goods attached to the top-level comment. It has no id, unlike the class of the same name
         * nested in RecordsBean, so the two are different types and cannot be assigned to each
         * other.
         */
        public static class GoodsBean {
            private String name;
            private String describes;
            private String coverImg;

            public String getName() { return name; }
            public String getDescribes() { return describes; }
            public String getCoverImg() { return coverImg; }
        }

        public static class ReplyPageListBean {
            /**
             * Each entry is one reply, and the list is null, not empty, when the key is missing.
             */
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() { return records; }

            public static class RecordsBean {
                private String id;
                private String userId;
                /**
                 * The author's name sits under uname here but under userName in DataBean, so code
                 * that reads both levels needs different getters.
                 */
                private String uname;
                private String headImg;
                private String beUserId;
                private String beUserName;
                private String content;
                private String createTime;
                private String musicId;
                private String isPoint;
                private GoodsBean goods;

                public String getId() { return id; }
                public String getUserId() { return userId; }
                public String getUname() { return uname; }
                public String getHeadImg() { return headImg; }
                public String getBeUserId() { return beUserId; }
                public String getBeUserName() { return beUserName; }
                public String getContent() { return content; }
                public String getCreateTime() { return createTime; }
                public String getMusicId() { return musicId; }
                public String getIsPoint() { return isPoint; }
                /**
                 * The only setter in the file, so isPoint is the one value of a reply that code
                 * can change after parsing.
                 */
                public void setIsPoint(String isPoint) { this.isPoint = isPoint; }
                public GoodsBean getGoods() { return goods; }

                /**
                 * Shadows DataBean.GoodsBean inside RecordsBean and also carries an id, so write
                 * RecordsBean.GoodsBean when both are in scope.
                 */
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
            }
        }
    }
}
