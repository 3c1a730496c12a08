/*
 * One record shape serves several paged lists, so RecordsBean combines every field any of those
 * lists uses. Each response fills only its own subset, and fields a list does not send stay null,
 * so callers should read only the fields of the list they requested. content is the only field
 * with a setter, which lets a caller replace a record's text in place after the page is read.
 * There is no total count, only the records of one page.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 分页记录(目录、推荐、笔记、搜索结果) */
public class VoiceMuLu2Bean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String id;
            /**
             * flag is a String passed through unchanged; nothing here interprets it.
             */
            private String flag;
            private String typeName;
            private String name;
            private String fileName;
            private String author;
            /**
             * describe and describes are distinct fields. A response that sends one leaves the
             * other null, so calling the wrong getter yields null.
             */
            private String describe;
            private String describes;
            private String reason;
            private String img;
            private String coverImg;
            private String createTime;
            private String freeType;
            private String isPay;
            private String progress;
            /**
             * progress, playNum and the prices are all Strings. Arithmetic needs parsing, with
             * null and non-numeric text handled.
             */
            private String playNum;
            private String newPrice;
            private String goldPrice;
            private String userId;
            private String userName;
            private String headImg;
            private String musicId;
            private String content;
            /**
             * goods is a nested summary that is null on records that carry none.
             */
            private GoodsBean goods;

            public String getId() { return id; }
            public String getFlag() { return flag; }
            public String getTypeName() { return typeName; }
            public String getName() { return name; }
            public String getFileName() { return fileName; }
            public String getAuthor() { return author; }
            public String getDescribe() { return describe; }
            public String getDescribes() { return describes; }
            public String getReason() { return reason; }
            public String getImg() { return img; }
            public String getCoverImg() { return coverImg; }
            public String getCreateTime() { return createTime; }
            public String getFreeType() { return freeType; }
            public String getIsPay() { return isPay; }
            public String getProgress() { return progress; }
            public String getPlayNum() { return playNum; }
            public String getNewPrice() { return newPrice; }
            public String getGoldPrice() { return goldPrice; }
            public String getUserId() { return userId; }
            public String getUserName() { return userName; }
            public String getHeadImg() { return headImg; }
            public String getMusicId() { return musicId; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public GoodsBean getGoods() { return goods; }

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
