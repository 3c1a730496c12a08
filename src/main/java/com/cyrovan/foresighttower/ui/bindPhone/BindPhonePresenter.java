/*
 * Presenter for the phone-binding screen that checks input locally, sends each request through
 * BaseApi and routes the parsed reply to BindPhoneView callbacks. getOppid exchanges a WeChat
 * login code for an OppenidBean, sendCode asks the server for an SMS code, and boundOpnedId2 binds
 * an openid to a phone number and code. changeMsg updates the user profile using the token and
 * UserId read from X.prefer(). Every method checks that a view is attached before sending, and
 * checks again when the reply arrives.
 */
package com.cyrovan.foresighttower.ui.bindPhone;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.login.LoginBean;
import com.cyrovan.foresighttower.ui.main.home.entry.LoginBeanNew;
import com.cyrovan.foresighttower.ui.main.my.bean.MePersonMsg;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.Verify;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    /**
     * Rejects an empty phone number, and any code that is not exactly 4 characters: "123" and
     * "12345" fail, "1234" passes. The second API argument is always the constant "0".
     */
    public void boundOpnedId2(String openid, String tel, String code) {
        if (getView() == null) {
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            XToastUtil.showToast("请输入手机号码");
            return;
        }

        if (TextUtils.isEmpty(code) || code.length() != 4) {
            XToastUtil.showToast("请输入正确格式验证码");
            return;
        }
        // The wait dialog built from mContext is handed to BaseApi.request together with the
        // observer.
        BaseApi.request(BaseApi.createApi(Api.class).boundOpnedId2(openid, "0", tel, code), new Observer<LoginBeanNew>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LoginBeanNew s) {
                // The screen may have been detached while the request was in flight, so callbacks
                // are skipped when the view is gone.
                if (getView() == null) {
                    return;
                }
                // A code of 200 means bound; any other code calls loginfailed and shows the
                // server's own message.
                if (s.getCode() == 200) {
                    getView().bundSuccess(s);
                } else {
                    getView().loginfailed();
                    XToastUtil.showToast(s.getMsg());
                }

            }

            // Transport errors only show a toast, so the view gets no loginfailed callback on this
            // path.
            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getWait(mContext));
    }

    /**
     * An empty code shows a toast and returns without a request; otherwise the code is sent to
     * wechatLogin with the same constant "0".
     */
    public void getOppid(String code) {

        if (getView() == null) {
            return;
        }

        if (TextUtils.isEmpty(code)) {
            XToastUtil.showToast("微信登录有误");
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).wechatLogin(code, "0"), new Observer<OppenidBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OppenidBean b) {

                if (getView() == null) {
                    return;
                }


                if (b.getCode() == 200) {
                    getView().loginSuccess(b);

                } else {
                    // Failures here use loginfailed2, which lets the view tell a failed openid
                    // lookup apart from a failed binding.
                    getView().loginfailed2();
                    XToastUtil.showToast(b.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getWait(mContext));
    }

    /**
     * Updating the profile needs a stored UserId; when it is empty, a login dialog is shown and no
     * request is made.
     */
    public void changeMsg(String nickName, String sex, String birthday, String address, String signature) {
        if (getView() == null) {
            return;
        }
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            CommenDate.loginDialog(mContext);
            return;
        }
        // Unlike the other requests, no progress dialog is passed here.
        BaseApi.request(BaseApi.createApi(Api.class).updUser2(X.prefer().getString(MyContext.Token), nickName, sex, birthday, address, signature, X.prefer().getString("UserId")), new Observer<MePersonMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MePersonMsg s) {
                if (getView() == null) {
                    return;
                }
                // The server message is shown for every reply, before the code is checked; code 5
                // opens LoginActivity and other codes do nothing more.
                XToastUtil.showToast(s.getMsg());
                if (s.getCode() == 200) {
                    getView().successMsg(s);
                } else if (s.getCode() == 5) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }

            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取验证码
     */
    public void sendCode(Context c, String tel) {

        if (getView() == null) {
            return;
        }
        // Verify.isMobile gates the request, so a malformed number never reaches the server.
        if (!Verify.isMobile(tel)) {
            XToastUtil.showToast("请输入正确手机号");
            return;
        }
        // Uses the verification-code dialog from DialogUtils instead of the wait dialog used for
        // login.
        BaseApi.request(BaseApi.createApi(Api.class).getCode(tel), new Observer<LoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LoginBean s) {

                if (getView() == null) {
                    return;
                }
                // On success the view only gets cbCode; on failure LoginBean's getMessage supplies
                // the toast text.
                if (s.getCode() == 200) {
                    getView().cbCode();
                } else {
                    XToastUtil.showToast(s.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getVcode(mContext));
    }
}
