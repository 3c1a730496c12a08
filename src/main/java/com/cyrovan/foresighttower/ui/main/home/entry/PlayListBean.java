/*
 * Parses a playlist response into a flat list of audio entries, each with a file name, a path,
 * access flags and prices, all as Strings.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 播放列表(音频) */
public class PlayListBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String fileName;
        private String path;
        /**
         * freeType and shareOk have setters, so code can change an entry's access state in place
         * after parsing, while isPlay has none.
         */
        private String freeType;
        private String isPlay;
        private String shareOk;
        /**
         * price and oldPrice are Strings, so parse them before comparing, since "10" sorts before
         * "9" as text.
         */
        private String price;
        private String oldPrice;

        public String getId() { return id; }
        public String getFileName() { return fileName; }
        public String getPath() { return path; }
        public String getFreeType() { return freeType; }
        public void setFreeType(String freeType) { this.freeType = freeType; }
        public String getIsPlay() { return isPlay; }
        public String getShareOk() { return shareOk; }
        public void setShareOk(String shareOk) { this.shareOk = shareOk; }
        public String getPrice() { return price; }
        public String getOldPrice() { return oldPrice; }
    }
}
