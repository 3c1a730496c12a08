/*
 * Models a landing-page response: one featured teacher entry, a speakNum count, a list of typed
 * categories with per-category counts, and a list of dated entries. Callers read it top-down
 * through getData(). Each list is null, not empty, when absent.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 师说首页 */
public class TeacherSaidBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private TeacherBean teacher;
        /**
         * speakNum is an int, so a missing value reads 0.
         */
        private int speakNum;
        private List<TeacherToListBean> teacherToList;
        private List<TeacherSaidListBean> teacherSaidList;

        public TeacherBean getTeacher() { return teacher; }
        public int getSpeakNum() { return speakNum; }
        public List<TeacherToListBean> getTeacherToList() { return teacherToList; }
        public List<TeacherSaidListBean> getTeacherSaidList() { return teacherSaidList; }

        public static class TeacherBean {
            private String id;
            private String content;
            private String coverImg;

            public String getId() { return id; }
            public String getContent() { return content; }
            public String getCoverImg() { return coverImg; }
        }

        public static class TeacherToListBean {
            private String id;
            private String typeName;
            /**
             * count is kept per category. Nothing here sums these counts into speakNum, so the two
             * totals are independent.
             */
            private int count;

            public String getId() { return id; }
            public String getTypeName() { return typeName; }
            public int getCount() { return count; }
        }

        /**
         * TeacherSaidListBean is the only nested type here with setters. Callers can therefore
         * build or edit its id, name and createTime, as well as have them populated from a
         * response.
         */
        public static class TeacherSaidListBean {
            private String id;
            private String name;
            private String createTime;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getCreateTime() { return createTime; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
        }
    }
}
