/*
 * Shows one calendar day's audio item (image, title, description, collect count and a
 * PlayAudioView player) with a collect toggle and share actions. Loading is driven by timeStr:
 * initRefresh converts it to time and triggers the SmartRefreshLayout refresh, whose callback
 * calls Tab2Presenter.getVision, and the reply returns through success, which fills the fields and
 * sets the player source. Date changes arrive through getDate, setListener or EventBus events of
 * type 301039 and 301051. Collect taps go through saveCollect or cancelCollect and end in
 * collectSuccess or cancelSuccess, which reload via getVision3. The fields id, playPath,
 * titleName, decStr and playImage set by each reply are what the share and play events later send.
 */
package com.cyrovan.foresighttower.ui.main.calendar.tab2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.tab.base.BaseTab;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.YStringUtils;
import com.renvaren.base.utils.bitmap.BitmapSaveUtils;
import com.renvaren.base.utils.cloudFile.FileDownUtils;
import com.renvaren.base.utils.dbCache.YDBFileCacheUtils;
import com.renvaren.base.utils.downloadFile.DownLoadFileManagerImpl;
import com.renvaren.base.utils.downloadFile.DownLoadFileTask;
import com.renvaren.base.utils.downloadFile.DownLoadListener;
import com.renvaren.base.utils.storage.SharedPreferencesUtils;
import com.renvaren.mob.share.MobShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.MyApp;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.model.MainPlayEntity;
import com.cyrovan.foresighttower.ui.main.calendar.bean.LiDateBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.dateMusic;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CutBitmapUtil;
import com.cyrovan.foresighttower.widget.PlayAudioView;
import com.cyrovan.foresighttower.widget.Speaker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tab2Tab extends BaseTab<Tab2Presenter> implements Tab2View, View.OnClickListener {
    @Override
    protected Tab2Presenter createPresenter() {
        return new Tab2Presenter();
    }

    protected View rootView;
    protected PlayAudioView playAudioView;
    /**
     * Image sent with shares and play events; it holds the fallback text until success or success3
     * replaces it with CommenDate.pPic of the response image.
     */
    String playImage = "暂无信息";
    private AudioManager audioManager;
    String playPath;
    String titleName;
    String decStr;
    protected TextView tvTitle;
    protected TextView tvMsg;
    protected TextView tvNum;
    protected SmartRefreshLayout refreshLayout;
    /**
     * Read once from the stored MyContext.SetPlayvideo flag when the tab is built; the 301061
     * event handler later sets it to false.
     */
    boolean setVideo = X.prefer().getBoolean(MyContext.SetPlayvideo, false);
    String tag = "远见";

    @Override
    public void success(dateMusic.DataBean data) {

        // A null item switches to the empty layout. Otherwise only the first entry of the music
        // list supplies title, description and path, and later entries are ignored.
        if (data != null) {
            String img = data.getImg();
            id = data.getId();
            playImage = CommenDate.pPic(img);
            playAudioView.setLogo(playImage);
            reEmpty.setVisibility(View.GONE);
            lineDate.setVisibility(View.VISIBLE);
            // An empty music list leaves the previous title, description, path and player source
            // in place, since none of those fields is reset.
            if (data.getMusicList().size() > 0) {
                playPath = data.getMusicList().get(0).getPath();
                titleName = data.getMusicList().get(0).getFileName();
                decStr = data.getMusicList().get(0).getDescribe();
                tvTitle.setText(TextUtils.isEmpty(data.getMusicList().get(0).getFileName()) ? "暂无信息" : data.getMusicList().get(0).getFileName());
                tvMsg.setText(TextUtils.isEmpty(data.getMusicList().get(0).getDescribe()) ? "暂无信息" : data.getMusicList().get(0).getDescribe());
                X.prefer().setString("currentPlayID", data.getId());
                // isInit is set by initData, so only the first reply after it takes this branch
                // and clears the flag; both branches hand playPath to the player.
                if (isInit) {
                    isInit = false;
                    SharedPreferencesUtils.getSharedPreferencesUtils(context, PlayAudioView.class.getName()).readS("path");
                    playAudioView.setPathOrUrl(playPath);
                } else {
                    playAudioView.setPathOrUrl(playPath);
                }
            }
            // A collectOk of "0" makes isCollect true, so the next tap on the icon calls
            // saveCollect; any other value makes the tap call cancelCollect. For example "0" shows
            // ic_yjl_sc_nor, and a tap with id set then sends saveCollect(id, "7").
            if (data.getCollectOk().equals("0")) {
                isCollect = true;
                picCollect.setImageResource(R.mipmap.ic_yjl_sc_nor);
            } else {
                picCollect.setImageResource(R.mipmap.ic_yjl_sc_pre);
                isCollect = false;
            }
            tvNum.setText(TextUtils.isEmpty(data.getCollectNum()) ? "0" : data.getCollectNum());

        } else {
            reEmpty.setVisibility(View.VISIBLE);
            lineDate.setVisibility(View.GONE);
        }

    }

    @Override
    public void success1(dateMusic.DataBean data) {

    }

    /**
     * Same updates as success, except playPath changes without a call to setPathOrUrl, so the
     * player keeps its current source while a later share or play event carries the new path.
     */
    @Override
    public void success3(dateMusic.DataBean data) {

        if (data != null) {
            String img = data.getImg();
            id = data.getId();
            playImage = CommenDate.pPic(img);
            playAudioView.setLogo(playImage);
            reEmpty.setVisibility(View.GONE);
            lineDate.setVisibility(View.VISIBLE);
            if (data.getMusicList().size() > 0) {

                titleName = data.getMusicList().get(0).getFileName();
                decStr = data.getMusicList().get(0).getDescribe();
                playPath = data.getMusicList().get(0).getPath();
                tvTitle.setText(TextUtils.isEmpty(data.getMusicList().get(0).getFileName()) ? "暂无信息" : data.getMusicList().get(0).getFileName());
                tvMsg.setText(TextUtils.isEmpty(data.getMusicList().get(0).getDescribe()) ? "暂无信息" : data.getMusicList().get(0).getDescribe());
                X.prefer().setString("currentPlayID", data.getId());
            }
            if (data.getCollectOk().equals("0")) {
                isCollect = true;
                picCollect.setImageResource(R.mipmap.ic_yjl_sc_nor);
            } else {
                picCollect.setImageResource(R.mipmap.ic_yjl_sc_pre);
                isCollect = false;
            }

            tvNum.setText(TextUtils.isEmpty(data.getCollectNum()) ? "0" : data.getCollectNum());
        } else {
            reEmpty.setVisibility(View.VISIBLE);
            lineDate.setVisibility(View.GONE);
        }

    }

    /**
     * Only switches between the empty and content layouts and updates the collect count; title,
     * player and collect icon stay as they were.
     */
    @Override
    public void success2(LiDateBean.DataBean data) {
        if (data != null) {
            reEmpty.setVisibility(View.GONE);
            lineDate.setVisibility(View.VISIBLE);
            tvNum.setText(TextUtils.isEmpty(data.getCollectNum()) ? "0" : data.getCollectNum());
        } else {
            reEmpty.setVisibility(View.VISIBLE);
            lineDate.setVisibility(View.GONE);
        }
    }


    protected RelativeLayout reEmpty;
    protected LinearLayout lineDate;
    protected ImageView picCollect;
    protected ScrollView scree;
    boolean isCollect = false;
    private boolean isInit;
    String timeStr;
    String id;
    /**
     * Date string passed to getVision on refresh; it starts as CommenDate.currentTime() and is
     * overwritten by initRefresh whenever timeStr is non-empty.
     */
    String time = CommenDate.currentTime();
    /**
     * Mirrors the stored MyContext.PlayYJL flag; the MainPlayEntity subscriber updates it and
     * writes it back.
     */
    boolean ispaly = X.prefer().getBoolean(MyContext.PlayYJL, false);

    @Override
    public int getLayout() {
        return R.layout.tab_main_calendar_2;
    }

    private Context context;

    /**
     * Registering in the constructor lets the tab receive date and share events from the start.
     * The isRegistered check avoids the exception EventBus throws when the same subscriber
     * registers twice.
     */
    public Tab2Tab(Activity context) {
        super(context);
        this.context = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void UpdateView() {
    }

    @Override
    public void initView(View rootView) {
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvMsg = rootView.findViewById(R.id.tv_msg);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        tvNum = rootView.findViewById(R.id.tv_num);
        picCollect = rootView.findViewById(R.id.iv_sc);
        picCollect.setOnClickListener(this);
        playAudioView = rootView.findViewById(R.id.playAudioView);
        // A fixed logo value that stays until a reply supplies the item's image.
        playAudioView.setLogo("ww");
        scree = rootView.findViewById(R.id.scree);
        reEmpty = rootView.findViewById(R.id.re_empty);
        lineDate = rootView.findViewById(R.id.line_date);
    }

    @Override
    public void initData() {

        // timeStr resumes from the value the 301039 handler saved in the preferences named after
        // PlayAudioView, falling back to today formatted yyyy-MM-dd. isInit must be set before
        // initRefresh so the first success loads the player.
        timeStr = YStringUtils.getReplaceNullStr(SharedPreferencesUtils.getSharedPreferencesUtils(context, PlayAudioView.class.getName()).readS("timeStr"), MyTime.getFormatNowTime("yyyy-MM-dd"));
        isInit = true;
        initRefresh();
    }

    /**
     * Delegates to playAudioView.bf() whatever b is.
     */
    public void setType(boolean b) {
        playAudioView.bf();
    }

    public void setStop() {
        playAudioView.cancle();
    }

    /**
     * Of the three arguments only str is read: it becomes timeStr and is loaded through
     * getVision3, so the display updates but the player source does not.
     */
    public void setListener(int int1, String str, String str1) {

        timeStr = str;
        mPresenter.getVision3("1", timeStr);
    }

    @Override
    public void collectSuccess() {
        // After a successful save the next tap must cancel, so isCollect becomes false and the
        // filled icon is shown before the reload refreshes the count.
        isCollect = false;
        picCollect.setImageResource(R.mipmap.ic_yjl_sc_pre);
        mPresenter.getVision3("1", timeStr);
    }

    @Override
    public void cancelSuccess() {

        // Reverse of collectSuccess: the outline icon returns and isCollect becomes true so the
        // next tap saves again.
        picCollect.setImageResource(R.mipmap.ic_yjl_sc_nor);
        mPresenter.getVision3("1", timeStr);
        isCollect = true;
    }

    public void getDate(String date, String dateType) {

        timeStr = date;

        // An empty date is stored but triggers no load, and initRefresh then keeps the previous
        // time because it skips empty values.
        if (TextUtils.isEmpty(timeStr))
            return;
        initRefresh();
        // This tab is itself a MyEventEntity subscriber, so it also receives this 301051 event and
        // runs initRefresh a second time with the same date.
        MyEventEntity myEventEntity = new MyEventEntity(301051);
        myEventEntity.setMsg(date);
        EventBus.getDefault().post(myEventEntity);

    }

    private void initRefresh() {
        if (!TextUtils.isEmpty(timeStr)) {
            // Removes the year and month characters, so a value shaped yyyy年MM月 becomes yyyyMM,
            // while a yyyy-MM-dd value passes unchanged.
            time = timeStr.replace("年", "").replace("月", "");
        }
        // Each call triggers a refresh and installs a new listener; onRefresh reads the field time
        // when it fires, so it uses the latest value.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner is closed after 500 ms whatever the request outcome, since the reply
                // goes to success rather than to the layout.
                refreshlayout.finishRefresh(500);

                mPresenter.getVision("1", time);
            }
        });
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_sc:

                // Without an id from a loaded item there is nothing to collect, so a toast is
                // shown and no request is sent.
                if (TextUtils.isEmpty(id)) {
                    XToastUtil.showToast("无数据，无法收藏");
                    return;
                }

                if (isCollect) {
                    mPresenter.saveCollect(id, "7");

                } else {
                    mPresenter.cancelCollect(id);
                }


                break;

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {

        // The event data must be a string with at least three dash-separated parts. Only the first
        // three are kept, so a-b-c-d becomes a-b-c, and fewer parts throw
        // ArrayIndexOutOfBoundsException. The result is saved for initData to restore.
        if (event.getType() == 301039) {
            String str = (String) event.getData();
            String[] split = str.split("-");
            timeStr = split[0] + "-" + split[1] + "-" + split[2];
            Log.i("听", "timeStr " + timeStr);
            initRefresh();
            SharedPreferencesUtils.getSharedPreferencesUtils(context, PlayAudioView.class.getName()).save("timeStr", timeStr);

        } else if (event.getType() == 301051) {
            timeStr = event.getMsg();

            initRefresh();

        } else if (event.getType() == 301059) {

            // Only when MyApp.playType is 1 are the current date, path, id and image forwarded, as
            // a 301045 event with requestCode 1 and the incoming message in msg2.
            if (MyApp.playType == 1) {
                String str = event.getMsg();
                MyEventEntity myEventEn = new MyEventEntity(301045);
                myEventEn.setMsg(timeStr);
                myEventEn.setMsg1(playPath);
                myEventEn.setData(id);
                myEventEn.setMsg3(playImage);
                myEventEn.setMsg2(str);
                myEventEn.setRequestCode(1);
                EventBus.getDefault().post(myEventEn);
            }
            Log.i("播放", "isplay " + ispaly);

        } else if (event.getType() == 301061) {
            // The flag from the event is logged and then cleared; the speaker is switched on
            // through Speaker.OpenSpeaker either way.
            setVideo = event.isIsplay();
            Log.i("设置", " isplay nnnn " + setVideo);

            setVideo = false;

            Speaker.OpenSpeaker(mContext);

        } else if (event.getType() == 301065) {// 分享

            String str = event.getMsg();
            int requestCode = event.getRequestCode();

            switch (requestCode) {
                case 1:
                    // Sharing needs a logged-in user; without a stored user id the login dialog is
                    // shown and nothing is shared.
                    if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                        CommenDate.loginDialog(mContext);
                        return;
                    }
                    // The branches test the digits 1 to 4 in order and the first match wins, so a
                    // message of "12" takes this first branch.
                    if (str.contains("1") && requestCode == 1) {
                        String shareUri = CommenDate.titleUri(0, timeStr, "1");
                        MobShareUtils.share(context, 2, titleName, shareUri, playImage, decStr, null);

                    } else if (str.contains("2") && requestCode == 1) {
                        String shareUri = CommenDate.titleUri(0, timeStr, "1");
                        MobShareUtils.share(context, 3, titleName, shareUri, playImage, decStr, null);


                    } else if (str.contains("3") && requestCode == 1) {//3、微博
                        // Both screenshot branches capture the scroll view as a bitmap; the Weibo
                        // path saves it to a file first, while QQ_Text takes the bitmap directly.
                        Bitmap bitmap = CutBitmapUtil.getBitmapByView(scree);
                        String path = BitmapSaveUtils.saveBitmap(context, bitmap);
                        String shareUri = CommenDate.titleUri(0, timeStr, "1");
                        CommenDate.shareWB(context, 0, path, shareUri);

                    } else if (str.contains("4") && requestCode == 1) {//4、QQ
                        Bitmap bitmap = CutBitmapUtil.getBitmapByView(scree);
                        String shareUri = CommenDate.titleUri(0, timeStr, "1");
                        CommenDate.QQ_Text(context, shareUri, bitmap);
                    }
                    break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MainPlayEntity event) {

        if (event.isPlay()) {
            ispaly = true;
        } else {
            ispaly = false;
        }
        X.prefer().setBoolean(MyContext.PlayYJL, ispaly);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed tab, and the player is cancelled
        // with it.
        EventBus.getDefault().unregister(this);
        playAudioView.cancle();
    }


    //--------------------下载文件到本地----------------

    private String progressStr;

    /**
     * Shows a loading dialog and queues a DownLoadFileTask for uri with DownLoadFileManagerImpl.
     * On success it records the saved path, name, last progress text and ids in YDBFileCacheUtils.
     */
    private void downLoad(String uri, String fileName, String musicId, String pid, String musicType) {

        // A uri that FileDownUtils.isHttp rejects, or an empty one, is refused with a toast before
        // any dialog is made.
        if (!FileDownUtils.isHttp(uri)) {
            XToastUtil.showToast("暂无高音质，无法下载");
            return;
        } else if (TextUtils.isEmpty(uri)) {
            XToastUtil.showToast("暂无高音质，无法下载");
            return;
        }
        downDialog = DialogUtils.getLoadingDialog(mContext, "下载中");
        downDialog.show();

        DownLoadFileTask downLoadFileTask = new DownLoadFileTask();
        downLoadFileTask.addListener(new DownLoadListener() {
            @Override
            public void downSuccess(DownLoadFileTask downLoadFileTask) {
                // If the dialog is no longer showing, the finished download is not recorded in the
                // cache.
                if (!downDialog.isShowing()) return;
                YDBFileCacheUtils.insert(uri, downLoadFileTask.getSavePath(), TextUtils.isEmpty(fileName) ? "暂无信息" : fileName, progressStr, musicId, pid, musicType);

                downDialog.dismiss();
            }

            @Override
            public void downError(DownLoadFileTask downLoadFileTask) {

                downDialog.dismiss();
                XToastUtil.showToast("资源下载失败");
            }

            @Override
            public void onProgress(int progress, int max) {
                // Converted to a whole percentage by double division then truncation: 512 of 2048
                // gives 25, shown as "25/%". That same text is what downSuccess stores.
                int p = (int) (((double) progress / (double) max) * 100);

                progressStr = p + "/%";

                TextView tv_content = (TextView) downDialog.findViewById(R.id.tv_content);


                tv_content.setText("资源下载中...\n" + p + "/%");
            }
        });
        downLoadFileTask.setUrl(uri);
        DownLoadFileManagerImpl.getInstance().addTask(downLoadFileTask);

    }

    /**
     * Created anew by each downLoad call and shared by that call's listener callbacks.
     */
    private Dialog downDialog;



}
