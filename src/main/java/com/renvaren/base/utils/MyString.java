/*
 * Text helpers that build MD5 digests of strings and files, both rendered through toHex, and undo
 * HTML entity escapes. The MD5 methods catch every exception and return null rather than throw.
 */
package com.renvaren.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MyString {
    /**
     * Lower-case hex MD5 of the UTF-8 text; null for null text.
     */
    public static String MD5Encode(String text) {
        if (text == null) return null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Fixed UTF-8 bytes make the hash independent of the device's default charset.
            return toHex(md.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lower-case hex MD5 of the file content; null when it cannot be read.
     */
    public static String MD5Encode(File file) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reading in 8 KB chunks keeps memory use flat whatever the file size.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closed in finally, so the stream is released on failure too.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0..255, and %02x pads it to two digits, e.g. -1
            // gives "ff" and 15 gives "0f". A 16-byte digest therefore yields 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Turns entity-escaped markup back into HTML, e.g. "&lt;p&gt;a&amp;b&lt;/p&gt;" gives
     * "<p>a&b</p>". Null gives "".
     */
    public static String replaceAll_HtmlToSql(String s) {
        if (s == null) return "";
        // &amp; is replaced last, so each entity is undone only once: "&amp;lt;" becomes "&lt;",
        // not "<".
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }
}
