/*
 * Fragment counterpart of BaseActivity: the layout is inflated and kept as mRootView before the
 * presenter is created, so every init step can find views, and onDestroy detaches the presenter.
 * findViewById searches only mRootView.
 */
package com.cyrovan.foresighttower.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.IBaseView;

/**
 * Fragment base: inflates the YContentView layout, creates the presenter and attaches this
 * fragment as its view, then runs initView, initListener, initData.
 */
public abstract class BaseFragment<P extends XBasePresenter> extends Fragment implements IBaseView {
    protected P mPresenter;
    protected Activity mContext;
    private View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is the host activity, set at attach time and therefore before onCreateView.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The chained assignment stores mRootView before initView runs, so findViewById works
        // inside initView; the layout id can only come from YContentView, as this class has no
        // getLayout hook.
        View view = mRootView = inflater.inflate(getClass().getAnnotation(YContentView.class).value(), container, false);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView(view, savedInstanceState);
        initListener();
        initData();
        return view;
    }

    /** a view of this fragment's layout */
    public View findViewById(int id) {
        // Valid only after onCreateView; before that mRootView is null.
        return mRootView.findViewById(id);
    }

    /** Title string id of a tab page; 0 when the page has none. */
    public int getTitle() {
        return 0;
    }

    protected abstract P createPresenter();

    protected abstract void initView(View parent, Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
