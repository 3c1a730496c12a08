// Stand-in for PLDroidPlayer 2.x (not served): end-of-playback callback.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
