/*
 * Requests one page of records typed as HistoryBean through getBusinessPackage. The request sends
 * the stored token, the page, a fixed size of "20" and the stored "UserId". Code 5 opens
 * LoginActivity, and other non-200 codes toast the server message. A thrown error toasts the
 * exception message.
 */
package com.cyrovan.foresighttower.ui.main.friend.present;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.view.Search_FriendsView;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class Serch_FriendPresenter extends BasePresenter<Search_FriendsView> {


    public void getBusinessPackage(String page) {
        if (getView() != null) {


            // The two-argument form of BaseApi.request is used here, so unlike most presenters in
            // this package no loading dialog is passed.
            BaseApi.request(BaseApi.createApi(Api.class).getBusinessPackage(X.prefer().getString(MyContext.Token), page, "20", X.prefer().getString("UserId")), new Observer<HistoryBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HistoryBean bean) {
                    // Replies are ignored once the view has detached.
                    if (getView()!=null){
                        if (bean.getCode() == 200) {

                        } else if (bean.getCode()==5){
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));

                        }else {
                            XToastUtil.showToast(bean.getMsg());


                        }
                    }


                }

                @Override
                public void onError(Throwable e) {
                    // Errors are likewise dropped without a toast when no view is attached.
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
}
