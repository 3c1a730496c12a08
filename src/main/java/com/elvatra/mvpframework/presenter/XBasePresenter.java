/*
 * A presenter base that holds its view through a weak reference, so a destroyed view can still be
 * garbage-collected; callers must null-check getView before use.
 */
package com.elvatra.mvpframework.presenter;

import com.elvatra.mvpframework.view.IBaseView;

import java.lang.ref.WeakReference;

public class XBasePresenter<V extends IBaseView> {

    private WeakReference<V> mView;

    public void attachView(V view) {
        mView = new WeakReference<>(view);
    }

    public void detachView() {
        if (mView != null) mView.clear();
        mView = null;
    }

    /** null once the view is detached or gone */
    public V getView() {
        return mView == null ? null : mView.get();
    }
}
