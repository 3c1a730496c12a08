/*
 * Formats the current time with the given pattern in the default locale; a new formatter is made
 * on each call because SimpleDateFormat is not thread-safe.
 */
package com.elvatra.mvpframework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XDateUtil {

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
