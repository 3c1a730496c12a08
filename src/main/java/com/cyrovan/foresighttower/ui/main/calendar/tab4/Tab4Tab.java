/*
 * Shows one calendar entry for a chosen date (title, author, description, collect count and HTML
 * detail) and lets the user collect or share it. The date is held in timeStr. initRefresh derives
 * the request string time from it and starts a pull-to-refresh whose listener calls
 * Tab4Presenter.getVision, and the reply arrives in success(). New dates and share requests also
 * arrive as EventBus events, so the constructor registers the instance and onDestroy must
 * unregister it.
 */
package com.cyrovan.foresighttower.ui.main.calendar.tab4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.WebViewUtils;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.tab.base.BaseTab;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.YStringUtils;
import com.renvaren.base.utils.bitmap.BitmapSaveUtils;
import com.renvaren.base.utils.storage.SharedPreferencesUtils;
import com.renvaren.mob.share.MobShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.calendar.bean.LiDateBean;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CutBitmapUtil;
import com.cyrovan.foresighttower.widget.PlayAudioView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tab4Tab extends BaseTab<Tab4Presenter> implements Tab4View, View.OnClickListener {

    protected ImageView picCollect;
    protected TextView tvNum;
    protected TextView tvDec;
    protected ImageView picDec;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvTitle;
    protected WebView web;
    protected ImageView empty;
    protected ScrollView scrol;
    protected RelativeLayout reEmpty;
    protected LinearLayout lineDate;
    protected TextView tvAuthor;
    protected TextView tvAuther;
    protected View rootView;
    /**
     * Id of the loaded entry, set by success(). Collecting and sharing act on it, and onClick
     * refuses to collect while it is empty.
     */
    String id;
    /**
     * True when the next tap on the collect icon should save (server collectOk "0"), false when it
     * should cancel.
     */
    boolean isCollect = false;
    String timeStr = null;
    String imgPath;
    String titleName;
    String decStr;
    /**
     * Date string actually passed to getVision. It starts as CommenDate.currentTime() and is
     * rewritten by initRefresh.
     */
    String time = CommenDate.currentTime();
    private Context context;

    public Tab4Tab(Activity context) {
        super(context);
        this.context = context;
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.tab_main_calendar_4;
    }

    @Override
    public void initView(View rootView) {
        picCollect = (ImageView) rootView.findViewById(com.cyrovan.foresighttower.R.id.pic_collect);
        picCollect.setOnClickListener(this);
        tvNum = (TextView) rootView.findViewById(com.cyrovan.foresighttower.R.id.tv_num);
        tvDec = (TextView) rootView.findViewById(com.cyrovan.foresighttower.R.id.tv_dec);
        picDec = (ImageView) rootView.findViewById(com.cyrovan.foresighttower.R.id.pic_dec);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(com.cyrovan.foresighttower.R.id.refreshLayout);
        tvTitle = (TextView) rootView.findViewById(com.cyrovan.foresighttower.R.id.tv_title);
        web = (WebView) rootView.findViewById(com.cyrovan.foresighttower.R.id.web);
        empty = (ImageView) rootView.findViewById(com.cyrovan.foresighttower.R.id.empty);
        scrol = (ScrollView) rootView.findViewById(com.cyrovan.foresighttower.R.id.scrol);
        reEmpty = (RelativeLayout) rootView.findViewById(R.id.re_empty);
        lineDate = (LinearLayout) rootView.findViewById(R.id.line_date);
        tvAuther = (TextView) rootView.findViewById(R.id.tv_auther);
    }

    @Override
    public void initData() {
        // Restores the last date stored under "timeStr" in the preferences named after
        // PlayAudioView, passing today in yyyy-MM-dd as the replacement for a missing value, then
        // loads that date.
        String data = SharedPreferencesUtils.getSharedPreferencesUtils(context, PlayAudioView.class.getName()).readS("timeStr");
        timeStr = YStringUtils.getReplaceNullStr(data, MyTime.getFormatNowTime("yyyy-MM-dd"));
        initRefresh();
    }

    public void setListener(int position, String url, String other) {

    }

    // 分享
    private void getBitmag(int code) {
        // Decoding, saving and sharing run on a new thread so the file write stays off the UI
        // thread. titleName, decStr and timeStr are read when the thread runs. Code 3 goes through
        // CommenDate.shareWB, and codes 1, 2 and 4 go through MobShareUtils; any other code does
        // nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), com.cyrovan.foresighttower.R.drawable.pic_yjl_fxhb);
                String url = BitmapSaveUtils.saveBitmap(context, b);
                if (code == 1) {
                    MobShareUtils.share(context, 2, titleName, CommenDate.titleUri(0, timeStr, "2"), url, decStr, b);
                } else if (code == 2) {
                    MobShareUtils.share(context, 3, titleName, CommenDate.titleUri(0, timeStr, "2"), url, decStr, b);
                } else if (code == 3) {
                    CommenDate.shareWB(context, 0, url, CommenDate.titleUri(0, timeStr, "2"));
                } else if (code == 4) {
                    MobShareUtils.share(context, 3, titleName, CommenDate.titleUri(0, timeStr, "2"), url, decStr, b);
                }
            }
        }).start();
    }

    @Override
    public void UpdateView() {
        initRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.cyrovan.foresighttower.R.id.pic_collect) {
            if (TextUtils.isEmpty(id)) {
                XToastUtil.showToast("无数据，无法收藏");
                return;
            }
            // isCollect true means the entry is not yet collected, so the tap saves it with type
            // "9"; otherwise the tap cancels.
            if (isCollect) {
                mPresenter.saveCollect(id, "9");
            } else
                mPresenter.cancelCollect(id);
        }
    }

    @Override
    protected Tab4Presenter createPresenter() {
        return new Tab4Presenter();
    }

    @Override
    public void success(LiDateBean.DataBean data) {
        if (data != null) {
            lineDate.setVisibility(View.VISIBLE);
            reEmpty.setVisibility(View.GONE);
            id = data.getId();
            titleName = data.getName();
            decStr = data.getDescribe();
            tvAuther.setText(TextUtils.isEmpty(data.getAuthor()) ? "暂无信息" : data.getAuthor());
            tvTitle.setText(TextUtils.isEmpty(data.getName()) ? "暂无信息" : data.getName());
            tvDec.setText(TextUtils.isEmpty(data.getDescribe()) ? "暂无信息" : data.getDescribe());
            tvNum.setText(TextUtils.isEmpty(data.getCollectNum()) ? "0" : data.getCollectNum());
            // collectOk "0" means not collected: the icon shows the normal state and the next tap
            // saves. Any other value shows the pressed icon and the next tap cancels.
            if (data.getCollectOk().equals("0")) {
                isCollect = true;
                picCollect.setImageResource(R.mipmap.ic_yjl_sc_nor);
            } else {
                picCollect.setImageResource(R.mipmap.ic_yjl_sc_pre);
                isCollect = false;
            }
            // A non-empty detail is loaded into the WebView through WebViewUtils and the empty
            // image is hidden; otherwise only the empty image shows.
            if (!TextUtils.isEmpty(data.getDetail())) {
                empty.setVisibility(View.GONE);
                WebViewUtils util = new WebViewUtils();
                util.seWebSettingst(web, data.getDetail());
            } else {
                empty.setVisibility(View.VISIBLE);
            }
        } else {
            lineDate.setVisibility(View.GONE);
            reEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void collectSuccess() {
        // Flips the icon at once, then reloads the entry so the count and collectOk come from the
        // server; success() then sets isCollect again.
        isCollect = false;
        picCollect.setImageResource(R.mipmap.ic_yjl_sc_pre);
        mPresenter.getVision("2", time);
    }

    @Override
    public void cancelSuccess() {
        picCollect.setImageResource(R.mipmap.ic_yjl_sc_nor);
        mPresenter.getVision("2", time);
        isCollect = true;
    }

    public void getDate(String time, String id) {
        // A non-empty time is not loaded here. It is posted as event 301051, which this instance
        // receives in EventBus() and reloads from there. An empty time falls back to today and
        // reloads directly.
        timeStr = time;

        if (!TextUtils.isEmpty(time)) {
            MyEventEntity entity = new MyEventEntity(301051);
            entity.setMsg(time);
            EventBus.getDefault().post(entity);
        } else {
            timeStr = CommenDate.currentTime();
            initRefresh();
        }
        Log.i("远见历", "time  " + time + "  id  " + id);
    }

    private void initRefresh() {
        // Strips the characters 年 and 月 from timeStr to form time. When timeStr is empty it is
        // reset to today, but time keeps its previous value for this call.
        if (!TextUtils.isEmpty(timeStr)) {
            time = timeStr.replace("年", "").replace("月", "");

        } else {
            timeStr = CommenDate.currentTime();
        }
        // The request itself is sent from onRefresh. Each call installs a new listener that
        // replaces the previous one, and load-more stays off with an empty onLoadMore.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Closes the refresh indicator after 500 ms, regardless of when the reply arrives.
                refreshlayout.finishRefresh(500);
                mPresenter.getVision("2", time);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            }
        });
    }

    /**
     * Events are delivered on the main thread, so views can be changed and captured directly. Only
     * three event types are handled; all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        if (event.getType() == 301039) {
            String t = (String) event.getData();
            // Keeps the first three "-"-separated fields, so a value a-b-c-d becomes a-b-c. The
            // data must contain at least three fields.
            String[] cc = t.split("-");
            timeStr = cc[0] + "-" + cc[1] + "-" + cc[2];
            // 刷新 列表
            initRefresh();
        } else if (event.getType() == 301051) {// 带时间 远见历刷新事件
            timeStr = event.getMsg();
            initRefresh();
        } else if (event.getType() == 301065) {// 分享
            String code = event.getMsg();
            // Only share events with request code 3 belong to this tab. A missing UserId opens the
            // login dialog instead of sharing.
            if (event.getRequestCode() != 3)
                return;
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            // The share is reported to the server before the local share starts. The digit checks
            // run in order, so a code containing several digits takes the first match; for
            // example, "31" takes branch 1. Branches 1 to 3 share the fixed poster image from a
            // background thread, while branch 4 captures the ScrollView content on the main thread
            // for CommenDate.QQ_Text.
            mPresenter.share(id);
            if (code.contains("1")) {
                getBitmag(1);
                XToastUtil.showToast("正在后台启动...");
            } else if (code.contains("2")) {
                getBitmag(2);
                XToastUtil.showToast("正在后台启动...");
            } else if (code.contains("3")) {
                getBitmag(3);
                XToastUtil.showToast("正在后台启动...");
            } else if (code.contains("4")) {
                Bitmap bm = CutBitmapUtil.getBitmapByView(scrol);
                XToastUtil.showToast("正在后台启动...");
                CommenDate.QQ_Text(context, CommenDate.titleUri(0, timeStr, "2"), bm);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the constructor's registration so the destroyed tab stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
