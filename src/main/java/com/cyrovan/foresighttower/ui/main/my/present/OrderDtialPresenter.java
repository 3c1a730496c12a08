/*
 * Fetches one order's details by order code for OrderDetialView. Without a stored user id it opens
 * LoginActivity and sends nothing. Otherwise it sends the token, the order code and the user id.
 * Code 200 passes getData to success, while other codes and errors only show a toast, with no
 * failure callback to the view.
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
import com.cyrovan.foresighttower.ui.main.my.bean.OrderDetialBean;
import com.cyrovan.foresighttower.ui.main.my.view.OrderDetialView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderDtialPresenter extends BasePresenter<OrderDetialView> {
    /**
     * orderCode is forwarded unchanged, and the request runs only while a view is attached.
     */
    public void orderDetial(String orderCode){
        if(getView()!=null){
            if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).orderDetail(X.prefer().getString(MyContext.Token), orderCode,X.prefer().getString("UserId")),new Observer<OrderDetialBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(OrderDetialBean detialBean) {
                    if (getView()!=null){
                        //这里拿到回调的数据
                        if (detialBean.getCode() == 200) {
                            getView().success(detialBean.getData());
                        } else {
                            // A non-200 reply leaves the view as it is and shows only the server
                            // message.
                            XToastUtil.showToast(detialBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView()!=null){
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
