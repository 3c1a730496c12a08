/*
 * Binds a phone number to a third-party account id (openid). The openid comes from the "openId"
 * extra, or from a UserInfo EventBus event after MobShareUtils.login is started when the extra is
 * empty. The login button sends openid, trimmed phone and trimmed code to boundOpnedId2. A
 * bundSuccess with code 200 then requests getOppid with the same openid. A loginSuccess with code
 * 200 posts an event, stores the token and user id, and then either sends the stored WeChat avatar
 * and name through changeMsg or opens MainActivity and finishes.
 */
package com.cyrovan.foresighttower.ui.bindPhone;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.renvaren.mob.share.MobShareUtils;
import com.renvaren.mob.utils.login.UserInfo;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.loadWeb.LoadWebActivity;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.LoginBeanNew;
import com.cyrovan.foresighttower.ui.main.my.bean.MePersonMsg;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.activity_bind_phone)
public class BindPhoneActivity2 extends BaseActivity<BindPhonePresenter> implements BindPhoneView, View.OnClickListener {
    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    protected ClearEditText editPhone;
    protected ClearEditText editVcode;
    protected TextView btVcode;
    protected LinearLayout llVcode;
    protected CheckBox cbCheck;
    protected TextView tvXieyi;
    protected Button btLogin;

    private IWXAPI api;

    /**
     * Same countdown as the other bind screen: the button stays disabled and shows the whole
     * seconds left for 60 s, then shows the regain text again.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            btVcode.setEnabled(false);
            btVcode.setText(String.format("%ds", l / 1000));
        }

        @Override
        public void onFinish() {
            btVcode.setEnabled(true);
            btVcode.setText(R.string.str_regain);
        }
    };
    /**
     * Set in initData from the intent, and overwritten by getMsg when a UserInfo with a non-null
     * id arrives.
     */
    String openid;

    @Override
    protected void initView() {
        //标题栏
        toolbar = findViewById(R.id.toolbar);
        //初始化控件
        editPhone = findViewById(R.id.edit_phone);
        editVcode = findViewById(R.id.edit_vcode);
        btVcode = findViewById(R.id.bt_vcode);
        btVcode.setOnClickListener(this);
        llVcode = findViewById(R.id.ll_vcode);
        cbCheck = findViewById(R.id.cb_check);
        tvXieyi = findViewById(R.id.tv_xieyi);
        // Unlike the other bind screen, the agreement text is clickable here and opens the in-app
        // web page.
        tvXieyi.setOnClickListener(this);
        btLogin = findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void cbCode() {
        timer.start();
    }


    @Override
    public void successMsg(MePersonMsg message) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_vcode) {
            //获取验证码
            mPresenter.sendCode(this, editPhone.getText().toString());
        } else if (v.getId() == R.id.bt_login) {
            //登录
            mPresenter.boundOpnedId2(openid, editPhone.getText().toString().trim(), editVcode.getText().toString().trim());
        } else if (v.getId() == R.id.tv_xieyi) {
            //用户协议
            startActivity(new Intent(BindPhoneActivity2.this, LoadWebActivity.class).putExtra("url", "http://baidu.com").putExtra("title", "用户使用协议"));
        }
    }

    @Override
    protected void initData() {
        // When the intent carries no openId, a login is started through MobShareUtils. Its
        // UserInfo event later fills openid through getMsg.
        openid = getIntent().getStringExtra("openId");
        if (TextUtils.isEmpty(openid)) {
            MobShareUtils.login(this, 2);
        }
    }

    @Override
    public void loginSuccess(OppenidBean bean) {
        // Responses with any code other than 200 are ignored.
        if (bean != null && bean.getCode() == 200) {
            // The event is posted before the token is saved, so subscribers run before the new
            // token is in preferences.
            MyEventEntity eventEntity = new MyEventEntity(301067);
            EventBus.getDefault().post(eventEntity);
            if (bean.getData() != null) {
                // The token and user id are stored only when data is present.
                X.prefer().setString(MyContext.Token, bean.getData().getToken());
                X.prefer().setString("UserId", bean.getData().getUserId());

            }
            // If the data, the user or the head image is missing, the stored WeChat head and name
            // are sent through changeMsg and this screen stays open. Otherwise MainActivity opens
            // and this screen finishes.
            if (bean.getData() == null || bean.getData().getUser() == null || TextUtils.isEmpty(bean.getData().getUser().getHeadImg())) {
                mPresenter.changeMsg(null, X.prefer().getString(MyContext.WxHead), null, X.prefer().getString(MyContext.WxName), null);
            } else {
                startActivity(new Intent(BindPhoneActivity2.this, MainActivity.class));
                finish();
            }
        }

    }

    @Override
    public void loginfailed() {

    }

    @Override
    public void sysem() {

    }

    @Override
    public void loginfailed2() {

    }

    @Override
    public void bundSuccess(LoginBeanNew lbn) {
        // A successful bind with code 200 chains to getOppid with the same openid. Other results
        // do nothing.
        if (lbn != null && lbn.getCode() == 200) {
            mPresenter.getOppid(openid);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(UserInfo info) {
        // Only a non-null user id replaces openid, so an event without one keeps the value taken
        // from the intent.
        if (info.getUserId() != null)
            openid = info.getUserId();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so a destroyed instance receives no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);// 订阅
        }

    }
}
