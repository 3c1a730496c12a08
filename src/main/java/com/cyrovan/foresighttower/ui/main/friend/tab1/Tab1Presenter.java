/*
 * Fetches the special-topic rows for the first friend tab and hands the inner data list to the
 * attached Tab1View. getSpecialList sends one request through BaseApi with the values X.prefer()
 * returns for MyContext.Token and "UserId". The observer acts only while a view is still attached.
 * A code of 200 with non-null data reaches success; any other code shows the server message in a
 * toast, and an error shows the exception message.
 */
package com.cyrovan.foresighttower.ui.main.friend.tab1;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.friend.bean.MyFriendsBeans;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class Tab1Presenter extends BasePresenter<Tab1View> {
    public void getSpecialList() {
        // With no attached view, nothing is requested at all.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getSpecialList(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId")), new Observer<MyFriendsBeans>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(MyFriendsBeans bean) {
                    // The view is checked again because it can be detached while the request is in
                    // flight.
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            // A 200 response whose data is null is dropped without a toast, so the
                            // tab keeps the rows it already shows.
                            if (bean.getData() != null) {
                                getView().success(bean.getData().getData());
                            }
                        } else {
                            XToastUtil.showToast(bean.getMsg());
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
