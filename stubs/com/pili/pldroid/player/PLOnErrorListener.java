// Stand-in for PLDroidPlayer 2.x (not served): playback error callback.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
