/*
 * Phone-and-code and WeChat login screen that passes user input to LoginPresenter and reacts to
 * its LoginView callbacks. On start it requests system settings. When they arrive, the two
 * agreement links start working, and a privacy dialog opens unless the agreement box is ticked;
 * the dialog's agree button ticks it. The code button starts a 60-second countdown only after the
 * presenter reports the code was sent. WeChat login arrives as a UserInfo on the default EventBus.
 * The presenter exchanges its user id either for a token or, on a non-200 result, for a redirect
 * to phone binding.
 */
package com.cyrovan.foresighttower.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XPermissionUtilOld;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.renvaren.base.utils.ViewSizeUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.mob.share.MobShareUtils;
import com.renvaren.mob.utils.login.UserInfo;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.bindPhone.BindPhoneActivity2;
import com.cyrovan.foresighttower.ui.bindPhone.OppenidBean;
import com.cyrovan.foresighttower.ui.guide.MyDialog;
import com.cyrovan.foresighttower.ui.loadWeb.LoadWebActivity;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 登录页面
@YContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, View.OnClickListener {

    protected ImageView ivLogo;
    protected TextView tvTip;
    protected ClearEditText editPhone;
    protected ClearEditText editPwd;
    protected Button btVcode;
    protected CheckBox cbCheck;
    protected TextView tvXieyi;
    protected Button tvOk;
    protected ImageView ivWx;
    protected RelativeLayout reRoot;
    protected ImageView picBack;

    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private XPermissionUtilOld xPermissionUtil;
    /**
     * Filled from the WeChat UserInfo in getMsg; openid is later passed to the phone-binding
     * screen by wxFailed.
     */
    String headImag;
    String userName;
    String openid;
    /**
     * Resend countdown of 60000 ms with a tick every 1000 ms, started by cbCode. While it runs the
     * button is disabled and shows the seconds left: a tick at 42000 ms left shows "42s". onFinish
     * re-enables it with the regain text.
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
     * Settings from the last successful systemSetting reply; null until then, and the agreement
     * links ignore taps while it is null.
     */
    protected SysSetBean mCommonEntity;
    /**
     * Privacy dialog built on first need and reused by later calls to showPrivacyDialog.
     */
    protected MyDialog infoDialog;
    boolean isFirstPrivacy = X.prefer().getBoolean("isFirstPrivacy");

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        editPhone = (ClearEditText) findViewById(R.id.edit_phone);
        editPwd = (ClearEditText) findViewById(R.id.edit_pwd);
        btVcode = (Button) findViewById(R.id.bt_vcode);
        btVcode.setOnClickListener(this);
        cbCheck = (CheckBox) findViewById(R.id.cb_check);
        tvXieyi = (TextView) findViewById(R.id.tv_xieyi);
        tvXieyi.setOnClickListener(this);
        tvOk = (Button) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        ivWx = (ImageView) findViewById(R.id.iv_wx);
        ivWx.setOnClickListener(this);
        reRoot = (RelativeLayout) findViewById(R.id.re_root);
        // Sizes the root from the screen height less the status bar height and one pixel, and from
        // the screen width. For example, a 1920 px screen with a 63 px status bar gives 1856.
        ViewSizeUtils.setSize(reRoot, 0, YScreenUtils.getScreenHeight(mContext) - YScreenUtils.getStatusBarHeight(mContext) - 1, YScreenUtils.getScreenWidth(mContext));
        picBack = (ImageView) findViewById(R.id.pic_back);
        picBack.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // Both phrases must appear in the layout's agreement text, because the span bounds below
        // are computed from their indexOf positions.
        String startStr = "《隐私政策》";
        String endStr = "《用户协议》";

        String content = tvXieyi.getText().toString();
        final int indexOfStartStr = content.indexOf(startStr);
        // Each bracketed title is six characters (two brackets plus four characters), so start + 6
        // is the exclusive end of its span.
        final int indexOfEndStr = indexOfStartStr + 6;
        final int indexOfStartStr2 = content.indexOf(endStr);
        final int indexOfEndStr2 = indexOfStartStr2 + 6;
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        ClickableSpan click = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Before settings load there is no document to show, so the tap is ignored.
                if (mCommonEntity == null) {
                    return;
                }
                // Opens the web screen with the privacy text from the settings as its content and
                // a fixed title.
                startActivity(new Intent(LoginActivity.this, LoadWebActivity.class)
                        .putExtra("content", mCommonEntity.getData().getUserPrivacy()).putExtra("title","隐私政策协议"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the paint's link colour and drops the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

        };

        ClickableSpan click2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mCommonEntity == null) {
                    return;
                }
                // Same as the privacy link, but passes getUserImg as the content with the
                // user-agreement title.
                startActivity(new Intent(LoginActivity.this, LoadWebActivity.class)
                        .putExtra("content", mCommonEntity.getData().getUserImg()).putExtra("title","用户协议"));
            }


            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }


        };
        style.setSpan(click, indexOfStartStr, indexOfEndStr, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(click2, indexOfStartStr2, indexOfEndStr2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#658A93")), indexOfStartStr, indexOfEndStr, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#658A93")), indexOfStartStr2, indexOfEndStr2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it neither
        // onClick would fire.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        tvXieyi.setText(style);

    }

    @Override
    protected void initData() {
        // Starts the chain that ends in sysem and, when needed, the privacy dialog.
        mPresenter.systemSetting();
    }

    @Override
    public void onClick(View view) {
        // Inputs are trimmed here and checked by the presenter, which shows a toast and sends
        // nothing when the phone or code is malformed.
        if (view.getId() == R.id.bt_vcode) {
            mPresenter.sendCode(mContext, editPhone.getText().toString().trim());
        } else if (view.getId() == R.id.tv_ok) {
            mPresenter.login(mContext, editPhone.getText().toString().trim(), editPwd.getText().toString().trim());
        } else if (view.getId() == R.id.iv_wx) {
            // The screen continues only when a UserInfo reaches getMsg.
            MobShareUtils.login(this, 2);// 微信登录
        } else if (view.getId() == R.id.pic_back) {
            finish();
        }

    }

    @Override
    public void sysem(SysSetBean commonEntity) {
        // Stored before the dialog check so the agreement links work even when the dialog is
        // skipped.
        mCommonEntity = commonEntity;
        gotoActivity(commonEntity);
    }

    @Override
    public void cbCode() {
        // Called only after the server accepted the code request, so a rejected request leaves the
        // button enabled.
        timer.start();
    }

    @Override
    public void wxLoogin(OppenidBean bean) {
        // Token and user id are saved only when data is present; navigation and the event still
        // happen when it is null.
        if (bean != null) {
            if (bean.getCode() == 200) {
                if (bean.getData() != null) {
                    X.prefer().setString(MyContext.Token, bean.getData().getToken());
                    X.prefer().setString("UserId", bean.getData().getUserId());
                }

                // hasExists decides between just finishing this screen and starting MainActivity.
                // The new-task and clear-task flags replace the whole task, so Back does not
                // return to login.
                List<Activity> activities = ((XApplication) getApplication()).getActivities();
                boolean hasExists = false;

                for (Activity activity : activities) {
                    String name = activities.getClass().getName();
                    if (activity.getClass().getName().equals(name)) {
                        if (activity != activities) {
                            hasExists = true;
                            break;
                        }
                    }
                }
                if (hasExists) {
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("posioion", 0));
                }


                // Event 301067 is also posted by the phone-login success path in LoginPresenter;
                // this screen's own subscriber receives it as well.
                MyEventEntity myEventEntity = new MyEventEntity(301067);
                EventBus.getDefault().post(myEventEntity);
            }
        }
    }

    @Override
    public void wxFailed() {
        // Called when the WeChat login reply is not 200; passes the openid saved in getMsg to the
        // bind screen, then closes this screen.
        startActivity(new Intent(this, BindPhoneActivity2.class).putExtra("openId", openid));
        finish();
    }

    /**
     * Receives every MyEventEntity, including the ones this screen and its presenter post, and
     * does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(UserInfo info) {
        // Saves the WeChat id, avatar and name to preferences, then asks the presenter to exchange
        // the id. The presenter shows a toast and stops when the id is empty.
        if (info != null) {
            headImag = info.getUserIcon();
            userName = info.getUserName();
            Log.i("登录", "  head  " + headImag + "   name  " + userName);
            X.prefer().setString("openid", info.getUserId());
            X.prefer().setString(MyContext.WxHead, headImag);
            X.prefer().setString(MyContext.WxName, userName);
            this.openid = info.getUserId();
            mPresenter.getOppid(openid);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws when an already registered subscriber is registered
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering to this destroyed activity; the flag in
        // X.user() marking the login screen as shown is then cleared.
        EventBus.getDefault().unregister(this);
        X.user().isShowLoginAcitivty = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        xPermissionUtil.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void gotoActivity(SysSetBean commonEntity) {
        // A ticked box means the terms were accepted, so no dialog is shown; the dialog's agree
        // button is what ticks it.
        if (cbCheck.isChecked()) {
            return;
        }
        // Shows the dialog 500 ms later through a Handler on this thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                showPrivacyDialog(commonEntity);
            }
        }, 500);
    }

    private void showPrivacyDialog(final SysSetBean commonEntity) {
        String name = getResources().getString(R.string.app_name);
        StringBuilder sb = new StringBuilder();
        sb.append("\t\t\t\t欢迎使用").append(name).append("App!在你使用时,需要连接数据网络或者WLAN网络,产生的流量费用请咨询当地运营商。" +
                "我们非常重视你的隐私保护和个人信息保护。在你使用").append(name).append("App服务前,请认真阅读").append(name)
                .append("《隐私协议》和《用户协议》全部条款,你同意并接受全部条款后再开始使用我们的服务。");

        // Built once, so later calls reuse the same dialog and listeners; the isShowing check
        // keeps it from being shown twice.
        if (infoDialog == null) {
            infoDialog = new MyDialog.Builder(this)
                    .setTitle("《用户协议》和《隐私政策》")
                    .setMessage(sb.toString(), commonEntity)
                    .setNegButton("不同意", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining only shows a toast; nothing is saved and the box stays
                            // unticked.
                            XToastUtil.showToast("请选择“同意");
                        }
                    }).setButton("同意", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Accepting stores isFirstPrivacy and ticks the box, which makes later
                            // gotoActivity calls return early.
                            X.prefer().setBoolean("isFirstPrivacy", true);
                            cbCheck.setChecked(true);
                        }
                    }).create();
        }
        if (!infoDialog.isShowing()) {
            infoDialog.show();
        }
    }


}
