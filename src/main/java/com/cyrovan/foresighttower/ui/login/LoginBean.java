/*
 * Status code plus a text field named message, not msg as in the other responses.
 */
package com.cyrovan.foresighttower.ui.login;

public class LoginBean {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
