/*
 * Carries one page of cooperation items, reached as getData().getData() through the DataBeanX
 * wrapper.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 合作清单分页 */
public class HZBean {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        /**
         * Null rather than empty when the response omits the list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String id;
            private String name;
            private String typeName;
            private String coverImg;
            /**
             * playNum is a String here but an int in Change_update and HomeBean.PopularListBean,
             * so counts from different lists are not directly comparable.
             */
            private String playNum;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getTypeName() { return typeName; }
            public String getCoverImg() { return coverImg; }
            public String getPlayNum() { return playNum; }
        }
    }
}
