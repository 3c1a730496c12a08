/*
 * Models a filtered list response whose DataBeanX payload wraps a total count and a list of
 * DataBean entries holding id, name and createTime. The two levels mean the list is reached
 * through getData().getData(), and either step may return null.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 师说筛选列表 */
public class TeacherCheackBean {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private int total;
        private List<DataBean> data;

        public int getTotal() { return total; }
        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String id;
            private String name;
            private String createTime;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getCreateTime() { return createTime; }
        }
    }
}
