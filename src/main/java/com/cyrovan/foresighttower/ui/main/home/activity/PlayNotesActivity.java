/*
 * Drives an audio detail screen: it reads an item id, product id, track id and type from the
 * launching Intent and asks PlayNotePresenter for both playlists, the item details, sensitive
 * words, recommendations and paged comment and note lists. Replies come back through the
 * PlayNoteView callbacks, which rebuild the track lists and fill the views. Playback runs through
 * AudioPlay's static player and the AudioService. This class drives it by posting PlayEntity,
 * MainPlayEntity and MyEventEntity objects on EventBus, and it hears progress and track changes
 * back as PlayEntity and CurrentEntity events. Quality, current index, the timer, loop and speed
 * labels and the last played id live in X.prefer(), so they carry over between visits. Popups and
 * lists made in initView and initData are read by the click handlers and callbacks later on.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.elvatra.mvpframework.view.MyTabLayout;
import com.example.library.banner.BannerLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kelin.banner.view.BannerView;
import com.kelin.banner.view.PointIndicatorView;
import com.renvaren.base.entity.BaseItemData;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.cloudFile.FileDownUtils;
import com.renvaren.base.utils.dbCache.YDBFileCacheUtils;
import com.renvaren.base.utils.downloadFile.DownLoadFileManagerImpl;
import com.renvaren.base.utils.downloadFile.DownLoadFileTask;
import com.renvaren.base.utils.downloadFile.DownLoadListener;
import com.renvaren.mob.share.MobShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.MyApp;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.model.CurrentEntity;
import com.cyrovan.foresighttower.model.MainPlayEntity;
import com.cyrovan.foresighttower.model.PlayEntity;
import com.cyrovan.foresighttower.model.PlayingEntity;
import com.cyrovan.foresighttower.musics.AudioService;
import com.cyrovan.foresighttower.popup.CommomDialog;
import com.cyrovan.foresighttower.popup.SelectDefaultTypePopup;
import com.cyrovan.foresighttower.popup.SelectSharePopup;
import com.cyrovan.foresighttower.popup.VideoTimePopup;
import com.cyrovan.foresighttower.popup.VideoTypePopup;
import com.cyrovan.foresighttower.ui.main.friend.ui.CommentActivity;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherBiJIActivity;
import com.cyrovan.foresighttower.ui.main.home.adapter.HomeFragHZAdapter2;
import com.cyrovan.foresighttower.ui.main.home.adapter.OnlyImagAdapter;
import com.cyrovan.foresighttower.ui.main.home.adapter.ReplayAdapter;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.ui.main.home.entry.PlayListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.ReplayListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceChangeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;
import com.cyrovan.foresighttower.ui.main.home.entry.playBean;
import com.cyrovan.foresighttower.ui.main.home.present.PlayNotePresenter;
import com.cyrovan.foresighttower.ui.main.home.tab.video.videotab1.NoteFragmentAdapter;
import com.cyrovan.foresighttower.ui.main.home.view.PlayNoteView;
import com.cyrovan.foresighttower.ui.main.my.ui.PurchaseMembershipCardActivity;
import com.cyrovan.foresighttower.widget.AudioPlay;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.seekbar.SignSeekBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PlayNoteView so the presenter can deliver results to the callbacks below. The
 * SeekBar.OnSeekBarChangeListener methods are empty; seeking is done by the SignSeekBar listeners
 * set in initView.
 */
@YContentView(R.layout.home_playnote)
public class PlayNotesActivity extends BaseActivity<PlayNotePresenter> implements PlayNoteView, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected ImageView picRight;
    protected TextView tvTitle;
    protected TextView tvSubTitle;
    protected SignSeekBar timeBar;
    protected TextView tvJin;
    protected TextView tvList;
    protected TextView tvClock;
    protected TextView tvXunhuan;
    protected TextView tvShoucang;
    protected TextView tvJiabei;
    protected TextView tvWengao;
    protected TextView tvDownload;
    protected TextView tvVoice;
    protected TextView tvBookname;
    protected Button btnSub;
    protected MyTabLayout tabLayout;
    protected FrameLayout content;
    protected BannerView vpViewPager;
    protected PointIndicatorView bivIndicator;
    protected BannerLayout recyclerBanner;
    /**
     * Option lists for the timer, speed, loop-mode and quality popups, filled in initData. Each
     * entry's base index is the number the popup callbacks switch on.
     */
    private List<BaseItemData> list_clock;
    private List<BaseItemData> list_speace;
    private List<BaseItemData> list_play_type;
    private List<BaseItemData> list_voice;
    /**
     * Last chosen entries of the popups, passed back to setDataList so the popup can mark them.
     * select_type is the chosen track, and its base index indexes musicList.
     */
    private BaseItemData select_clock;
    private BaseItemData select_speace;
    private BaseItemData select_play_tyep;
    private BaseItemData select_type;
    /**
     * "0" means not collected and "1" collected. It is set by getHomeDate, collectSuccess and
     * cancelSuccess, and tv_shoucang reads it to choose between saveCollect and cancelCollect.
     */
    private String iscollect = "0";
    protected ImageView picStart, picStop;
    protected TextView tvBaserightS, tvBaserightM, tvLeft;
    protected ImageView picRight3, picRight2, picTui, picJin;
    /**
     * Track index kept as a string. It comes from the Intent's "current", else the stored
     * "current", else "0", and getHomeDate and starService later move it to the position of
     * musicId.
     */
    private String getCurrent = "0";
    protected TextView tvTui;
    //list bannner做轮播
    List<String> highPath = new ArrayList<>();

    //---------笔记评论
    protected 	RecyclerView rvBj;
    /**
     * Comment ("塔友说") list, fed page by page by tyListSuccess; rvBj above holds the note list fed
     * by successList.
     */
    protected RecyclerView rvTy;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvBj;
    protected LinearLayout linePinlun;
    protected LinearLayout linePinlunAll;

    /**
     * id keys progress, comments, notes and the manuscript; pid keys the playlists, detail and
     * share calls; musicId is the track currently shown and is replaced as tracks change; type is
     * passed on to the presenter and to the activities opened from here.
     */
    String id, pid, musicId, type;
    @Override
    protected PlayNotePresenter createPresenter() {
        return new PlayNotePresenter();
    }
    /**
     * Comment input; its trimmed text is checked against listWords before saveComment1 is sent.
     */
    protected ClearEditText editMsg;
    protected Button btnSent;
    protected TextView tvPinglun;


    /**
     * Empty view shown on the sentence tab when the loaded detail has no yjSentence.
     */
    protected RelativeLayout relatEmpty;
    protected View view3;
    @Override
    protected void initView() {
        //设置有没有音质
        if(TextUtils.isEmpty(X.prefer().getString("quality")))
        {
            // A quality of "1" is stored on first run. starService compares this value with each
            // playlist reply's value to decide which list drives playback.
            X.prefer().setString("quality", "1");
        }

        // Falls back from the Intent to the stored "current" and then to "0", so getCurrent is
        // non-empty from here on unless a later step clears it.
        getCurrent=getIntent().getStringExtra("current");
        if(TextUtils.isEmpty(getCurrent))
        {
            getCurrent=X.prefer().getString("current");
            if(TextUtils.isEmpty(getCurrent))
            {
                getCurrent="0";
            }
        }
        // Stores the chosen index so it becomes the fallback the next time the screen opens
        // without one.
        X.prefer().setString("current", getCurrent);

        //详情id
        id = getIntent().getStringExtra("id");
        pid = getIntent().getStringExtra("pid");
        musicId = getIntent().getStringExtra("musicId");
        //类型
        type = getIntent().getStringExtra("type");

        // Records the opened item under gooDid, BookType and BookProudicId, then posts a
        // PlayingEntity of type "1" for other subscribers. savePid rewrites some of these keys
        // later with pid.
        X.prefer().setString("gooDid", id);
        X.prefer().setString("BookType", type);
        X.prefer().setString("BookProudicId", pid);
        PlayingEntity entity = new PlayingEntity();
        entity.setType("1");
        EventBus.getDefault().post(entity);

        MyApp.playType = 2;

        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBasetitle.setText("商品详情");
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        picRight = (ImageView) findViewById(R.id.pic_right);
        picRight.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        picRight.setImageResource(R.mipmap.share);
        timeBar = (SignSeekBar) findViewById(R.id.id_seek_bar);
        tvJin = (TextView) findViewById(R.id.tv_jin);
        tvJin.setOnClickListener(this);
        tvList = (TextView) findViewById(R.id.tv_list);
        tvList.setOnClickListener(this);

        picTui = (ImageView) findViewById(R.id.pic_tui);
        picTui.setOnClickListener(this);
        picStart = (ImageView) findViewById(R.id.pic_start);
        picStart.setOnClickListener(this);

        picJin = (ImageView) findViewById(R.id.pic_jin);
        picJin.setOnClickListener(this);


        tvClock = (TextView) findViewById(R.id.tv_clock);
        tvClock.setOnClickListener(this);
        tvTui = (TextView) findViewById(R.id.tv_tui);
        tvTui.setOnClickListener(this);
        tvXunhuan = (TextView) findViewById(R.id.tv_xunhuan);
        tvXunhuan.setOnClickListener(this);
        tvShoucang = (TextView) findViewById(R.id.tv_shoucang);
        tvShoucang.setOnClickListener(this);
        tvJiabei = (TextView) findViewById(R.id.tv_jiabei);
        tvJiabei.setOnClickListener(this);
        tvWengao = (TextView) findViewById(R.id.tv_wengao);
        tvWengao.setOnClickListener(this);
        tvDownload = (TextView) findViewById(R.id.tv_download);
        tvDownload.setOnClickListener(this);
        tvVoice = (TextView) findViewById(R.id.tv_voice);
        tvVoice.setOnClickListener(this);
        tvBookname = (TextView) findViewById(R.id.tv_bookname);
        btnSub = (Button) findViewById(R.id.btn_sub);
        btnSub.setOnClickListener(this);
        tabLayout = (MyTabLayout) findViewById(R.id.tabLayout);
        content = (FrameLayout) findViewById(R.id.content);
        rvYj = (RecyclerView) findViewById(R.id.rv_yj);


        recyclerBanner = (BannerLayout) findViewById(R.id.recycler_banner);
        tvContent = (TextView) findViewById(R.id.tv_content);
        picStop = (ImageView) findViewById(R.id.pic_stop);
        picStop.setOnClickListener(this);
        tvBaserightS = (TextView) findViewById(R.id.tv_baseright_s);
        tvBaserightM = (TextView) findViewById(R.id.tv_baseright_m);
        picRight3 = (ImageView) findViewById(R.id.pic_right3);
        picRight2 = (ImageView) findViewById(R.id.pic_right2);
        tvLeft = (TextView) findViewById(R.id.tv_left);

        //笔记评论
        tvBj = (TextView) findViewById(R.id.tv_bj);
        tvBj.setOnClickListener(this);
        editMsg = (ClearEditText) findViewById(R.id.edit_msg);
        tvPinglun = (TextView) findViewById(R.id.tv_pinglun);
        rvBj = (RecyclerView) findViewById(R.id.rv_bj);
        rvTy = (RecyclerView) findViewById(R.id.rv_ty);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        linePinlun = (LinearLayout) findViewById(R.id.line_pinlun);
        linePinlun.setOnClickListener(this);
        linePinlunAll = (LinearLayout) findViewById(R.id.line_pinlun_all);
        relatEmpty = (RelativeLayout) findViewById(R.id.relat_empty);

        view3 = findViewById(R.id.view3);
        btnSent = (Button) findViewById(R.id.btn_sent);
        btnSent.setOnClickListener(this);

        // Uses a contains test, so any type string holding a "0" hides the manuscript button. For
        // example "10" hides it as well as "0".
        if(type.contains("0"))
        {
            tvWengao.setVisibility(View.GONE);
        }
        else
        {
            tvWengao.setVisibility(View.VISIBLE);
        }

        //-------------选择数据操作
        selectDefaultTypePopup = new SelectDefaultTypePopup(this, new SelectDefaultTypePopup.Listener() {
            @Override
            public void callBack(BaseItemData item) {
                // Track-list pick. CommenDate.playType is called with the share flag for free type
                // "2" and with the purchase flag otherwise, and a type "2" track that passes is
                // checked again with the purchase flag. A true result shows the hint dialog and
                // leaves the current track in place.
                if (musicList != null && musicList.size() > 0) {


                    flag = CommenDate.playType(PlayNotesActivity.this, musicList.get(item.getBaseIndex()).getFreeType(), TextUtils.equals(musicList.get(item.getBaseIndex()).getFreeType(), "2") ? musicList.get(item.getBaseIndex()).getShareOk() : musicList.get(item.getBaseIndex()).getIsPlay(), musicList.get(item.getBaseIndex()).getPrice());

                    if (flag && TextUtils.equals(musicList.get(item.getBaseIndex()).getFreeType(), "2")) {
                        flag = CommenDate.playType(PlayNotesActivity.this, musicList.get(item.getBaseIndex()).getFreeType(), musicList.get(item.getBaseIndex()).getIsPlay(), musicList.get(item.getBaseIndex()).getPrice());

                    }
                    if (flag) {
                        showHint(item.getBaseIndex());
                        return;
                    }

                    //判断切换后操作
                    mCheckDuration = 0;
                    // Restores full volume, which the quality switch sets to zero, after clearing
                    // the pending seek so that handleData1 goes back to moving the seek bar.
                    AudioPlay.getMedi().setVolume(1, 1);

                    musicId = musicList.get(select_type.getBaseIndex()).getId();
                    select_type = item;
                    select_type.setBaseSelect(true);
                    // voiceDate tracks the entry of the newly selected track.
                    voiceDate = musicList.get(select_type.getBaseIndex());
                    if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                        mPresenter.goodsProgress(id, musicId);
                    }

                    // Marks the state as started, then reports the old track's progress percent
                    // and the listened minutes, but only for a logged-in user.
                    isplay = "开始";
                    if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                        //提交进度
                        mPresenter.goodsProgress1(id, musicList.get(item.getBaseIndex()).getId(), progressDate + "%");
                        mPresenter.studyTime(currenttime);
                    }

                    // Clears the remembered speed and timer choices, so their popups open with
                    // nothing marked.
                    select_speace = null;
                    select_clock = null;

                    // A free type "2" track stops here with a toast even after passing the checks
                    // above; only other types reach the play request.
                    if (musicList.get(item.getBaseIndex()).getFreeType().equals("2")) {
                        XToastUtil.showToast("不能播放，分享可免费");
                        return;
                    }

                    // Asks the player side to play the chosen position with a type "1" PlayEntity
                    // that carries the index.
                    PlayEntity entity = new PlayEntity();
                    entity.setType("1");
                    entity.setPos(item.getBaseIndex());
                    EventBus.getDefault().post(entity);

                }
            }
        }
                , new SelectDefaultTypePopup.StartListen() {
            @Override
            public void click() {
                // Start button in the list popup. setPlaySture(1) resumes only when paused, and
                // then the product and track are saved and a "开始" message goes out with the cover
                // and the selected index.
                setPlaySture(1);
                savePid(pid, type, musicList.get(select_type.getBaseIndex()).getId());

                sendPlayMsg(type, pid, musicList.get(select_type.getBaseIndex()).getId(), "开始", headPic, select_type.getBaseIndex() + "");
            }
        }, new SelectDefaultTypePopup.StopListen() {
            @Override
            public void click() {
                // Stop button in the list popup. It pauses through setPlaySture(2), saves and
                // announces "暂停" with the selected index, and reports the listened minutes and the
                // progress percent when a user id is stored.
                setPlaySture(2);
                musicId = musicList.get(select_type.getBaseIndex()).getId();
                getCurrent=select_type.getBaseIndex()+"";

                savePid(pid, type, musicId);

                sendPlayMsg(type, pid, musicId, "暂停", headPic, getCurrent);
                if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    mPresenter.studyTime(currenttime);
                }
                if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    mPresenter.goodsProgress1(id, musicList.get(select_type.getBaseIndex()).getId(), progressDate + "%");
                }

                // When the player reports not playing, only a toast is shown; otherwise the start
                // button gets the ic_bf_zt image.
                if (AudioPlay.getMedi().isPlaying() == false) {
                    XToastUtil.showToast("已经暂停了");
                    return;
                }
                picStart.setImageResource(R.mipmap.ic_bf_zt);
            }
        }
        );
        //进度条
        timeBar.setValueFormatListener(new SignSeekBar.OnValueFormatListener() {
            @Override
            public String format(float value) {

                // Label drawn on the seek bar. While the duration totle is known it records the
                // bar value as progressDate, the percent later sent by goodsProgress1, and shows
                // position/duration through gettime. For example, 65000 ms of 200000 ms shows
                // "0:1:5/0:3:20". With no duration or no player it shows the zero label.
                if (AudioPlay.getMedi() != null) {
                    if (totle > 0)
                    {
                        progressDate = (int) value;
                    }
                    else
                    {
                        return "00:00/00:00";
                    }

                    return gettime(AudioPlay.getMedi().getCurrentPosition()) + "/" + gettime(totle);
                }
                return "00:00/00:00";
            }
        });
        //进度条点击
        timeBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, float progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, float progress, float progressFloat) {
                // On release the progress is treated as a percent of totle. For example, 25 on a
                // 200000 ms track seeks to 0.25 * 200000 = 50000 ms. Nothing happens before the
                // duration is known.
                if (AudioPlay.getMedi() != null) {
                    if (totle > 0)
                    {
                        float l = progress / 100.0F;
                        double totalTime = l * totle;
                        AudioPlay.getMedi().seekTo((long) totalTime);
                        Log.i("进度", "   time "+totalTime+"  total "+totle);
                    }
                }
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, float progress, float progressFloat, boolean fromUser) {
                LogUtil.d("getProgressOnFinally");
            }
        });

    }
    /**
     * Set only when starService starts the AudioService itself; onDestroy unbinds it only when it
     * was set here.
     */
    ServiceConnection serviceConnection;

    /**
     * Filled when the bind completes, from the MyBinder returned by the service.
     */
    AudioService audioService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers here and unregisters in onDestroy, so the @Subscribe methods receive events
        // for the whole life of the activity, including events this class posts itself.
        EventBus.getDefault().register(this);
    }

    /**
     * True when the track at getCurrent is the last played id stored under "id". When it is false
     * and a player exists, starService posts a type "6" PlayEntity before going on.
     */
    boolean isNew;
    /**
     * Handles PlayEntity events on the main thread. Every event first sets isNext back to true.
     * Types "10", "11" and "12", which handleData2 posts for a blocked track, reset the play
     * button, set isNext to false so next is refused, and show the hint for AudioPlay's current
     * index. Type "6" only resets the play button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData1(PlayEntity entity) {

        isNext = true;

        if ("6".equals(entity.getType())) {
            isplay = "暂停";
            picStart.setImageResource(R.mipmap.ic_bf_bf);
        }

        if ("10".equals(entity.getType())) {

            isplay = "暂停";
            picStart.setImageResource(R.mipmap.ic_bf_bf);
            isNext = false;
            showHint(AudioPlay.getCurrent1());
        }

        if ("11".equals(entity.getType())) {
            isplay = "暂停";
            picStart.setImageResource(R.mipmap.ic_bf_bf);
            isNext = false;
            showHint(AudioPlay.getCurrent1());
        }

        if ("12".equals(entity.getType())) {
            isplay = "暂停";
            picStart.setImageResource(R.mipmap.ic_bf_bf);
            isNext = false;
            showHint(AudioPlay.getCurrent1());
        }


        // While a quality switch is pending, mCheckDuration holds the position saved by the
        // tv_voice popup. Once playback has reached it, the player seeks there once, clears it and
        // unmutes. With nothing pending, the event's pos moves the seek bar.
        if (mCheckDuration != 0) {

                if (mCheckDuration <= AudioPlay.getMedi().getCurrentPosition()) {
                    AudioPlay.getMedi().seekTo(mCheckDuration);
                    mCheckDuration = 0;
                    AudioPlay.getMedi().setVolume(1, 1);
                }

        } else {
            timeBar.setProgress(entity.getPos());
        }

        // Caches the duration for the bar listeners and turns the position into whole minutes for
        // studyTime. gettime gives "h:m:s", and currenttime becomes m when h is "0", else 60*h+m.
        // For example, "1:2:5" gives 62 and "0:7:30" gives "7".
        totle = AudioPlay.getMedi().getDuration();
        currenttime = gettime(AudioPlay.getMedi().getCurrentPosition());

        String[] splice = currenttime.split(":");
        if (TextUtils.isEmpty(splice[0]) || splice[0].equals("0"))
        {
            currenttime = splice[1];
        }
        else
        {
            currenttime = "" + (60 * NumberUtils.getIntFromString(splice[0]) + NumberUtils.getIntFromString(splice[1]));
        }

    }

    //切换当前集数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData2(CurrentEntity entity) {
        // CurrentEntity carries the new track index; the old one goes to lastcurrent. The speed
        // label is reset to "倍速" both on screen and in the stored "jb" value. The rest runs only
        // once selectDefaultTypePopup exists.
        lastcurrent = current;
        current = entity.getCurrent();
        X.prefer().setString("jb", "倍速");
        tvJiabei.setText("倍速");
        if (selectDefaultTypePopup != null) {
            // Same access check as the track-list pick. A blocked track is turned into a type
            // "10", "11" or "12" PlayEntity according to its free type, and handleData1 shows the
            // hint for it. An open track gets its index marked in the popup, the minutes reported
            // and its id stored under "id". Either way getPlay reloads the detail for the new
            // musicId.
            flag = CommenDate.playType(this, musicList.get(current).getFreeType(), TextUtils.equals(musicList.get(current).getFreeType(), "2") ? musicList.get(current).getShareOk() : musicList.get(current).getIsPlay(), musicList.get(current).getPrice());
            if (flag && TextUtils.equals(musicList.get(current).getFreeType(), "2")) {
                flag = CommenDate.playType(this, musicList.get(current).getFreeType(), musicList.get(current).getIsPlay(), musicList.get(current).getPrice());
            }
            musicId = musicList.get(current).getId();
            if (flag) {
                PlayEntity playEntity = new PlayEntity();
                if (TextUtils.equals(musicList.get(current).getFreeType(), "2")) {
                    playEntity.setType("10");
                } else if (TextUtils.equals(musicList.get(current).getFreeType(), "3")) {
                    playEntity.setType("11");
                } else {
                    playEntity.setType("12");
                }
                EventBus.getDefault().post(playEntity);
            } else {
                picStart.setImageResource(R.mipmap.ic_bf_zt);
                selectDefaultTypePopup.setIndex(current);
                musicId = musicList.get(current).getId();
                if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    mPresenter.studyTime(currenttime);
                }
                X.prefer().setString("id", musicList.get(current).getId());
            }
            mPresenter.getPlay(pid, type, musicId);
        }
    }



    /**
     *初始化
     */
    @Override
    protected void initListener() {

        // Adds three tabs with custom text views. Positions 0, 1 and 2 are what the tab listener
        // in initData switches on.
        String[] tabTitles = {"塔友说", "远见句子", "读书笔记"};

        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tab_item_text);
                View view = tab.getCustomView();
                TextView tv_title = view.findViewById(R.id.tv_title);
                tv_title.setText(tabTitles[i]);
            }
        }
    }

    //敏感词列表
    List<String> listWords =new ArrayList<>();

    @Override
    protected void initData() {

        // The option lists must exist before any popup in onClick reads them.
        list_clock = new ArrayList<>();
        list_speace = new ArrayList<>();
        list_play_type = new ArrayList<>();

        // Both quality lists are requested, "0" and "1". playListSuccess hands each reply's value
        // to starService, which plays from the one matching the stored quality and keeps only the
        // file names of the other.
        mPresenter.getPlayList(pid, "0");
        mPresenter.getPlayList(pid, "1");
        mPresenter.getShieldWords();

        mPresenter.getPlayYJ(id, type, "1");


        if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            // Progress for this item and track is requested only when a user id is stored.
            mPresenter.goodsProgress(id, musicId);
        }
        list_voice = new ArrayList<>();
        // Publishes whether AudioPlay's player is playing as a MainPlayEntity; this is skipped
        // when no player exists yet.
        if (AudioPlay.getMedi() != null) {
            MainPlayEntity entity = new MainPlayEntity();
            entity.setPlay(AudioPlay.getMedi().isPlaying());
            EventBus.getDefault().post(entity);
        }

        // Timer options. Indexes 1 to 4 schedule the stop runnable in the tv_clock callback, and
        // index 0 only resets the label.
        list_clock.add(new BaseItemData("不开启", 0));
        list_clock.add(new BaseItemData("15分钟", 1));
        list_clock.add(new BaseItemData("30分钟", 2));
        list_clock.add(new BaseItemData("60分钟", 3));
        list_clock.add(new BaseItemData("90分钟", 4));

        // Speed options. The tv_jiabei callback maps indexes 0 to 4 onto the rates 1.0, 1.1, 1.2,
        // 1.5 and 2.0.
        list_speace.add(new BaseItemData("1.0倍", 0));
        list_speace.add(new BaseItemData("1.1倍", 1));
        list_speace.add(new BaseItemData("1.2倍", 2));
        list_speace.add(new BaseItemData("1.5倍", 3));
        list_speace.add(new BaseItemData("2.0倍", 4));

        // Loop options. The tv_xunhuan callback compares these exact names, so renaming an entry
        // here breaks that match.
        list_play_type.add(new BaseItemData("顺序播放", 0));
        list_play_type.add(new BaseItemData("单曲播放", 1));
        list_play_type.add(new BaseItemData("随机播放", 2));


        // Quality options. Position 0 is standard and 1 is high, which matches the downType sent
        // to changeQuality.
        list_voice.add(new BaseItemData("标准", 0));
        list_voice.add(new BaseItemData("高品质", 1));


        //笔记 塔友说
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Comment list bound to listBean. tyListSuccess clears or extends that same list and hands
        // it back with replaceData.
        rvTy.setLayoutManager(linearLayoutManager2);
        adapterTY = new ReplayAdapter(R.layout.comment_item_layout, listBean, this);
        rvTy.setAdapter(adapterTY);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        // Horizontal recommendation strip over listYJ, which getHomeDate replaces. A click passes
        // the record id as both arguments of jude.
        rvYj.setLayoutManager(linearLayoutManager3);
        adapter = new HomeFragHZAdapter2(R.layout.item_home_note_yj, listYJ, this);
        rvYj.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jude(listYJ.get(position).getId(), listYJ.get(position).getId());
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Note list bound to listBeanbj; successList keeps it in step with the pages loaded.
        rvBj.setLayoutManager(linearLayoutManager);
        adapterBJ = new NoteFragmentAdapter(R.layout.item_home_notes, listBeanbj, null, this, 1);
        rvBj.setAdapter(adapterBJ);


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                // Tabs 0 and 2 each set upDatetype, which onRefresh and onLoadMore read to choose
                // getDraft or getBookNoteList, and then start a refresh. Tab 0 also shows the
                // comment input area, and tab 2 the note list.
                if (tab.getPosition() == 0) {
                    //塔友说
                    initRefresh("塔友");
                    upDatetype = "塔友";
                    typeContent=0;
                    rvTy.setVisibility(View.VISIBLE);
                    linePinlunAll.setVisibility(View.VISIBLE);

                    rvBj.setVisibility(View.GONE);
                    tvContent.setVisibility(View.GONE);
                    relatEmpty.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    // Tab 1 shows the detail's yjSentence as text, or the empty view when it is
                    // blank. If dataBean has not arrived yet, the empty view keeps whatever
                    // visibility it had.
                    rvTy.setVisibility(View.GONE);
                    rvBj.setVisibility(View.GONE);
                    typeContent=1;
                    linePinlunAll.setVisibility(View.GONE);
                    tvContent.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.GONE);
                    if(dataBean!=null)
                    {
                        if(TextUtils.isEmpty(dataBean.getYjSentence()))
                        {
                            relatEmpty.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            relatEmpty.setVisibility(View.GONE);
                            tvContent.setText(dataBean.getYjSentence());
                        }
                    }

                } else if (tab.getPosition() == 2) {

                    initRefresh("笔记");
                    upDatetype = "笔记";
                    typeContent=2;
                    linePinlunAll.setVisibility(View.GONE);
                    rvTy.setVisibility(View.GONE);
                    rvBj.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    relatEmpty.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The first tab was selected when it was added, before this listener: load its list here.
        initRefresh(upDatetype);

        // Loads the detail for the requested track; the reply arrives in getHomeDate, which also
        // moves getCurrent to that track's position.
        mPresenter.getPlay(pid, type, musicId);

        // Picks the starting index: getCurrent when set, else AudioPlay's index when a last played
        // id is stored, else 0. The list popup's marker follows it. parseInt expects getCurrent to
        // hold digits only.
        if (!TextUtils.isEmpty(getCurrent)) {
            current = Integer.parseInt(getCurrent);
            if (selectDefaultTypePopup != null) {
                //当前播放的状态
                selectDefaultTypePopup.setIndex(current);
            }

        } else if (!TextUtils.isEmpty(X.prefer().getString("id"))) {
            current = AudioPlay.getCurrent1();
            if (selectDefaultTypePopup != null) {
                //当前播放的状态
                selectDefaultTypePopup.setIndex(current);
            }

        } else {
            current = 0;
        }

    }

    @Override
    protected void onDestroy() {
        // Unbinds only when starService bound the service from this instance, then stops receiving
        // events.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Rebuilds the labels from preferences written by the popup callbacks, so re-entering the
        // screen shows the last choices. Quality "1" shows 高音质, and "0" or any other value shows
        // 标准.
        super.onResume();

        //音质
        if(TextUtils.equals(X.prefer().getString("quality"), "0"))
        {
            tvVoice.setText("标准");
        }
        else if(TextUtils.equals(X.prefer().getString("quality"), "1"))
        {
            tvVoice.setText("高音质");
        }
        else
        {
            tvVoice.setText("标准");
        }

        //定时关闭
        if(TextUtils.isEmpty(X.prefer().getString("time")))
        {
            tvClock.setText("定时关闭");
        }
        else
        {
            tvClock.setText(X.prefer().getString("time"));
        }

        //循环
        if(TextUtils.isEmpty(X.prefer().getString("xh")))
        {
            tvXunhuan.setText("顺序");
        }
        else
        {
            tvXunhuan.setText(X.prefer().getString("xh"));
        }

        //加倍
        if(TextUtils.isEmpty(X.prefer().getString("jb")))
        {
            tvJiabei.setText("倍速");
        }
        else
        {
            tvJiabei.setText(X.prefer().getString("jb"));
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is installed again on each onStart. Load more raises the page of the list
        // named by upDatetype, and refresh resets both pages to 1. finishRefresh(2000) closes the
        // spinner after two seconds at most; the success callbacks close it as soon as data
        // arrives.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                if (upDatetype.equals("塔友")) {
                    pageTY++;
                    mPresenter.getDraft(id, pageTY + "");
                } else {
                    pageBJ++;
                    mPresenter.getBookNoteList(pageBJ + "", id);
                }


            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                pageTY = 1;
                pageBJ = 1;
                if (upDatetype.equals("塔友")) {
                    mPresenter.getDraft(id, "1");
                } else {
                    mPresenter.getBookNoteList("1", id);
                }

            }
        });
    }

    //弹出框
    VideoTimePopup videoTimePopup;
    //塔友说
    ReplayAdapter adapterTY;
    //笔记
    NoteFragmentAdapter adapterBJ;
    /**
     * "塔友" selects the comment list and any other value the notes. The default matches tab 0,
     * which is selected before the tab listener exists.
     */
    String upDatetype = "塔友";
    List<ReplayListBean.DataBean.RecordsBean> listBean = new ArrayList<>();
    List<VoiceMuLu2Bean.DataBean.RecordsBean> listBeanbj = new ArrayList<>();

    //弹出框
    SelectDefaultTypePopup selectDefaultTypePopup;
    VideoTypePopup videoTypePopupDown;

    /**
     * One-based page counters. When a later page comes back empty, the success callbacks step the
     * counter back, so the next load more asks for the same page again. For example, an empty page
     * 3 returns pageBJ to 2.
     */
    int pageTY = 1;
    int pageBJ = 1;
    int typeContent =0;
    /**
     * Last seek-bar percent written by the value formatter, sent with goodsProgress1 as for
     * example "40%".
     */
    int progressDate = 0;
    //进度
    String currenttime;
    /**
     * Duration in ms from the player. It stays 0 until known, which keeps the seek and the label
     * idle. Being static, it holds the value from an earlier visit until handleData1 updates it.
     */
    static long totle;
    /**
     * Index of the shown track in musicList; it is set by initData, handleData2 and
     * changeQualityplayListSuccess.
     */
    private int current;

    @Override
    public void onClick(View view) {
        // Sharing needs a login. The popup callback marks the current track as shared ("1"),
        // pushes musicList into AudioPlay and reports the share. A str of "0" opens
        // HomeDialogActivity; otherwise the first of "1" to "4" found in str picks the share
        // channel, and then playMusic runs.
        if (view.getId() == R.id.pic_right) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(this);
                return;
            }
            SelectSharePopup selectSharePopup = new SelectSharePopup(mContext, new SelectSharePopup.onClickMyTextView() {
                @Override
                public void callBack(String str) {
                    musicList.get(AudioPlay.getCurrent1()).setShareOk("1");
                    AudioPlay.setListRes(musicList);
                    mPresenter.share(pid, musicList.get(AudioPlay.getCurrent1()).getId());
                    if (str.equals("0")) {
                        startActivity(new Intent(PlayNotesActivity.this, HomeDialogActivity.class)
                                .putExtra("pic", headPic)
                                .putExtra("title", titleNme)
                                .putExtra("type", type)
                                .putExtra("pid", pid)
                                .putExtra("musicId", musicId)
                                .putExtra("sharetype", "2")

                        );
                    } else if (str.contains("1")) {
                        String weburl = "http://share.example:888/sharebook/index.html?pType=" + type + "&pId="+pid+"&musicId="+musicId;
                        Log.i("播放", "----"+weburl);
                        MobShareUtils.share(PlayNotesActivity.this, 2, titleNme, weburl, headPic, titleNme, null);
                        playMusic();
                    } else if (str.contains("2")) {
                        String weburl ="http://share.example:888/sharebook/index.html?pType=" + type + "&pId="+pid+"&musicId="+musicId;
                        MobShareUtils.share(PlayNotesActivity.this, 3, titleNme, weburl, headPic, titleNme, null);
                        playMusic();
                    } else if (str.contains("3")) {
                        String weburl = "http://share.example:888/sharebook/index.html?pType=" + type + "&pId="+pid+"&musicId="+musicId;
                        CommenDate.shareWB(PlayNotesActivity.this, 1, headPic, weburl);
                        playMusic();
                    } else if (str.contains("4")) {
                        String weburl = "http://share.example:888/sharebook/index.html?pType=" + type + "&pId="+pid+"&musicId="+musicId;
                        CommenDate.QQ_Text(PlayNotesActivity.this, weburl, null);
                        playMusic();
                    }
                }
            });
            selectSharePopup.showSelect(view);
        } else if (view.getId() == R.id.tv_tui) {
            // Ignored unless the player is playing; otherwise a type "2" PlayEntity is posted for
            // the player side, and tv_jin below does the same with type "3".
            if (AudioPlay.getMedi().isPlaying() == false) {
                return;
            }

            PlayEntity entity = new PlayEntity();
            entity.setType("2");
            EventBus.getDefault().post(entity);
        } else if (view.getId() == R.id.tv_jin) {
            if (AudioPlay.getMedi().isPlaying() == false) {
                return;
            }
            PlayEntity entity = new PlayEntity();
            entity.setType("3");
            EventBus.getDefault().post(entity);
        } else if (view.getId() == R.id.pic_start) {
            // Play/pause button. The current track first passes the same access check, and a
            // blocked track shows the hint. The MainPlayEntity carries the state from before the
            // toggle. A playing track is paused with type "6" and its progress is reported; a
            // paused one is started with type "5". In both cases the new state is saved and
            // broadcast.
            flag = CommenDate.playType(this, musicList.get(AudioPlay.getCurrent1()).getFreeType(), TextUtils.equals(musicList.get(AudioPlay.getCurrent1()).getFreeType(), "2") ? musicList.get(AudioPlay.getCurrent1()).getShareOk() : musicList.get(AudioPlay.getCurrent1()).getIsPlay(), musicList.get(AudioPlay.getCurrent1()).getPrice());

            if (flag && TextUtils.equals(musicList.get(AudioPlay.getCurrent1()).getFreeType(), "2")) {
                flag = CommenDate.playType(this, musicList.get(AudioPlay.getCurrent1()).getFreeType(), musicList.get(AudioPlay.getCurrent1()).getIsPlay(), musicList.get(AudioPlay.getCurrent1()).getPrice());
            }

            if (flag) {
                showHint(AudioPlay.getCurrent1());
                return;
            }


            MainPlayEntity entity = new MainPlayEntity();
            entity.setPlay((AudioPlay.getMedi() != null) && AudioPlay.getMedi().isPlaying());
            EventBus.getDefault().post(entity);
            if (AudioPlay.getMedi() != null && AudioPlay.getMedi().isPlaying()) {
                isplay = "暂停";
                picStart.setImageResource(R.mipmap.ic_bf_bf);
                PlayEntity entit = new PlayEntity();
                entit.setType("6");
                EventBus.getDefault().post(entit);

                if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    //提交进度
                    mPresenter.goodsProgress1(id, musicId, progressDate + "%");
                }

            } else {
                picStart.setImageResource(R.mipmap.ic_bf_zt);
                PlayEntity entit = new PlayEntity();
                entit.setType("5");
                EventBus.getDefault().post(entit);
                isplay = "开始";
            }

            savePid(pid, type, musicId);

            sendPlayMsg(type, pid, musicId, isplay, headPic, "" + current);

        } else if (view.getId() == R.id.pic_stop) {

            // Shows the stop button and posts a type "6" PlayEntity.
            picStop.setVisibility(View.VISIBLE);
            PlayEntity entity = new PlayEntity();
            entity.setType("6");
            EventBus.getDefault().post(entity);
        }
        //下一首
        else if (view.getId() == R.id.pic_jin) {
            // Next track. The listened minutes are sent first. If handleData1 marked the current
            // track as blocked (isNext false), only the hint is shown; otherwise the player is
            // stopped and AudioPlay.next() moves on.
            if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mPresenter.studyTime(currenttime);
            }

            lastcurrent = current;
            if (!isNext) {
                showHint(AudioPlay.getCurrent1());
                return;
            }
            if (AudioPlay.getMedi() != null) {
                AudioPlay.getMedi().stop();
            }
            AudioPlay.next();
            select_speace = null;
            select_clock = null;


        } else if (view.getId() == R.id.pic_tui) {
            // Previous track. The index being left is stored as "current" before AudioPlay.last(),
            // and the minutes are reported afterwards.
            lastcurrent = current;
            if (AudioPlay.getMedi() != null) {
                AudioPlay.getMedi().stop();
            }
            X.prefer().setString("current","" + lastcurrent);
            AudioPlay.last();
            if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mPresenter.studyTime(currenttime);
            }
            select_speace = null;
            select_clock = null;
        } else if (view.getId() == R.id.tv_clock)         //定时关闭
        {
            // Each choice first removes a pending r; each duration then schedules r on mHandler. For
            // example, 15 minutes is 15 * 60 * 1000 = 900000 ms.
            VideoTimePopup clockPopup = new VideoTimePopup(mContext, new VideoTimePopup.Listener() {
                @Override
                public void callBack(BaseItemData item) {
                    select_clock = item;
                    select_clock.setBaseSelect(true);
                    XToastUtil.showToast(select_clock.getBaseName());
                    mHandler.removeCallbacks(r);
                    //15分钟
                    if (item.getBaseIndex() == 1) {
                        //900000

                        mHandler.postDelayed(r, 15 * 60 * 1000);
                        X.prefer().setString("time", "15分钟");
                        tvClock.setText("15分钟");

                    } else if (item.getBaseIndex() == 2) {
                        mHandler.postDelayed(r, 30 * 60 * 1000);
                        X.prefer().setString("time", "30分钟");
                        tvClock.setText("30分钟");

                    } else if (item.getBaseIndex() == 3) {
                        mHandler.postDelayed(r, 60 * 60 * 1000);
                        X.prefer().setString("time", "60分钟");
                        tvClock.setText("60分钟");
                    } else if (item.getBaseIndex() == 4) {
                        mHandler.postDelayed(r, 90 * 60 * 1000);
                        X.prefer().setString("time", "90分钟");

                        tvClock.setText("90分钟");
                    } else {
                        // Index 0 only resets the label; the removeCallbacks above has already
                        // cancelled any pending stop.
                        X.prefer().setString("time", "定时关闭");
                        tvClock.setText("定时关闭");
                    }

                }
            }, new VideoTimePopup.ItemClickListener() {
                @Override
                public void click(BaseItemData item, int downType) {

                }

            });

            clockPopup.setDataList(list_clock, select_clock);
            clockPopup.showSelect(view);

            // These are cleared after the popup has been given the previous choice, so they do not
            // change what it marks now.
            select_speace = null;
            select_clock = null;

        } else if (view.getId() == R.id.tv_xunhuan) {
            VideoTimePopup playTypePopup = new VideoTimePopup(mContext, new VideoTimePopup.Listener() {
                @Override
                public void callBack(BaseItemData item) {
                    select_play_tyep = item;
                    select_play_tyep.setBaseSelect(true);
                    // Each mode posts a type "8" PlayEntity with pos 1, 2 or 3 in list order and
                    // stores the short label under "xh", which onResume shows.
                    if (select_play_tyep.getBaseName().equals("顺序播放")) {
                        PlayEntity entity = new PlayEntity();
                        entity.setType("8");
                        entity.setPos(1);
                        EventBus.getDefault().post(entity);
                        tvXunhuan.setText("顺序");
                        X.prefer().setString("xh", "顺序");
                    } else if (select_play_tyep.getBaseName().equals("单曲播放")) {
                        PlayEntity entity = new PlayEntity();
                        entity.setType("8");
                        entity.setPos(2);
                        EventBus.getDefault().post(entity);
                        tvXunhuan.setText("单曲");
                        X.prefer().setString("xh", "单曲");
                    } else if (select_play_tyep.getBaseName().equals("随机播放")) {
                        PlayEntity entity = new PlayEntity();
                        entity.setType("8");
                        entity.setPos(3);
                        EventBus.getDefault().post(entity);
                        tvXunhuan.setText("随机");
                        X.prefer().setString("xh", "随机");
                    }
                    select_speace = null;
                    select_clock = null;
                }
            }, new VideoTimePopup.ItemClickListener() {
                @Override
                public void click(BaseItemData item, int downType) {

                }

            });

            playTypePopup.setDataList(list_play_type, select_play_tyep);
            playTypePopup.showSelect(view);

        } else if (view.getId() == R.id.tv_shoucang) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(this);
                return;
            }
            // The icon changes only when the presenter reports back, through collectSuccess or
            // cancelSuccess.
            if (iscollect.equals("0")) {
                mPresenter.saveCollect(pid, musicId, "3");
            } else {
                mPresenter.cancelCollect(musicId);
            }
        } else if (view.getId() == R.id.tv_jiabei) {
            VideoTimePopup speedPopup = new VideoTimePopup(mContext, new VideoTimePopup.Listener() {
                @Override
                public void callBack(BaseItemData item) {
                    select_speace = item;
                    // The chosen rate goes out as the bs of a type "9" PlayEntity, and the label
                    // is stored under "jb". handleData2 resets that label to "倍速" when the track
                    // changes.
                    if (item.getBaseIndex() == 0) {
                        PlayEntity entity = new PlayEntity();
                        entity.setType("9");
                        entity.setBs(1.0f);
                        EventBus.getDefault().post(entity);
                        tvJiabei.setText("1.0倍");
                        X.prefer().setString("jb", "1.0倍");
                    } else if (item.getBaseIndex() == 1) {
                        PlayEntity entity = new PlayEntity();
                        entity.setType("9");
                        entity.setBs(1.1f);
                        EventBus.getDefault().post(entity);
                        tvJiabei.setText("1.1倍");
                        X.prefer().setString("jb", "1.1倍");
                    } else if (item.getBaseIndex() == 2) {
                        PlayEntity entity = new PlayEntity();
                        entity.setType("9");
                        entity.setBs(1.2f);
                        EventBus.getDefault().post(entity);
                        tvJiabei.setText("1.2倍");
                        X.prefer().setString("jb", "1.2倍");
                    } else if (item.getBaseIndex() == 3) {
                        PlayEntity entity = new PlayEntity();
                        entity.setType("9");
                        entity.setBs(1.5f);
                        EventBus.getDefault().post(entity);
                        tvJiabei.setText("1.5倍");
                        X.prefer().setString("jb", "1.5倍");
                    } else if (item.getBaseIndex() == 4) {
                        PlayEntity entity = new PlayEntity();
                        entity.setType("9");
                        entity.setBs(2.0f);
                        EventBus.getDefault().post(entity);
                        tvJiabei.setText("2.0倍");
                        X.prefer().setString("jb", "2.0倍");
                    }
                }
            }, new VideoTimePopup.ItemClickListener() {
                @Override
                public void click(BaseItemData item, int downType) {

                }

            });

            speedPopup.setDataList(list_speace, select_speace);
            speedPopup.showSelect(view);

        } else if (view.getId() == R.id.tv_wengao)         //文稿
        {
            // The manuscript screen needs the loaded detail. A blank pname is replaced by "暂无信息"
            // before it is passed on.
            if (dataBean == null) {
                XToastUtil.showToast("");
                return;
            }
            String NameStr = TextUtils.isEmpty(dataBean.getPname()) ? "暂无信息" : dataBean.getPname();
            startActivity(new Intent(PlayNotesActivity.this, ManuscriptActivity.class)
                    .putExtra("id", id)
                    .putExtra("type", type)
                    .putExtra("musicId", musicId)
                    .putExtra("pic", headPic)
                    .putExtra("name", NameStr)
            );

        } else if (view.getId() == R.id.tv_download) {
            // The download popup is built once and reused. Its quality button sets isDown and
            // requests the other quality's list, and changeQualityplayListSuccess then reopens the
            // popup with the new list_down.
            if (musicList == null) {
                XToastUtil.showToast("数据有误，无法加载");
                return;
            }
            if (videoTypePopupDown == null) {
                videoTypePopupDown = new VideoTypePopup(this, new VideoTypePopup.Listener() {
                    @Override
                    public void callBack(BaseItemData item, int index) {
                        select_play_down = item;
                        // Index 0 labels the download "低" and any other index "高"; the label is
                        // stored with the cache record.
                        String typeStr = index == 0 ? "低" : "高";
                        if (item.isBaseSelect()) {
                            // Download access checks the purchase flag for every free type,
                            // including type "2", where it runs twice.
                            flag = CommenDate.playType(PlayNotesActivity.this, musicList.get(item.getBaseIndex()).getFreeType(), musicList.get(item.getBaseIndex()).getIsPlay(), musicList.get(item.getBaseIndex()).getPrice());
                            if (flag && TextUtils.equals(musicList.get(item.getBaseIndex()).getFreeType(), "2")) {
                                flag = CommenDate.playType(PlayNotesActivity.this, musicList.get(item.getBaseIndex()).getFreeType(), musicList.get(item.getBaseIndex()).getIsPlay(), musicList.get(item.getBaseIndex()).getPrice());

                            }
                            if (flag) {
                                XToastUtil.showToast("不能下载");
                                return;
                            }

                            // Looking up list_down and musicList with the same index works because
                            // both are built in one loop, in starService or in
                            // changeQualityplayListSuccess.
                            downLoad(list_down.get(item.getBaseIndex()).getPath(), list_down.get(item.getBaseIndex()).getBaseName(), musicList.get(item.getBaseIndex()).getId()
                                    , pid, typeStr);
                        }
                        select_speace = null;
                    }
                }, new VideoTypePopup.BZOnClickListener() {
                    @Override
                    public void callback(int downType) {

                        isDown = true;
                        mPresenter.changeQualityuPlayList(pid, downType + "");
                    }
                });
            }
            videoTypePopupDown.setDataList(list_down, select_play_down);
            if (!videoTypePopupDown.isShowing()) {
                videoTypePopupDown.showSelect(view);
            }
        } else if (view.getId() == R.id.tv_voice) {
            // The quality popup is built once. A click records the current position in
            // mCheckDuration and currentDuration and mutes the player, so that handleData1 can
            // later seek back and unmute. A non-zero downType is refused with a toast when name,
            // the other list's file names, lacks the current track's file name.
            if (videoTimePopup == null) {
                videoTimePopup = new VideoTimePopup(mContext, new VideoTimePopup.Listener() {
                    @Override
                    public void callBack(BaseItemData item) {

                    }
                }, new VideoTimePopup.ItemClickListener() {
                    @Override
                    public void click(BaseItemData item, int downType) {
                        mCheckDuration = AudioPlay.getMedi().getCurrentPosition();
                        currentDuration = AudioPlay.getMedi().getCurrentPosition();

                        //记住时间
                        AudioPlay.getMedi().setVolume(0, 0);
                        if (!name.contains(highname.get(current)) && downType != 0) {
                            XToastUtil.showToast("暂无高音质");
                        } else {
                            //标准
                            if (downType == 0) {
                                tvVoice.setText("标准");
                                X.prefer().setString("yz","标准");
                            } else {
                                tvVoice.setText("高音质");
                                X.prefer().setString("yz","高音质");

                            }
                            select_voice = item;
                            select_voice.setBaseSelect(true);
                            PlayNotesActivity.this.downType = downType;
                            // Requests the track and the track list in the new quality, then
                            // stores downType as the quality that starService will compare
                            // against.
                            mPresenter.changeQuality(pid, musicId, downType + "");


                            mPresenter.changeQualityuPlayList(pid, PlayNotesActivity.this.downType + "");

                            //保存音质

                            X.prefer().setString("quality",PlayNotesActivity.this.downType+"");
                        }
                    }
                });

            }
            //判断当前音质
            if (X.prefer().getString("quality").equals("0")) {
                // Marks the stored quality in the popup: "0" marks the first option and any other
                // value the second.
                videoTimePopup.setDataList(list_voice, 0);
            } else {
                videoTimePopup.setDataList(list_voice, 1);
            }
            videoTimePopup.showSelect(view);
        } else if (view.getId() == R.id.tv_list) {

            // list_type is filled by starService, so the list cannot open before the playlist
            // arrives.
            if(list_type.size()==0)
            {
                XToastUtil.showToast("暂无信息");
                return;
            }

            selectDefaultTypePopup.setDataList(list_type, select_type);
            if (!selectDefaultTypePopup.isShowing()) {
                selectDefaultTypePopup.showSelect(view);
            }

        } else if (view.getId() == R.id.btn_sub) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(this);
                return;
            }


            // Opening the membership purchase screen needs a login.
            startActivity(new Intent(this, PurchaseMembershipCardActivity.class));
        } else if (view.getId() == R.id.iv_baseleft) {

            finish();
        } else if (view.getId() == R.id.tv_bj) {
            // Writing a note needs the loaded detail; its describes and pname are passed to
            // TeacherBiJIActivity.
            if(dataBean==null)
            {
                XToastUtil.showToast("暂无数据");
                return;
            }
            //写笔记
            startActivity(new Intent(this, TeacherBiJIActivity.class)
                    .putExtra("id", id)
                    .putExtra("type", type)
                    .putExtra("pic", headPic)
                    .putExtra("pid", pid)
                    .putExtra("musicId", musicId)
                    .putExtra("dec", dataBean.getDescribes())
                    .putExtra("from", dataBean.getPname())
            );

        } else if (view.getId() == R.id.line_pinlun) {
            startActivity(new Intent(this, CommentActivity.class)
                    .putExtra("id", id)
                    .putExtra("type", type)
                    .putExtra("musicId", musicId)
            );

        } else if (view.getId() == R.id.btn_sent) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(this);
                return;
            }

            // The comment is refused when its trimmed text contains any sensitive word from
            // successWords. For example, with the words ["ab"], "xaby" is refused. A successful
            // save ends in commmentsuccess, which clears the input.
            boolean Isword = false;
            for (int i = 0; i < listWords.size(); i++) {
                if(editMsg.getText().toString().trim().contains(listWords.get(i)))
                {
                    Isword=true;
                    break;
                }
            }
            if(Isword)
            {
                XToastUtil.showToast("输入内容含有敏感词");
            }
            else
            {
                //提交评论事件
                mPresenter.saveComment1(type, id, editMsg.getText().toString().trim(), musicId);
            }


        }
    }

    private void playMusic() {
        // After a share the current track is set to free type "1", both in musicList and in
        // AudioPlay's current item. The checks in this class then stop taking the share branch for
        // it. If nothing is playing, the track is saved and broadcast with the current isplay.
        musicList.get(AudioPlay.getCurrent1()).setFreeType("1");
        if (AudioPlay.getData() != null) {
            AudioPlay.getData().setFreeType("1");
        }
        if (AudioPlay.getMedi().isPlaying() == false) {

            savePid(pid, type, musicId);
            sendPlayMsg(type, pid, musicId, isplay, headPic, current + "");
        }

    }

    /**
     * Kept so that a hint dialog that is still showing is not stacked with a second one.
     */
    private CommomDialog mCommomDialog;
    /**
     * Index shown before the last next, previous or track change; pic_tui stores it as "current".
     */
    int lastcurrent;
    /**
     * 展示提示窗口
     */
    private void showHint(int i) {
        // Does nothing while a previous hint dialog is showing. Otherwise it rewinds to 0 and acts
        // on the free type. Type "2" toasts until the track is shared. Type "3" with a positive
        // price and no purchase opens the pay dialog, and with no price or a price of 0 or less it
        // does nothing more. Any other type opens the login dialog.
        if (mCommomDialog == null || !mCommomDialog.isShowing()) {
            AudioPlay.getMedi().seekTo(0);
            if (TextUtils.equals(musicList.get(i).getFreeType(), "2")) {
                if (TextUtils.isEmpty(musicList.get(i).getShareOk()) || TextUtils.equals(musicList.get(i).getShareOk(), "0")) {
                    XToastUtil.showToast("分享后可免费收听");
                }
            } else if (TextUtils.equals(musicList.get(i).getFreeType(), "3")) {
                if (TextUtils.isEmpty(musicList.get(i).getPrice()) || Double.parseDouble(musicList.get(i).getPrice()) <= 0) {
                } else {
                    if (TextUtils.isEmpty(musicList.get(i).getIsPlay()) || TextUtils.equals(musicList.get(i).getIsPlay(), "0")) {
                        mCommomDialog = CommenDate.payDialog(this, id, headPic, titleNme, musicList.get(i).getPrice() + "", musicList.get(i).getOldPrice() + "", type);
                    }
                }
            } else {
                mCommomDialog = CommenDate.loginDialog(this);
            }
        }
    }


    @Override
    public void commmentsuccess() {
        // Reloads the list of the current tab so the new comment shows, then clears the input.
        initRefresh(upDatetype);
        editMsg.setText("");
        editMsg.setHint("说出你的观点~");
    }

    @Override
    public void collectSuccess() {
        iscollect = "1";
        tvShoucang.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_yjl_sc_pre, 0, 0);
    }

    @Override
    public void cancelSuccess() {
        iscollect = "0";
        tvShoucang.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_yjl_sc_nor, 0, 0);
    }

    @Override
    public void changeVoice(VoiceChangeBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
            // The reply's msg is used as the track id for a fresh detail load; an empty reply
            // changes nothing.
            mPresenter.getPlay(pid, type, bean.getMsg());
        }

    }

    /**
     * Title and cover from the detail, used in shares, dialogs and the saved Book* keys. setBanner
     * replaces headPic with the first banner path.
     */
    String titleNme, headPic, shareOk = "暂无信息", decStr;
    protected RecyclerView rvYj;
    protected TextView tvContent;

    playBean.DataBean dataBean;
    List<playBean.DataBean.TjProductBean.RecordsBean> listYJ = new ArrayList<>();
    HomeFragHZAdapter2 adapter;
    @Override
    public void getHomeDate(playBean.DataBean bean) {
        if (bean != null) {

            // flag holds the result of the last access check; when it is true, the detail bean is
            // posted on EventBus as well.
            if (flag) {
                EventBus.getDefault().post(bean);
            }

            this.dataBean = bean;
            titleNme = dataBean.getPname();
            headPic = CommenDate.pPic(bean.getCoverImg());
            shareOk = bean.getShareOk();
            decStr = bean.getDescribes();
            listRes2.add(bean.getFilePath());

            // The detail's musicId replaces the one from the Intent.
            musicId = bean.getMusicId();
            if (!TextUtils.isEmpty(bean.getImgs())) {
                //轮播
                setBanner(bean.getImgs());

            }

            // Moves getCurrent to the position of the returned musicId in musicList, where the
            // last match wins, and syncs the popup and AudioPlay's index. With no match,
            // getCurrent keeps its old value. Before the playlist arrives this step is skipped.
            if (!EmptyUtils.isEmpty(musicList)) {
                for (int i = 0; i < musicList.size(); i++) {
                    if (TextUtils.equals(musicId, musicList.get(i).getId())) {
                        getCurrent = i + "";
                    }
                }
                if (!TextUtils.isEmpty(musicId)) {//当前播放的状态

                    selectDefaultTypePopup.setIndex(Integer.parseInt(getCurrent));

                    AudioPlay.setCurrent1(Integer.parseInt(getCurrent));
                }
            }

            // An empty or missing collect flag is treated as "0" and leaves the icon unchanged.
            iscollect = bean.getIsCollect();
            if (!TextUtils.isEmpty(iscollect)) {
                if (iscollect.equals("0")) {
                    tvShoucang.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_yjl_sc_nor, 0, 0);
                } else {
                    tvShoucang.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_yjl_sc_pre, 0, 0);
                }
            } else {
                iscollect = "0";
            }

            if (bean.getTjProduct() != null) {

                // The recommendation list is swapped for the detail's records and pushed into the
                // adapter.
                listYJ = bean.getTjProduct().getRecords();
                adapter.replaceData(listYJ);

            }

        } else {

            XToastUtil.showToast("暂未获取到播放信息");
        }
    }

    List<PlayListBean.DataBean> listRes;
    List<String> listRes2 = new ArrayList<>();
    //语音
    PlayListBean.DataBean voiceDate = null;
    @Override
    public void playListSuccess(List<PlayListBean.DataBean> data, String value) {


        // Runs once for each requested quality; the value says which quality the data belongs to.
        starService(data, value);
    }

    //存放另一音质的文件名
    private List name = new ArrayList<>();
    /**
     * Track list that drives playback. It shares its indexes with list_type, list_down, listRes
     * and highname, and the access checks read its free type, share and purchase flags.
     */
    List<PlayListBean.DataBean> musicList;
    public void starService(List<PlayListBean.DataBean> data, String value) {
        // Only the reply whose value equals the stored quality drives playback; the else branch
        // keeps the other reply's file names in name for the quality check in tv_voice.
        if (TextUtils.equals(X.prefer().getString("quality"), value)) {

            isNew=false;

            //高音质
            highPath = new ArrayList<>();
            //下载列表
            list_down = new ArrayList<>();
            listRes = new ArrayList<>();
            //高音质列表
            highname = new ArrayList<>();
            musicList = new ArrayList<>();

            // One loop fills all the parallel lists, so index j names the same track in each.
            // isNew becomes true when some track's id equals the stored last played "id", and the
            // popup marks that index.
            for (int j = 0; j < data.size(); j++) {

                musicList = data;
                voiceDate = data.get(0);
                list_type.add(new BaseItemData(data.get(j).getFileName(), j));
                select_type = list_type.get(0);

                listRes.add(data.get(j));
                highname.add(data.get(j).getFileName());

                list_down.add(new BaseItemData(data.get(j).getFileName(), data.get(j).getPath(), data.get(j).getPath(), j));


                //与上次播放的是同一条
                if (!TextUtils.isEmpty(X.prefer().getString("id")) && X.prefer().getString("id").equals(data.get(j).getId())) {
                    isNew = true;

                    if (selectDefaultTypePopup != null) {
                        //当前播放的状态
                        selectDefaultTypePopup.setIndex(j);
                    }
                }

            }

            // A getCurrent of "0" is first replaced by the position of musicId. isNew is then true
            // only if the track at getCurrent carries the stored last played id, and otherwise
            // loop mode resets to 顺序. For example, getCurrent "2" with ids [a, b, c] and a stored
            // "c" keeps isNew true.
            if(!TextUtils.isEmpty(getCurrent))
            {

                List<String> IdSS=new ArrayList();
                //如果是0
                if(getCurrent.equals("0"))
                {
                    for (int i = 0; i < data.size(); i++) {
                        if(musicId.equals(data.get(i).getId()))
                        {
                            getCurrent=i+"";
                        }
                    }
                }

                for (int i = 0; i < data.size(); i++) {
                    IdSS.add(data.get(i).getId());
                }
                if (EmptyUtils.isEmpty(IdSS)||Integer.parseInt(getCurrent)>=IdSS.size() || !IdSS.get(Integer.parseInt(getCurrent)).equals(X.prefer().getString("id"))) {
                    isNew = false;
                    X.prefer().setString("xh","顺序");
                    tvXunhuan.setText("顺序");

                }
                else
                {
                    isNew = true;
                }

                selectDefaultTypePopup.setIndex(Integer.parseInt(getCurrent));
                AudioPlay.setCurrent1(Integer.parseInt(getCurrent));

            }

            //不是同一条且正在播放时先暂停
            if (!isNew && AudioPlay.getMedi() != null) {
                PlayEntity entity = new PlayEntity();
                entity.setType("6");
                EventBus.getDefault().post(entity);
            }

            // With no player yet, the quality is reset to "1" and AudioService is started and
            // bound with the list as JSON and the start position. The track's id is stored under
            // "id" so the next visit can tell whether it is the same track.
            if (AudioPlay.getMedi() == null) {
                X.prefer().setString("quality", "1");
                Intent intent = new Intent(this, AudioService.class);
                intent.putExtra("data", new Gson().toJson(listRes));

                if (!TextUtils.isEmpty(getCurrent)) {
                    intent.putExtra("pos", getCurrent);
                }
                else
                {
                    getCurrent="0";
                    intent.putExtra("pos", "0");
                }
                picStart.setImageResource(R.mipmap.ic_bf_zt);
                serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                        AudioService.MyBinder binder = (AudioService.MyBinder) iBinder;
                        audioService = binder.getService();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName componentName) {

                    }
                };

                startService(intent); // runs on after this screen closes, until logout stops it
                bindService(intent, serviceConnection, BIND_AUTO_CREATE);

                if (musicList == null) {
                    X.prefer().setString("id", musicId);

                } else {
                    X.prefer().setString("id", musicList.get(Integer.parseInt(getCurrent)).getId());
                }


            }

            // With a player running, the play icon follows its state. If the player's data source
            // differs from this track's path, AudioPlay gets the new list and plays index
            // getCurrent.
            if (AudioPlay.getMedi() != null) {

                if (!TextUtils.isEmpty(getCurrent)) {
                    if (!AudioPlay.getMedi().isPlaying()) {
                        picStart.setImageResource(R.mipmap.ic_bf_bf);
                    } else {
                        picStart.setImageResource(R.mipmap.ic_bf_zt);
                    }

                } else {
                    if (!AudioPlay.getMedi().isPlaying()) {
                        picStart.setImageResource(R.mipmap.ic_bf_bf);
                    } else {
                        picStart.setImageResource(R.mipmap.ic_bf_zt);
                    }
                }
                //将当前list给更改
                if (!TextUtils.equals(AudioPlay.getMedi().getDataSource(), musicList.get(Integer.parseInt(getCurrent)).getPath())) {
                    AudioPlay.setListRes(musicList);
                    AudioPlay.play(Integer.parseInt(getCurrent));
                    picStart.setImageResource(R.mipmap.ic_bf_zt);

                }

            }


        } else {
            // Other-quality reply: only the file names are appended to name.
            for (int i = 0; i < data.size(); i++) {
                name.add(data.get(i).getFileName());
            }
        }


    }
    /**
     * Download entries, index-aligned with musicList and rebuilt with it.
     */
    private List<BaseItemData> list_down;
    /**
     * Track-list entries shown by selectDefaultTypePopup. Their base index is the musicList
     * position.
     */
    private List<BaseItemData> list_type = new ArrayList<>();
    private Dialog downDialog;
    /**
     * Set by the download popup's quality button, so that changeQualityplayListSuccess reopens
     * that popup, and cleared once it has.
     */
    boolean isDown = false;
    /**
     * Quality last chosen in the tv_voice popup, 0 for standard; it is stored as "quality".
     */
    int downType = 0;

    //原来的数据
    private List highname;
    /**
     * Cleared by handleData1 for a blocked track, which makes pic_jin show the hint instead of
     * skipping ahead.
     */
    boolean isNext=true;
    @Override
    public void changeQualityplayListSuccess(List<PlayListBean.DataBean> data, String value) {

        //上一个是什么类型
        String oldname = "" + highname.get(current);
        // Swaps the two qualities. The current track's file name under the old quality is kept in
        // oldname, and name is pointed at the old list of names. The new lists are then built, and
        // current becomes the index whose file name equals oldname. For example, "c3.mp3" at index
        // 2 in the new data gives current 2. AudioPlay.setHighRes receives the list, that index
        // and currentDuration.
        name.clear();
        name = highname;
        //高音质
        highname = new ArrayList<>();
        //下载列表
        list_down = new ArrayList<>();
        listRes = new ArrayList<>();

        list_type = new ArrayList<>();
        musicList = new ArrayList<>();
        if (musicList != null && musicList.size() > 0) {
            X.prefer().setString("id", musicList.get(0).getId());
        }
        for (int i = 0; i < data.size(); i++) {

            musicList = data;
            highname.add(data.get(i).getFileName());
            list_type.add(new BaseItemData(data.get(i).getFileName(), i));

            if (oldname.equals(data.get(i).getFileName())) {
                voiceDate = data.get(i);
                select_type = list_type.get(i);
                current = i;
            }

            listRes.add(data.get(i));
            list_down.add(new BaseItemData(data.get(i).getFileName(), data.get(i).getPath(), data.get(i).getPath(), i));

        }


        //更新数据
        AudioPlay.setHighRes(listRes, current,currentDuration);


        // Reopens the download popup with the rebuilt list only when its quality button asked for
        // this reload.
        if (data != null && isDown) {
            videoTypePopupDown.setDataList(list_down, select_play_down);
            if (!videoTypePopupDown.isShowing()) {
                videoTypePopupDown.showSelect(tvDownload);
            }
            isDown = false;
        }

    }

    @Override
    public void successWords(WordsBean bean) {
        if(bean.getData()!=null)
        {
            // Replaces the sensitive-word list used by btn_sent when the reply holds data.
            listWords=bean.getData();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void listFailed() {

        // Closes the refresh spinner after a failed list load.
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void successList(List<VoiceMuLu2Bean.DataBean.RecordsBean> data) {
        // Page 1 replaces the note list and shows the empty view when nothing came back. Later
        // pages append, and an empty one steps pageBJ back and closes load-more.
        refreshLayout.finishRefresh(true);
        if (pageBJ == 1) {
            listBeanbj.clear();
            if (data.size() == 0) {
                adapterBJ.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            if (data.size() == 0) {
                pageBJ--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeanbj.addAll(data);
        adapterBJ.replaceData(listBeanbj);
    }

    @Override
    public void yjSuccess(List<VoiceMuLu2Bean.DataBean.RecordsBean> data) {

    }


    @Override
    public void tyListSuccess(ReplayListBean.DataBean bean) {

        if (bean != null) {
            // Shows the total comment count, then pages the same way as successList, using pageTY
            // and listBean.
            tvPinglun.setText(bean.getTotal() + "");
            refreshLayout.finishRefresh(true);
            if (pageTY == 1) {
                listBean.clear();
                if (bean.getRecords().size() == 0) {
                    adapterTY.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
                }
            } else {
                if (bean.getRecords().size() == 0) {
                    pageTY--;
                }
                refreshLayout.finishLoadMore();
            }
            listBean.addAll(bean.getRecords());
            adapterTY.replaceData(listBean);
        }

    }


    /**
     * autoRefresh shows the spinner and triggers the onRefresh listener set in onStart, which
     * reloads page 1 of the list named by upDatetype.
     */
    private void initRefresh(String type) {
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // Either of these two event codes, posted elsewhere, reloads the list of the current tab.
        if (entity.getType() == 301053) {
            initRefresh("塔友");
        } else if (entity.getType() == 301054) {
            initRefresh("笔记");
        }
    }




    //切换音质时记住的播放位置
    long mCheckDuration = 0;
    /**
     * Position saved at a quality switch and passed to AudioPlay.setHighRes.
     */
    long currentDuration = 0;
    /**
     * Created on the thread that builds the activity; the sleep timer posts r on it with a delay.
     */
    Handler mHandler = new Handler();
    /**
     * Last download percent text, saved with the cache record.
     */
    private String progressStr;


    //定时关闭
    Runnable r = new Runnable() {
        @Override
        public void run() {
            // Runs when the sleep timer fires. It posts a type "6" PlayEntity with the selected
            // track index and resets the timer label, the stored value and the play icon.
            PlayEntity entity = new PlayEntity();
            entity.setType("6");
            entity.setPos(select_type.getBaseIndex());

            EventBus.getDefault().post(entity);
            X.prefer().setString("time", "定时关闭");
            tvClock.setText("定时关闭");
            picStart.setImageResource(R.mipmap.ic_bf_bf);

        }
    };

    private void downLoad(final String path, final String title, final String id1, final String pId, final String pType) {
        // Paths that FileDownUtils.isHttp rejects are refused with a toast before any dialog
        // opens.
        if (!FileDownUtils.isHttp(path) || TextUtils.isEmpty(path)) {
            XToastUtil.showToast("暂无高音质，无法下载");
            return;
        }

        downDialog = DialogUtils.getLoadingDialog(mContext, "下载中");
        downDialog.show();
        DownLoadFileTask task = new DownLoadFileTask();
        task.addListener(new DownLoadListener() {
            //下载成功
            @Override
            public void downSuccess(DownLoadFileTask task) {
                // A finished download is recorded in the cache only while the loading dialog is
                // still showing, which it is unless an error already dismissed it.
                if (!downDialog.isShowing()) {
                    return;
                }
                //保存数据库
                YDBFileCacheUtils.insert(path, task.getSavePath(), TextUtils.isEmpty(title) ? "暂无信息" : title, progressStr, id1, pId, pType);
                downDialog.dismiss();
            }

            //下载失败
            @Override
            public void downError(DownLoadFileTask task) {
                downDialog.dismiss();
                XToastUtil.showToast("资源下载失败");
            }

            //下载进度
            @Override
            public void onProgress(int progress, int max) {
                // Percent of bytes done. For example, 512 of 2048 gives (int)(0.25 * 100) = 25,
                // shown as "25/%". With max 0 the double division gives NaN or infinity rather
                // than throwing.
                double c = progress;
                double c2 = max;
                int percent = (int) (c / c2 * 100);
                String process = progressStr = percent + "/%";
                TextView tvContent = (TextView) downDialog.findViewById(R.id.tv_content);
                tvContent.setText("资源下载中...\n" + process);

            }
        });

        task.setUrl(path);
        DownLoadFileManagerImpl.getInstance().addTask(task);
    }

    private void setBanner(String bannerStr) {


        //轮播图片
        List<BaseBean> list_banner = new ArrayList<>();

        // The banner string is a JSON array of ItemBean and is parsed with a TypeToken so Gson
        // builds a typed list.
        Type listTeze = new TypeToken<List<ItemBean>>() {
        }.getType();
        List<ItemBean> listBanner = new Gson().fromJson(bannerStr, listTeze);



        for (int i = 0; i < listBanner.size(); i++) {

            // Each image gets the pic_sy_banner placeholder, and headPic becomes the first image's
            // path. An empty array leaves headPic unchanged.
            list_banner.add(new BaseBean(R.mipmap.pic_sy_banner, listBanner.get(i).getPath(), i));
            //更换头部
            headPic =listBanner.get(0).getPath();

        }
        OnlyImagAdapter onlyImagAdapter = new OnlyImagAdapter(R.layout.item_play_banner,list_banner,this);
        recyclerBanner.setAdapter(onlyImagAdapter);

        onlyImagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });


        // After the banner is set, the product is saved and "开始" is broadcast with the new cover
        // and the current index.
        savePid(pid, type, musicId);

        sendPlayMsg(type, pid, musicId, "开始", headPic, current + "");

    }

    /**
     * 发送播放消息广播
     *
     * @param pType      播放类型
     * @param pid        商品id
     * @param musicId    音频id
     * @param playOrStop 播放或者暂停
     * @param imgPath    封面图
     * @param current    当前集数
     */
    private void sendPlayMsg(String pType, String pid, String musicId, String playOrStop, String imgPath, String current) {
        // Writes "current" and "BookMusic" before posting event 301045 with requestCode 2. The
        // event carries the type, track, play state, product id and cover.
        X.prefer().setString("current", current);
        X.prefer().setString("BookMusic", musicId);
        MyEventEntity entity = new MyEventEntity(301045);
        entity.setMsg(pType);
        entity.setMsg1(musicId);
        entity.setMsg2(playOrStop);
        entity.setData(pid);
        entity.setMsg3(imgPath);
        entity.setMsg2(playOrStop);
        entity.setRequestCode(2);
        EventBus.getDefault().post(entity);

    }

    /**
     * Result of the last CommenDate.playType check. A true value sends the callers to showHint,
     * and getHomeDate also reads it.
     */
    boolean flag=false;
    /**
     * 控制播放暂停
     */
    private void setPlaySture(int type) {

        // The MainPlayEntity carries the state before any change. Type 1 starts playback only when
        // paused (type "5"). Any other value pauses only when playing (type "6") and reports
        // progress. Asking for the state already in place only shows a toast.
        MainPlayEntity entit1 = new MainPlayEntity();
        entit1.setPlay(AudioPlay.getMedi().isPlaying());
        EventBus.getDefault().post(entit1);

        if (type == 1) {
            if (AudioPlay.getMedi().isPlaying() == false) {
                picStart.setImageResource(R.mipmap.ic_bf_zt);


                PlayEntity entity = new PlayEntity();
                entity.setType("5");
                EventBus.getDefault().post(entity);
                isplay = "开始";
            } else {
                XToastUtil.showToast("此状态操作重复");
            }

        } else {
            if (AudioPlay.getMedi().isPlaying()) {
                isplay = "暂停";
                picStart.setImageResource(R.mipmap.ic_bf_bf);
                PlayEntity entity = new PlayEntity();
                entity.setType("6");
                EventBus.getDefault().post(entity);

                if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    //提交进度
                    mPresenter.goodsProgress1(id, musicId, progressDate + "%");
                }
            } else {
                XToastUtil.showToast("此状态操作重复");
            }

        }
    }

    private void savePid(String pid, String type, String musicId) {
        // Stores the product, track, type, title and cover under the Book* keys and gooDid. Before
        // getHomeDate arrives, title and cover may still be null.
        X.prefer().setString("gooDid", pid);
        X.prefer().setString("BookMusic", musicId);
        X.prefer().setString("BookProudicId", pid);
        X.prefer().setString("BookType", type);
        X.prefer().setString("BookName", titleNme);
        X.prefer().setString("BookImg", headPic);
    }

    /**
     * "开始" or "暂停", sent as playOrStop by sendPlayMsg; it is null until the first toggle.
     */
    String isplay;
    private BaseItemData select_play_down;

    private BaseItemData select_voice;

    //判断跳转
    private void jude(String gotoinf, String pid) {
        // The target is chosen by CommenDate.jumb2; the recommendation click passes the record id
        // for both arguments.
        CommenDate.jumb2(this, gotoinf, pid);
    }

    /**
     * 转换时间
     */
    private String gettime(double i) {
        // Turns ms into unpadded "h:m:s". For example, 3725000 gives a = 3725, s = 5, m = 62 % 60
        // = 2 and h = 1, so "1:2:5", while 65000 gives "0:1:5". handleData1 relies on this split
        // into three parts.
        int a = (int) i / 1000;
        int s = a % 60;
        int m = (a / 60) % 60;
        int h = (a / 3600);
        return h + ":" + m + ":" + s;
    }
}
