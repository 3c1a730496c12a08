/*
 * The standard response envelope of code, message and payload. Only a code of exactly 200 counts
 * as success, so 0 or 201 is a failure even when data is present.
 */
package com.elvatra.mvpframework.model;

import com.elvatra.mvpframework.utils.LogUtil;

public class CommonEntity<T> implements ICommonEntity<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public boolean isSuccess() {
        return code == 200;
    }

    public void log() {
        // Logs the code and message only, never the payload.
        LogUtil.d("code=" + code + " msg=" + msg);
    }
}
