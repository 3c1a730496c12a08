/*
 * Subclass of the support v7 Toolbar under the same simple name, adding nothing; the constructors
 * only forward.
 */
package com.elvatra.mvpframework.view;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.support.v7.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
