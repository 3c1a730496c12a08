/*
 * Conversation list fragment that uses its own layout and reloads the list on every chat message
 * event. setUpView registers a message listener whose callbacks all lead to refresh(), together
 * with the inherited convListener, and onDestroyView removes both. The two methods therefore work
 * as a pair: every view setup must be matched by a teardown, or listeners pile up on the shared
 * chat manager.
 */
package com.renvaren.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.renvaren.utils.EMMessageListenerPackRefresh;

/**
 * MyEaseConversationListFragment 会话页面
 */
public class MyEaseConversationListFragment extends EaseConversationListFragment {

    private EMMessageListenerPackRefresh messageListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.msdy_hx_my_ease_fragment_conversation_list, container, false);
    }

    /**
     * Inflates the same layout as the three-argument version; the roaming flag is ignored here.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean roaming) {
        return inflater.inflate(R.layout.msdy_hx_my_ease_fragment_conversation_list, container, false);
    }


    @Override
    protected void setUpView() {
        super.setUpView();


        // Every message callback, including read, delivered and recalled events, funnels into
        // refresh(), so any message activity reloads the whole list.
        messageListener = new EMMessageListenerPackRefresh(){
            @Override
            public void onRefresh() {
                refresh();
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EMClient.getInstance().chatManager().addConversationListener(convListener);
    }

    @Override
    public void onDestroyView() {
        // The null check covers teardown without a prior setUpView; clearing the field makes a
        // repeated call skip removal.
        if (messageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
            messageListener = null;
        }
        EMClient.getInstance().chatManager().removeConversationListener(convListener);
        // Listeners are removed before super runs, so no refresh can reach the list while the base
        // class tears its view down.
        super.onDestroyView();
    }
}
