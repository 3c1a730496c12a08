/*
 * Hashes text with MD5 to give stable identifiers, such as the cache file names RxUtils uses.
 */
package com.elvatra.mvpframework.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /** lower-case hex MD5 of the UTF-8 bytes */
    public static String md5(String s) {
        try {
            // A null input hashes the four-character string null.
            byte[] b = MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // The mask turns each signed byte into 0 to 255, so -1 prints as ff; 16 bytes give 32
            // hex characters.
            for (byte x : b) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
