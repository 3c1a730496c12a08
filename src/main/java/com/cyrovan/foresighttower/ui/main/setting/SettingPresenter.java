/*
 * Drives the settings screen by sending three independent network requests through
 * BaseApi.request: a WeChat login by open id, a user profile fetch and a system settings fetch.
 * Each result reaches SettingView only when the server code is 200; the other cases show a toast,
 * open LoginActivity or call wxFailed. The view is checked before each request and again inside
 * every callback, because responses come back later and the view may be gone by then. The user id
 * and token are read from the X.prefer() store, so they must be saved there before getMag or
 * systemSetting can succeed.
 */
package com.cyrovan.foresighttower.ui.main.setting;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.bindPhone.OppenidBean;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SettingPresenter extends BasePresenter<SettingView> {
    /**
     * 微信登录
     */
    public void getOppid(String oppid){
        // Returning here means no request is sent and no dialog is shown while no view is
        // attached.
        if (getView() == null) {
            return;
        }

        // An empty or null id ends with a toast, so the server never receives an empty open id.
        if(TextUtils.isEmpty(oppid)){
            XToastUtil.showToast("微信登录有误");
            return;
        }

        BaseApi.request(BaseApi.createApi(Api.class).wechatLogin(oppid,"0"), new Observer<OppenidBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OppenidBean baseBean) {
                if (getView() == null) {
                    return;
                }

                // Any code other than 200 goes to wxFailed, so the view decides how to report a
                // rejected login.
                if (baseBean.getCode() == 200) {
                    getView().wxLoogin(baseBean);
                }else {
                    getView().wxFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error only shows its message as a toast; wxFailed is not called on
                // this path.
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
     * 获取个人信息
     */
    public void getMag(){
        if (getView() == null)
            return;
        // An empty stored UserId shows the login dialog and skips the request, because the call
        // needs both the token and the user id.
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))){
            CommenDate.loginDialog(mContext);
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).getUser2(X.prefer().getString(MyContext.Token),X.prefer().getString("UserId")), new Observer<UserMsgBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserMsgBean userMsgBean) {
                if (getView() == null)
                    return;

                if (userMsgBean.getCode() == 200){
                    getView().successMsy(userMsgBean);
                }else {
                    // Code 5 opens LoginActivity; every other non-200 code shows the server's own
                    // message, e.g. code 500 gives a toast of getMsg().
                    if (userMsgBean.getCode() ==5){
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }else
                        XToastUtil.showToast(userMsgBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null)
                    return;
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取系统信息
     */
    public void systemSetting(){
        if (getView() == null)
            return;

        // Unlike getMag, this request sends only the token and does not check for a stored user
        // id.
        BaseApi.request(BaseApi.createApi(Api.class).systemSetting(X.prefer().getString(MyContext.Token)), new Observer<SysSetBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SysSetBean sysSetBean) {
                if (getView() == null)
                    return;

                // A non-200 reply is dropped without any message; only onError shows a toast.
                if (sysSetBean.getCode() == 200){
                    getView().sysem(sysSetBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null)
                    return;

                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },DialogUtils.getLoad(mContext));
    }
}
