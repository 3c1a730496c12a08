/*
 * Joins strings into one comma-separated text, adding no comma before the first item.
 */
package com.renvaren.base.utils;

import java.util.List;

public class ListChangeTool {
    /**
     * Joins the items with commas, e.g. ["a","b"] gives "a,b". A null or empty list gives "".
     */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) sb.append(",");
                // A null item is appended as the text "null", e.g. ["a", null] gives "a,null".
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }
}
