// Stand-in for yzq zxing 2.x (not served): scanner options passed in the starting Intent.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {
    private boolean fullScreenScan = true;

    /**
     * Stored only; this stub never reads it.
     */
    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
