/*
 * Plays an audio playlist through one static PLMediaPlayer and a static list of
 * PlayListBean.DataBean entries. setAudioRes installs the list and play mode and registers an
 * instance as the player's completion, error and prepared listener, so it must run before tracks
 * can advance on their own. play(position) sets the data source and posts a CurrentEntity on
 * EventBus. It then checks the item's freeType, isPlay, shareOk and price fields, and either posts
 * a PlayEntity and stops or calls prepareAsync. onPrepared starts playback, and onCompletion picks
 * the next index from the play mode. getSeek polls progress on a background thread, controlled by
 * the keepTrue and isPre flags.
 */
package com.cyrovan.foresighttower.widget;

import android.os.Build;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.cyrovan.foresighttower.model.CurrentEntity;
import com.cyrovan.foresighttower.model.PlayEntity;
import com.cyrovan.foresighttower.ui.main.home.entry.PlayListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class AudioPlay implements PLOnCompletionListener, PLOnErrorListener, PLOnPreparedListener {

    /**
     * The one player shared by the static and instance methods; stop() releases it and sets it to
     * null, and play, next, onCompletion and setAudioRes create a new one when it is null.
     */
    private static PLMediaPlayer mediaPlayer;
    /**
     * 播放的资源
     */
    private static List<PlayListBean.DataBean> listRes = new ArrayList<>();
    private static volatile AudioPlay instance;
    private int num = 0;
    /**
     * 线程
     */
    Thread pollThread = new Thread();
    /**
     * 总长度   暂停位置
     */
    static long duration = 0, duration_pause = 0, currentPosition_pause = 0;
    /**
     * 当前播放的集
     */
    private static int current = 0;

    /**
     * 锁
     */
    private static volatile boolean keepTrue = false;
    /**
     * 控制时间刷新
     */
    private static volatile boolean isPre = false;
    /**
     * 播放模式
     */
    private static PlayMode playMode;

    @Override
    public void onCompletion() {
        if (mediaPlayer == null) {
            mediaPlayer = new PLMediaPlayer(X.app());
        }

        // LOOP moves forward one and wraps after the last item, e.g. size 3 with current 2 goes
        // back to 0.
        if (playMode == PlayMode.LOOP) {
            if(current<listRes.size()-1){
                current++;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                play(current);
            }else {

                current=0;
                play(current);
            }

        } else if (playMode == PlayMode.RANDOM) {//随机
            int min=0;
            int max= listRes.size()-1;
            Random random = new Random();
            // nextInt(max - min + 1) + min gives an index from 0 to size-1, e.g. size 4 gives 0 to
            // 3, and the same track can be picked again.
            current = random.nextInt(max - min + 1) + min;
            play(current);
        } else {//单集
            play(current);
        }

    }

    /**
     * Records whether prepareAsync was issued for the current source; start() uses it to choose
     * between preparing and resuming.
     */
    static boolean isPrepareAsync = false;

    @Override
    public boolean onError(int i) {
        return false;
    }

    @Override
    public void onPrepared(int i) {

        // Setting both flags lets getSeek begin reporting; the saved resume position is applied
        // once and then cleared, so later tracks start from the beginning.
        keepTrue = true;
        isPre = true;
        mediaPlayer.start();
        if (duration > 0) {
            mediaPlayer.seekTo(duration);
            duration = 0;
        }
    }

    /**
     * 播放模式
     */
    public enum PlayMode {
            /**
             * 随机
             */
            RANDOM,
            /**
             * 循环
             */
            LOOP,
            /**
             * 单集
             */
            ONLY;

            private PlayMode() {
            }
    }


    /**
     * 获取播放器
     *
     * @return
     */
    public static PLMediaPlayer getMedi() {
        return mediaPlayer;
    }

    /**
     * 获取当前位置
     *
     * @return
     */
    public static int getCurrent1() {
        return current;
    }

    /**
     * 获取当前播放多媒体信息
     *
     * @return
     */
    public static PlayListBean.DataBean getData() {
        // current must be a valid index into a non-null listRes, or this call throws.
        return listRes.get(current);
    }

    /**
     * 设置当前位置
     */
    public static void setCurrent1(int current) {
        AudioPlay.current = current;
    }

    public void setAudio(PLMediaPlayer mediaPlayer) {
        // Writes the shared static field; the new player gets this object's listeners only when
        // setAudioRes runs afterwards.
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * 设置资源
     *
     * @param listRes
     */
    public void setAudioRes(List<PlayListBean.DataBean> listRes, PlayMode playMode) {
        if (mediaPlayer == null) {
            mediaPlayer = new PLMediaPlayer(X.app());
        }
        // Each call registers this object again as the listener on the shared player; the stored
        // list is the caller's own list object, not a copy.
        this.playMode = playMode;
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        this.listRes = new ArrayList<>();
        this.listRes = listRes;
    }

    public static void setHighRes(List<PlayListBean.DataBean> listRes, int current, long duration) {
        if (listRes == null || listRes.size() == 0) {
            XToastUtil.showToast("暂无高音频");
            return;
        }
        // The resume position is stored only once the list is accepted.
        AudioPlay.duration = duration;
        // The player must already exist here; playback is stopped before the list is swapped, then
        // playPos restarts at current and onPrepared seeks to the stored position.
        mediaPlayer.stop();
        AudioPlay.listRes = new ArrayList<>();
        AudioPlay.listRes = listRes;
        playPos(current);
    }

    public void addAudioRes(PlayListBean.DataBean audioRes) {
        listRes.add(audioRes);
    }

    public static void setListRes(List<PlayListBean.DataBean> listRes) {
        // A null list becomes an empty list, so later size checks see zero instead of null.
        AudioPlay.listRes = listRes != null ? listRes : new ArrayList<>();
    }

    /**
     * 得到原生的对象
     *
     * @return
     */
    public PLMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 停止播放
     */
    public static void stop() {
        // Clearing keepTrue ends any getSeek loop before the player is released; the next play
        // call creates a fresh player.
        listRes = null;
        keepTrue = false;
        isPre = false;
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * 播放某一集
     *
     * @param position
     */
    public static void play(int position) {
        // A null or empty list shows a toast and changes nothing, not even the flags.
        if (listRes != null && listRes.size() > 0) {
            try {
                keepTrue = true;
                isPre = false;
                if (mediaPlayer == null) {
                    mediaPlayer = new PLMediaPlayer(X.app());
                }
                if (listRes.get(position) == null || TextUtils.isEmpty(listRes.get(position).getPath())) {
                    XToastUtil.showToast("抱歉，暂无可播放信息");
                    return;
                }
                //设置播放音源
                mediaPlayer.setDataSource(listRes.get(position).getPath());
                CurrentEntity currentEntity = new CurrentEntity();
                currentEntity.setCurrent(position);
                currentEntity.setLastcurrent(position);
                EventBus.getDefault().post(currentEntity);

                // freeType "1" with no stored UserId posts PlayEntity type "12" and stops.
                if (TextUtils.equals(listRes.get(position).getFreeType(), "1") && TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    PlayEntity playEntity = new PlayEntity();
                    playEntity.setType("12");
                    EventBus.getDefault().post(playEntity);
                    isPrepareAsync = false;
                    return;
                }
                // freeType "2" is blocked when shareOk is empty or "0" and isPlay is not "1"; this
                // posts type "10".
                if (TextUtils.equals(listRes.get(position).getFreeType(), "2") &&
                        (TextUtils.isEmpty(listRes.get(position).getShareOk()) || TextUtils.equals(listRes.get(position).getShareOk(), "0")) &&
                        !TextUtils.equals(listRes.get(position).getIsPlay(), "1")) {
                    PlayEntity playEntity = new PlayEntity();
                    playEntity.setType("10");
                    EventBus.getDefault().post(playEntity);
                    isPrepareAsync = false;
                    return;
                }

                // freeType "3" is blocked when the price parses above zero and isPlay is empty or
                // "0", e.g. price "9.9" with isPlay "0" posts type "11", while price "0" plays; a
                // price that is not a number throws NumberFormatException, which the IOException
                // catch does not handle.
                if (TextUtils.equals(listRes.get(position).getFreeType(), "3") && !TextUtils.isEmpty(listRes.get(position).getPrice()) && !(Double.parseDouble(listRes.get(position).getPrice()) <= 0) && (TextUtils.isEmpty(listRes.get(position).getIsPlay()) || TextUtils.equals(listRes.get(position).getIsPlay(), "0"))) {
                    PlayEntity playEntity = new PlayEntity();
                    playEntity.setType("11");
                    EventBus.getDefault().post(playEntity);
                    isPrepareAsync = false;
                    return;
                }

                // The flag is set before preparing, so start() does not prepare a second time;
                // playback itself begins in onPrepared.
                isPrepareAsync = true;
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            XToastUtil.showToast("请先设置资源");
        }

    }

    /**
     * 播放某一集  根据集数position
     *
     * @param position
     */
    public static void playPos(int position) {

        // position is a 0-based index; an active track is stopped before play switches the source.
        current = position;//传过来的position 是当作下标
        isPre = false;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        play(current);
    }

    /**
     * 获取播放的集数
     *
     * @return
     */
    public int getCurrent() {
        return current;
    }

    /**
     * 暂停
     */
    public void pause() {
        mediaPlayer.pause();

    }

    /**
     * 开始
     */
    public void start() {
        // start repeats play's three checks for the current item, and only the freeType "2" case
        // also shows a toast.
        if (EmptyUtils.isEmpty(listRes)) {
            XToastUtil.showToast("请先设置资源");
            return;
        }
        if (TextUtils.equals(listRes.get(current).getFreeType(), "1") && TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            PlayEntity playEntity = new PlayEntity();
            playEntity.setType("12");
            EventBus.getDefault().post(playEntity);
            isPrepareAsync = false;
            return;
        }
        if (TextUtils.equals(listRes.get(current).getFreeType(), "2") &&
                (TextUtils.isEmpty(listRes.get(current).getShareOk()) || TextUtils.equals(listRes.get(current).getShareOk(), "0")) &&
                !TextUtils.equals(listRes.get(current).getIsPlay(), "1")) {
            PlayEntity playEntity = new PlayEntity();
            playEntity.setType("10");

            EventBus.getDefault().post(playEntity);
            XToastUtil.showToast("不能播放，分享可免费");
            isPrepareAsync = false;
            return;
        }

        if (TextUtils.equals(listRes.get(current).getFreeType(), "3") && !TextUtils.isEmpty(listRes.get(current).getPrice()) && !(Double.parseDouble(listRes.get(current).getPrice()) <= 0) && (TextUtils.isEmpty(listRes.get(current).getIsPlay()) || TextUtils.equals(listRes.get(current).getIsPlay(), "0"))) {
            PlayEntity playEntity = new PlayEntity();
            playEntity.setType("11");
            EventBus.getDefault().post(playEntity);
            isPrepareAsync = false;
            return;
        }

        // After a check has reset the flag, the next start prepares again instead of calling start
        // on a player that was never prepared.
        if (!isPrepareAsync){
            isPrepareAsync = true;
            mediaPlayer.prepareAsync();
            return;
        }
        mediaPlayer.start();
    }

    /**
     * 下一首
     */
    public static void next() {
        isPre = false;
        if (mediaPlayer == null) {
            mediaPlayer = new PLMediaPlayer(X.app());
        }
        if (playMode == PlayMode.LOOP) {
            // In LOOP mode an empty list or the last index resets to 0, and play then shows the
            // "set resources first" toast for an empty list.
            if (EmptyUtils.isEmpty(listRes) || current >= listRes.size() - 1) {
                current = 0;
                play(current);
            } else {
                current++;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                play(current);
            }

        } else if (playMode == PlayMode.RANDOM && !EmptyUtils.isEmpty(listRes)) {
            int min=0;
            int max= listRes.size()-1;
            Random random = new Random();
            current = random.nextInt(max - min + 1) + min;
            play(current);
        } else {
            play(current);
        }
    }

    /**
     * 上一首
     */
    public static void last() {
        isPre = false;
        if (current > 0) {
            current--;
            play(current);
        } else {
            // Moving back from index 0 wraps to the last item, e.g. size 5 goes to 4, and an empty
            // list goes to 0.
            current = !EmptyUtils.isEmpty(listRes) ? listRes.size() - 1 : 0;
            play(current);
        }
    }

    /**
     * 初始化
     */
    private static void init() {

    }


    /**
     * 播放进度回调
     */
    public interface AudioTime {
        /**
         * 获取播放时间
         *
         * @param duration
         * @param currentPosition
         */
        void getAudioTime(long duration, long currentPosition);
    }

    /**
     * 每秒回调播放进度
     */
    public static void getSeek(final AudioTime audioTime) {

        // Each call starts a new thread, and audioTime runs on that thread rather than the main
        // thread; the thread ends once keepTrue is false.
        final Thread thread = new Thread() {
            @Override
            public void run() {
                while (keepTrue) {

                    // The loop sleeps one second only while isPre is true; while a track prepares
                    // it checks the flags again at once.
                    if (isPre) {
                        try {
                            Thread.sleep(1 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The flags are read again after the sleep because stop() may have cleared
                        // them and released the player during that second.
                        if (keepTrue && isPre) {

                            long duration = mediaPlayer.getDuration();
                            long currentPosition = mediaPlayer.getCurrentPosition();
                            audioTime.getAudioTime(duration, currentPosition);
                        }
                    }

                }
            }
        };
        thread.start();

    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * 向后15s
     */
    public void next15s() {
        // While playing, the cached length and position are refreshed; while paused, the last
        // cached values are used, e.g. position 100000 with length 110000 gives 115000 > 110000
        // and only a toast.
        if (mediaPlayer.isPlaying()) {
            duration_pause = mediaPlayer.getDuration();
            currentPosition_pause = mediaPlayer.getCurrentPosition();
            if (currentPosition_pause + 15 * 1000 > duration_pause) {
                XToastUtil.showToast("剩余时间不足15s");
            } else {
                mediaPlayer.seekTo(currentPosition_pause + 15 * 1000);
            }
        } else {
            if (currentPosition_pause + 15 * 1000 > duration_pause) {
                XToastUtil.showToast("剩余时间不足15s");
            } else {
                mediaPlayer.seekTo(currentPosition_pause + 15 * 1000);
            }
        }
    }

    /**
     * 向前15s
     */
    public void last15s() {
        // Moving back is clamped at zero, e.g. position 8000 seeks to 0 instead of -7000.
        long lastTime = mediaPlayer.getCurrentPosition() - 15 * 1000;
        if (lastTime < 0) {
            mediaPlayer.seekTo(0L);
        } else {
            mediaPlayer.seekTo(lastTime);
        }
    }

    public void setPlayerSpeed(float saveSeveSpeed) {
        // The speed changes only on API 23 and above; on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaySpeed(saveSeveSpeed);
        }

    }

    /**
     * 设置播放模式
     *
     * @param playModel
     */
    public void setMode(PlayMode playModel) {
        this.playMode = playModel;
    }

}
