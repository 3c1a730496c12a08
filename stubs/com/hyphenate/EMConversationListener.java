// Stand-in for the Hyphenate chat SDK (the served hyphenate-chat 3.9.2 classes fail to load on the JVM).
package com.hyphenate;

public interface EMConversationListener {
    void onCoversationUpdate();
}
