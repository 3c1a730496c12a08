/*
 * Models a response listing entries with id, name and converImg, inside a DataBeanX wrapper
 * reached through getData().getData(). It has no count field, and both levels can be null when
 * absent.
 */
package com.cyrovan.foresighttower.ui.main.my.bean;

import java.util.List;

public class AleardayBuyBean {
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
            private String name;
            private String converImg;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getConverImg() { return converImg; }
        }
    }
}
