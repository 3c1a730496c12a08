/*
 * Daily calendar card for one date, fetched through Tab1Presenter with type "0". On each resume it
 * reads the date stored under the "CaleendTime" preference, falling back to the current time when
 * that is empty, and requests that day's details. success then fills the picture, quote, source
 * line, weather line, count and lunar-date labels, and posts the date over EventBus. initData
 * draws a QR code with the app logo for the same date and type. Every share and save row snapshots
 * the ScrollView, saves it, and hands the saved path to a CommenDate share helper; tv_ok closes
 * the screen.
 */
package com.cyrovan.foresighttower.ui.main.calendar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.elvatra.mvpframework.utils.YContentView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvaren.base.utils.bitmap.BitmapSaveUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.ui.main.calendar.bean.DateBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.VersonDateListBean;
import com.cyrovan.foresighttower.ui.main.calendar.tab1.Tab1Presenter;
import com.cyrovan.foresighttower.ui.main.calendar.tab1.Tab1View;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CutBitmapUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@YContentView(R.layout.calenddialog1)
public class CalendDailogActivity extends BaseActivity<Tab1Presenter> implements Tab1View, View.OnClickListener {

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
    protected LinearLayout lineDec;
    protected ImageView picLog;
    protected TextView title1;
    protected RelativeLayout relatDec;
    protected ImageView picEwm;
    protected RelativeLayout relvrTime;
    protected ScrollView scree;
    protected ImageView picXc;
    protected RelativeLayout relatXc;
    protected ImageView picWx;
    protected RelativeLayout relatWx;
    protected ImageView picFriends;
    protected RelativeLayout relatFriends;
    protected ImageView picWb;
    protected RelativeLayout relatWb;
    protected ImageView picQq;
    protected RelativeLayout relatQq;
    protected LinearLayout lineType;
    protected View view;
    protected TextView tvOk;
    protected RelativeLayout LinearLayoutParent;
    String path;
    /**
     * Date string last requested; onResume reassigns it and initData reads it, both from the
     * "CaleendTime" preference.
     */
    String time;
    /**
     * Source line built in success as 《source》-author; the Weibo share sends it as its text, so it
     * stays null until a calendar has arrived.
     */
    String title;
    Bitmap bitmap = null;
    @Override
    protected Tab1Presenter createPresenter() {
        return new Tab1Presenter();
    }

    /**
     * Binds the views of calenddialog1. Only the views given this activity as listener reach
     * onClick, which dispatches on view id.
     */
    @Override
    protected void initView() {
        ivLogo = findViewById(R.id.iv_logo);
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
        tv3 = findViewById(R.id.tv_3);
        rlLogo = findViewById(R.id.rl_logo);
        tvTq = findViewById(R.id.tv_tq);
        tvNum = findViewById(R.id.tv_num);
        ivSc = findViewById(R.id.iv_sc);
        tvDay = findViewById(R.id.tv_day);
        tvMsg = findViewById(R.id.tv_msg);
        tvName = findViewById(R.id.tv_name);
        lineFrist = findViewById(R.id.line_frist);
        lineDec = findViewById(R.id.line_dec);
        picLog = findViewById(R.id.pic_log);
        picLog.setOnClickListener(this);
        title1 = findViewById(R.id.title1);
        relatDec = findViewById(R.id.relat_dec);
        picEwm = findViewById(R.id.pic_ewm);
        picEwm.setOnClickListener(this);
        relvrTime = findViewById(R.id.relvr_time);
        scree = findViewById(R.id.scree);
        picXc = findViewById(R.id.pic_xc);
        relatXc = findViewById(R.id.relat_xc);
        relatXc.setOnClickListener(this);
        picWx = findViewById(R.id.pic_wx);
        relatWx = findViewById(R.id.relat_wx);
        relatWx.setOnClickListener(this);
        picFriends = findViewById(R.id.pic_friends);
        relatFriends = findViewById(R.id.relat_friends);
        relatFriends.setOnClickListener(this);
        picWb = findViewById(R.id.pic_wb);
        relatWb = findViewById(R.id.relat_wb);
        relatWb.setOnClickListener(this);
        picQq = findViewById(R.id.pic_qq);
        relatQq = findViewById(R.id.relat_qq);
        relatQq.setOnClickListener(this);
        lineType = findViewById(R.id.line_type);
        view = findViewById(R.id.view);
        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        LinearLayoutParent = findViewById(R.id.LinearLayout_parent);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Uses the stored preference value as-is, with no fallback to the current time, unlike
        // onResume.
        time = X.prefer().getString("CaleendTime");
        // The QR link is built from the same date and the same type "0" that onResume passes to
        // getVisionDetial2, so the code points at the day the card shows.
        Bitmap bitmap = CommenDate.createQRCodeWithLogo(CommenDate.titleUri(0, time, "0"), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_log));
        picEwm.setImageBitmap(bitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a date changed in preferences while this screen was hidden
        // is fetched again.
        time = X.prefer().getString("CaleendTime");
        if (TextUtils.isEmpty(X.prefer().getString("CaleendTime"))) {
            time = CommenDate.currentTime();
        }
        // The answer for this date and type comes back through success.
        mPresenter.getVisionDetial2("0", time);
    }

    @Override
    public void success(DateBean.DataBean bean) {

        if(bean.getCalendar()!=null){
            // getTime must split on '-' into at least three parts, as in "yyyy-MM-dd", which makes
            // "dd" the day label.
            String[] ss = bean.getCalendar().getTime().split("-");
            tvDay.setText(ss[2]);
            MyEventEntity entity = new MyEventEntity(301039);
            // The event with code 301039 carries the date rebuilt from the first three parts only,
            // so any further '-' parts are dropped.
            entity.setData(ss[0] + "-" + ss[1] + "-" + ss[2]);
            entity.setData(ss[0] + "-" + ss[1] + "-" + ss[2]);
            EventBus.getDefault().post(entity);
            String collectOk = bean.getCalendar().getCollectOk();
            // An empty or "0" value shows the _nor icon; any other value shows the _pre icon.
            if (TextUtils.isEmpty(collectOk)) {
                ivSc.setImageResource(R.mipmap.ic_yjl_sc_nor);
            } else {
                if (collectOk.equals("0")) {
                    ivSc.setImageResource(R.mipmap.ic_yjl_sc_nor);
                } else
                    ivSc.setImageResource(R.mipmap.ic_yjl_sc_pre);
            }
            title="《"+ bean.getCalendar().getSource()+"》-"+bean.getCalendar().getAuthor();
            tvMsg.setText(TextUtils.isEmpty(bean.getCalendar().getTodaySentence()) ? "暂无信息" : bean.getCalendar().getTodaySentence());
            // Status only decides whether the source line or the placeholder is shown. Its own
            // value is never displayed.
            tvName.setText(TextUtils.isEmpty(bean.getCalendar().getStatus()) ? "暂无信息" : "《" + bean.getCalendar().getSource() + "》" + "-" + bean.getCalendar().getAuthor());
            String city = X.prefer().getString("City");
            String temperature = X.prefer().getString("WenDu");
            // The weekday's 周 becomes 星期. City and temperature come from the "City" and "WenDu"
            // preferences, which are only read here.
            tvTq.setText(TextUtils.isEmpty(bean.getCalendar().getWeek()) ? "暂无信息" : bean.getCalendar().getWeek().replace("周", "星期") + " " + city + " " + temperature);
            // This placeholder text is what reaches the image loader when img is empty or holds an
            // empty array.
            String picPath = "暂无信息";
            String picDate = bean.getCalendar().getImg();
            Log.i("数据", "picDate  " + picDate);
            if (!TextUtils.isEmpty(picDate)) {
                // Text containing both [ and ] is read as a JSON array of ItemBean, and the first
                // element's path is used. Any other non-empty text is read as a single ItemBean
                // object.
                if (picDate.contains("[") && picDate.contains("]")) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ItemBean>>() {
                    }.getType();
                    List<ItemBean> list = gson.fromJson(picDate, type);
                    if (list.size() > 0) {
                        ItemBean itemBean = list.get(0);
                        picPath = itemBean.getPath();
                    }
                } else {
                    Gson gson = new Gson();
                    ItemBean bean2 = gson.fromJson(picDate, ItemBean.class);
                    picPath = bean2.getPath();
                }
            }

            tvNum.setText(TextUtils.isEmpty(bean.getCalendar().getCollectNum()) ? "0" : bean.getCalendar().getCollectNum());
            X.image().loadCenterImage(this, picPath, ivLogo, R.mipmap.pic_wushuju2);
        }
        // Filled whether or not a calendar came back. The text is cut at its first 年, first 月 and
        // first 日 for the three header labels.
        String oldCalendar = bean.getOldCalendar();
        if (!TextUtils.isEmpty(oldCalendar)) {
            // Expects 年, 月 and 日 in that order. For "A年B月 C日", year is "A年", day is the trimmed
            // text between 月 and 日 plus 日, giving "C日". Month is what remains once both are
            // removed, here "B月 " with its space kept.
            String year = oldCalendar.substring(0, oldCalendar.indexOf("年")) + "年";
            String day = oldCalendar.substring(oldCalendar.indexOf("月") + 1, oldCalendar.indexOf("日")).trim() + "日";
            String month = oldCalendar.replace(year, "").replace(day, "");
            tv1.setText(year);
            tv2.setText(month);
            tv3.setText(day);
            Log.i("kkk", " year  " + year + " day " + day + "  month  " + month);
        }


    }

    /**
     * The remaining Tab1View callbacks do nothing on this screen; only success updates it.
     */
    @Override
    public void successDetil(DateBean.DataBean bean) {

    }

    @Override
    public void successList(VersonDateListBean bean) {

    }

    @Override
    public void collectSuccess() {

    }

    @Override
    public void oldRQ(BaseMsg msg) {

    }

    @Override
    public void cancelSuccess() {

    }

    @Override
    public void citySuccess(String city, String temperature) {

    }


    /**
     * Each share row captures the whole ScrollView through CutBitmapUtil, so the image matches
     * what the card currently shows. It saves the capture with BitmapSaveUtils and passes the
     * returned path on.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pic_log) {

        } else if (view.getId() == R.id.relat_wx) {
            Bitmap bgbitmap = CutBitmapUtil.getBitmapByView(scree);
            String imagePath = null;
            imagePath = BitmapSaveUtils.saveBitmap(this, bgbitmap);
            // relat_wx and relat_friends run the same steps and differ only in the int given to
            // shareWX: 0 here and 1 below.
            CommenDate.shareWX(this, imagePath,0);

        } else if (view.getId() == R.id.relat_xc) {
            Bitmap bgbitmap = CutBitmapUtil.getBitmapByView(scree);
            // Save only: the capture is written by BitmapSaveUtils and the toast confirms it.
            // Nothing is shared.
            BitmapSaveUtils.saveBitmap(this, bgbitmap);
            XToastUtil.showToast("下载成功");

        } else if (view.getId() == R.id.relat_friends) {
            Bitmap bgbitmap = CutBitmapUtil.getBitmapByView(scree);
            String imagePath = null;
            imagePath = BitmapSaveUtils.saveBitmap(this, bgbitmap);
            CommenDate.shareWX(this, imagePath,1);

        } else if (view.getId() == R.id.relat_wb) {
            Bitmap bgbitmap = CutBitmapUtil.getBitmapByView(scree);
            String imagePath = null;
            imagePath = BitmapSaveUtils.saveBitmap(this, bgbitmap);
            // Weibo is the only share that also sends text, the title built in success.
            CommenDate.shareWB(this, 0, imagePath, title);
        } else if (view.getId() == R.id.relat_qq) {
            Bitmap bgbitmap = CutBitmapUtil.getBitmapByView(scree);
            String imagePath = null;
            imagePath = BitmapSaveUtils.saveBitmap(this, bgbitmap);
            CommenDate.sharePictureToQQFriend(this, imagePath);

        } else if (view.getId() == R.id.tv_ok) {
            finish();

        }

    }


}
