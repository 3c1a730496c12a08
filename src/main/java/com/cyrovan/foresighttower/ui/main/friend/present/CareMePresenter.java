/*
 * Loads one page of the current user's list from getAttentionList2 and reports it to a CareMeView.
 * The token and user id come from X.prefer(), and the page size is fixed at "20". The response
 * code decides between the view's success and failed callbacks, and code 5 opens LoginActivity
 * instead of either.
 */
package com.cyrovan.foresighttower.ui.main.friend.present;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.view.CareMeView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 关注我
 */
public class CareMePresenter extends BasePresenter<CareMeView> {

    /**
     * page is sent as given, so the caller keeps track of which page to ask for next.
     */
    public void getAttentionList(String page) {
        // When a view is attached and no "UserId" is stored, this opens LoginActivity and sends no
        // request.
        if (getView() != null && TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).getAttentionList2(X.prefer().getString(MyContext.Token), page, "20", X.prefer().getString("UserId")), new Observer<OfficeListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OfficeListBean bean) {
                // Responses that arrive after the view is detached are dropped.
                if (getView() != null) {
                    if (bean.getCode() == 200) {
                        getView().success(bean);
                    } else {
                        // Code 5 opens the login screen and returns before failed(), so the view
                        // gets neither callback for that response.
                        if (bean.getCode() == 5) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            return;
                        }
                        getView().failed();
                        XToastUtil.showToast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors reach the view as failed(), plus a toast of the
                // exception message.
                if (getView() != null) {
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
