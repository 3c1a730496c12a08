/*
 * Response nested two deep: data is an object whose own data field is the list, so callers read
 * getData().getData(); each entry has an id and a pic.
 */
package com.cyrovan.foresighttower.ui.main.friend.bean;

import java.util.List;

/** 我的专题 */
public class MyFriendsBeans {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String id;
            private String pic;

            public String getId() { return id; }
            public String getPic() { return pic; }
        }
    }
}
