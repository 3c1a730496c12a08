/*
 * The contract for an animated WebP drawable; concrete subclasses supply drawing and decide how
 * the loop count and the listener are applied.
 */
package com.elvatra.mvpframework.utils.webp;

import android.graphics.drawable.Drawable;

/** An animated WebP image whose play count and listener can be set. */
public abstract class WebpDrawable extends Drawable {

    public abstract void setLoopCount(int loopCount);

    public abstract void setListener(ListenerPack listenerPack);

    /** Callbacks of the animation; the default does nothing. */
    public static class ListenerPack {
    }
}
