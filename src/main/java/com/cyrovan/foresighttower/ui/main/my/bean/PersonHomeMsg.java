/*
 * Response envelope for a person's home page: profile fields and follow counts, a list of recently
 * heard items, and a note object that holds post records. Each post record may carry a forwarded
 * comment and a product description, and either one is null when not set. Almost every value is a
 * string, counts and flags included, so callers parse them before comparing numbers.
 */
package com.cyrovan.foresighttower.ui.main.my.bean;

import java.util.List;

public class PersonHomeMsg {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String userName;
        private String headImg;
        private String autograph;
        /**
         * Both counts and learnTime are strings; parse them before any arithmetic.
         */
        private String attentionNum;
        private String beAttentionNum;
        private String learnTime;
        /**
         * This flag is a string here, but the post records below hold isAttention as an int and
         * the forwarded comment holds it as a string, so each check must match that field's type.
         */
        private String isAttention;
        private List<RecentlyHearBean> recentlyHear;
        private NoteBean note;

        public String getId() { return id; }
        public String getUserName() { return userName; }
        public String getHeadImg() { return headImg; }
        public String getAutograph() { return autograph; }
        public String getAttentionNum() { return attentionNum; }
        public String getBeAttentionNum() { return beAttentionNum; }
        public String getLearnTime() { return learnTime; }
        public String getIsAttention() { return isAttention; }
        public List<RecentlyHearBean> getRecentlyHear() { return recentlyHear; }
        public NoteBean getNote() { return note; }

        /**
         * Each recently heard item keeps only its id, name and cover image.
         */
        public static class RecentlyHearBean {
            private String id;
            private String name;
            private String coverImg;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getCoverImg() { return coverImg; }
        }

        public static class NoteBean {
            /**
             * The getter returns this list itself; the field is null if never set, so iterate only
             * after a null check.
             */
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() { return records; }

            public static class RecordsBean {
                private String id;
                private String userId;
                private String userName;
                private String headImg;
                private String content;
                private String createTime;
                private String musicId;
                /**
                 * isPoint and isAttention are ints here, unlike the string flags elsewhere in this
                 * file.
                 */
                private int isPoint;
                private int isAttention;
                /**
                 * Both nested objects stay null unless set, so a record without a forwarded
                 * comment or product description must be handled before its getters are used.
                 */
                private FowardCommentBean fowardComment;
                private ProductDescBean productDesc;

                public String getId() { return id; }
                public String getUserId() { return userId; }
                public String getUserName() { return userName; }
                public String getHeadImg() { return headImg; }
                public String getContent() { return content; }
                public String getCreateTime() { return createTime; }
                public String getMusicId() { return musicId; }
                public int getIsPoint() { return isPoint; }
                /**
                 * One of only two setters in this file, so this flag can be flipped on a loaded
                 * record without rebuilding the list.
                 */
                public void setIsPoint(int isPoint) { this.isPoint = isPoint; }
                public int getIsAttention() { return isAttention; }
                public FowardCommentBean getFowardComment() { return fowardComment; }
                public ProductDescBean getProductDesc() { return productDesc; }

                public static class FowardCommentBean {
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
                    /**
                     * The other setter lets the forwarded comment's follow flag change in place;
                     * the value is a string.
                     */
                    public void setIsAttention(String isAttention) { this.isAttention = isAttention; }
                }

                public static class ProductDescBean {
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
}
