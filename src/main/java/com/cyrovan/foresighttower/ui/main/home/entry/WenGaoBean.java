/*
 * Models one document response: names, an author, a path, three image fields and a nested goods
 * summary that holds only id and describes.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

/** 文稿 */
public class WenGaoBean {
    private int code;
    private String msg;
    /**
     * data is null whenever the payload is absent, and every nested getter call then needs a
     * guard.
     */
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String draftName;
        private String fileName;
        private String author;
        /**
         * path is a String stored as received; nothing here checks or resolves it.
         */
        private String path;
        private String coverImg;
        private String bannerPic;
        private String headPic;
        /**
         * goods may be null, and getGoods().getId() would then throw NullPointerException, so
         * callers check it first.
         */
        private GoodsBean goods;

        public String getId() { return id; }
        public String getDraftName() { return draftName; }
        public String getFileName() { return fileName; }
        public String getAuthor() { return author; }
        public String getPath() { return path; }
        public String getCoverImg() { return coverImg; }
        public String getBannerPic() { return bannerPic; }
        public String getHeadPic() { return headPic; }
        public GoodsBean getGoods() { return goods; }

        public static class GoodsBean {
            private String id;
            private String describes;

            public String getId() { return id; }
            public String getDescribes() { return describes; }
        }
    }
}
