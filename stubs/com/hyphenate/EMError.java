// Stand-in for the Hyphenate chat SDK (the served hyphenate-chat 3.9.2 classes fail to load on the JVM): error codes.
package com.hyphenate;

public class EMError {
    public static final int SERVER_NOT_REACHABLE = 300;
}
