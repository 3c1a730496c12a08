/*
 * Day audio response: data holds the day's id, image and collect state plus musicList, where each
 * entry gives a path, a file name and a description.
 */
package com.cyrovan.foresighttower.ui.main.calendar.bean;

import java.util.List;

/** 远见历当日音频 */
public class dateMusic {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String img;
        /**
         * Count kept as text, the same as in DateBean.
         */
        private String collectNum;
        private String collectOk;
        /**
         * Null when the key is missing; check for null or empty before taking an entry.
         */
        private List<MusicListBean> musicList;

        public String getId() { return id; }
        public String getImg() { return img; }
        public String getCollectNum() { return collectNum; }
        public String getCollectOk() { return collectOk; }
        public List<MusicListBean> getMusicList() { return musicList; }

        public static class MusicListBean {
            private String path;
            private String fileName;
            private String describe;

            public String getPath() { return path; }
            public String getFileName() { return fileName; }
            public String getDescribe() { return describe; }
        }
    }
}
