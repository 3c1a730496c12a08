/*
 * Hides the on-screen keyboard through the input method service, using the window token of
 * whatever view is passed in.
 */
package com.cyrovan.foresighttower.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtil {

    /** hides the soft keyboard shown for the window of view */
    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and the call is skipped then.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
