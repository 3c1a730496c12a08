// Stand-in for PictureSelector 2.x rxbus2 (not served): thread mode of a subscriber.
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
    /**
     * Only MAIN exists in this stub; the library's ThreadMode has further modes.
     */
    MAIN
}
