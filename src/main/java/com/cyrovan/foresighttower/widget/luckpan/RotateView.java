/*
 * Draws equal sectors, one for each entry of the longer of the icon and name lists, offset by a
 * rotation angle in degrees. startAnimation animates that angle and redraws on every frame. The
 * middle of the chosen sector ends at the top of the view. The running flag blocks a second spin
 * until the first one ends.
 */
package com.cyrovan.foresighttower.widget.luckpan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lucky wheel: one sector per prize (icon and name), the pointer at the top. startAnimation spins
 * it until the chosen sector stops under the pointer, then reports that position.
 */
public class RotateView extends View {
    private final List<Bitmap> icons = new ArrayList<>();
    /**
     * setStrName stores the caller's list itself.
     */
    private List<String> names = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float rotation;
    /**
     * startAnimation overwrites this value with the sector it picks.
     */
    private int index;
    private boolean running;
    private onCallBackPosition callBackPosition;

    public interface onCallBackPosition {
        void getStopPosition(int pos);
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageIcon(List<Integer> images) {
        icons.clear();
        for (Integer id : images) icons.add(BitmapFactory.decodeResource(getResources(), id));
        invalidate();
    }

    public void setStrName(List<String> names) {
        this.names = names;
        invalidate();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnCallBackPosition(onCallBackPosition callBackPosition) {
        this.callBackPosition = callBackPosition;
    }

    private int count() {
        return Math.max(icons.size(), names.size());
    }

    /** spins to sector pos, or to a random one when pos is negative */
    public void startAnimation(int pos) {
        int n = count();
        if (running || n == 0) return;
        // Positions out of range wrap, so pos 7 on a 6-sector wheel stops on sector 1.
        index = pos >= 0 ? pos % n : new Random().nextInt(n);
        float sweep = 360f / n;
        // The middle of sector i sits at -90 + rotation + i*sweep + sweep/2, and -90 is the top,
        // so the needed rotation is minus that offset brought into 0..360. With 6 sectors and
        // index 2, sweep is 60 and target is 210.
        float target = ((-(index * sweep + sweep / 2)) % 360 + 360) % 360;
        // The end is six full turns plus the forward distance to target. From rotation 300 to
        // target 210 the distance is (210 - 300 + 360) % 360 = 270, so end is 2730, which is 210
        // modulo 360.
        float end = rotation + 360 * 6 + ((target - rotation % 360) + 360) % 360;
        ValueAnimator animator = ValueAnimator.ofFloat(rotation, end);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running = false;
                // Clearing running before the callback lets the callback start another spin.
                // Reducing rotation to under 360 keeps the angle small without moving the wheel.
                rotation %= 360;
                if (callBackPosition != null) callBackPosition.getStopPosition(index);
            }
        });
        running = true;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        float sweep = 360f / n;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 10);
        for (int i = 0; i < n; i++) {
            // Canvas angles run clockwise from 3 o'clock, so -90 puts sector 0 at the top before
            // any rotation.
            float start = -90 + rotation + i * sweep;
            paint.setColor(i % 2 == 0 ? 0xFFFFF4D6 : 0xFFFFE0A3);
            canvas.drawArc(oval, start, sweep, true, paint);
            canvas.save();
            // Turning the canvas by the sector's middle angle plus 90 points straight up along
            // that middle, so text and icon are drawn above the centre as if the sector were at
            // the top.
            canvas.rotate(start + sweep / 2 + 90, cx, cy);
            paint.setColor(0xFFB5562B);
            if (i < names.size()) canvas.drawText(names.get(i), cx, cy - r * 0.78f, paint);
            Bitmap icon = i < icons.size() ? icons.get(i) : null;
            if (icon != null) {
                float s = r / 5;
                // oval is borrowed as the icon's r/5 square 0.7r above the centre. It is then
                // reset because the next sector's drawArc reads it.
                oval.set(cx - s / 2, cy - r * 0.7f, cx + s / 2, cy - r * 0.7f + s);
                canvas.drawBitmap(icon, null, oval, paint);
                oval.set(cx - r, cy - r, cx + r, cy + r);
            }
            canvas.restore();
        }
    }
}
