/*
 * Carries one refreshed batch of column items. The list sits two levels down, as
 * getData().getData(), because DataBeanX wraps a second field that is also named data.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 首页栏目换一批 */
public class Change_update {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        /**
         * The wrapper's only field, null if the payload lacks it.
         */
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String id;
            /**
             * Counts and prices use primitives, so a missing value reads as 0 or 0.0 rather than
             * null.
             */
            private int number;
            private String createTime;
            private String typeName;
            private String name;
            private String describes;
            private String coverImg;
            private int playNum;
            /**
             * Both prices are double, so an amount like 9.9 holds a binary approximation and needs
             * formatting before display.
             */
            private double oldPrice;
            private double newPrice;

            public String getId() { return id; }
            public int getNumber() { return number; }
            public String getCreateTime() { return createTime; }
            public String getTypeName() { return typeName; }
            public String getName() { return name; }
            public String getDescribes() { return describes; }
            public String getCoverImg() { return coverImg; }
            public int getPlayNum() { return playNum; }
            public double getOldPrice() { return oldPrice; }
            public double getNewPrice() { return newPrice; }
        }
    }
}
