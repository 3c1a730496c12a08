/*
 * Parses a search-history response whose entries are plain strings.
 */
package com.cyrovan.foresighttower.ui.main.home.base;

import java.util.List;

/** 搜索历史 */
public class SearchHistoryBean {
    private int code;
    private String msg;

    /**
     * Public with no getter, so callers read the field directly, and it is null when absent.
     */
    public List<String> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
