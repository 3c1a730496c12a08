/*
 * Response envelope whose data is the full user record: profile, contact, membership and balance
 * fields, plus a nested member object with three time values. Every field is a string, money and
 * coin counts included, and the class has only getters.
 */
package com.cyrovan.foresighttower.ui.main.my.bean;

public class UserMsgBean {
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
        private String sex;
        private String phone;
        private String payPassword;
        private String businessName;
        private String medalId;
        private String memberId;
        /**
         * Member time and status are strings; their format comes from whatever fills the object,
         * not from this class.
         */
        private String memberTime;
        private String memberStatus;
        /**
         * money and silverCoinNum are strings; parse them before any arithmetic or comparison.
         */
        private String money;
        private String silverCoinNum;
        private String detailImg;
        /**
         * Null unless set; when present it holds the member's id and the three times below.
         */
        private UserMemberBean userMember;

        public String getId() { return id; }
        public String getUserName() { return userName; }
        public String getHeadImg() { return headImg; }
        public String getAutograph() { return autograph; }
        public String getSex() { return sex; }
        public String getPhone() { return phone; }
        public String getPayPassword() { return payPassword; }
        public String getBusinessName() { return businessName; }
        public String getMedalId() { return medalId; }
        public String getMemberId() { return memberId; }
        public String getMemberTime() { return memberTime; }
        public String getMemberStatus() { return memberStatus; }
        public String getMoney() { return money; }
        public String getSilverCoinNum() { return silverCoinNum; }
        public String getDetailImg() { return detailImg; }
        public UserMemberBean getUserMember() { return userMember; }

        public static class UserMemberBean {
            private String id;
            /**
             * All three times are plain strings, and nothing here parses them.
             */
            private String voicedBookTime;
            private String celebrityTime;
            private String readTime;

            public String getId() { return id; }
            public String getVoicedBookTime() { return voicedBookTime; }
            public String getCelebrityTime() { return celebrityTime; }
            public String getReadTime() { return readTime; }
        }
    }
}
