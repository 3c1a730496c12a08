/*
 * Models a home-page response with three parallel lists: banners, classification entries and named
 * columns that each hold their own list of items. A caller renders banners from pic and target and
 * categories from classifyName and icon, then walks columnDataList and reads each column's
 * searchResultList. Any list may be null when absent, including a column's inner list, so each
 * level needs its own null check.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 有声书首页 */
public class VoiceBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<BannerBean> banner;
        private List<ClassifyListBean> classifyList;
        private List<ColumnDataListBean> columnDataList;

        public List<BannerBean> getBanner() { return banner; }
        public List<ClassifyListBean> getClassifyList() { return classifyList; }
        public List<ColumnDataListBean> getColumnDataList() { return columnDataList; }

        public static class BannerBean {
            private String pic;
            /**
             * target is a String stored as received; nothing here interprets it.
             */
            private String target;

            public String getPic() { return pic; }
            public String getTarget() { return target; }
        }

        /**
         * classifyName and icon have setters, so callers can build or change these entries as well
         * as read them.
         */
        public static class ClassifyListBean {
            private String id;
            private String classifyName;
            private String icon;

            public void setId(String id) { this.id = id; }
            public String getClassifyName() { return classifyName; }
            public void setClassifyName(String classifyName) { this.classifyName = classifyName; }
            public String getIcon() { return icon; }
            public void setIcon(String icon) { this.icon = icon; }
        }

        public static class ColumnDataListBean {
            private String columnName;
            private List<SearchResultListBean> searchResultList;

            public String getColumnName() { return columnName; }
            public List<SearchResultListBean> getSearchResultList() { return searchResultList; }

            public static class SearchResultListBean {
                private String id;
                private String name;
                private String label;
                private String describes;
                private String coverImg;
                /**
                 * playNum is an int while newPrice and goldPrice are Strings. A missing play count
                 * therefore reads 0, but a missing price reads null.
                 */
                private int playNum;
                private String newPrice;
                private String goldPrice;

                public String getId() { return id; }
                public String getName() { return name; }
                public String getLabel() { return label; }
                public String getDescribes() { return describes; }
                public String getCoverImg() { return coverImg; }
                public int getPlayNum() { return playNum; }
                public String getNewPrice() { return newPrice; }
                public String getGoldPrice() { return goldPrice; }
            }
        }
    }
}
