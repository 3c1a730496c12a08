/*
 * Number helpers for rounding a double to text, scaling a height by proportion and parsing whole
 * numbers leniently.
 */
package com.renvaren.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {
    /**
     * Rounds half up to the given number of decimals, e.g. (1.25, 1) gives "1.3" and (2, 1) "2.0".
     */
    public static String getNewDoubleString(double value, int scale) {
        // String.valueOf gives the double's shortest decimal text, so 2.675 rounds to "2.68",
        // whereas a BigDecimal built from the raw double would give "2.67". toPlainString avoids
        // exponent notation.
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Height for the given width that keeps the mapWidth:mapHeight proportion, e.g. (984, 342, 120)
     * gives about 345.3.
     */
    public static double getMapHeight(int width, int mapWidth, int mapHeight) {
        return mapWidth == 0 ? 0 : (double) width * mapHeight / mapWidth;
    }

    /**
     * "07" gives 7. Null or text that is no whole number gives 0.
     */
    public static int getIntFromString(String s) {
        try {
            // trim accepts " 7 ". A null string or an int overflow such as "99999999999" throws,
            // which gives 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
