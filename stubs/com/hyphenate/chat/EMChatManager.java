// Stand-in for the Hyphenate chat SDK's chat manager (see EMClient): sent messages are kept per partner on the
// device; no server delivers messages, so message listeners are never called.
package com.hyphenate.chat;

import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final Map<String, List<EMMessage>> conversations = new LinkedHashMap<>();
    private final List<EMConversationListener> conversationListeners = new ArrayList<>();

    public synchronized void sendMessage(EMMessage message) {
        if (!conversations.containsKey(message.to)) conversations.put(message.to, new ArrayList<EMMessage>());
        conversations.get(message.to).add(message);
        for (EMConversationListener l : conversationListeners) l.onCoversationUpdate();
    }

    /** the conversations by partner id */
    public synchronized Map<String, List<EMMessage>> getAllConversations() {
        // Gives a message list per partner, whereas the SDK's getAllConversations maps each id to
        // an EMConversation.
        return new LinkedHashMap<>(conversations);
    }

    public void addMessageListener(EMMessageListener listener) {
    }

    public void removeMessageListener(EMMessageListener listener) {
    }

    public synchronized void addConversationListener(EMConversationListener listener) {
        conversationListeners.add(listener);
    }

    public synchronized void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }
}
