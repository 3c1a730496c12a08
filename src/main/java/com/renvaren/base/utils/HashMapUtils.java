/*
 * Null-tolerant map reads: getString always yields text, "" when the map or value is missing,
 * while getObject returns the raw value or null.
 */
package com.renvaren.base.utils;

import java.util.Map;

public class HashMapUtils {

    /**
     * 获取值的字符串形式
     *
     * @param map 包含的map
     * @param key 键
     * @return 值的字符串，map或值为空时返回""
     */
    public static String getString(Map<String, Object> map, String key) {
        String va = "";
        if (null == map) {
            return va;
        }
        Object obj = map.get(key);
        if (null == obj) {
            return va;
        } else {
            // Concatenation calls the value's toString, so an Integer 5 becomes "5".
            va = obj + "";
        }
        return va;
    }

    public static <T> T getObject(Map<String, T> map, String key) {
        if (null == map) {
            return null;
        }
        return map.get(key);
    }
}
