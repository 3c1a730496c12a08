/*
 * Common screen lifecycle: the presenter is attached before any init step runs and detached in
 * onDestroy, so a presenter holds this screen as its view only between those two calls.
 */
package com.cyrovan.foresighttower.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.Toolbar;

/**
 * Screen base: creates the presenter and attaches this activity as its view, sets the layout
 * (getLayout() or the YContentView annotation), then runs initView, initListener, initData.
 * Screens that listen to their own clicks override onClick.
 */
public abstract class BaseActivity<P extends XBasePresenter> extends AppCompatActivity implements IBaseView, View.OnClickListener {
    protected P mPresenter;
    protected Activity mContext;
    /** the title bar of screens that have one (R.id.toolbar) */
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // createPresenter may return null for screens without a presenter; both the attach here
        // and the detach in onDestroy skip that case.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        setContentView(getLayout());
        // initView runs after setContentView, so findViewById already works there; initListener
        // and then initData follow in this fixed order.
        initView();
        initListener();
        initData();
    }

    /**
     * Subclasses must either override this or carry YContentView; otherwise getAnnotation returns
     * null and onCreate fails here.
     */
    protected int getLayout() {
        return getClass().getAnnotation(YContentView.class).value();
    }

    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * Empty default, so any screen can pass itself as a click listener and override only when it
     * handles clicks.
     */
    @Override
    public void onClick(View v) {
    }

    /** leaves the screen */
    public void exit() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
