// Stand-in for PLDroidPlayer 2.x (not served): prepared callback with the time preparing took (ms).
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
