/*
 * Couples one presenter to one lazily built page view. The host calls getView for the pager,
 * UpdateView on selection or resume, and onDestroy to detach the presenter.
 */
package com.renvaren.base.tab.base;

import android.app.Activity;
import android.view.View;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.view.IBaseView;

/**
 * One ViewPager page. The presenter is made and attached on construction; the page view is
 * inflated from getLayout() on the first getView(), which then runs initView and initData (after
 * the subclass constructor, so its fields are set).
 */
public abstract class BaseTab<P extends XBasePresenter> implements IBaseView {
    protected Activity mContext;
    protected P mPresenter;
    private View view;

    public BaseTab(Activity context) {
        mContext = context;
        // createPresenter runs inside the base constructor, before subclass field initialisers, so
        // it must not rely on subclass fields.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    public View getView() {
        // The view is cached, so initView and initData run once and later calls return the same
        // view.
        if (view == null) {
            view = View.inflate(mContext, getLayout(), null);
            initView(view);
            initData();
        }
        return view;
    }

    public abstract int getLayout();

    protected abstract P createPresenter();

    public abstract void initView(View view);

    public abstract void initData();

    /**
     * Called when the page is selected (BaseOnPageChangeListener) and when the host resumes.
     */
    public abstract void UpdateView();

    public void onDestroy() {
        // Only the presenter is let go; the inflated view stays cached.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
