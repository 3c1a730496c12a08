/*
 * Android service that plays an audio list supplied when a client binds. On creation it goes
 * foreground on API 26 and later and registers with EventBus. onBind parses the JSON list from the
 * "data" extra, builds the player and starts at the "pos" index, then reports progress by posting
 * PlayEntity events. Other components drive playback by posting PlayEntity commands, dispatched on
 * type, or a NextEntity; onDestroy unregisters from EventBus.
 */
package com.cyrovan.foresighttower.musics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.elvatra.mvpframework.X;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pili.pldroid.player.PLMediaPlayer;
import com.cyrovan.foresighttower.model.NextEntity;
import com.cyrovan.foresighttower.model.PlayEntity;
import com.cyrovan.foresighttower.ui.main.home.entry.PlayListBean;
import com.cyrovan.foresighttower.widget.AudioPlay;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioService extends Service {
    private String data;
    private List<PlayListBean.DataBean> listRes;
    AudioPlay audioPlay;
    PLMediaPlayer mediaPlayer;

    // 收到下一首的消息，切换到下一首
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData1(NextEntity entity) {
        AudioPlay.next();
    }

    /**
     * Runs on the main thread. The instance branches (2, 3, 5, 6, 8, 9 and 10 to 12) call
     * audioPlay, which is only assigned in onBind, so they need a prior bind; 1 and 4 are static
     * calls. Progress events posted by this same service also arrive here, match no branch and are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(PlayEntity entity) {
            if (entity!=null&&entity.getType()!=null) {
                if (entity.getType().equals("1")) {
                    AudioPlay.playPos(entity.getPos());
                } else if (entity.getType().equals("2")) {
                    audioPlay.last15s();
                } else if (entity.getType().equals("3")) {
                    audioPlay.next15s();
                } else if (entity.getType().equals("4")) {
                    AudioPlay.last();
                } else if (entity.getType().equals("5")) {
                    audioPlay.start();
                } else if (entity.getType().equals("6")) {
                    audioPlay.pause();
                } else if (entity.getType().equals("10")) {
                    audioPlay.pause();
                } else if (entity.getType().equals("11")) {
                    audioPlay.pause();
                } else if (entity.getType().equals("12")) {
                    audioPlay.pause();
                }else if (entity.getType().equals("7")) {
                } else if (entity.getType().equals("8")) {
                    // pos 1 selects LOOP and 2 selects ONLY; any other value, including 0 from an
                    // unset field, selects RANDOM.
                    if (entity.getPos() == 1) {
                        audioPlay.setMode(AudioPlay.PlayMode.LOOP);
                    } else if (entity.getPos() == 2) {
                        audioPlay.setMode(AudioPlay.PlayMode.ONLY);
                    } else {
                        audioPlay.setMode(AudioPlay.PlayMode.RANDOM);
                    }
                } else if (entity.getType().equals("9")) {
                    audioPlay.setPlayerSpeed(entity.getBs());
                }
            }


    }

    @Override
    public void onCreate() {
        startFor();
        super.onCreate();
        EventBus.getDefault().register(this);

    }
    private void startFor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("1", "1", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(getApplicationContext(), "1")
                    .build();
            // Channel and notification id are both "1"; below API 26 the service is not made
            // foreground.
            startForeground(1, notification);//让该服务前台运行
        }

    }





    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Android normally calls onBind once per distinct intent and hands later clients the
        // cached binder, and extras do not count toward intent equality, so a new list sent with
        // an otherwise equal intent is not read.
        Gson gson = new Gson();
        data = intent.getStringExtra("data");
        String pos = intent.getStringExtra("pos");
        Type type = new TypeToken<List<PlayListBean.DataBean>>() {
        }.getType();
        // Gson returns null here when the "data" extra is missing.
        listRes = gson.fromJson(data, type);
        mediaPlayer = new PLMediaPlayer(X.app());
        audioPlay = new AudioPlay();
        audioPlay.setAudio(mediaPlayer);
        audioPlay.setAudioRes(listRes, AudioPlay.PlayMode.LOOP);
        // A missing or non-numeric "pos" extra throws NumberFormatException here, after the player
        // has already been set up.
        audioPlay.play(Integer.parseInt(pos));
        audioPlay.getSeek(new AudioPlay.AudioTime() {
            @Override
            public void getAudioTime(long totle, long current) {
                if (totle > 0) {
                    PlayEntity playEntity = new PlayEntity();
                    // Casting current to float first avoids long division: current 30000 and totle
                    // 120000 give 25.0, stored as 25. The totle > 0 check keeps a zero duration
                    // from producing a non-finite percentage.
                    float a = (float) current / totle * 100;
                    int b = (int) a;
                    playEntity.setPos(b);
                    playEntity.setCurrent(current);
                    playEntity.setType("progress");
                    playEntity.setTotle(totle);
                    EventBus.getDefault().post(playEntity);
                }
            }
        });
        // MyBinder hands back this instance directly, so it is only usable by clients in the same
        // process.
        return new MyBinder();
    }

    /**
     * Both accessors delegate to audioPlay and so throw NullPointerException before onBind has
     * run.
     */
    public PLMediaPlayer getMediaPlay() {
        return audioPlay.getMediaPlayer();
    }


    public int getCurrent() {
        return audioPlay.getCurrent();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    public class MyBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }


}
