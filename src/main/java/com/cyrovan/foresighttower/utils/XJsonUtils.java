/*
 * Converts int arrays to org.json arrays and builds one shared Jackson ObjectMapper, set up to
 * accept loose input.
 */
package com.cyrovan.foresighttower.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import org.json.JSONArray;

/**
 * Json 处理工具类
 */
public class XJsonUtils {

    /**
     * Created on the first getObjectMapper call and reused by every later call.
     */
    private static ObjectMapper objectMapper;

    public static JSONArray toJSONArray(int[] array) {
        // A null array gives null, while an empty array gives an empty JSONArray.
        if (array == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < array.length; i++) {
            jsonArray.put(array[i]);
        }
        return jsonArray;
    }

    public static ObjectMapper getObjectMapper() {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, true);
            // An empty string "" given for an object field is read as null instead of failing.
            objectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
            // Unknown JSON fields are skipped, so extra server fields do not break parsing.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            objectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true);
            // A single value given where a list is expected is read as a one-element list, e.g.
            // "tags":"a" becomes ["a"].
            objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
            // Objects with no serializable properties are written as {} instead of throwing.
            objectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
        }
        return objectMapper;
    }

}
