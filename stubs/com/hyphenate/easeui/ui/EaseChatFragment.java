// Stand-in for EaseUI 3.x (not served): chat page shell; adds the extend menu under the page's view and sends through the served Hyphenate SDK.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;

public class EaseChatFragment extends Fragment {
    protected boolean isRoaming;
    protected EaseChatExtendMenu inputMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page is an empty vertical layout with no message list or input bar, unlike EaseUI,
        // which inflates a full chat page here.
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        return page;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean roaming) {
        isRoaming = roaming;
        return onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputMenu = new EaseChatExtendMenu(view.getContext());
        if (view instanceof ViewGroup) ((ViewGroup) view).addView(inputMenu);
        registerExtendMenuItem();
    }

    /** No default items: picture, camera and location messages need the chat service. */
    protected void registerExtendMenuItem() {
    }

    /** The chat partner is the "userId" argument. */
    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        String to = getArguments() == null ? null : getArguments().getString("userId");
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, to));
    }
}
