/*
 * Keeps the icon in the right compound-drawable slot only while the field is focused and holds
 * text, re-checked on every text change and every focus change. init picks the icon once, and
 * showClear swaps only the right slot while leaving the other three as they are. onTouchEvent
 * reads that slot back, so a hidden icon has no tap zone.
 */
package com.elvatra.mvpframework.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** EditText with a clear icon at its end, shown while it has focus and text; a tap on it empties the field. */
public class ClearEditText extends EditText {

    private Drawable clear;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Index 2 is the right drawable, so one set in layout XML becomes the icon; otherwise the
        // platform clear icon is used.
        clear = getCompoundDrawables()[2];
        if (clear == null) clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
        // would have zero size.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Hides the icon at start, even one set in XML, until focus and text arrive.
        showClear(false);
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? clear : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // clear is null until init runs, so a focus change that comes before that is skipped.
        if (clear != null) showClear(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap zone is the strip between the text padding and the view padding. For example,
        // width 500, paddingRight 20 and a 48 px icon with no drawable padding give 432 < x < 480.
        // Emptying the text fires onTextChanged, which hides the icon, and returning true keeps
        // the superclass from handling this up event.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
