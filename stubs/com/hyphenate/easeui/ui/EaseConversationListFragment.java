// Stand-in for EaseUI 3.x (not served): list of conversation ids read from the served Hyphenate SDK on refresh().
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.EMConversationListener;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;

public class EaseConversationListFragment extends Fragment {
    private ArrayAdapter<String> adapter;
    protected EMConversationListener convListener = new EMConversationListener() {
        @Override
        public void onCoversationUpdate() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = new ListView(view.getContext());
        // Rows show only the conversation ids as plain text, without the avatar, last message or
        // time that EaseUI's list shows.
        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        if (view instanceof ViewGroup) ((ViewGroup) view).addView(list);
        setUpView();
    }

    protected void setUpView() {
    }

    /** Reloads the conversations on the main thread (SDK listeners call it from their own thread). */
    public void refresh() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) return;
                adapter.clear();
                adapter.addAll(EMClient.getInstance().chatManager().getAllConversations().keySet());
            }
        });
    }
}
