/*
 * Shows one dated article with its image, title, author, description, favourite count and HTML
 * body, and lets the user collect or share it. The date string timeStr comes from preferences in
 * initData, or from getDate or EventBus events. initRefresh turns it into the request time, and
 * its refresh listener asks Tab3Presenter.getVision for type "3". The presenter answers through
 * success, which fills the views and keeps id, titleName, imagStr and decStr for the collect
 * button and the share handler. Collect clicks go to saveCollect or cancelCollect depending on
 * notCollected, and both success callbacks reload the article.
 */
package com.cyrovan.foresighttower.ui.main.calendar.tab3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

/**
 * 远见文章
 */
public class Tab3Tab extends BaseTab<Tab3Presenter> implements Tab3View, View.OnClickListener {
    protected ImageView picTitle;
    protected ImageView picCollect;
    protected TextView tvTitle;
    protected TextView tvAuthor;
    protected TextView tvDec;
    protected SmartRefreshLayout refreshLayout;
    protected WebView web;
    protected TextView tvNum;
    protected ScrollView scorl;
    protected RelativeLayout reEmpty;
    protected LinearLayout lineDate;

    /**
     * True while the article is not yet collected, so a click saves it. False means a click
     * cancels the save.
     */
    boolean notCollected = false;
    /**
     * id is the loaded article's id and stays empty until a success call with data. time is
     * timeStr without the year and month markers, and every request sends it.
     */
    String id, time, timeStr;
    /**
     * imagStr is set for each loaded article, falling back to the default text when it has no
     * image.
     */
    String titleName, imagStr = "暂无信息", decStr;
    String tag = "远见";
    private Context context;

    /**
     * Registers only when not already registered, which avoids EventBus's error for a duplicate
     * register. onDestroy unregisters.
     */
    public Tab3Tab(Activity context) {
        super(context);
        this.context = context;
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    @Override
    protected Tab3Presenter createPresenter() {
        return new Tab3Presenter();
    }

    @Override
    public void initView(View view) {
        picTitle = view.findViewById(R.id.pic_title);
        picCollect = view.findViewById(R.id.pic_collect);
        picCollect.setOnClickListener(this);
        tvNum = view.findViewById(R.id.tv_num);
        tvTitle = view.findViewById(R.id.tv_title);
        tvAuthor = view.findViewById(R.id.tv_author);
        tvDec = view.findViewById(R.id.tv_dec);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        web = view.findViewById(R.id.web);
        scorl = view.findViewById(R.id.scorl);
        reEmpty = view.findViewById(R.id.re_empty);
        lineDate = view.findViewById(R.id.line_date);

    }

    @Override
    public void initData() {
        // Reads the date string saved under "timeStr" in the preferences file named after
        // PlayAudioView. It passes today's date as yyyy-MM-dd to YStringUtils.getReplaceNullStr as
        // the fallback, then starts the first load.
        SharedPreferencesUtils spBookData = SharedPreferencesUtils.getSharedPreferencesUtils(context, PlayAudioView.class.getName());
        timeStr = spBookData.readS("timeStr");
        timeStr = YStringUtils.getReplaceNullStr(timeStr, MyTime.getFormatNowTime("yyyy-MM-dd"));
        initRefresh();
    }


    @Override
    public int getLayout() {
        return R.layout.tab_main_calendar_3;
    }

    @Override
    public void UpdateView() {
        // Reloads with whatever timeStr holds now.
        initRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_collect:
                // Without an id there is no loaded article to act on, so only a toast is shown.
                if (TextUtils.isEmpty(id)) {
                    XToastUtil.showToast("无数据，无法收藏");
                    return;
                }
                if (notCollected) {
                    mPresenter.saveCollect(id, "8");
                } else {
                    mPresenter.cancelCollect(id);
                }
                break;
        }
    }

    @Override
    public void success(LiDateBean.DataBean bean) {
        // A null bean hides the article layout and shows the empty one. In that case id,
        // titleName, imagStr and decStr keep the previous article's values, and the share handler
        // still uses them.
        if (bean != null) {
            id = bean.getId();
            lineDate.setVisibility(View.VISIBLE);
            reEmpty.setVisibility(View.GONE);
            String img = bean.getImg();
            // imagStr keeps the address built by CommenDate.pPic, because the share handler sends
            // it as the share image.
            if (!TextUtils.isEmpty(img)) {
                imagStr = CommenDate.pPic(img);
            } else {
                imagStr = "暂无信息";
            }
            titleName = bean.getName();
            decStr = bean.getDescribe();
            tvTitle.setText(TextUtils.isEmpty(bean.getName()) ? "暂无信息" : bean.getName());
            tvAuthor.setText(TextUtils.isEmpty(bean.getAuthor()) ? "暂无信息" : bean.getAuthor());
            tvDec.setText(TextUtils.isEmpty(bean.getDescribe()) ? "暂无信息" : bean.getDescribe());
            tvNum.setText(TextUtils.isEmpty(bean.getCollectNum()) ? "0" : bean.getCollectNum());

            // "0" means not collected yet; any other value counts as collected. Setting the flag
            // here keeps the click handler in step with the server after every reload.
            if (bean.getCollectOk().equals("0")) {
                notCollected = true;
                picCollect.setImageResource(R.mipmap.ic_yjl_sc_nor);
            } else {
                picCollect.setImageResource(R.mipmap.ic_yjl_sc_pre);
                notCollected = false;
            }

            String detail = bean.getDetail();
            // The image is always loaded. If this article has none, the default text is used as
            // the address and the placeholder image shows instead.
            X.image().loadFitImage(mContext, imagStr, picTitle, R.mipmap.pic_wushuju2);
            // An empty detail leaves the WebView showing whatever it loaded last.
            if (!TextUtils.isEmpty(detail)) {
                WebViewUtils webViewStringUtils = new WebViewUtils();
                webViewStringUtils.seWebSettingst(web, detail);
            }

        } else {
            lineDate.setVisibility(View.GONE);
            reEmpty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void collectSuccess() {
        // Marks the article as collected and reloads it with the stripped time that the refresh
        // uses.
        notCollected = false;
        picCollect.setImageResource(R.mipmap.ic_yjl_sc_pre);
        mPresenter.getVision("3", time);
    }

    @Override
    public void cancelSuccess() {
        // Shows the not-collected icon and reloads. Setting notCollected afterwards makes the next
        // click save again.
        picCollect.setImageResource(R.mipmap.ic_yjl_sc_nor);
        mPresenter.getVision("3", time);
        notCollected = true;
    }

    /**
     * This tab is registered as well, so its own handler also receives the 301051 event and calls
     * initRefresh a second time with the same string.
     */
    public void getDate(String timeStr, String id) {
        this.timeStr = timeStr;
        Log.i("远见历", "文 time  " + timeStr + "  id  " + id);
        if (!TextUtils.isEmpty(timeStr)) {
            initRefresh();
            MyEventEntity entity = new MyEventEntity(301051);
            entity.setMsg(timeStr);
            EventBus.getDefault().post(entity);
        }
    }

    /**
     * Removes every 年 and 月 from timeStr; for example, the pattern "yyyy年MM月dd" becomes
     * "yyyyMMdd". An empty timeStr leaves time as it was.
     */
    private void initRefresh() {
        if (!TextUtils.isEmpty(timeStr)) {
            time = timeStr.replace("年", "").replace("月", "");
        }
        Log.i("文章", "time   " + time);
        // autoRefresh starts the refresh that ends up in onRefresh below. Each call installs the
        // listener again, replacing the previous one, and onRefresh reads the field time when it
        // runs.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes after 500 ms no matter when the request finishes; the data
                // arrives later through success.
                refreshLayout.finishRefresh(500);
                mPresenter.getVision("3", time);
            }
        });
    }

    /**
     * Three event types are handled. 301039 carries a dash-separated String in getData, and only
     * its first three parts are kept. 301051 carries the date in getMsg. 301065 is a share request
     * whose channel digits are in getMsg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        if (entity.getType() == 301039) {
            // For example, a string shaped "yyyy-MM-dd-extra" becomes "yyyy-MM-dd". Fewer than
            // three parts throws ArrayIndexOutOfBoundsException, and non-String data fails the
            // cast.
            String str[] = ((String) entity.getData()).split("-");
            timeStr = str[0] + "-" + str[1] + "-" + str[2];
            Log.i("侧周四", "--" + timeStr);
            initRefresh();
        } else if (entity.getType() == 301051) {
            timeStr = entity.getMsg();
            initRefresh();
        } else if (entity.getType() == 301065) {
            // This local tag hides the field of the same name.
            String tag = entity.getMsg();
            int requestCode = entity.getRequestCode();
            switch (requestCode) {
                case 2:
                    // Sharing needs a stored "UserId". Without it, only the login dialog appears
                    // and nothing is recorded.
                    if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                        CommenDate.loginDialog(mContext);
                        return;
                    }
                    // The share is recorded on the server before any platform share starts, even
                    // when the tag matches none of the four branches.
                    mPresenter.share(id);
                    // The branches are tried in order, so a tag containing several digits uses the
                    // first match. The requestCode test repeats the case label and is always true
                    // here.
                    if (tag.contains("1") && requestCode == 2) {//QQ
                        MobShareUtils.share(context, 2, titleName, CommenDate.titleUri(0, timeStr, "3"), imagStr, decStr, null);
                    } else if (tag.contains("2") && requestCode == 2) {//微信
                        MobShareUtils.share(context, 3, titleName, CommenDate.titleUri(0, timeStr, "3"), imagStr, decStr, null);
                    } else if (tag.contains("3") && requestCode == 2) {//微博
                        // The third and fourth branches share a picture of the whole scroll view
                        // instead of the stored title, image and description. The third one saves
                        // it to a file first and passes the path.
                        Bitmap shareWb = CutBitmapUtil.getBitmapByView(scorl);
                        String path = BitmapSaveUtils.saveBitmap(context, shareWb);
                        CommenDate.shareWB(context, 0, path, CommenDate.titleUri(0, timeStr, "3"));
                    } else if (tag.contains("4") && requestCode == 2) {//QQ空间
                        Bitmap shareWb = CutBitmapUtil.getBitmapByView(scorl);
                        CommenDate.QQ_Text(context, CommenDate.titleUri(0, timeStr, "3"), shareWb);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in the constructor, so EventBus stops holding this tab after
        // destroy.
        EventBus.getDefault().unregister(this);
    }

    public void setListener(int requestCode, String result, String key) {

    }
}
