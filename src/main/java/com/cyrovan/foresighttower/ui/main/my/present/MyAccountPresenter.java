/*
 * Drives the account screen with two recharge requests that return payment data for different
 * payment types, a profile fetch and a gold exchange. Each method reads the token and user id from
 * X.prefer(). userRecharge, userRechargeZFB and getHomePage open the login dialog instead of
 * sending when the user id is empty. Replies with code 200 go to the matching MyAccoutView
 * callback. Other codes and errors show a toast, and the recharge paths also call buyfailed so the
 * view can reset.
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
import com.cyrovan.foresighttower.ui.main.home.entry.PayBean;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBeanZFB;
import com.cyrovan.foresighttower.ui.main.my.bean.ChangBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.ui.main.my.view.MyAccoutView;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyAccountPresenter extends BasePresenter<MyAccoutView> {
    /**
     * gold and orderType are forwarded as given, together with a fixed "1" argument. A code-200
     * reply hands the whole PayBean to buyWXsuccess.
     */
    public void userRecharge(String gold ,String orderType){
        if(getView()!=null){
            if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
                CommenDate.loginDialog(mContext);
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).userRecharge(X.prefer().getString(MyContext.Token)
                    ,gold,orderType,"1",X.prefer().getString("UserId")),new Observer<PayBean>(){
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(PayBean bean) {
                    if(getView()!=null){
                        // Any non-200 code calls buyfailed before the server-message toast, the
                        // same order onError uses.
                        if(bean.getCode()==200){
                        getView().buyWXsuccess(bean);
                        }else {
                            getView().buyfailed();
                            XToastUtil.showToast(bean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(getView()!=null){
                        getView().buyfailed();
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Same flow as userRecharge but against the userRechargezfb endpoint. The PayBeanZFB reply
     * goes to buyZFBsuccess, and both methods share buyfailed for failures.
     */
    public void userRechargeZFB(String gold ,String orderType){
        if(getView()!=null){
            if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
                CommenDate.loginDialog(mContext);
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).userRechargezfb(X.prefer().getString(MyContext.Token)
                    ,gold,orderType,"1",X.prefer().getString("UserId")),new Observer<PayBeanZFB>(){
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(PayBeanZFB bean) {
                    if(getView()!=null){
                        if(bean.getCode()==200){
                        getView().buyZFBsuccess(bean);
                        }else {
                            getView().buyfailed();
                            XToastUtil.showToast(bean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(getView()!=null){
                        getView().buyfailed();
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Loads the user's profile. On code 200 the whole UserMsgBean goes to successMsy. Other codes
     * and errors only show a toast, so the view gets no failure callback from this method.
     */
    public void getHomePage(){
        if(getView()!=null){
            if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
                CommenDate.loginDialog(mContext);
                return;
            }
        BaseApi.request(BaseApi.createApi(Api.class).getUser(X.prefer().getString(MyContext.Token),X.prefer().getString("UserId")),new Observer<UserMsgBean>(){
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserMsgBean bean) {
                if(getView()!=null){
                    if(bean.getCode()==200){
                        getView().successMsy(bean);
                    }else {
                        XToastUtil.showToast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(getView()!=null){
                    XToastUtil.showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    }

    public void exchangeGold(){
        // The view check and the user-id check are joined with &&, so the login dialog and the
        // early return happen only when a view is attached and no user id is stored.
        if(getView()!=null && TextUtils.isEmpty(X.prefer().getString("UserId"))){
                CommenDate.loginDialog(mContext);

                return;
        }
        // This is the only request in the presenter that passes a loading dialog from
        // DialogUtils.getLoad, as the last argument to BaseApi.request.
        BaseApi.request(BaseApi.createApi(Api.class).exchangeGold(X.prefer().getString(MyContext.Token),X.prefer().getString("UserId")), new Observer<ChangBean>(){
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ChangBean bean) {
                if(getView()!=null){
                    // changenSuces runs on every reply whatever its code, so the view refreshes
                    // before either the fixed success toast or the server message appears.
                    getView().changenSuces();
                    if(bean.getCode()==200){
                        XToastUtil.showToast("兑换成功，可以用金币购买产品");
                    }else {
                        XToastUtil.showToast(bean.getMsg());
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                if(getView()!=null){
                    XToastUtil.showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        },DialogUtils.getLoad(mContext));

    }

}
