package com.cyrovan.foresighttower.ui;

import android.content.Intent;
import android.widget.FrameLayout;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;

public class ChatActivity extends BaseActivity{
    String toChatUsername;


    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    private FrameLayout mContainer;

    @Override
    protected int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * The same userId keeps this instance. A different one finishes this screen and restarts it
     * with the new intent, so a different chat replaces the current one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String stringExtra = intent.getStringExtra("userId");
        if (toChatUsername.equals(stringExtra))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }
}
