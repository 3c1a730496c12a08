/*
 * Holds one detail response whose payload is a flat set of text, image and count fields.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.io.Serializable;

/** 师说/公众号文章详情 */
public class TeacherDetialBean implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String titleName;
        private String txt;
        private String content;
        private String detail;
        private String pics;
        private String coverImg;
        /**
         * seeNum reads 0 and collectOk reads false when the source omits them.
         */
        private int seeNum;
        private boolean collectOk;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getTitleName() { return titleName; }
        public String getTxt() { return txt; }
        public String getContent() { return content; }
        public String getDetail() { return detail; }
        public String getPics() { return pics; }
        public String getCoverImg() { return coverImg; }
        public int getSeeNum() { return seeNum; }
        public boolean isCollectOk() { return collectOk; }
    }
}
