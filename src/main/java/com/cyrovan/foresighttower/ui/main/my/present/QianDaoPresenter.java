/*
 * Presenter for the sign-in screen. It fetches sign-in calendar data for a date, submits a
 * sign-in, and runs a lucky draw, each as one BaseApi request that carries the token and "UserId"
 * from preferences and the loader from DialogUtils.getLoad(mContext). A reply reaches QiandaoView
 * only when its code is 200 and the view is still attached. Otherwise the server message or the
 * error message is shown as a toast and the view gets no call.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import android.util.Log;
import android.view.View;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.base.BaseMsgBean;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.my.bean.getSignBean;
import com.cyrovan.foresighttower.ui.main.my.view.QiandaoView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class QianDaoPresenter extends BasePresenter<QiandaoView> {
    //签到日历
    public void getSign(String date) {
        if (getView() != null) {
            // Logs the requested date before sending. The date string goes to getSign unchanged,
            // so its format is whatever the caller supplies.
            Log.i("签到","  date  "+date);
            BaseApi.request(BaseApi.createApi(Api.class).getSign(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId"),date),
                    new Observer<getSignBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(getSignBean lsitBean) {
                    if (getView() != null) {
                        if(lsitBean.getCode()==200){
                            // Only the data part of getSignBean is passed on, not the whole reply.
                            getView().successList(lsitBean.getData());
                        }else {
                            XToastUtil.showToast(lsitBean.getMsg());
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

    //签到
    public void getSign2() {
        if (getView() != null) {
            // Submits the sign-in through userSigin; no date is sent with it, only the token and
            // user id.
            BaseApi.request(BaseApi.createApi(Api.class).userSigin(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId")),
                    new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg lsitBean) {
                    if (getView() != null) {
                        if(lsitBean.getCode()==200){
                           getView().qdSuccess();
                           // qdSuccess runs first, and then the toast is built from the reply's
                           // data; for example, data 5 gives 获得5银币，可至账户中兑换金币.
                           XToastUtil.showToast("获得"+lsitBean.getData()+"银币，可至账户中兑换金币");
                        }else {
                            XToastUtil.showToast(lsitBean.getMsg());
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

    //抽奖
    public void userLuckDraw(View view) {
        if (getView() != null) {
            // The View argument is captured by the observer and given back to choujiang with the
            // 200 reply, so choujiang receives the same View that userLuckDraw was called with.
            BaseApi.request(BaseApi.createApi(Api.class).userLuckDraw(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId")),
                    new Observer<BaseMsgBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsgBean lsitBean) {
                    if (getView() != null) {
                        if(lsitBean.getCode()==200){
                          getView().choujiang(lsitBean,view);
                        }else {
                            XToastUtil.showToast(lsitBean.getMsg());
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
