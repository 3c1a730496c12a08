/*
 * Validates phone-number and SMS-code strings with whole-string regular expressions, rejecting
 * null or empty input before any matching.
 */
package com.cyrovan.foresighttower.widget;

import android.content.Context;
import android.text.TextUtils;

/**
 * Input checks of the login and binding screens: mainland mobile numbers (11 digits, 13x to 19x)
 * and the 4-digit SMS code.
 */
public class Verify {

    public static boolean isMobileNO(String phone) {
        // For example, 13812345678 passes, while 12812345678 fails on its second digit, and any
        // 10- or 12-digit string fails.
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isMobile(String phone) {
        return isMobileNO(phone);
    }

    public static boolean checkYzm(String code, Context context) {
        return !TextUtils.isEmpty(code) && code.matches("\\d{4}");
    }
}
