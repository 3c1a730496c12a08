/*
 * Loads the top data for an OfficalAccountsView with a single request that carries the token and
 * "UserId" from preferences. It does not first check that a user id exists. A 200 reply hands the
 * whole OfficeBean to success, code 5 opens LoginActivity, and other codes or transport errors
 * show a toast. The view is checked before sending and again when the reply arrives.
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
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeBean;
import com.cyrovan.foresighttower.ui.main.friend.view.OfficalAccountsView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OfficialAccountsPresenter extends BasePresenter<OfficalAccountsView> {

    public void getHome() {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getOfficalAccountTOP(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId")), new Observer<OfficeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(OfficeBean bean) {
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            // The whole bean, not just its data, goes to the view.
                            getView().success(bean);

                        }else{
                            if(bean.getCode()==5) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }else {
                                XToastUtil.showToast(bean.getMsg());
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
