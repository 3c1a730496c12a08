/*
 * Scrolls the list on its own by 2 pixels on each axis every few milliseconds, using a Runnable
 * that posts itself again. Touching the list stops the scrolling, and lifting or cancelling the
 * touch starts it again.
 */
package com.cyrovan.foresighttower.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * 自动轮播列表
 */
public class AutoPollRecyclerView extends RecyclerView {
    /**
     * Delay in milliseconds between scroll steps, given to postDelayed.
     */
    private final static long TIME_AUTO_POLL = 5; // 自动轮询时间间隔
    AutoPollTask autoPollTask = new AutoPollTask(this);
    /**
     * The task keeps running only while both flags are true; start sets both, and stop clears only
     * running.
     */
    private boolean running;
    private boolean canRun;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // 控制自动轮询的开始
    public void start() {
        // Stopping first removes a pending task, so start never queues two copies that would
        // double the scroll speed.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }
    // 控制轮询的结束
    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }
    /**
     * 触摸后重新开始自动滚动
     * @param ev
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Pressing down stops scrolling so that it does not work against the user's drag.
            case MotionEvent.ACTION_DOWN:
                stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Lifting the finger restarts the task, so a touch never leaves polling stopped.
                start();
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 自动滚动 Task 声明为静态类，防止内存泄漏
     */
    static class AutoPollTask implements Runnable {

        /**
         * Holds the view weakly, so a pending task does not keep it alive; run does nothing once
         * the view is gone.
         */
        private final WeakReference<AutoPollRecyclerView> mReference;

        public AutoPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                // Each run scrolls once and posts itself again, until stop clears running or
                // removes the pending callback.
                recyclerView.scrollBy(2, 2);
                recyclerView.postDelayed(recyclerView.autoPollTask,
                        TIME_AUTO_POLL);
            }
        }
    }
}
