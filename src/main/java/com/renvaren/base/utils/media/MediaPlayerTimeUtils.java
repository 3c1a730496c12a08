/*
 * Looks up a media URL's duration without playing it. getTime builds a MediaPlayer, prepares it
 * asynchronously and returns at once. When preparation finishes, the prepared callback passes
 * getDuration to the listener and releases the player. Completion, error and every new request
 * funnel through stop, which releases the player and drops the listener. ob_lock guards both
 * fields against the caller's thread and the player's callbacks.
 */
package com.renvaren.base.utils.media;

import android.media.MediaPlayer;
import android.media.TimedText;
import android.text.TextUtils;
import android.util.Log;

public class MediaPlayerTimeUtils {

    /**
     * Guards mediaPlayer and listener. Nested synchronized blocks on it, such as stop called from
     * getTime, are fine because Java monitors are reentrant.
     */
    private Object ob_lock = new Object();
    private MediaPlayer mediaPlayer;
    private Listener listener;

    public interface Listener {
        void onDuration(int duration);
    }

    public void getTime(String url, Listener listener) {
        synchronized (ob_lock) {
            // Any earlier lookup is released first and its listener dropped, so only the latest
            // request can get a duration.
            stop();
            // An empty URL gives no callback at all.
            if (TextUtils.isEmpty(url)) return;
            this.listener = listener;
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(onPreparedListener);
                mediaPlayer.setOnErrorListener(onErrorListener);
                mediaPlayer.setOnCompletionListener(onCompletionListener);
                mediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
                    @Override
                    public void onTimedText(MediaPlayer mp, TimedText text) {
                        Log.e("MSDY", "TimedText:" + text.getText());
                    }
                });
                mediaPlayer.setDataSource(url);
                // prepareAsync returns at once; the result arrives in onPreparedListener, or
                // onErrorListener if preparation fails.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // When setup throws, the listener is cleared without ever being called.
                Log.e("MSDY", "播放错误", e);
                stop();
            }
        }

    }


    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            synchronized (ob_lock) {
                try {
                    if (listener != null) {
                        // getDuration is in milliseconds and may be -1 when the source reports no
                        // duration, such as a live stream.
                        listener.onDuration(mp.getDuration());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The player exists only to read the duration, so it is released right after
                // reporting.
                stop();
            }
        }
    };
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.e("MSDY", "播放完成");
            synchronized (ob_lock) {
                stop();
            }
        }
    };
    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e("MSDY", "播放错误,what:" + what + ",extra:" + extra);
            synchronized (ob_lock) {
                stop();
            }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call
            // onCompletion.
            return true;
        }
    };


    private void stop() {
        synchronized (ob_lock) {
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("MSDY", "停止:", e);
                }
            }
            // Both fields are nulled even if release throws, so a late callback finds no listener
            // to call.
            mediaPlayer = null;
            listener = null;
        }
    }


}
