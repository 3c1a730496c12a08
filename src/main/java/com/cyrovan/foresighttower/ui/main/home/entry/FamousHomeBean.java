/*
 * Parses a lecture home page into three lists: banners, recently updated courses and column names.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 名家讲堂首页 */
public class FamousHomeBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<BannerBean> banner;
        private List<RecentlyUpdateBean> recentlyUpdate;
        /**
         * Column names arrive as bare strings, unlike HomeBean and LinDuHomeBean, where each
         * column is an object.
         */
        private List<String> columnList;

        public List<BannerBean> getBanner() { return banner; }
        public List<RecentlyUpdateBean> getRecentlyUpdate() { return recentlyUpdate; }
        public List<String> getColumnList() { return columnList; }

        public static class BannerBean {
            private String pic;
            /**
             * There is no targetType beside target here, so nothing in this class says how to
             * interpret the string.
             */
            private String target;

            public String getPic() { return pic; }
            public String getTarget() { return target; }
        }

        public static class RecentlyUpdateBean {
            private String id;
            private String name;
            private String coverImg;
            /**
             * Counts are Strings, so callers must parse them before doing arithmetic, and a
             * malformed value fails at parse time rather than here.
             */
            private String courseNum;
            private String peopleNum;
            private String playNum;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getCoverImg() { return coverImg; }
            public String getCourseNum() { return courseNum; }
            public String getPeopleNum() { return peopleNum; }
            public String getPlayNum() { return playNum; }
        }
    }
}
