/*
 * Runs the login screen's network calls through BaseApi and reports the results to LoginView. Each
 * method checks that a view is attached before sending, and again in onNext and onError, so
 * replies arriving after the view is gone are dropped. Inputs are checked locally first: an empty
 * WeChat id, a phone that fails Verify.isMobileNO or a code that fails Verify.checkYzm produces a
 * toast and no request. A response code of 200 means success. Other codes lead to a toast, the
 * bind-phone path, or, for system settings, nothing at all.
 */
package com.cyrovan.foresighttower.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.bindPhone.OppenidBean;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.LoginBeanNew;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;
import com.cyrovan.foresighttower.widget.Verify;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter<LoginView>{


    public void getOppid(String s) {
        if (getView() != null) {
            if (TextUtils.isEmpty(s)) {
                XToastUtil.showToast("微信登录有误");
                return;
            }
            // The id is sent with a fixed "0" argument. Code 200 goes to wxLoogin and any other
            // code to wxFailed, while transport errors only show a toast.
            BaseApi.request(BaseApi.createApi(Api.class).wechatLogin(s,"0"), new Observer<OppenidBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(OppenidBean loginBean) {
                    if (getView() != null) {

                        if (loginBean.getCode() == 200) {
                            getView().wxLoogin(loginBean);
                        } else{
                            getView().wxFailed();
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getWait(mContext));
        }
    }

    public void sendCode(Context context, String phone) {
        if (getView() != null) {
            // A malformed phone stops here with a toast, so no code is requested.
            if (!Verify.isMobileNO(phone)) {
                XToastUtil.showToast("请输入正确手机号");
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).getCode(phone), new Observer<LoginBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(LoginBean loginBean) {
                    if (getView() != null) {

                        if (loginBean.getCode() == 200) {
                            // Only a 200 reply starts the resend countdown; otherwise the server
                            // message is shown and the button stays usable.
                            getView().cbCode();
                        } else {
                            XToastUtil.showToast(loginBean.getMessage());
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getVcode(mContext));
        }

    }

    public void login(Context context, String phone, String code) {


        if (getView() != null) {
            if (!Verify.isMobileNO(phone)) {
                XToastUtil.showToast("请输入正确手机号");
                return;
            }
            // The code is checked with the presenter's context after the phone passes; either
            // failure shows its own toast and sends nothing.
            if (!Verify.checkYzm(code, mContext)) {
                XToastUtil.showToast("请输入正确的验证码");
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).login(phone,code), new Observer<LoginBeanNew>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(LoginBeanNew loginBean) {
                    if (getView() != null) {

                        if (loginBean.getCode() == 200) {

                            // On success this posts event 301067, saves the token and user id when
                            // data is present, then replaces the login screen with MainActivity.
                            MyEventEntity myEventEntity = new MyEventEntity(301067);
                            EventBus.getDefault().post(myEventEntity);

                            if (loginBean.getData() != null) {
                                X.prefer().setString(MyContext.Token, loginBean.getData().getToken());
                                X.prefer().setString("UserId", loginBean.getData().getUserId());
                            }
                            // mContext is used as an Activity here, since finish is called on it
                            // to close the login screen.
                            mContext.startActivity(new Intent(mContext, MainActivity.class));
                            mContext.finish();
                        } else {
                            XToastUtil.showToast(loginBean.getMsg());
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getWait(mContext));
        }
    }

    public void systemSetting() {
        if (getView() != null) {
            // Sends the stored token, so it also runs before any login. Non-200 replies are
            // ignored, which leaves the activity's settings null: the agreement links stay inert
            // and no privacy dialog appears.
            BaseApi.request(BaseApi.createApi(Api.class).systemSetting(X.prefer().getString(MyContext.Token)), new Observer<SysSetBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(SysSetBean loginBean) {
                    if (getView() != null) {
                        if (loginBean.getCode() == 200) {
                            getView().sysem(loginBean);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getLoad(mContext));
        }
    }
}
