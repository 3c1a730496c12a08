/*
 * Walks the user through verifying a phone number with a code and then setting a new password. The
 * presenter does the requests and calls back into this view. Clicks go out through onClick to
 * sendCode, login or updPassword. cbCode, loginSuccess and changeSuccess come back and move the
 * screen on. loginSuccess shows the password rows and hides the code rows, so the expected order
 * is send code, verify, then change the password.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.elvatra.mvpframework.view.Toolbar;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.renvaren.mob.utils.login.UserInfo;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.my.present.ChangeMoneyPWPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.ChangeMoneyPWView;

import org.greenrobot.eventbus.EventBus;

@YContentView(R.layout.activity_bind_phone_ps)
public class ChangeMoneyPWActivity extends BaseActivity<ChangeMoneyPWPresenter> implements ChangeMoneyPWView, View.OnClickListener {

    protected ClearEditText editPhone;
    protected ClearEditText editVcode;
    protected TextView btVcode;
    protected LinearLayout llVcode;
    protected CheckBox cbCheck;
    protected TextView tvXieyi;
    protected Button btLogin;
    protected ClearEditText editPwd;
    protected LinearLayout linePws;
    protected ClearEditText editPwd2;
    protected Button btOk;
    protected RelativeLayout reCode;

    @Override
    protected ChangeMoneyPWPresenter createPresenter() {
        return new ChangeMoneyPWPresenter();
    }

    @Override
    protected void initView() {
        // toolbar is not declared in this class, so it is a field inherited from BaseActivity.
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        editPhone = (ClearEditText) findViewById(R.id.edit_phone);
        editVcode = (ClearEditText) findViewById(R.id.edit_vcode);
        btVcode = (TextView) findViewById(R.id.bt_vcode);
        btVcode.setOnClickListener(this);
        llVcode = (LinearLayout) findViewById(R.id.ll_vcode);
        cbCheck = (CheckBox) findViewById(R.id.cb_check);
        tvXieyi = (TextView) findViewById(R.id.tv_xieyi);
        btLogin = (Button) findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
        reCode = (RelativeLayout) findViewById(R.id.re_code);
        editPwd = (ClearEditText) findViewById(R.id.edit_pwd);
        linePws = (LinearLayout) findViewById(R.id.line_pws);
        editPwd2 = (ClearEditText) findViewById(R.id.edit_pwd2);
        btOk = (Button) findViewById(R.id.bt_ok);
        btOk.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        // bt_vcode sends the code, bt_login submits the two password fields and bt_ok verifies
        // phone and code. editPwd, and editPhone for sendCode, are passed without trim().
        if (view.getId() == R.id.bt_vcode) {
            mPresenter.sendCode(editPhone.getText().toString());
        } else if (view.getId() == R.id.bt_login) {
            mPresenter.updPassword(editPwd.getText().toString(), editPwd2.getText().toString().trim());
        } else if (view.getId() == R.id.bt_ok) {
            mPresenter.login(editPhone.getText().toString().trim(), editVcode.getText().toString().trim());
        }
    }

    /**
     * Counts down 60 seconds in one-second steps. Integer division truncates the label, so 59,400
     * ms left shows as 59s. The button stays disabled until onFinish re-enables it with the regain
     * text.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btVcode.setEnabled(false);
            btVcode.setText(String.format("%ds", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            btVcode.setEnabled(true);
            btVcode.setText(R.string.str_regain);
        }
    };

    /**
     * The countdown starts only when the presenter reports back, not on the tap itself.
     */
    @Override
    public void cbCode() {
        timer.start();
    }

    @Override
    public void loginSuccess() {
        linePws.setVisibility(View.VISIBLE);
        reCode.setVisibility(View.GONE);
    }

    @Override
    public void changeSuccess() {
        finish();
    }

    /**
     * Receives UserInfo events on the main thread and only logs them. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(UserInfo loginOut) {
        if (null != loginOut) {
            Log.e("MSDY",loginOut.toString());
        }
    }

    /**
     * Unregisters from the default EventBus after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
