/*
 * Checks with Gson's parser whether a string holds a JSON object or array.
 */
package com.cyrovan.foresighttower.widget;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class isJson {

    /** true when json is a JSON object or array (a plain path is not) */
    public static boolean isGoodJson(String json) {
        if (TextUtils.isEmpty(json)) return false;
        try {
            JsonElement element = new JsonParser().parse(json);
            // Input that parses to a bare primitive or null, such as a number, is still rejected.
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }
}
