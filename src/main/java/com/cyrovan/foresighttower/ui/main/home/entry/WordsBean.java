/*
 * Holds a code plus a plain String list payload; the list is null if absent.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 敏感词 */
public class WordsBean {
    private int code;
    private List<String> data;

    public int getCode() { return code; }
    public List<String> getData() { return data; }
}
