/*
 * Pulls image addresses out of an HTML string with one precompiled regular expression.
 */
package com.cyrovan.foresighttower.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for the detail pages' web content.
 */
public class js {
    /**
     * The src must follow whitespace inside an img tag, and the value may be quoted or not.
     * Capture stops at a quote, whitespace or >, so <IMG alt=x SRC='a.png'> yields a.png.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /** the src of every img tag in html, in page order */
    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        // Null html gives an empty array.
        if (html != null) {
            Matcher m = IMG_SRC.matcher(html);
            while (m.find()) urls.add(m.group(1));
        }
        return urls.toArray(new String[0]);
    }
}
