/*
 * Response whose data holds two int counts, myAttention and attentionMe, each 0 when the server
 * omits it.
 */
package com.cyrovan.foresighttower.ui.main.friend.bean;

/** 我的塔友动态 */
public class MyFriendsBean3 {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int myAttention;
        private int attentionMe;

        public int getMyAttention() { return myAttention; }
        public int getAttentionMe() { return attentionMe; }

        /**
         * Nested holder types with no fields of their own; only the innermost FowardCommentBean
         * carries isAttention, and it has a setter but no getter.
         */
        public static class CommentDetailBean {
            public static class RecordsBean {
                public static class FowardCommentBean {
                    private String isAttention;

                    public void setIsAttention(String isAttention) { this.isAttention = isAttention; }
                }
            }
        }
    }
}
