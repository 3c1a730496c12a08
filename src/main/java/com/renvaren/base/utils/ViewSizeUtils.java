/*
 * Sizes views by writing layout params of the class chosen through the Type_ codes.
 * getLayoutParams(View, int) returns the view's current params or, when it has none, new params of
 * the chosen class. resetSize derives width from the screen less margins and height from a
 * height-to-width ratio, setSize applies fixed pixels, and fixedSize measures the view
 * unconstrained and applies that size times a factor. Each sizing path that reaches its params
 * ends with setLayoutParams, so the new size applies on the next layout pass.
 */
package com.renvaren.base.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvatra.mvpframework.utils.XScreenUtils;

public class ViewSizeUtils {
    /**
     * Codes selecting which LayoutParams subclass is built or cast to; the methods below switch on
     * exactly these five values.
     */
    public static final int Type_LinearLayout = 0;
    public static final int Type_RelativeLayout = 1;
    public static final int Type_ViewPager = 2;
    public static final int Type_GridView = 4;
    public static final int Type_FrameLayout = 5;

    
    /**
     * Maps an object to its code by instanceof; null and any other class give -1.
     */
    public static int getLayoutParams(Object mObj) {
        int objType = -1;
        if (mObj instanceof LinearLayout) {
            objType = Type_LinearLayout;
        } else if (mObj instanceof RelativeLayout) {
            objType = Type_RelativeLayout;
        } else if (mObj instanceof ViewPager) {
            objType = Type_ViewPager;
        } else if (mObj instanceof GridView) {
            objType = Type_GridView;
        } else if (mObj instanceof FrameLayout) {
            objType = Type_FrameLayout;
        }
        return objType;
    }

    
    public static ViewGroup.LayoutParams getLayoutParams(View v, int objType) {
        // Existing params are returned whatever their class, so the typed getters below throw
        // ClassCastException when a view's params belong to another class than the one requested.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (null == lp) {// View 尚无布局参数时按类型新建
            switch (objType) {
                case Type_RelativeLayout:
                    lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case Type_ViewPager:
                    // Unlike the other branches, this one is not built with explicit wrap_content
                    // sizes.
                    lp = new ViewPager.LayoutParams();
                    break;
                case Type_GridView:
                    lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case Type_LinearLayout:
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case Type_FrameLayout:
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                // An unknown code with no existing params gives null.
                default:
                    lp = null;
                    break;
            }
        }
        return lp;
    }

    
    public static LinearLayout.LayoutParams getLayoutParamsByLinearLayout(View v) {
        return (LinearLayout.LayoutParams) getLayoutParams(v, Type_LinearLayout);
    }

    
    public static AbsListView.LayoutParams getLayoutParamsByGridView(View v) {
        return (AbsListView.LayoutParams) getLayoutParams(v, Type_GridView);
    }


    
    public static ViewPager.LayoutParams getLayoutParamsByViewPager(View v) {
        return (ViewPager.LayoutParams) getLayoutParams(v, Type_ViewPager);
    }

    
    public static RelativeLayout.LayoutParams getLayoutParamsByRelativeLayout(View v) {
        return (RelativeLayout.LayoutParams) getLayoutParams(v, Type_RelativeLayout);
    }
    
    public static FrameLayout.LayoutParams getLayoutParamsByFrameLayout(View v) {
        return (FrameLayout.LayoutParams) getLayoutParams(v, Type_FrameLayout);
    }

    /**
     * The same dimen resource is used for both the left and right margin.
     */
    public static void resetSize(Context ctx, View v, int objType, int forHeight, int forWidth, int dimen) {
        resetSize(ctx, v, objType, forHeight, forWidth, dimen, dimen);
    }

    /**
     * 根据屏幕及宽高比例，自适应View的大小
     *
     * @param ctx
     * @param v
     * @param objType           View 类型
     * @param forHeight         高度比例
     * @param forWidth          宽度比例
     * @param leftWidthMarginW  左边距的dimen资源id，0表示无
     * @param rightWidthMarginW 右边距的dimen资源id，0表示无
     */
    public static void resetSize(Context ctx, View v, int objType, int forHeight, int forWidth, int leftWidthMarginW,
                                 int rightWidthMarginW) {
        int screenWidth = XScreenUtils.getScreenWidth(ctx);// 获取屏幕的宽度
        // Only positive ids are looked up, so 0 means no margin; getDimensionPixelOffset truncates
        // to whole pixels.
        if (leftWidthMarginW > 0)
            screenWidth -= ctx.getResources().getDimensionPixelOffset(leftWidthMarginW);// 除去左右的边距后 为实际的比例宽度
        if (rightWidthMarginW > 0)
            screenWidth -= ctx.getResources().getDimensionPixelOffset(rightWidthMarginW);// 除去左右的边距后 为实际的比例宽度
        // The division is done in float, so forWidth 0 does not throw. For example, a 1080 px
        // screen less two 48 px margins is 984 px wide, and a 9:16 ratio gives 984 × 9 / 16 =
        // 553.5, which truncates to 553.
        int newHeight = (int) ((float) screenWidth * forHeight / forWidth);

        ViewGroup.LayoutParams lp = null;
        switch (objType) {
            case Type_LinearLayout:
                lp = getLayoutParamsByLinearLayout(v);

                break;
            case Type_RelativeLayout:
                lp = getLayoutParamsByRelativeLayout(v);
                break;
            case Type_ViewPager:
                lp = getLayoutParamsByViewPager(v);
                break;
            case Type_GridView:
                lp = getLayoutParamsByGridView(v);
                break;
            case Type_FrameLayout:
                lp = getLayoutParamsByFrameLayout(v);
                break;
        }
        // An unknown objType leaves lp null, so the view is left unchanged.
        if (lp != null) {
            lp.height = newHeight;
            lp.width = screenWidth;
            v.setLayoutParams(lp);
        }
    }

    
    public static void resetSize(Context ctx, View v, int objType, int height, int width) {
        resetSize(ctx, v, objType, height, width, 0, 0);
    }

    
    public static void setSize(View v, int objType, int height, int width) {
        // Needs the view to have params already or objType to be one of the five codes; otherwise
        // lp is null here.
        ViewGroup.LayoutParams lp = getLayoutParams(v, objType);
        lp.height = height;
        lp.width = width;
        v.setLayoutParams(lp);
    }

    /**
     * 按照指定类型的比例 固定大小，比例为1倍
     *
     * @param mView
     * @param objType View 类
     */
    public static void fixedSize(View mView, int objType) {
        fixedSize(mView, objType, 1);
    }

    /**
     * 按照指定类型的比例 固定大小
     *
     * @param mView
     * @param objType   View 类
     * @param sizePlane 测量尺寸的倍数
     */
    public static void fixedSize(View mView, int objType, double sizePlane) {
        // UNSPECIFIED on both axes measures the view's natural size, ignoring parent limits. For
        // example, a measured 200 × 100 px with factor 1.5 becomes 300 × 150 px, truncated toward
        // zero.
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 获取模板layout实际高度
        double mainHeight = mView.getMeasuredHeight() * sizePlane;
        // 获取模板layout实际宽度
        double mainWidth = mView.getMeasuredWidth() * sizePlane;
        // 适配view的宽高
        ViewSizeUtils.setSize(mView, objType, (int) mainHeight,
                (int) mainWidth);
    }
}
