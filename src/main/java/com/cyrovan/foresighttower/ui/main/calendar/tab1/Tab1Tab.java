/*
 * Shows one calendar entry per day (picture, sentence, source and author, collect count, lunar
 * date) with the weather for the located city, or a two-column month grid of entries that pages in
 * as the user scrolls. initData starts location and asks the presenter for weather; citySuccess
 * fills the weather line and then requests the day's entry, which success renders. A month chosen
 * through setListener, the date popup or event 301051 goes through initRefresh to getVision2, and
 * successList fills the grid. The view fields, page and the cached strings for sharing and
 * collecting are shared state that each presenter callback overwrites.
 */
package com.cyrovan.foresighttower.ui.main.calendar.tab1;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.google.gson.Gson;
import com.renvaren.base.tab.base.BaseTab;
import com.renvaren.base.utils.LocationUtil;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.YStringUtils;
import com.renvaren.base.utils.bitmap.BitmapSaveUtils;
import com.renvaren.base.utils.storage.SharedPreferencesUtils;
import com.renvaren.mob.share.MobShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.popup.SelectTimePopup;
import com.cyrovan.foresighttower.ui.main.calendar.adapter.ListAdapters;
import com.cyrovan.foresighttower.ui.main.calendar.bean.DateBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.VersonDateListBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.WeatherBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.WeatherNextBean;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CutBitmapUtil;
import com.cyrovan.foresighttower.widget.PlayAudioView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tab1Tab extends BaseTab<Tab1Presenter> implements Tab1View, View.OnClickListener {

    protected ImageView ivLogo;
    protected TextView tv1;
    protected TextView tv2;
    protected TextView tv3;
    protected RelativeLayout rlLogo;
    protected TextView tvTq;
    protected TextView tvNum;
    protected ImageView ivSc;
    protected TextView tvDay;
    protected TextView tvMsg;
    protected TextView tvName;
    protected LinearLayout lineFrist;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView rv;
    /**
     * Default city used for the weather request until location reports a province; it also
     * prefixes the weather line.
     */
    String city = "重庆";
    protected TextView tvTime;
    protected ScrollView scree;
    private LocationUtil locationUtil;
    protected View rootView;
    protected RelativeLayout relvrTime;
    protected RelativeLayout reEmpty;
    /**
     * True means the shown entry is not collected yet, so the star button saves it; false means
     * the button cancels the collect.
     */
    boolean isCollect = false;
    /**
     * Id of the entry shown in day mode; it stays empty until success receives a calendar, and the
     * star button refuses to act while it is empty.
     */
    String id = "";
    ListAdapters adapter2;
    Context context;
    protected TextView tvMonth;
    List<VersonDateListBean.DataBean> listBeans = new ArrayList<>();
    String wd = "";//温度
    /**
     * One-based page of the month list; onRefresh resets it to 1 and onLoadMore raises it, and
     * successList lowers it again when a later page comes back empty.
     */
    int page = 1;
    /**
     * Date of the entry shown now, reused by collectSuccess and cancelSuccess to reload the
     * detail.
     */
    String dateTime;
    /**
     * Year and month digits without their suffix characters, saved as the selected month once a
     * list page arrives.
     */
    String yearNew, monthNew;
    /**
     * Sentence, image link and title of the shown entry, kept for the share handlers in the event
     * method.
     */
    String decStr, imagStr, title;
    String weather, timeStr;

    /**
     * Registers with EventBus once here; onDestroy unregisters, so the share and month events only
     * reach a live tab.
     */
    public Tab1Tab(Activity activity) {
        super(activity);
        this.context = activity;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册Eventbus
        }
    }

    @Override
    protected Tab1Presenter createPresenter() {
        return new Tab1Presenter();
    }

    @Override
    public void initView(View rootView) {
        ivLogo = rootView.findViewById(R.id.iv_logo);
        tv1 = rootView.findViewById(R.id.tv_1);
        tv2 = rootView.findViewById(R.id.tv_2);
        tv3 = rootView.findViewById(R.id.tv_3);
        rlLogo = rootView.findViewById(R.id.rl_logo);
        tvTq = (TextView) rootView.findViewById(R.id.tv_tq);
        tvNum = (TextView) rootView.findViewById(R.id.tv_num);
        ivSc = rootView.findViewById(R.id.iv_sc);
        ivSc.setOnClickListener(this);
        tvDay = (TextView) rootView.findViewById(R.id.tv_day);
        tvMsg = (TextView) rootView.findViewById(R.id.tv_msg);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        lineFrist = (LinearLayout) rootView.findViewById(R.id.line_frist);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        relvrTime = rootView.findViewById(R.id.relvr_time);
        relvrTime.setOnClickListener(this);
        tvMonth = (TextView) rootView.findViewById(R.id.tv_month);
        reEmpty = (RelativeLayout) rootView.findViewById(R.id.re_empty);
        scree = (ScrollView) rootView.findViewById(R.id.scree);
    }

    @Override
    public void initData() {
        // Date to show on start: the value stored under the "timeStr" key, or today's date as
        // yyyy-MM-dd when nothing is stored.
        timeStr = YStringUtils.getReplaceNullStr(SharedPreferencesUtils.getSharedPreferencesUtils(context, PlayAudioView.class.getName()).readS("timeStr"), MyTime.getFormatNowTime("yyyy-MM-dd"));
        // A previously selected month, saved by successList, takes priority over the month of the
        // stored date in the header.
        if (!TextUtils.isEmpty(X.prefer().getString(MyContext.slelct_Year))) {
            tvTime.setText(X.prefer().getString(MyContext.slelct_Year) + "年" + X.prefer().getString(MyContext.slelct_Moanth) + "月");
        } else {
            tvTime.setText(MyTime.getDataToDate("yyyy年MM月", "yyyy-MM-dd", timeStr));
        }
        setLocationCallBack();
        // Uses whatever city holds now (the default while locating); a located city asks again.
        mPresenter.city(TextUtils.isEmpty(city) ? "重庆" : city);
        adapter2 = new ListAdapters(R.layout.item_my_collect_ls, listBeans, context, 0);
        rv.setAdapter(adapter2);
        // Picking a grid entry switches to its detail: the date goes to "CaleendTime" for
        // UpdateView and share links, other screens are told through the posted events, and the
        // current weather text is saved against that entry when it is known.
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hides the month selector row, which only makes sense while the grid is shown.
                relvrTime.setVisibility(View.GONE);
                X.prefer().setString("CaleendTime", listBeans.get(position).getTime());
                MyEventEntity myEventEntity = new MyEventEntity(301063);
                EventBus.getDefault().post(myEventEntity);
                if (!TextUtils.isEmpty(listBeans.get(position).getTime())) {
                    MyEventEntity entity = new MyEventEntity(301039);
                    entity.setData(listBeans.get(position).getTime());
                    EventBus.getDefault().post(entity);
                }
                X.prefer().setString("YJL_ID", listBeans.get(position).getId());
                dateTime = listBeans.get(position).getTime();
                mPresenter.getVisionDetial2("0", listBeans.get(position).getTime());
                if (!TextUtils.isEmpty(weather)) {
                    mPresenter.updWeather(weather, listBeans.get(position).getId());
                }
            }
        });
    }

    /**
     * 实例化定位类
     */
    private void setLocationCallBack() {
        locationUtil = new LocationUtil();
        locationUtil.startLocate(context);
        locationUtil.setLocationCallBack(new LocationUtil.ILocationCallBack() {
            @Override
            public void callBack(String address, double lat, double lgt, AMapLocation aMapLocation, String province) {
                city = province;
                X.prefer().setString("City", province);
                if (!TextUtils.isEmpty(province)) mPresenter.city(province);
                Log.i("地址", "lat  " + lat + "  lgt " + lgt + "  str " + address + " province " + province);

            }
        });
    }

    @Override
    public void UpdateView() {
        timeStr = X.prefer().getString("CaleendTime");
        if (!TextUtils.isEmpty(timeStr)) {
            mPresenter.getVisionDetial("0", timeStr);
        } else {
            String s = CommenDate.currentTime();
            mPresenter.getVisionDetial("0", s);
        }
    }

    /**
     * Switches the tab to month-grid mode and loads the given month; isFar is not read. The query
     * uses month with "月" removed, padded to two digits: "3月" gives yearNew + "-03", "03月" is kept
     * as "03" because it already holds a 0, and "11月" is used as it is.
     */
    public void setListener(int isFar, String month, String year) {
        lineFrist.setVisibility(View.GONE);
        reEmpty.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // Creates a list that is never stored; it has no effect.
        new ArrayList<>();
        relvrTime.setVisibility(View.VISIBLE);
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        // The labels take the month from the stored YJL_Moanth value, not from the month argument,
        // so they show what is stored even when the query month differs.
        tvMonth.setText("-" + X.prefer().getString(MyContext.YJL_Moanth) + "月-");
        yearNew = year.replace("年", "");
        monthNew = month.replace("月", "");
        tvTime.setText(yearNew + "年" + X.prefer().getString(MyContext.YJL_Moanth) + "月");
        if (Integer.parseInt(month.replace("月", "")) < 10) {
            if (!month.replace("月", "").contains("0")) {
                initRefresh(yearNew + "-" + "0" + month.replace("月", ""));
            } else {
                initRefresh(yearNew + "-" + month.replace("月", ""));
            }
        } else {
            initRefresh(yearNew + "-" + month.replace("月", ""));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.relvr_time) {
            new SelectTimePopup(mContext, new SelectTimePopup.Listener() {
                @Override
                public void callBack(String year, String month, String day, long dateLong) {
                    yearNew = year.replace("年", "");
                    monthNew = month.replace("月", "");
                    if (monthNew.length() == 1) {
                        initRefresh(yearNew + "-0" + monthNew);
                    } else {
                        initRefresh(yearNew + "-" + monthNew);
                    }
                }
            }).setDayShow(false).showSelect(view);
        } else if (view.getId() == R.id.iv_sc) {
            // Without an entry id there is nothing to collect, so the tap only shows a toast.
            if (TextUtils.isEmpty(id)) {
                XToastUtil.showToast("无数据，无法收藏");
                return;
            }
            if (isCollect) {
                mPresenter.saveCollect(id, "6");
            } else {
                mPresenter.cancelCollect(id);
            }
        }
    }


    @Override
    public void success(DateBean.DataBean data) {
        // The day view is only filled when a calendar entry is present; otherwise only the lunar
        // date below is updated and the previous entry stays on screen.
        if (data.getCalendar() != null) {
            // Tells the rest of the screen that day mode is active; successList posts 301062 for
            // grid mode.
            MyEventEntity myEventEntity = new MyEventEntity(301063);
            EventBus.getDefault().post(myEventEntity);
            lineFrist.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            id = data.getCalendar().getId();
            dateTime = data.getCalendar().getTime();
            // Assumes the time is dash-separated with the day third, as in yyyy-MM-dd, so "…-09"
            // shows "09".
            String[] str = data.getCalendar().getTime().split("-");
            tvDay.setText(str[2]);
            String collectOk = data.getCalendar().getCollectOk();
            // An empty or "0" collect flag means not collected: the outline icon is shown and
            // isCollect is set so the next tap saves; any other value shows the filled icon and
            // makes the next tap cancel.
            if (TextUtils.isEmpty(collectOk)) {
                isCollect = true;
                ivSc.setImageResource(R.mipmap.ic_yjl_sc_nor);
            } else {
                if (collectOk.equals("0")) {
                    isCollect = true;
                    ivSc.setImageResource(R.mipmap.ic_yjl_sc_nor);
                } else {
                    ivSc.setImageResource(R.mipmap.ic_yjl_sc_pre);
                    isCollect = false;
                }
            }
            decStr = data.getCalendar().getTodaySentence();
            tvMsg.setText(TextUtils.isEmpty(data.getCalendar().getTodaySentence()) ? "暂无信息" : data.getCalendar().getTodaySentence());
            // The source and author line appears only when the status field is non-empty; the same
            // text is kept as the share title.
            tvName.setText(TextUtils.isEmpty(data.getCalendar().getStatus()) ? "暂无信息" : "《" + data.getCalendar().getSource() + "》" + "-" + data.getCalendar().getAuthor());
            // Stores the latest weather text under "WenDu" each time an entry loads.
            X.prefer().setString("WenDu", wd);
            title = TextUtils.isEmpty(data.getCalendar().getStatus()) ? "暂无信息" : "《" + data.getCalendar().getSource() + "》" + "-" + data.getCalendar().getAuthor();
            imagStr = CommenDate.pPic(data.getCalendar().getImg());
            tvNum.setText(TextUtils.isEmpty(data.getCalendar().getCollectNum()) ? "0" : data.getCalendar().getCollectNum());
            X.image().loadCenterImage(context, imagStr, ivLogo, R.mipmap.pic_wushuju2);
        }
        String oldCalendar = data.getOldCalendar();
        // Splits the lunar date into three labels and needs both "年" and "日" in the string. With
        // "甲子年三月初五日", str3 is "甲子年", str5 runs from after the later of "年" and "月" to "日" and
        // gives "初五日", and str4 is what remains, "三月".
        if (!TextUtils.isEmpty(oldCalendar)) {
            String str3 = oldCalendar.substring(0, oldCalendar.indexOf("年")) + "年";
            String str5 = oldCalendar.substring(Math.max(oldCalendar.indexOf("年"), oldCalendar.indexOf("月")) + 1, oldCalendar.indexOf("日")) + "日";
            String str4 = oldCalendar.replace(str3, "").replace(str5, "");
            tv1.setText(str3);
            tv2.setText(str4);
            tv3.setText(str5);
        }

    }

    @Override
    public void successDetil(DateBean.DataBean data) {

    }

    @Override
    public void successList(VersonDateListBean data) {
        if (data != null) {
            MyEventEntity myEventEntity = new MyEventEntity(301062);
            EventBus.getDefault().post(myEventEntity);
            refreshLayout.setVisibility(View.VISIBLE);
            lineFrist.setVisibility(View.GONE);
            reEmpty.setVisibility(View.GONE);
            refreshLayout.finishRefresh(true);
            // For the first page an empty result keeps the previous grid and month labels and only
            // shows a toast; a non-empty one clears the list before appending, so refreshing never
            // duplicates entries.
            if (page == 1) {
                if (data.getData().size() == 0) {
                    reEmpty.setVisibility(View.GONE);
                    XToastUtil.showToast("该月无数据");
                    return;
                }
                listBeans.clear();
                X.prefer().setString(MyContext.slelct_Moanth, monthNew);
                X.prefer().setString(MyContext.slelct_Year, yearNew);
                tvMonth.setText("-" + monthNew + "月-");
                tvTime.setText(yearNew + "年" + monthNew + "月");
            } else {
                reEmpty.setVisibility(View.GONE);
                // An empty later page steps page back, so the next load-more asks for the same
                // page again.
                if (data.getData().size() == 0) {
                    page = page - 1;
                }
                refreshLayout.finishLoadMore();
                X.prefer().setString(MyContext.slelct_Moanth, monthNew);
                X.prefer().setString(MyContext.slelct_Year, yearNew);
                tvMonth.setText("-" + monthNew + "月-");
                tvTime.setText(yearNew + "年" + monthNew + "月");
            }
            listBeans.addAll(data.getData());
            // The adapter was built on listBeans, so the same list is passed back after appending.
            adapter2.replaceData(listBeans);
        } else {
            // Without data only the header labels are updated from yearNew and monthNew; the list
            // keeps its contents.
            tvTime.setText(yearNew + "年" + monthNew + "月");
            tvMonth.setText("-" + monthNew + "月-");
        }
    }

    @Override
    public void collectSuccess() {
        // Flips the state first, then reloads the detail so the collect count refreshes; dateTime
        // holds the date of the entry currently shown.
        isCollect = false;
        mPresenter.getVisionDetial("0", dateTime);
        ivSc.setImageResource(R.mipmap.ic_yjl_sc_pre);
    }

    @Override
    public void cancelSuccess() {
        // Mirror of collectSuccess: the entry is no longer collected, so the next tap saves it
        // again and the outline icon returns.
        isCollect = true;
        mPresenter.getVisionDetial("0", dateTime);
        ivSc.setImageResource(R.mipmap.ic_yjl_sc_nor);
    }

    @Override
    public void citySuccess(String str, String week) {
        if (!TextUtils.isEmpty(str)) {
            // Week "2" carries a WeatherBean whose first forecast day is used, with the "高温" and
            // "低温" prefixes stripped from its high and low; any other week value is parsed as
            // WeatherNextBean. Both give text like week + type + " high/low".
            if ("2".equals(week)) {
                WeatherBean weatherBean = new Gson().fromJson(str, WeatherBean.class);
                if (weatherBean != null) {
                    WeatherBean.DataBean.ForecastBean forecastBean = weatherBean.getData().getForecast().get(0);
                    String high = forecastBean.getHigh();
                    String low = forecastBean.getLow();
                    if (!TextUtils.isEmpty(high)) {
                        high = forecastBean.getHigh().replace("高温", "");
                    }
                    if (!TextUtils.isEmpty(low)) {
                        low = forecastBean.getLow().replace("低温", "");
                    }
                    wd = forecastBean.getWeek() + " " + forecastBean.getType() + " " + high + "/" + low;
                    Log.e("ddd", "===>" + wd + "   " + city);
                    weather = wd;
                    tvTq.setText(city + " " + wd);
                }
            } else {
                WeatherNextBean weatherBean = new Gson().fromJson(str, WeatherNextBean.class);
                String high = weatherBean.getMaxTemperature();
                String low = weatherBean.getMinTemperature();
                wd = weatherBean.getWeek() + " " + weatherBean.getWeather() + " " + high + "/" + low;
                weather = wd;
                tvTq.setText(city + " " + wd);
            }
        }
        // Every weather reply, even an empty one, requests the entry for timeStr, so a city
        // request is also what loads the day entry; once location answers, a second city request
        // loads it a second time.
        mPresenter.getVisionDetial("0", timeStr);
    }

    /**
     * Loads the entry for the given date only when both arguments are non-empty; weatherType is
     * only checked, not used.
     */
    public void getDate(String timeStr, String weatherType) {
        this.timeStr = timeStr;
        if (!TextUtils.isEmpty(this.timeStr) && !TextUtils.isEmpty(weatherType)) {
            mPresenter.getVisionDetial("0", timeStr);
        }
    }

    /**
     * Each call replaces the refresh listener, so later pull-to-refresh and load-more calls query
     * this month; time is the month string such as yearNew + "-07", and both paths request the
     * list with page as text.
     */
    private void initRefresh(String time) {
        Log.i("时间", "8  --------- " + timeStr);
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page += 1;
                // Ends the refresh animation after 500 ms even on load-more, so it cannot stay
                // open while pages are added.
                refreshlayout.finishRefresh(500);
                mPresenter.getVision2("0", time, page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                refreshlayout.finishRefresh(500);
                mPresenter.getVision2("0", time, page + "");
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // Event 301051 supplies a month string that both becomes timeStr and reloads the grid for
        // that month.
        if (entity.getType() == 301051) {
            timeStr = entity.getMsg();
            initRefresh(timeStr);
        } else if (entity.getType() == 301065) {
            String msg = entity.getMsg();
            int requestCode = entity.getRequestCode();
            switch (requestCode) {
                case 0:
                    // Sharing needs a signed-in user; without a stored UserId the login dialog is
                    // shown and nothing is shared.
                    if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                        CommenDate.loginDialog(mContext);
                        break;
                    }
                    // Checks run in order, so a message containing more than one of the digits
                    // takes the first branch that matches. "1" and "2" share a link with title,
                    // image and sentence; "3" and "4" first capture the scroll view as a bitmap,
                    // and "3" saves it to a file before sharing.
                    if (msg.contains("1") && requestCode == 0) {
                        MobShareUtils.share(context, 2, title, CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "0"),
                                imagStr, decStr, null);
                    } else if (msg.contains("2") && requestCode == 0) {
                        MobShareUtils.share(context, 3, title, CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "0"),
                                imagStr, decStr, null);
                    } else if (msg.contains("3") && requestCode == 0) {
                        Bitmap bitmap1 = CutBitmapUtil.getBitmapByView(scree);
                        String bitmapss = BitmapSaveUtils.saveBitmap(context, bitmap1);
                        CommenDate.shareWB(context, 0, bitmapss, CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "0"));
                    } else if (msg.contains("4") && requestCode == 0) {
                        Bitmap bitmap1 = CutBitmapUtil.getBitmapByView(scree);
                        CommenDate.QQ_Text(context, CommenDate.titleUri(0, X.prefer().getString("CaleendTime"), "0"), bitmap1);
                    }
                    break;

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in the constructor.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.tab_main_calendar_1;
    }

    @Override
    public void oldRQ(BaseMsg msg) {

    }

    public void setType(boolean isfar) {

    }
}
