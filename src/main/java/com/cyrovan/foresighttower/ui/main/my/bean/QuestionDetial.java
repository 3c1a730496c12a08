/*
 * Response envelope whose data holds one question's name and detail text, both strings; data stays
 * null if never set.
 */
package com.cyrovan.foresighttower.ui.main.my.bean;

public class QuestionDetial {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String questionName;
        private String questionDetail;

        public String getQuestionName() { return questionName; }
        public String getQuestionDetail() { return questionDetail; }
    }
}
