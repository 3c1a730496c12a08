/*
 * Routes audio output to the loudspeaker through the system AudioManager.
 */
package com.cyrovan.foresighttower.widget;

import android.content.Context;
import android.media.AudioManager;

public class Speaker {

    /** plays the audio through the loudspeaker instead of the earpiece */
    public static void OpenSpeaker(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Nothing changes when the speakerphone is already on; otherwise the mode is set back to
        // normal before the speaker is switched on.
        if (audioManager != null && !audioManager.isSpeakerphoneOn()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }
}
