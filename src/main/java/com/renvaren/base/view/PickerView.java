/*
 * Draws string values as a wheel and turns vertical drags into index changes. onTouchEvent and
 * onDraw share two fields: selected is the middle index, and offset is the drag in pixels not yet
 * turned into a step, kept within half a row either way. Every setter resets offset to zero. The
 * listener is called only on lift or cancel, and only when the index differs from the one at the
 * press.
 */
package com.renvaren.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: the selected value sits in the middle, its neighbours above and below fade out.
 * Dragging moves the wheel one value per row height; on release it settles on the middle value and
 * reports it to the listener if it changed.
 */
public class PickerView extends View {
    private List<SelectPickerEntity> data = new ArrayList<>();
    private int selected;
    /**
     * Index at ACTION_DOWN, so a drag that ends on the entry it started from reports nothing.
     */
    private int downSelected;
    private float offset;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private onSelectListener listener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16sp in pixels: with a scaledDensity of 3 this is 48px, which gives rows of 105.6px.
        textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float rowHeight() {
        return textSize * 2.2f;
    }

    public void setData(List<SelectPickerEntity> data) {
        // A null list becomes an empty one, so size() and isEmpty() elsewhere need no null check.
        // The given list is kept by reference, so later changes to it show on the next draw.
        this.data = data == null ? new ArrayList<SelectPickerEntity>() : data;
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Out-of-range indices are ignored, which includes every index when the list is empty.
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    /**
     * Selects the first entry with this value; an unknown value changes nothing.
     */
    public void setSelected(String value) {
        // TextUtils.equals treats two nulls as equal, so a null value selects the first entry
        // whose value is null.
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getValue(), value)) {
                setSelected(i);
                return;
            }
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, row = rowHeight();
        // Rows either side of the middle to fill half the height, plus one so a row half-scrolled
        // in at the edge is still drawn. A 300px view with 100px rows gives 1 + 1 = 2, so indices
        // selected-2 to selected+2 are tried.
        int rows = (int) (getHeight() / row / 2) + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = selected + i;
            // Rows before the first entry or after the last are left blank, so the wheel does not
            // wrap.
            if (index < 0 || index >= data.size()) continue;
            float y = cy + i * row + offset;
            // scale is 1 at the centre and falls linearly to 0 at cy + row away. With cy 150 and
            // row 100, a row 100px off gives 1 - 100/250 = 0.6, so the text is 0.88 of full size
            // and alpha is 153.
            float scale = Math.max(0f, 1 - Math.abs(y - cy) / (cy + row));
            paint.setTextSize(textSize * (0.7f + 0.3f * scale));
            // Only the middle row gets the darker colour; the setAlpha call after it replaces the
            // alpha byte of either colour.
            paint.setColor(i == 0 ? 0xff333333 : 0xff999999);
            // Alpha never drops below 20%, so rows far from the centre stay faintly visible.
            paint.setAlpha((int) (255 * Math.max(0.2f, scale)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent + descent centres the glyphs on y, instead of putting the
            // baseline there.
            canvas.drawText(String.valueOf(data.get(index).getValue()), cx, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the view declines the press, so the rest of that gesture does not come
        // here.
        if (data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downSelected = selected;
                // Stops an enclosing scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                // Each half-row of drag downward moves the selection one entry back and removes
                // one row from offset. With a row of 100, an offset of 130 becomes selected - 1
                // and an offset of 30.
                while (offset > row / 2 && selected > 0) {
                    selected--;
                    offset -= row;
                }
                while (offset < -row / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += row;
                }
                // At the first or last entry the loops stop, so the clamp keeps the wheel from
                // being pulled more than half a row past its ends.
                offset = Math.max(-row / 2, Math.min(row / 2, offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the leftover offset is dropped, so the wheel snaps to the selected
                // row with no animation.
                offset = 0;
                invalidate();
                if (selected != downSelected && listener != null) {
                    listener.onSelect(data.get(selected));
                }
                break;
        }
        return true;
    }

    public interface onSelectListener {
        void onSelect(SelectPickerEntity entity);
    }

    public static class SelectPickerEntity {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
