/*
 * Phone-binding screen. It wires the input fields and asks the presenter to send a verification
 * code for the typed phone number. When the view callback cbCode arrives, a 60-second countdown
 * runs on the code button. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and it keeps the user id of any posted UserInfo as openid. It also creates a WeChat
 * API instance and registers the app with the same id.
 */
package com.cyrovan.foresighttower.ui.bindPhone;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.renvaren.mob.utils.login.UserInfo;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.LoginBeanNew;
import com.cyrovan.foresighttower.ui.main.my.bean.MePersonMsg;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.activity_bind_phone)
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements BindPhoneView, View.OnClickListener {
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
     * Counts 60000 ms in 1000 ms steps. Each tick disables the button and shows the whole seconds
     * left, so 42500 ms shows "42s". On finish the button is re-enabled with the regain text.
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
     * Filled only from UserInfo events received by getMsg.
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
        btLogin = findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);

        // The third argument asks the SDK to check the app signature. The same app id is used to
        // create the instance and to register it.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);

// 将该app注册到微信
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void cbCode() {
        // Invoked through BindPhoneView once a code has been sent, so the countdown starts only on
        // that callback and not on the button press.
        timer.start();
    }


    @Override
    public void sysem() {

    }

    @Override
    public void successMsg(MePersonMsg message) {

    }

    @Override
    public void onClick(View v) {
        // The phone text is passed untrimmed.
        if (v.getId() == R.id.bt_vcode) {
            //获取验证码
            mPresenter.sendCode(this, editPhone.getText().toString());
        } else if (v.getId() == R.id.bt_login) {

        }
    }

    @Override
    public void loginSuccess(OppenidBean bean) {

    }

    @Override
    public void loginfailed() {

    }

    @Override
    public void loginfailed2() {

    }

    @Override
    public void bundSuccess(LoginBeanNew lbn) {

    }


    /**
     * Runs on the main thread. A null event is ignored, and the user id is logged before it is
     * stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(UserInfo info) {

        if (info != null) {
            Log.e("MSDY", info.getUserId());
            openid = info.getUserId();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so this instance stops receiving events after it
        // is destroyed.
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
