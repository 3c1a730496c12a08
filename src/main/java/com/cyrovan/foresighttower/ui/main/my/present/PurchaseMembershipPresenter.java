/*
 * Presenter for the membership purchase screen. It sends four requests through BaseApi, each built
 * from the Api interface with the token and "UserId" read from X.prefer() at call time, and it
 * routes each reply to PurchaseMembershipView. Every public method and every callback first checks
 * getView() for null, so nothing is sent without a view and a late reply is dropped if the view is
 * gone. A reply code of 200 counts as success. Another code or a transport error shows a toast,
 * and memberAll, buyGoodsZFB and buyCard then also call buyfailed, except memberAll on code 5.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBean;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBeanZFB;
import com.cyrovan.foresighttower.ui.main.my.bean.DateListBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.ui.main.my.view.PurchaseMembershipView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PurchaseMembershipPresenter extends BasePresenter<PurchaseMembershipView> {
    /**
     * Loads the list of membership options and gives the reply's data to succesList when the code
     * is 200. On code 5 it opens LoginActivity from mContext instead, and the view gets neither
     * succesList nor buyfailed for that reply.
     */
    public void memberAll() {
        if (getView() != null) {
            // Token and user id are read from preferences on every call, so a new login is used
            // without recreating the presenter. DialogUtils.getLoad(mContext) goes to
            // BaseApi.request as a third argument, alongside the observer.
            BaseApi.request(BaseApi.createApi(Api.class).memberAll(X.prefer().getString(MyContext.Token),X.prefer().getString("UserId")),
                    new Observer<DateListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(DateListBean lsitBean) {
                            // Checked again because the reply arrives some time after the request
                            // was sent, and the view may have been detached in between.
                            if (getView() != null) {
                                // 5 表示需要重新登录
                                if (lsitBean.getCode()==200){
                                    getView().succesList(lsitBean.getData());
                                }else if(lsitBean.getCode()==5){
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                }else {
                                    getView().buyfailed();
                                    XToastUtil.showToast(lsitBean.getMsg());
                                }

                            }
                        }

                        // A transport or parsing failure arrives here instead of onNext; the view
                        // is told through buyfailed and the throwable's message is shown as a
                        // toast.
                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().buyfailed();
                                XToastUtil.showToast(e.getMessage());
                            }

                        }

                        @Override
                        public void onComplete() {

                        }
                    }, DialogUtils.getLoad(mContext));
        }
    }

    //购买VIP
    public void buyGoodsZFB(String shortName,String vipType,String money,String memberId) {
        // Requests an order through payMemberUserZFB with shortName, vipType, money, a fixed "0",
        // memberId and the stored user id. A 200 reply hands the whole PayBeanZFB to
        // buySuccesszfb.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).payMemberUserZFB(X.prefer().getString(MyContext.Token), shortName, vipType, money, "0", memberId, X.prefer().getString("UserId")),
                    new Observer<PayBeanZFB>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(PayBeanZFB payBean) {
                            if (getView() != null) {
                                if (payBean.getCode() == 200) {
                                    getView().buySuccesszfb(payBean);
                                } else {
                                    // A non-200 reply shows the server message first and then
                                    // calls buyfailed.
                                    XToastUtil.showToast(payBean.getMsg());
                                    getView().buyfailed();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().buyfailed();
                                XToastUtil.showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    }, DialogUtils.getLoad(mContext));
        }
    }
    //购买VIP
    public void buyCard(String shortName,String vipType,String money,String memberId) {
        // Calls payMemberUser with the token, shortName, vipType, money, a fixed "0" and the
        // stored user id, and gives a 200 reply's PayBean to buySuccess.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).payMemberUser(X.prefer().getString(MyContext.Token), shortName, vipType, money, "0", X.prefer().getString("UserId")),
                    new Observer<PayBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(PayBean payBean) {
                            if (getView() != null) {
                                // This toast comes before the code check, so the server message
                                // appears on success as well as on failure, whereas buyGoodsZFB
                                // shows it only on failure.
                                XToastUtil.showToast(payBean.getMsg());
                                if (payBean.getCode() == 200) {
                                    getView().buySuccess(payBean);
                                } else {
                                    getView().buyfailed();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().buyfailed();
                                XToastUtil.showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    }, DialogUtils.getLoad(mContext));
        }
    }

    //用户信息
    public void getUserMsg() {
        // Fetches the user record through getUser2 and gives a 200 reply whole to successMsg; any
        // other code only shows a toast and makes no view call.
        if (getView() != null) {
            // No loader argument is passed here, unlike the three calls above, so BaseApi.request
            // receives only the request and the observer.
            BaseApi.request(BaseApi.createApi(Api.class).getUser2(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId")),
                    new Observer<UserMsgBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UserMsgBean lsitBean) {
                            if (getView() != null) {
                                if (lsitBean.getCode()==200){
                                    getView().successMsg(lsitBean);
                                }else {
                                    XToastUtil.showToast(lsitBean.getMsg());
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                // Errors only show a toast; buyfailed is not called on this path.
                                XToastUtil.showToast(e.getMessage());
                            }

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

}
