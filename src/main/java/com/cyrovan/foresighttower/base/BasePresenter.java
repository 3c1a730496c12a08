/*
 * Adds to the framework presenter an Activity chosen from the view's type at attach time; this
 * class never clears mContext on detach.
 */
package com.cyrovan.foresighttower.base;

import android.app.Activity;
import android.app.Fragment;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.view.IBaseView;

import java.util.List;

/**
 * Presenter of the app's screens. mContext is the Activity of the attached view: the activity
 * itself, a fragment's activity, or for a tab page the screen being built (the newest one).
 */
public class BasePresenter<V extends IBaseView> extends XBasePresenter<V> {
    public Activity mContext;

    @Override
    public void attachView(V view) {
        super.attachView(view);
        if (view instanceof Activity) {
            mContext = (Activity) view;
        } else if (view instanceof Fragment) {
            mContext = ((Fragment) view).getActivity();
        } else {
            List<Activity> screens = ((XApplication) X.app()).getActivities();
            // With no open screens mContext keeps its earlier value, null on first attach.
            if (!screens.isEmpty()) mContext = screens.get(screens.size() - 1);
        }
    }
}
