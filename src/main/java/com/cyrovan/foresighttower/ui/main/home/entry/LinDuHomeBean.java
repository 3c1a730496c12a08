/*
 * Parses the reading home page into top banners and a list of columns, each column carrying its
 * own reading items. ColumnListBean is partly writable: its page number and its item list have
 * setters, so a column can track paging and take a replaced list after the first parse. Items only
 * store fields, with a few setters for building or editing them in code.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 领读首页 */
public class LinDuHomeBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<TopbannerBean> topbanner;
        private List<ColumnListBean> columnList;

        public List<TopbannerBean> getTopbanner() { return topbanner; }
        public List<ColumnListBean> getColumnList() { return columnList; }

        public static class TopbannerBean {
            private String pic;
            /**
             * A missing targetType reads as 0, indistinguishable from one sent as 0.
             */
            private int targetType;
            private String target;

            public String getPic() { return pic; }
            public int getTargetType() { return targetType; }
            public String getTarget() { return target; }
        }

        public static class ColumnListBean {
            private String id;
            private String columnName;
            /**
             * An int, so a column never paged reads as 0. setPage overwrites it, and nothing here
             * increments it.
             */
            private int page;
            private List<ReadingListBean> readingList;

            public String getId() { return id; }
            public String getColumnName() { return columnName; }
            public int getPage() { return page; }
            public void setPage(int page) { this.page = page; }
            public List<ReadingListBean> getReadingList() { return readingList; }
            /**
             * Replaces the reference rather than appending, so adding another page means building
             * the combined list first and passing that in.
             */
            public void setReadingList(List<ReadingListBean> readingList) { this.readingList = readingList; }

            public static class ReadingListBean {
                private String id;
                private String name;
                private String describes;
                private String coverImg;
                /**
                 * newPrice and goldPrice are Strings while playNum is an int, so only playNum
                 * falls back to 0 when missing and the prices stay null.
                 */
                private String newPrice;
                private String goldPrice;
                private int playNum;
                private String tag;

                public String getId() { return id; }
                public void setId(String id) { this.id = id; }
                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
                public String getDescribes() { return describes; }
                public void setDescribes(String describes) { this.describes = describes; }
                public String getCoverImg() { return coverImg; }
                public void setCoverImg(String coverImg) { this.coverImg = coverImg; }
                public String getNewPrice() { return newPrice; }
                public void setNewPrice(String newPrice) { this.newPrice = newPrice; }
                public String getGoldPrice() { return goldPrice; }
                public int getPlayNum() { return playNum; }
                public String getTag() { return tag; }
            }
        }
    }
}
