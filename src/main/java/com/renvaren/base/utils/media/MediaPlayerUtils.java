/*
 * Plays one audio or video URL at a time through a single app-wide MediaPlayer, optionally drawing
 * video on a SurfaceHolder. Every public operation and player callback holds ob_lock. Player
 * events pass through myListener, which forwards them to the caller's Listener and drives a
 * progress tick on the main looper. play first stops any current playback, then prepares the new
 * source asynchronously; the prepared callback starts playback and the first tick. stop notifies
 * onStop, releases the player and forgets the caller's listener, so each listener gets at most one
 * onStop.
 */
package com.renvaren.base.utils.media;

import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

public class MediaPlayerUtils {
    /**
     * Guards mediaPlayer, listener and mute against caller threads, player callbacks and the
     * progress tick.
     */
    private Object ob_lock = new Object();
    private MediaPlayer mediaPlayer;
    private Listener listener;
    /**
     * Created eagerly, and the private constructor blocks other instances, so all callers share
     * one player.
     */
    private static final MediaPlayerUtils instance = new MediaPlayerUtils();
    /**
     * Posting to the main looper delivers the progress callbacks on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tracks whether volume was set to zero; play resets it because each new player starts at full
     * volume.
     */
    private boolean mute = false;

    public interface Listener {
        void onStart();

        void onSeek(int sec, int totla_sec);

        void onPause(boolean pause);

        void onStop();

        void onErr();
    }


    /**
     * Every event goes through here, so the tick can be scheduled or cancelled in one place. The
     * caller's listener may be null, for example after stop.
     */
    private Listener myListener = new ListenerPack() {
        @Override
        public void onStart() {
            synchronized (ob_lock) {
                if (listener != null)
                    listener.onStart();
                // The first progress report comes 500 ms after start; onSeek keeps it repeating.
                handler.postDelayed(runnable_time, 500);
            }
        }

        @Override
        public void onErr() {
            synchronized (ob_lock) {
                // Pending ticks are cancelled so no progress reports follow an error.
                handler.removeCallbacks(runnable_time);
                if (listener != null)
                    listener.onErr();
            }
        }

        @Override
        public void onStop() {
            synchronized (ob_lock) {
                // The caller's listener is cleared after onStop, so a second stop, such as the one
                // at the start of the next play, does not report again.
                handler.removeCallbacks(runnable_time);
                if (listener != null) {
                    listener.onStop();
                    listener = null;
                }
            }
        }

        @Override
        public void onSeek(int sec, int totla_sec) {
            synchronized (ob_lock) {
                if (listener != null) {
                    // The passed values are ignored and position and duration (in milliseconds)
                    // are re-read under the lock. Re-posting the tick makes a loop: reports at
                    // 500, 1000, 1500 ms and so on, until the player stops playing or the listener
                    // is cleared.
                    listener.onSeek(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                    handler.postDelayed(runnable_time, 500);
                }
            }
        }

        @Override
        public void onPause(boolean pause) {
            synchronized (ob_lock) {
                if (listener != null)
                    listener.onPause(pause);
            }
        }
    };

    private Runnable runnable_time = new Runnable() {
        @Override
        public void run() {
            try {
                // The tick only reports while playing. A pause therefore ends the loop, and
                // changePause restarts it through onStart on resume.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    myListener.onSeek(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    public static MediaPlayerUtils getInstance() {
        return instance;
    }

    /**
     * The private constructor keeps getInstance the only way to reach the player.
     */
    private MediaPlayerUtils() {
        //禁止创建
    }

    public boolean isPlay() {
        if (mediaPlayer != null)
            return mediaPlayer.isPlaying();
        else
            return false;
    }

    public void play(String url, Listener listener) {
        play(url, listener, null);
    }

    public void play(String url, Listener listener, SurfaceHolder surfaceHolder) {
        synchronized (ob_lock) {
            // The previous listener gets onStop and the old player is released before the new
            // listener is stored.
            stop();
            // With an empty URL, playback only stops and the new listener is never stored or
            // called.
            if (TextUtils.isEmpty(url)) return;
            this.listener = listener;
            try {
                mediaPlayer = new MediaPlayer();
                mute = false;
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
                if (surfaceHolder != null) {
                    mediaPlayer.setDisplay(surfaceHolder);
                }
                // Playback does not start here; onPreparedListener starts it once the source is
                // ready.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                Log.e("MSDY", "播放错误", e);
                // The new listener gets onErr and then, through stop, onStop, after which it is
                // cleared.
                myListener.onErr();
                stop();
            }
        }

    }

    /**
     * Moves video output to a new surface; a null holder, or no current player, changes nothing.
     */
    public void updateDisplay(SurfaceHolder surfaceHolder) {
        synchronized (ob_lock) {
            try {
                if (mediaPlayer != null) {
                    if (surfaceHolder != null) {
                        mediaPlayer.setDisplay(surfaceHolder);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isMute() {
        return mute;
    }

    /**
     * Returns the mute state after the toggle: false → volume 0 → returns true. With no player it
     * returns false and leaves mute as it was. If setVolume throws, the flag is not flipped and
     * its current value is returned.
     */
    public boolean changeMute() {
        synchronized (ob_lock) {
            try {
                if (mediaPlayer != null) {
                    if (mute) {
                        mediaPlayer.setVolume(1, 1);
                    } else {
                        mediaPlayer.setVolume(0, 0);
                    }
                    mute = !mute;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mute;
        }
    }


    public void changePause() {
        synchronized (ob_lock) {
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        // onPause is reported before the player pauses.
                        myListener.onPause(true);
                        mediaPlayer.pause();
                    } else {
                        myListener.onPause(false);
                        // On resume the listener gets onPause(false) and also onStart, and the
                        // progress tick restarts 500 ms later.
                        myListener.onStart();
                        mediaPlayer.start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The position is in milliseconds. No callback fires here; the next tick reports the new
     * position.
     */
    public void seekTo(int positon) {
        synchronized (ob_lock) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(positon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void stop() {
        synchronized (ob_lock) {
            // onStop is reported even when no player exists. It also cancels pending ticks and
            // clears the caller's listener.
            myListener.onStop();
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
            // Set to null even if release threw, so later calls see that nothing is playing.
            mediaPlayer = null;
        }
    }


    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            synchronized (ob_lock) {
                try {
                    // onStart is reported before mp.start, but its tick runs 500 ms later, when
                    // the player is already playing.
                    myListener.onStart();
                    mp.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.e("MSDY", "播放完成");
            // Natural completion goes through stop, so the listener gets onStop and is released.
            stop();
        }
    };
    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            synchronized (ob_lock) {
                // The listener gets onErr and then onStop via stop. Returning true keeps
                // MediaPlayer from also calling onCompletion.
                myListener.onErr();
                Log.e("MSDY", "播放错误,what:" + what + ",extra:" + extra);
                stop();
            }
            return true;
        }
    };


    /**
     * Gives onPause an empty default, so subclasses need to implement only the other four
     * callbacks.
     */
    public static abstract class ListenerPack implements Listener {
        @Override
        public void onPause(boolean pause) {

        }
    }

}
