/*
 * Holds a progress value clamped to 0..100 and draws it as a track, a thumb and a label sign. The
 * track is inset on each side by half the width of the current label's sign. onTouchEvent maps x
 * back through the same inset, so drawing and touch agree. Touches report to
 * OnProgressChangedListener, while setProgress only redraws.
 */
package com.cyrovan.foresighttower.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar from 0 to 100 whose thumb carries a sign: a rounded label with the text of the
 * OnValueFormatListener (the value when none is set).
 */
public class SignSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float dp;
    private float progress;
    private OnValueFormatListener valueFormatListener;
    private OnProgressChangedListener progressChangedListener;

    public interface OnValueFormatListener {
        String format(float value);
    }

    public interface OnProgressChangedListener {
        /**
         * progress receives the rounded integer and progressFloat the exact value.
         */
        void onProgressChanged(SignSeekBar signSeekBar, float progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, float progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, float progress, float progressFloat, boolean fromUser);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    public void setValueFormatListener(OnValueFormatListener valueFormatListener) {
        this.valueFormatListener = valueFormatListener;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener progressChangedListener) {
        this.progressChangedListener = progressChangedListener;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent spec; height asks for 40 dp unless the spec fixes or limits
        // it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * dp), heightMeasureSpec));
    }

    /** left and right end of the track: room for half a sign on each side */
    private float signHalfWidth() {
        // This sets the shared paint's text size, which onDraw then uses for the label. At density
        // 2 with a label 40 px wide, half is 20 + 16 = 36 px, so on a 400 px view the track runs
        // from 36 to 364.
        paint.setTextSize(11 * dp);
        return paint.measureText(label()) / 2 + 8 * dp;
    }

    private String label() {
        return valueFormatListener != null ? valueFormatListener.format(progress) : String.valueOf(Math.round(progress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = label();
        float half = signHalfWidth();
        float left = half, right = getWidth() - half, cy = getHeight() * 0.7f;
        // On that 36 to 364 track, progress 50 puts the thumb at 200.
        float x = left + (right - left) * progress / 100;
        paint.setStrokeWidth(3 * dp);
        paint.setColor(0xFFE0E0E0);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(0xFF6EB7C5);
        canvas.drawLine(left, cy, x, cy, paint);
        canvas.drawCircle(x, cy, 6 * dp, paint);
        // The sign is 18 dp tall, spanning 30 to 12 dp above the track, and as wide as the label
        // plus 8 dp on each side.
        rect.set(x - half, cy - 30 * dp, x + half, cy - 12 * dp);
        canvas.drawRoundRect(rect, 9 * dp, 9 * dp, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        // Lowering the baseline by a third of the text size roughly centres the text vertically in
        // the sign.
        canvas.drawText(text, x, rect.centerY() + paint.getTextSize() / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float half = signHalfWidth(), width = getWidth() - 2 * half;
        if (width <= 0) return false;
        // This inverts onDraw's mapping: x 200 on the 36 to 364 track gives (200 - 36) * 100 / 328
        // = 50, and touches beyond either end clamp.
        progress = Math.max(0, Math.min(100, (event.getX() - half) * 100 / width));
        invalidate();
        if (progressChangedListener == null) return true;
        int rounded = Math.round(progress);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag, then falls through so that a
                // press also reports progress like a move.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                progressChangedListener.onProgressChanged(this, rounded, progress, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                progressChangedListener.getProgressOnActionUp(this, rounded, progress);
                progressChangedListener.getProgressOnFinally(this, rounded, progress, true);
                break;
        }
        return true;
    }
}
