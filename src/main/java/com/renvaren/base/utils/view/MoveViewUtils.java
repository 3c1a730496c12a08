/*
 * Static helpers for searching a view tree. One collects every descendant of a given type in
 * depth-first order. The others find a clickable view under a point in screen coordinates, by
 * comparing each view's on-screen position with its measured size.
 */
package com.renvaren.base.utils.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动View
 */

public class MoveViewUtils {

    public static <T> List<T> getAllChildViews(Activity activity, Class<T> cls) {
        View view = activity.getWindow().getDecorView();
        return getAllChildViews(view, cls);
    }

    /**
     * 遍历View的所有子元素 不包含父元素本身
     *
     * @param view 被遍历的View
     * @param <T>  获取的类型
     * @return 传入的View的所有子View集合
     */
    public static <T> List<T> getAllChildViews(View view, Class<T> clazz) {
        // Walks the tree depth-first, adding each child before its own descendants; subclasses of
        // clazz also match, and the starting view itself is never included.
        List<T> allchildren = new ArrayList<>();
        if (view == null)
            return allchildren;

        if (clazz == null)
            return allchildren;

        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                if (clazz.isAssignableFrom(viewchild.getClass())) {
                    allchildren.add((T) viewchild);
                }
                allchildren.addAll(getAllChildViews(viewchild, clazz));
            }
        }

        return allchildren;
    }

    /**
     * 根据x y轴坐标找到触摸到的view
     */
    public static View findViewByXY(View view, MotionEvent ev) {
        // Raw coordinates are screen coordinates, which match the getLocationOnScreen check used
        // later.
        return findViewByXY(view, (int) ev.getRawX(), (int) ev.getRawY());
    }

    /**
     * 根据x y轴坐标找到触摸到的view
     */
    public static View findViewByXY(View view, int x, int y) {
        View targetView = null;
        if (view == null) {
            return null;
        }

        // Only leaf views are tested, in child order, and the first hit wins; a ViewGroup with no
        // children yields null.
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                targetView = findViewByXY(vp.getChildAt(i), x, y);
                if (targetView != null) {
                    return targetView;
                }
            }
        } else {
            targetView = getTouchTarget(view, x, y);
        }
        return targetView;
    }

    //找到当前点击的view
    private static View getTouchTarget(View view, int x, int y) {
        // Takes the first view from the leaf's getTouchables list whose bounds contain the point
        // and that is clickable.
        View targetView = null;
        // 获取可以点击的view集合
        ArrayList<View> touchableViews = view.getTouchables();
        for (View touchableView : touchableViews) {
            if (isTouchPointInView(touchableView, x, y)) {
                targetView = touchableView;
                break;
            }
        }
        return targetView;
    }

    /**
     * 根据坐标 算出触摸点 触摸到的View
     */
    public static View getTouchPointInView(List<View> list, int x, int y) {
        for (View view : list) {
            if (isTouchPointInView(view, x, y)) {
                return view;
            }
        }
        return null;
    }

    //判断点击的坐标落在那个view内
    public static boolean isTouchPointInView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Bounds are inclusive on all four edges: with left 100 and a measured width of 50, x from
        // 100 to 150 counts as inside.
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Views that are not clickable never match, even when the point lies inside them.
        if (view.isClickable() && y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

}
