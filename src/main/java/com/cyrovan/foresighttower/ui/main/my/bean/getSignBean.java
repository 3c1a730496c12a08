/*
 * Response envelope for sign-in. Its data gives needDay and runningDay as ints, plus a list of
 * past sign-ins, each with its own runningDay and an end time string. NewCalendar reads the first
 * ten characters of each end time to mark days.
 */
package com.cyrovan.foresighttower.ui.main.my.bean;

import java.util.List;

public class getSignBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int needDay;
        private int runningDay;
        private List<SignInListBean> signInList;

        public int getNeedDay() { return needDay; }
        public int getRunningDay() { return runningDay; }
        public List<SignInListBean> getSignInList() { return signInList; }

        public static class SignInListBean {
            private int runningDay;
            private String endTime;

            public int getRunningDay() { return runningDay; }
            public String getEndTime() { return endTime; }
        }
    }
}
