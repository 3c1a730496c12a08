/*
 * Home page response for one account: a header of headImg, nickName and signature, then four
 * separate lists. Each list is null when its key is missing, so each must be checked on its own.
 */
package com.cyrovan.foresighttower.ui.main.friend.bean;

import java.util.List;

/** 公众号首页 */
public class OfficeBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String headImg;
        private String nickName;
        private String signature;
        private List<ClassifyListBean> classifyList;
        private List<HotTJBean> hotTJ;
        private List<TodayHTBean> todayHT;
        private List<MoreBetterBean> moreBetter;

        public String getHeadImg() { return headImg; }
        public String getNickName() { return nickName; }
        public String getSignature() { return signature; }
        public List<ClassifyListBean> getClassifyList() { return classifyList; }
        public List<HotTJBean> getHotTJ() { return hotTJ; }
        public List<TodayHTBean> getTodayHT() { return todayHT; }
        public List<MoreBetterBean> getMoreBetter() { return moreBetter; }

        /**
         * Every element type is a static nested class, so a JSON mapper can create it without an
         * OfficeBean instance.
         */
        public static class ClassifyListBean {
            private String id;
            private String classifyName;
            private String icon;

            public String getId() { return id; }
            public String getClassifyName() { return classifyName; }
            public String getIcon() { return icon; }
        }

        /**
         * Only hotTJ entries carry txt and source; todayHT and moreBetter entries have seeCount
         * instead.
         */
        public static class HotTJBean {
            private String id;
            private String titleName;
            private String txt;
            /**
             * pics is one String rather than a List.
             */
            private String pics;
            private String source;

            public String getId() { return id; }
            public String getTitleName() { return titleName; }
            public String getTxt() { return txt; }
            public String getPics() { return pics; }
            public String getSource() { return source; }
        }

        /**
         * TodayHTBean and MoreBetterBean have identical fields but are separate types, so a list
         * of one cannot be passed where the other is expected.
         */
        public static class TodayHTBean {
            private String id;
            private String titleName;
            private String pics;
            private String seeCount;

            public String getId() { return id; }
            public String getTitleName() { return titleName; }
            public String getPics() { return pics; }
            public String getSeeCount() { return seeCount; }
        }

        public static class MoreBetterBean {
            private String id;
            private String titleName;
            private String pics;
            private String seeCount;

            public String getId() { return id; }
            public String getTitleName() { return titleName; }
            public String getPics() { return pics; }
            public String getSeeCount() { return seeCount; }
        }
    }
}
