/*
 * Loads pages of the user's orders for OrderListView, 20 per page. userOrder opens LoginActivity
 * when no user id is stored and returns without a request. Otherwise it sends the token, the user
 * id, the page index, the page size and the user id again to the userOrder endpoint, and the
 * observer turns the reply into either successList or failed.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.my.bean.OrderListBean;
import com.cyrovan.foresighttower.ui.main.my.view.OrderListView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 我的订单列表
 */
public class OrderListPresenter extends BasePresenter<OrderListView> {
    /**
     * pageIndex is passed as a string exactly as the caller gives it. The page size is fixed at
     * "20".
     */
    public void userOrder(String pageIndex){
        if(getView()!=null){
            if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            // The stored user id is read twice and fills two argument positions of userOrder,
            // second and last.
            BaseApi.request(BaseApi.createApi(Api.class).userOrder(X.prefer().getString(MyContext.Token),X.prefer().getString("UserId"),pageIndex,"20",X.prefer().getString("UserId")),new Observer<OrderListBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(OrderListBean orderListBean) {
                    if (getView()!=null){
                        //这里拿到回调的数据
                        if (orderListBean.getCode() == 200) {
                            // Records go to successList on code 200 with a data body; without one,
                            // failed ends loading. Every other code and any error call failed
                            // before the toast, so the view can end loading on both paths.
                            if (orderListBean.getData() != null) {
                                getView().successList(orderListBean.getData().getRecords());
                            } else {
                                getView().failed();
                            }
                        } else {
                            getView().failed();
                            XToastUtil.showToast(orderListBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A network or parse error also calls failed before showing the exception
                    // text, so the view ends loading the same way as for a bad reply code.
                    if (getView()!=null){
                        getView().failed();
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
