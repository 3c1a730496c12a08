/*
 * Builds its layout in code as one FrameLayout whose id is generated once and saved across
 * recreation. MyEaseConversationListFragment is added to it only on first creation.
 */
package com.renvaren.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Conversation list screen: hosts MyEaseConversationListFragment.
 */
public class ChatConversationListActivity extends AppCompatActivity {
    private static final String KEY_CONTAINER_ID = "container_id";
    private int mContainerId = View.NO_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        if (savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (mContainerId == View.NO_ID) {
            // The id must stay the same after recreation, because the restored fragment is put
            // back into the container with its old id.
            mContainerId = View.generateViewId();
        }
        container.setId(mContainerId);
        setContentView(container);
        // After recreation the restored fragment is already there, and adding another would show
        // two lists.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new MyEaseConversationListFragment()).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
        super.onSaveInstanceState(outState);
    }
}
