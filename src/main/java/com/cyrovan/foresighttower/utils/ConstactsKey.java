/*
 * Holds a single mutable, app-wide share keyword that starts as an empty string.
 */
package com.cyrovan.foresighttower.utils;

public class ConstactsKey {
    /**
     * 分享关键字
     */
    public static String shareKey = "";
}
