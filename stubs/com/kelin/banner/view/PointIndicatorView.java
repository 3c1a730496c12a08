// Stand-in for com.kelin.banner (not served): the page dot indicator view (declared by the app, never driven).
package com.kelin.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PointIndicatorView extends View {
    public PointIndicatorView(Context context) {
        super(context);
    }

    public PointIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
