// Stand-in for the Hyphenate chat SDK (the served hyphenate-chat 3.9.2 classes fail to load on the JVM): a call's result.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
