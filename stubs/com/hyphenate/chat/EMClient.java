// Stand-in for the Hyphenate chat SDK client (the served hyphenate-chat classes carry no stack map frames, so the
// JVM refuses to load them): there is no chat server here, so login fails as unreachable; chats stay on the device.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    public void login(String username, String password, EMCallBack callback) {
        // This stub always fails at once, on the calling thread, and never reaches a server; the
        // real SDK logs in against the chat server before calling back.
        callback.onError(EMError.SERVER_NOT_REACHABLE, "no chat server");
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        callback.onSuccess();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
