/*
 * Event payload carrying an int type, a request code, up to four strings, a play flag, and either
 * a single object or an object array. Each constructor fills a different subset of these. getData
 * and getDataList return the payload cast to whatever type the caller assigns it to.
 */
package com.elvatra.mvpframework.event;

import java.util.ArrayList;
import java.util.List;

public class MyEventEntity {
    public static final int X_PREFIX = 100000;
    public static final int YChat_PREFIX = 200000;
    public static final int APP_PREFIX = 300000;
    private int type;
    private int requestCode;
    private String msg;
    private String msg1;
    private String msg2;
    private String msg3;
    private Object data;
    private Object[] dataList;
    private boolean isplay;
    public void setData(Object data) {
        this.data = data;
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is used.
     */
    public <T> T getData() {
        return (T) data;
    }

    /**
     * Returns a new list on each call, empty when no array was set. Its casts are unchecked, so a
     * mismatched element fails only when it is read as the wrong type.
     */
    public <T> List<T> getDataList() {
        List<T> list = new ArrayList<>();
        if(dataList != null)
            for (int i = 0; i < dataList.length; i++) {
                list.add((T) dataList[i]);
            }
        return list;
    }

    public void setDataList(Object...dataList) {
        this.dataList = dataList;
    }

    public MyEventEntity(int type) {
        this.type = type;
    }

    public MyEventEntity(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public MyEventEntity(boolean isplay) {
        this.isplay = isplay;
    }
    public MyEventEntity(int type, String msg, String msg1, String msg2, String msg3) {
        this.type = type;
        this.msg = msg;
        this.msg1 = msg1;
        this.msg2 = msg2;
        this.msg3 = msg3;
    }

    /**
     * With a single object argument, Java picks this constructor over the varargs one, so the
     * value goes to data and getDataList stays empty. A single String picks the (int, String)
     * constructor and goes to msg. Two or more objects go to dataList.
     */
    public MyEventEntity(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public MyEventEntity(int type, Object... dataList) {
        this.type = type;
        this.dataList = dataList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isIsplay() {
        return isplay;
    }

    public void setIsplay(boolean p) {
        this.isplay = p;
    }

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public String getMsg3() {
        return msg3;
    }

    public void setMsg3(String msg3) {
        this.msg3 = msg3;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
