/*
 * Hosts a MyEaseChatFragment built from the launching intent's extras. The activity keeps the
 * "userId" extra so it can tell whether a later intent is for the same chat. Activity results are
 * forwarded to the fragment's onMyActivityResult, so the fragment can handle what it asked other
 * screens for.
 */
package com.cyrovan.foresighttower.ui;

import android.content.Intent;
import android.widget.FrameLayout;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.renvaren.ui.MyEaseChatFragment;

public class ChatActivity extends BaseActivity{
    String toChatUsername;


    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    private FrameLayout mContainer;
    private MyEaseChatFragment chat;

    @Override
    protected int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        toChatUsername = getIntent().getStringExtra("userId");
        mContainer = (FrameLayout) findViewById(R.id.container);
        chat = new MyEaseChatFragment();
        // The fragment receives all launch extras as its arguments, so the keys it reads must be
        // put on the intent that starts this activity.
        chat.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(mContainer.getId(), chat).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /** the video the chat page asked the picker for */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // chat is created in initView, so results are forwarded to the fragment attached at
        // creation.
        chat.onMyActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String stringExtra = intent.getStringExtra("userId");
        // For the same user the intent gets default handling and the current chat stays open. For
        // a different user this instance finishes and the intent is started again, so a new
        // fragment is built from the new extras.
        if (toChatUsername.equals(stringExtra))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }
}
