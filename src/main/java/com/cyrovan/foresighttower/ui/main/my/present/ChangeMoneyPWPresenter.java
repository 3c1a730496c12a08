/*
 * Drives a payment password change in three steps. sendCode sends a verification code to a phone,
 * login checks the phone and code, and updPassword stores a new six-digit password. sendCode and
 * login send no token, while updPassword sends the stored token and user id. Each call validates
 * its input locally first; when a check fails it toasts the reason and returns without a request.
 * Success reaches the view through cbCode, loginSuccess or changeSuccess, while server refusals
 * and errors only show a toast.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginBean;
import com.cyrovan.foresighttower.ui.main.home.entry.LoginBeanNew;
import com.cyrovan.foresighttower.ui.main.my.view.ChangeMoneyPWView;
import com.cyrovan.foresighttower.widget.Verify;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ChangeMoneyPWPresenter extends BasePresenter<ChangeMoneyPWView> {

    public void sendCode(String phone) {
        if (getView() != null) {
            // Uses Verify.isMobile here, while login checks the same field with Verify.isMobileNO.
            if (!Verify.isMobile(phone)) {
                XToastUtil.showToast("请输入正确手机号");
                return;
            }
            // cbCode runs as soon as the number passes the check, before the request, and again
            // when the server answers 200. The view therefore gets it twice on success and once
            // when the send is refused or fails.
            getView().cbCode();
            BaseApi.request(BaseApi.createApi(Api.class).getCode(
                    phone), new Observer<LoginBean>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(LoginBean o) {
                    if (getView() != null) {
                        if (o.getCode() == 200) {
                            getView().cbCode();
                        } else {
                            // LoginBean carries its text in getMessage, whereas LoginBeanNew below
                            // uses getMsg.
                            XToastUtil.showToast(o.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null)
                        XToastUtil.showToast(e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            }, DialogUtils.getLoad(mContext));
        }
    }

    public void login(String phone, String yzm) {
        if (getView() != null) {
            if (!Verify.isMobileNO(phone)) {
                XToastUtil.showToast("请输入正确手机号");
                return;
            }
            // Verify.checkYzm is given the context as well as the code.
            if (!Verify.checkYzm(yzm, mContext)) {
                XToastUtil.showToast("请输入正确的验证码");
                return;
            }

            // The login request is passed a dialog from DialogUtils.getWait rather than getLoad.
            BaseApi.request(BaseApi.createApi(Api.class).login(
                    phone, yzm), new Observer<LoginBeanNew>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(LoginBeanNew lbn) {
                    if (getView() != null) {
                        if (lbn.getCode() == 200) {
                            getView().loginSuccess();
                        } else {
                            XToastUtil.showToast(lbn.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null)
                        XToastUtil.showToast(e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            }, DialogUtils.getWait(mContext));
        }
    }

    public void updPassword(String password, String confirmPassword) {
        if (getView() != null) {
            if (TextUtils.isEmpty(password)) {
                XToastUtil.showToast("请输入密码");
                return;
            }
            // Only exactly six characters are accepted: "123456" passes, while "12345" or
            // "1234567" stop here.
            if (password.length() != 6) {
                XToastUtil.showToast("密码智能6位");
                return;
            }
            // equals is called on confirmPassword, so it must not be null. An empty confirmation
            // against a six-character password fails this check.
            if (!confirmPassword.equals(password)) {
                XToastUtil.showToast("两次输入密码不一致，请重新输入");
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).updPassword(X.prefer().getString(MyContext.Token), password,
                    X.prefer().getString("UserId")), new Observer<LoginBean>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(LoginBean o) {
                    if (getView() != null) {
                        if (o.getCode() == 200) {
                            // Only changeSuccess is called here; this presenter does not clear or
                            // reload any stored values after the change.
                            getView().changeSuccess();
                        } else {
                            XToastUtil.showToast(o.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null)
                        XToastUtil.showToast(e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            }, DialogUtils.getWait(mContext));
        }
    }
}
