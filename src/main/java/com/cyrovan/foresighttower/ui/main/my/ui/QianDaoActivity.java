/*
 * Shows the user's sign-in calendar, lets them sign in for the day, and unlocks a prize wheel once
 * the streak is complete. Each fetch goes through mPresenter.getSign with a date string and
 * returns in successList, which updates the calendar, the streak text, the day strip in rv and the
 * needay and runDay counters. Signing in and each failure callback trigger a new getSign with the
 * time captured when the activity was created. The wheel needs a fixed order: the start listener
 * stores rotateView and requests the draw, choujiang spins the wheel and fills list_type, and the
 * result popup then lists list_type.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.base.entity.BaseItemData;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.base.BaseMsgBean;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.popup.LunckPopup;
import com.cyrovan.foresighttower.popup.SelectListPopup;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.my.adapter.QianDaoAdapter;
import com.cyrovan.foresighttower.ui.main.my.bean.getSignBean;
import com.cyrovan.foresighttower.ui.main.my.present.QianDaoPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.QiandaoView;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.NewCalendar;
import com.cyrovan.foresighttower.widget.luckpan.RotateView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@YContentView(R.layout.my_qiandao)
public class QianDaoActivity extends BaseActivity<QianDaoPresenter> implements QiandaoView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected RecyclerView rv;
    protected NewCalendar mytime;
    protected ImageView picLiwu;
    protected ImageView picRight;
    protected TextView tvBaseright;
    QianDaoAdapter adapter;
    List<BaseBean> data;
    protected TextView tvDay;
    RotateView rotateView;
    /**
     * Formatted once at construction, so every refresh reuses the moment the screen opened rather
     * than the time of the refresh.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = new Date(System.currentTimeMillis());
    String time = simpleDateFormat.format(date);
    String tag = "签到";
    /**
     * Sign-in records for the requested month; index 0 supplies the streak and the last entry
     * shows whether today is signed.
     */
    List<getSignBean.DataBean.SignInListBean> listBeans = null;

    @Override
    protected QianDaoPresenter createPresenter() {
        return new QianDaoPresenter();
    }

    /**
     * needay is the streak length the gift requires and runDay is the current streak; both are 0
     * until successList runs, and the gift opens only when they are equal.
     */
    int needay = 0;
    int runDay = 0;

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        rv = (RecyclerView) findViewById(R.id.rv);
        mytime = (NewCalendar) findViewById(R.id.mytime);
        picLiwu = (ImageView) findViewById(R.id.pic_liwu);

        picLiwu.setOnClickListener(this);
        picRight = (ImageView) findViewById(R.id.pic_right);
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        tvBaseright.setOnClickListener(this);
        tvBasetitle.setText("今日签到");
        tvDay = (TextView) findViewById(R.id.tv_day);
        // Read only for the log below; the label always starts as unsigned and successList
        // corrects it.
        String qdTime = X.prefer().getString(MyContext.QianDao);

        tvBaseright.setText("签到");
        Log.i("签到", "签到  " + qdTime);
    }

    @Override
    protected void initData() {
        Log.i(tag, "time  " + time);
        mPresenter.getSign(time);
        rv.setLayoutManager(new LinearLayoutManager(QianDaoActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // data and runDay are still null and 0 here; successList later replaces the adapter's
        // data, but the runDay passed here is never updated.
        adapter = new QianDaoAdapter(R.layout.item_my_qiandao, data, QianDaoActivity.this, runDay);
        rv.setAdapter(adapter);
        mytime.setOnClickMyTextView(new NewCalendar.onClickMyTextView() {
            @Override
            public void myTextViewClick(String day, String month) {
                Log.i("自定义", "day  " + day + "  month " + month);
            }
        });
        mytime.setLastMonth(new NewCalendar.lastMonth() {
            @Override
            public void lastMonth(String day, String month, String title) {
                //如果需要时间选择器 也可以添加。
                Log.i(tag, "  yue " + day + "  nian " + month + "  titme " + title);
                // Month navigation refetches using the calendar's title as the date argument
                // instead of the stored time.
                mPresenter.getSign(title);
            }
        });
        mytime.setNextMonth(new NewCalendar.nextMonth() {
            @Override
            public void nextMonth(String day, String month, String title) {
                //如果需要时间选择器 也可以添加。
                mPresenter.getSign(title);
                Log.i(tag, " 1 yue " + day + "  nian " + month + "  titme " + title);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();
        } else if (view.getId() == R.id.pic_liwu) {
            // For example, needDay 7 with runDay 5 only shows a toast, while 7 and 7 opens the
            // wheel.
            if (needay != runDay) {
                XToastUtil.showToast("签到满，才有礼物哦！");
                return;
            }
            showLunck(picLiwu);
        } else if (view.getId() == R.id.tv_baseright) {
            // The result comes back in qdSuccess or qdFailed, and both refetch the calendar.
            mPresenter.getSign2();
        }
    }

    private void showLunck(View view) {
        new LunckPopup(mContext, new LunckPopup.ItemClickListener() {
            @Override
            public void click(int pos, String pic) {
                //中奖界面
                showLunckDialog(view);
            }
        }, new LunckPopup.startListten() {
            @Override
            public void click(RotateView rotateView2) {
                // Must be stored before the draw request, because choujiang spins this view when
                // the presenter answers.
                rotateView = rotateView2;
                //开始抽奖
                mPresenter.userLuckDraw(rotateView2);
            }
        }).setBigTitle(this, "幸运大转盘").showSelect(view);

    }

    @Override
    public void successList(getSignBean.DataBean listBean) {
        data = new ArrayList<>();
        listBeans = new ArrayList<>();
        // A null result leaves the screen unchanged. A null record list fills the strip with
        // needDay placeholders at streak 0, and an empty list leaves the strip empty.
        if (listBean != null) {
            listBeans = listBean.getSignInList();
            if (listBeans != null && listBeans.size() > 0) {
                mytime.setTitleList(listBeans);
                tvDay.setText("已连续签到" + listBeans.get(0).getRunningDay() + "天");
            } else {
                tvDay.setText("已连续签到0天");
            }
            picLiwu.setVisibility(View.VISIBLE);
            needay = listBean.getNeedDay();
            runDay = listBean.getRunningDay();
            if (listBeans == null) {
                for (int i = 0; i < listBean.getNeedDay(); i++) {
                    data.add(new BaseBean(R.mipmap.pic_bf_tp, "李三", i, 0));
                }
            } else {
                String time = CommenDate.currentTime();
                if (listBeans != null && listBeans.size() > 0) {
                    // Stores the signed state in preferences when the last record's end time
                    // contains the current time string.
                    if (listBeans.get(listBeans.size() - 1).getEndTime().contains(time)) {
                        X.prefer().setString(MyContext.QianDao, "已签到");
                    }
                    for (int i = 0; i < listBean.getNeedDay(); i++) {
                        // Every one of the needDay slots carries the same current streak; for
                        // example, needDay 7 with a streak of 3 gives seven items that each hold
                        // 3.
                        data.add(new BaseBean(R.mipmap.pic_bf_tp, "李三", i, listBeans.get(0).getRunningDay()));
                    }
                    // The button label depends on whether the first record's end time, reformatted
                    // by DateYear, contains the current time.
                    if (CommenDate.DateYear(listBeans.get(0).getEndTime(), 4).contains(CommenDate.currentTime())) {
                        tvBaseright.setText("已签到");
                    } else {
                        tvBaseright.setText("签到");
                    }
                }
            }
            adapter.replaceData(data);
        }

    }

    @Override
    public void failed() {
        mPresenter.getSign(time);
    }

    @Override
    public void qdSuccess() {
        // Refreshes both before and after setting the label, so the server's answer can overwrite
        // it through successList.
        mPresenter.getSign(time);
        tvBaseright.setText("已签到");
        mPresenter.getSign(time);
    }

    String msg;
    int code = 0;
    private List<BaseItemData> list_type;
    private List<BaseItemData> list_device;

    @Override
    public void choujiang(BaseMsgBean baseMsgBean, View view) {
        // list_type is emptied first, so a response without data leaves the result popup with
        // nothing to list.
        list_type = new ArrayList<>();
        if (baseMsgBean.getData() == null) return;
        // Code 200 carries the winning slot as numeric text: the wheel is pointed at that slot and
        // animated, and the message becomes the single entry in showLunckDialog. Other codes only
        // show the message in a toast, and parseInt throws if the slot is not a whole number.
        if (baseMsgBean.getCode() == 200) {
            code = Integer.parseInt(baseMsgBean.getData().getCode());
            rotateView.setIndex(code);
            Log.i("okhttp", "   position  " + code);
            rotateView.startAnimation(code);
            msg = baseMsgBean.getData().getMsg();
            list_type.add(new BaseItemData(msg, 0));
        } else {
            XToastUtil.showToast(baseMsgBean.getData().getMsg());
        }
    }

    @Override
    public void qdFailed(getSignBean getSignBean) {
        // Code 500 is treated as already signed today, any other code resets the label, and the
        // calendar is refetched either way.
        if (getSignBean.getCode() == 500) {
            tvBaseright.setText("已签到");
        } else {
            tvBaseright.setText("签到");
        }

        mPresenter.getSign(time);
    }

    private BaseItemData select_type;
    private BaseItemData select_device;

    private void showLunckDialog(View view) {
        // The cancel listener does nothing; select_type is never assigned in this class, so it is
        // passed as null next to the prize message set by choujiang.
        SelectListPopup popup = new SelectListPopup(mContext, 1, new SelectListPopup.CancelClickListener() {
            @Override
            public void cancelClick() {

            }
        });
        popup.setDataList(list_type, select_type).setTitle("中奖啦").setCancel("确定").setCancelColor("#A6CED5").isShow(1).setBigTitle(this, "幸运大转盘").showSelect(view);
    }
}
