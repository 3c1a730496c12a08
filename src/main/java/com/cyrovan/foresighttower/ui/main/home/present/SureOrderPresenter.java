/*
 * Sends purchase requests and loads the current user's details for a SureOrderView. buyGoods and
 * buyGoodsZFB each send one order request and hand the reply bean to buySuccess or buySuccesszfb,
 * or call buyfailed. getUserMsg delivers a UserMsgBean through successMsg. All three read the
 * token under MyContext.Token and the id under "UserId" at call time, open LoginActivity on code
 * 5, and check the view both before sending and inside each callback.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import android.content.Intent;
import android.util.Log;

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
import com.cyrovan.foresighttower.ui.main.home.view.SureOrderView;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SureOrderPresenter extends BasePresenter<SureOrderView> {
    //购买
    public void buyGoods(String goodsName, String price,String num,String id,String addressId) {

        // num is not sent by this method; the constant "0" takes the slot after price, followed by
        // id, addressId and the user id.
        if (getView() != null) {
            // Logs the id before the request goes out.
            Log.i("购买","id  "+id);
            Api api = BaseApi.createApi(Api.class);
            // Both purchase calls pass DialogUtils.getLoad(mContext) to BaseApi.request as an
            // extra argument, which getUserMsg does not.
            BaseApi.request(api.buyGoods(X.prefer().getString(MyContext.Token),goodsName,price,"0",id,addressId,X.prefer().getString("UserId")),
                    new Observer<PayBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(PayBean baseBean) {
                            if (getView() != null) {
                                // The server message is toasted before the code is checked, so it
                                // shows on success, on code 5 and on failure alike.
                                XToastUtil.showToast(baseBean.getMsg());
                                if(baseBean.getCode()==200){
                                    // The whole PayBean is handed to the view, not just its data.
                                    getView().buySuccess(baseBean);
                                }else{
                                    if(baseBean.getCode()==5) {
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    }else {
                                        getView().buyfailed();
                                    }

                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                // A transport error calls buyfailed before the toast, the same as
                                // a rejected order.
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

    /**
     * Follows the same flow as buyGoods but calls buyGoodsZFB, which also sends num, and returns a
     * PayBeanZFB to buySuccesszfb.
     */
    public void buyGoodsZFB(String goodsName, String price,String num,String id,String addressId) {

        if (getView() != null) {
            Log.i("购买","id  "+id);
            Api api = BaseApi.createApi(Api.class);
            // Argument order is token, goodsName, price, "0", num, id, addressId, user id; num
            // sits between the constant and id.
            BaseApi.request(api.buyGoodsZFB(X.prefer().getString(MyContext.Token),goodsName,price,"0",num,id,addressId,X.prefer().getString("UserId")),
                    new Observer<PayBeanZFB>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(PayBeanZFB baseBean) {
                            if (getView() != null) {
                                // Unlike buyGoods, the message is toasted only for a failing code
                                // other than 5, after buyfailed.
                                if(baseBean.getCode()==200){
                                    getView().buySuccesszfb(baseBean);
                                }else{
                                    if(baseBean.getCode()==5) {
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    }else {
                                        getView().buyfailed();
                                        XToastUtil.showToast(baseBean.getMsg());
                                    }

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

    /**
     * Loads the user record for the stored token and id and passes the whole UserMsgBean to
     * successMsg on code 200.
     */
    public void getUserMsg() {

        if (getView() != null) {
            Api api = BaseApi.createApi(Api.class);
            BaseApi.request(api.getUser2(X.prefer().getString(MyContext.Token),X.prefer().getString("UserId")),
                    new Observer<UserMsgBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UserMsgBean baseBean) {
                            if (getView() != null) {
                                if(baseBean.getCode()==200){
                                    getView().successMsg(baseBean);

                                }else{
                                    if(baseBean.getCode()==5) {
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    }else {
                                        // Failures only toast; the view has no failure callback
                                        // for this request.
                                        XToastUtil.showToast(baseBean.getMsg());
                                    }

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
                    });
        }
    }
}
