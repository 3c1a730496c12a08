/*
 * Adds nothing but the constructor that layout inflation calls, so it draws and spins exactly like
 * RotateView.
 */
package com.cyrovan.foresighttower.widget.luckpan;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The lucky wheel placed in a layout as a display only.
 */
public class RotateLayoutView extends RotateView {

    public RotateLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
