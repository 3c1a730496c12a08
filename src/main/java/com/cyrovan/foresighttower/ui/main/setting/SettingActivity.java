/*
 * Settings screen that shows binding status, pay-password status and cache size, and handles
 * logout, toggles and navigation. initData asks the presenter for the user message, only when a
 * UserId is stored, and for the system settings. successMsy and sysem are the SettingView
 * callbacks that fill the id and mCommonEntity fields, which later clicks depend on. Logout wipes
 * stored session and playback preferences, stops push and music, posts an event and opens
 * LoginActivity. A UserInfo event stores third-party profile data and passes its openid to the
 * presenter, and wxLoogin and wxFailed handle the outcome.
 */
package com.cyrovan.foresighttower.ui.main.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.base.utils.media.MediaPlayerUtils;
import com.renvaren.base.utils.storage.SharedPreferencesUtils;
import com.renvaren.mob.utils.login.UserInfo;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.musics.AudioService;
import com.cyrovan.foresighttower.ui.bindPhone.OppenidBean;
import com.cyrovan.foresighttower.ui.loadWeb.LoadWebActivity;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.ui.main.my.ui.AboutOurActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.ChangeMoneyPWActivity;
import com.cyrovan.foresighttower.widget.AudioPlay;
import com.cyrovan.foresighttower.widget.CleanMessageUtil;
import com.cyrovan.foresighttower.widget.PlayAudioView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single OnClickListener, this activity, serves every clickable view, and onClick dispatches by
 * view id.
 */
@YContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView, View.OnClickListener {
    protected ImageView ivBack;
    protected TextView tvTitle;
    protected TextView tvPhone;
    protected ImageView picMsg;
    protected ImageView picVideo;
    protected ImageView picAccept;
    protected TextView tvAboutUs;
    protected Button btLoginOut;
    protected RelativeLayout relChangen;
    protected TextView tvPaw;
    protected RelativeLayout relativPhone;
    protected RelativeLayout relatClearn;
    protected TextView tvClearn;
    protected ImageView picCompany;
    /**
     * Lives only in this instance and is never read from or written to preferences, so it starts
     * false each time the screen opens.
     */
    boolean isMsg = false;
    /**
     * Read from preferences when the activity object is constructed. The pic_video click flips it
     * and writes it back, and onResume redraws the icon from the stored value.
     */
    boolean isPlay = X.prefer().getBoolean(MyContext.SetPlayvideo);
    /**
     * Like isMsg, this flag lives only in this instance and starts false every time.
     */
    boolean isAccept = false;
    /**
     * id holds the user-member id set by successMsy; while it is null or empty, the phone row
     * opens the bind screen. headImag, userName and openid are filled by getMsg.
     */
    String headImag, userName, openid, id;
    /**
     * Assigned by sysem and null until then; while it is null the two agreement links ignore taps.
     */
    protected SysSetBean mCommonEntity;
    protected ImageView picCompany2;

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        picMsg = (ImageView) findViewById(R.id.pic_msg);
        picMsg.setOnClickListener(this);
        picVideo = (ImageView) findViewById(R.id.pic_video);
        picVideo.setOnClickListener(this);
        picAccept = (ImageView) findViewById(R.id.pic_accept);
        picAccept.setOnClickListener(this);
        tvAboutUs = (TextView) findViewById(R.id.tv_about_us);
        tvAboutUs.setOnClickListener(this);
        btLoginOut = (Button) findViewById(R.id.bt_login_out);
        btLoginOut.setOnClickListener(this);
        relChangen = (RelativeLayout) findViewById(R.id.rel_changen);
        relChangen.setOnClickListener(this);
        tvPaw = (TextView) findViewById(R.id.tv_paw);
        relativPhone = (RelativeLayout) findViewById(R.id.relativ_phone);
        relativPhone.setOnClickListener(this);
        relatClearn = (RelativeLayout) findViewById(R.id.relat_clearn);
        relatClearn.setOnClickListener(this);
        tvClearn = (TextView) findViewById(R.id.tv_clearn);
        picCompany = (ImageView) findViewById(R.id.pic_company);
        picCompany2 = (ImageView) findViewById(R.id.pic_company2);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_user_agreemwnt).setOnClickListener(this);
        findViewById(R.id.tv_privacy_agreemwnt).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The user message is requested only with a stored UserId, so for a logged-out user id
        // stays null unless successMsy is reached some other way.
        if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mPresenter.getMag();
        }
        mPresenter.systemSetting();
        // The cache size lookup can throw; a failure leaves the label unchanged and only prints
        // the trace.
        try {
            tvClearn.setText(CleanMessageUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored openid marks the account as bound ("已绑定") before any server reply arrives.
        if (!TextUtils.isEmpty(X.prefer().getString("openid"))) {
            tvPhone.setText("已绑定");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login_out:
                // The music service is stopped only when AudioPlay reports a non-null player.
                if (AudioPlay.getMedi() != null) {
                    stopService(new Intent(this, AudioService.class));
                    //暂停音乐
                    AudioPlay.stop();
                }
                // Clears the path and time entries kept in the preferences file named after
                // PlayAudioView, so no saved playback point survives logout.
                SharedPreferencesUtils sp = SharedPreferencesUtils.getSharedPreferencesUtils(mContext, PlayAudioView.class.getName());
                sp.save("path", "");
                sp.save("time", "");
                sp.save("timeStr", "");
                MediaPlayerUtils mediaPlayerUtils = MediaPlayerUtils.getInstance();
                mediaPlayerUtils.stop();
                // Session keys are overwritten with empty strings rather than removed, so isEmpty
                // checks such as the one in initData read them as logged out.
                X.prefer().setString(MyContext.Token, "");
                X.prefer().setString("UserId", "");
                X.prefer().setString("userName", "");
                X.prefer().setString("userName", "");
                X.prefer().setString(MyContext.Head, "");
                X.prefer().setString("memberId", "");
                //勋章id
                X.prefer().setString("medalId", "");
                //openid
                X.prefer().setString("openid", "");
                X.prefer().setString("PlayMusic_Pid", "");
                X.prefer().setString("PlayMusic_Type", "");
                X.prefer().setString("PlayMusic_Pid", "");
                X.prefer().setString("PlayMusic_Type", "");
                X.prefer().setInt(MyContext.PlayCode, 2);
                X.prefer().setString(MyContext.isPlayMusic, "");
                X.prefer().setLong(MyContext.Time_progress, 0);
                X.prefer().setLong(MyContext.Time_Clock, 0);
                X.prefer().setString(MyContext.playMusicImag, "");
                X.prefer().setString("gooDid", "");
                X.prefer().setString("BookType", "");
                X.prefer().setString("BookMusic", "");
                X.prefer().setString("BookProudicId", "");
                // These three keys are reset to their label texts ("加倍", "音质", "循环"), not emptied
                // like the rest.
                X.prefer().setString("jb", "加倍");
                X.prefer().setString("yz", "音质");
                X.prefer().setString("xh", "循环");
                JPushInterface.stopPush(mContext);
                //极光解绑
                MyEventEntity msg = new MyEventEntity(301068);
                EventBus.getDefault().post(msg);
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                finish();
                break;
            case R.id.tv_user_agreemwnt://用户平台协议
                // The content extra comes from getUserImg of the settings delivered to sysem.
                if (mCommonEntity != null)
                    startActivity(new Intent(this, LoadWebActivity.class).putExtra("content", mCommonEntity.getData().getUserImg()).putExtra("title", "用户协议"));
                break;
            case R.id.tv_privacy_agreemwnt://隐私政策开始
                // The content extra comes from getUserPrivacy of the same settings object.
                if (mCommonEntity != null)
                    startActivity(new Intent(this, LoadWebActivity.class).putExtra("content", mCommonEntity.getData().getUserPrivacy()).putExtra("title", "隐私政策协议"));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.pic_msg:
                // Flips the flag and swaps the icon only; nothing is saved or broadcast for this
                // switch.
                isMsg = !isMsg;
                if (isMsg)
                    picMsg.setImageResource(R.mipmap.ic_sz_kai);
                else
                    picMsg.setImageResource(R.mipmap.ic_sz_guan);
                break;
            case R.id.pic_accept:
                isAccept = !isAccept;
                if (isAccept)
                    picAccept.setImageResource(R.mipmap.ic_sz_kai);
                else
                    picAccept.setImageResource(R.mipmap.ic_sz_guan);
                break;
            case R.id.pic_video:
                // Example: with a stored true, the icon switches to off and isPlay becomes false.
                // Event 301061 then carries false, and the preference is saved as false.
                if (isPlay) {
                    picVideo.setImageResource(R.mipmap.ic_sz_guan);
                    isPlay = false;
                } else {
                    picVideo.setImageResource(R.mipmap.ic_sz_kai);
                    isPlay = true;
                }
                MyEventEntity msg1 = new MyEventEntity(301061);
                msg1.setIsplay(isPlay);
                EventBus.getDefault().post(msg1);
                // Persisting here is what lets onResume and the next field initialisation pick up
                // the new value.
                X.prefer().setBoolean(MyContext.SetPlayvideo, isPlay);
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(SettingActivity.this, AboutOurActivity.class));
                break;
            case R.id.rel_changen:
                startActivity(new Intent(SettingActivity.this, ChangeMoneyPWActivity.class));
                // Settings finishes after opening the pay-password screen, so going back from that
                // screen does not return here.
                finish();
                break;
            case R.id.relativ_phone:
                // id stays null until successMsy sees a user member, so without member data this
                // opens the bind screen; once id is set, the row does nothing.
                if (TextUtils.isEmpty(id))//没绑定
                    startActivity(new Intent(SettingActivity.this, com.cyrovan.foresighttower.ui.bindPhone.BindPhoneActivity2.class));
                break;
            case R.id.relat_clearn:
                // The size is recomputed after clearing, so the label shows what remains, with the
                // same guarded handling of exceptions as in initData.
                CleanMessageUtil.clearAllCache(getApplicationContext());
                try {
                    tvClearn.setText(CleanMessageUtil.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void wxFailed() {
        // Makes picCompany visible, opens the phone-binding screen and closes settings.
        picCompany.setVisibility(View.VISIBLE);
        startActivity(new Intent(SettingActivity.this, com.cyrovan.foresighttower.ui.bindPhone.BindPhoneActivity2.class));
        finish();
    }

    @Override
    public void wxLoogin(OppenidBean result) {
        // Only code 200 is acted on; a null result or any other code leaves the screen as it is,
        // with no feedback.
        if (result != null && result.getCode() == 200) {
            if (result.getData() != null) {
                // Token and UserId are stored only when data is present; the navigation below
                // still runs when data is null.
                X.prefer().setString(MyContext.Token, result.getData().getToken());
                X.prefer().setString("UserId", result.getData().getUserId());
            }
            // Scans the application's tracked activities to decide between just finishing and
            // restarting the main screen.
            List<Activity> activities = ((XApplication) getApplication()).getActivities();
            boolean isMy = false;
            for (Activity activity1 : activities) {
                String activester = activities.getClass().getName();
                if (activity1.getClass().getName().equals(activester)) {
                    if (activity1 != activities) {
                        isMy = true;
                        break;
                    }
                }
            }
            if (isMy) {
                finish();
            } else {
                // With no match, MainActivity starts in a freshly cleared task with the "posioion"
                // extra set to 0.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("posioion", 0));
            }
            // Event 301067 is posted after either branch has run.
            MyEventEntity msg1 = new MyEventEntity(301067);
            EventBus.getDefault().post(msg1);

        }
    }

    @Override
    public void sysem(SysSetBean mCommonEntity) {
        this.mCommonEntity = mCommonEntity;
    }

    @Override
    public void successMsy(UserMsgBean mCommonEntity) {
        // Each level is null-checked; a null result or null data leaves every label unchanged.
        if (mCommonEntity != null) {
            if (mCommonEntity.getData() != null) {
                if (mCommonEntity.getData().getUserMember() != null) {
                    id = mCommonEntity.getData().getUserMember().getId();
                }
                // A stored openid takes priority: the label shows bound and the phone is not
                // displayed. Otherwise picCompany becomes visible and the phone number, or "未设定"
                // when it is empty, is shown.
                if (!TextUtils.isEmpty(X.prefer().getString("openid"))) {
                    tvPhone.setText("已绑定");
                } else {
                    picCompany.setVisibility(View.VISIBLE);
                    tvPhone.setText(TextUtils.isEmpty(mCommonEntity.getData().getPhone()) ? "未设定" : mCommonEntity.getData().getPhone());
                }
                // Only whether a pay password exists is shown, as "未设定" or "已设定", never its value.
                tvPaw.setText(TextUtils.isEmpty(mCommonEntity.getData().getPayPassword()) ? "未设定" : "已设定");
            }
        }
    }

    /**
     * EventBus subscriber run on the main thread, and a null event is ignored. The UserInfo user
     * id is stored as openid together with avatar and name, then handed to the presenter's
     * getOppid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(UserInfo mCommonEntity) {
        if (mCommonEntity != null) {
            headImag = mCommonEntity.getUserIcon();
            userName = mCommonEntity.getUserName();
            X.prefer().setString("openid", mCommonEntity.getUserId());
            X.prefer().setString(MyContext.WxHead, headImag);
            X.prefer().setString(MyContext.WxName, userName);
            openid = mCommonEntity.getUserId();
            mPresenter.getOppid(openid);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The icon is redrawn from the stored flag on every resume, so a change saved elsewhere
        // shows on return.
        if (X.prefer().getBoolean(MyContext.SetPlayvideo)) {
            picVideo.setImageResource(R.mipmap.ic_sz_kai);
        } else {
            picVideo.setImageResource(R.mipmap.ic_sz_guan);
        }
    }
}
