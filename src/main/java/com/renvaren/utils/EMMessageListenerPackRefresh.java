/*
 * Adapter over the chat SDK's message listener that collapses all six callbacks into one abstract
 * onRefresh, discarding the message lists and change details, so subclasses implement just that
 * method.
 */
package com.renvaren.utils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Forwards every message event to onRefresh().
 */

public abstract class EMMessageListenerPackRefresh implements EMMessageListener {

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        onRefresh();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        onRefresh();
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        onRefresh();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        onRefresh();
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        onRefresh();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        onRefresh();
    }
    /**
     * Called with no arguments for every event, so implementations cannot tell which event fired
     * or which messages changed.
     */
    public abstract void onRefresh();



}
