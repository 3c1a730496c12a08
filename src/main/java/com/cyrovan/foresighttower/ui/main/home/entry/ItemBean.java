/*
 * Holds one path string, readable only through getPath.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

/** 资源项(图片/音频路径) */
public class ItemBean {
    private String path;

    public String getPath() { return path; }
}
