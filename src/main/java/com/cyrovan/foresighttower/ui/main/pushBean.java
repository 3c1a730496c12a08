/*
 * Holds a target type and a url, both strings, with getters only.
 */
package com.cyrovan.foresighttower.ui.main;

public class pushBean {
    private String targetType;
    private String url;

    public String getTargetType() { return targetType; }
    public String getUrl() { return url; }
}
