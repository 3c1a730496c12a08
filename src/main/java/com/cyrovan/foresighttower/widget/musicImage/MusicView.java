/*
 * Adds nothing to ImageView beyond the two-argument constructor that layout inflation calls.
 */
package com.cyrovan.foresighttower.widget.musicImage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Picture of the music now playing on the main screen.
 */
public class MusicView extends ImageView {

    public MusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
