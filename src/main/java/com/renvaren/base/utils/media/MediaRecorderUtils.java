/*
 * Records microphone audio to AAC files in a subfolder of the app cache directory through one
 * shared instance, and reports progress to a single caller-supplied Listener. Every public entry
 * point takes the same lock, and all state changes go through the private myListener, which
 * forwards onStart, onErr, onStop and onTime to the current caller. A new start first ends any
 * running recording, so the previous caller gets onErr and onStop before the new caller takes
 * over. While recording, the main-thread Handler reports elapsed time every 500 ms until the
 * recording stops or fails.
 */
package com.renvaren.base.utils.media;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 录音工具
 */

public class MediaRecorderUtils {
    /**
     * Created once, using the cache directory of the first Context passed in; later calls ignore
     * their Context.
     */
    private static MediaRecorderUtils audioInstance;
    private MediaRecorder mediaRecorder;

    /**
     * True only between a successful mediaRecorder.start() and the next stop; the elapsed-time
     * ticks, getVoiceLevel and stopFirst all depend on it.
     */
    private boolean isPrepared;// 准备以后才可以录音
    /**
     * The caller that owns the current recording; myListener.onStop sets it back to null.
     */
    private Listener listener;
    private String dir;
    /**
     * Kept after stop so the finished recording can be fetched with getCurrentPath; only cancel
     * and stopFirst clear it.
     */
    private String currentFilePath;

    private long startTime;//开始时间
    private Object lock = new Object();

    private Handler handler = new Handler(Looper.getMainLooper());


    public static MediaRecorderUtils getInstance(Context context) {

        if (audioInstance == null) {
            synchronized (MediaRecorderUtils.class) {
                if (audioInstance == null) {
                    audioInstance = new MediaRecorderUtils(context.getCacheDir().getAbsolutePath());
                }
            }
        }
        return audioInstance;
    }

    private MediaRecorderUtils(String dir) {
        // Deletes a plain file with the folder's name first, because mkdirs cannot create a
        // directory over an existing file.
        File file = new File(dir, "MediaRecorderUtils");
        if (file.isFile()) {
            file.delete();
        }
        file.mkdirs();
        this.dir = file.getAbsolutePath();
    }

    /**
     * An error during recording is reported as onErr, then stop releases the recorder and sends
     * onStop.
     */
    private MediaRecorder.OnErrorListener onErrorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            synchronized (lock) {
                myListener.onErr();
                stop();
            }
        }
    };
    private MediaRecorder.OnInfoListener onInfoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
        }
    };

    public void start(Listener listener) {
        synchronized (lock) {
            // This must run before the new listener is stored, because stop's onStop clears the
            // listener field; otherwise the new caller would lose its listener immediately.
            stopFirst();
            this.listener = listener;

            try {
                isPrepared = false;

                // Rebuilds the folder in case it was deleted after construction, for example when
                // the cache was cleared.
                File dir = new File(this.dir);
                if (dir.isFile()) {
                    dir.delete();
                }

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // 以当前时间生成一个文件名称
                String fileName = generateFileName();
                File file = new File(dir, fileName);
                mediaRecorder = new MediaRecorder();

                currentFilePath = file.getAbsolutePath();
                mediaRecorder.setOutputFile(currentFilePath);

                // 设置音频来源
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

                // 设置输出格式
                mediaRecorder
                        .setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                // 设置音频编码
                mediaRecorder
                        .setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // The calls above follow MediaRecorder's required order: audio source, then output
                // format, then encoder, all before prepare.
                mediaRecorder.setOnErrorListener(onErrorListener);
                mediaRecorder.setOnInfoListener(onInfoListener);

                mediaRecorder.prepare();
                mediaRecorder.start();

                isPrepared = true;
                myListener.onStart();

            } catch (Exception e) {
                // Any setup failure gives the caller onErr, then onStop from stop, and leaves no
                // recorder allocated.
                isPrepared = false;
                myListener.onErr();
                stop();
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (mediaRecorder != null) {
                try {
                    // Removes the callbacks first so a late recorder error cannot re-enter stop
                    // through onErrorListener.
                    mediaRecorder.setOnErrorListener(null);
                    mediaRecorder.setOnInfoListener(null);
                    mediaRecorder.setPreviewDisplay(null);
                    // MediaRecorder.stop throws when almost nothing was recorded; catching it here
                    // lets release still run below.
                    mediaRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    mediaRecorder.release();
                    mediaRecorder = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Called even when there is no recorder, so each stop ends with onStop and the
            // listener cleared.
            myListener.onStop();
        }
    }

    public void cancel() {
        synchronized (lock) {
            myListener.onErr();
            stop();

            // Deletes the partial file, so a cancelled recording leaves nothing behind and
            // getCurrentPath returns null.
            if (currentFilePath != null) {
                File file = new File(currentFilePath);
                file.delete();
                currentFilePath = null;
            }
        }
    }

    private void stopFirst() {
        synchronized (lock) {
            // Acts only while a recording is actually running; after a failed or finished start it
            // does nothing.
            if (isPrepared) {
                myListener.onErr();
                stop();
                currentFilePath = null;
            }
        }
    }

    // 释放资源
    public void notifyOtherCancel(Listener listener) {
        synchronized (lock) {
            // Stops the running recording only when some other caller asks; passing the current
            // owner does nothing.
            if (this.listener != listener) {
                stopFirst();
            }
        }
    }

    public String getCurrentPath() {
        synchronized (lock) {
            return currentFilePath;
        }
    }

    /**
     * 以当前时间生成文件的名称
     */
    private String generateFileName() {
        return System.currentTimeMillis() + ".acc";
    }

    public int getVoiceLevel(int maxLevel) {
        synchronized (lock) {
            // Worked example with maxLevel 7: amplitude 32767 gives 7*32767/32768 = 6, plus 1 = 7,
            // and amplitude 0 gives 1, so the result stays in 1..maxLevel.
            if (isPrepared) {
                try {
                    // getMaxAmplitude()是音频的振幅，最大为32767
                    return maxLevel * mediaRecorder.getMaxAmplitude() / 32768 + 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 1;
                }
            }
            return 1;
        }
    }

    // 录音期间每500毫秒回调一次录音时长
    private Runnable runnable_time = new Runnable() {
        @Override
        public void run() {
            try {
                if (isPrepared) {
                    myListener.onTime(System.currentTimeMillis() - startTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private Listener myListener = new Listener() {
        @Override
        public void onStart() {
            // The first tick is posted immediately, so the first onTime reports close to 0 ms.
            startTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onStart();
            }
            handler.post(runnable_time);
        }

        @Override
        public void onErr() {
            handler.removeCallbacks(runnable_time);
            if (listener != null) {
                listener.onErr();
            }
        }

        @Override
        public void onStop() {
            // Cleared before the callbacks run, so no further onTime tick gets through.
            isPrepared = false;
            handler.removeCallbacks(runnable_time);
            if (listener != null) {
                listener.onStop();
                listener = null;
            }
        }

        @Override
        public void onTime(long time) {
            if (listener != null) {
                if (isPrepared) {
                    listener.onTime(time);
                    // The tick reposts itself only while a listener is set and recording is
                    // active; onErr and onStop remove any pending tick.
                    handler.postDelayed(runnable_time, 500);
                }
            }
        }
    };


    public interface Listener {
        void onStart();

        void onErr();

        void onStop();

        void onTime(long time);
    }

}
