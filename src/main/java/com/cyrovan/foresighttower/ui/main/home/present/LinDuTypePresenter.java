/*
 * Fetches the publicSort data for one typeId for a LinDuTypeView, sending the token and "UserId"
 * values read through X.prefer(). On code 200 the response data goes to listSuccess. Code 5 starts
 * LoginActivity from mContext and stops there. Any other code, or an error, shows a toast.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.view.LinDuTypeView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LinDuTypePresenter extends BasePresenter<LinDuTypeView> {
    public void publicSort(String typeId) {
        if (getView() != null) {
            Observable<HomeTypeBean> observable = BaseApi.createApi(Api.class)
                    .publicSort(X.prefer().getString(MyContext.Token), typeId, X.prefer().getString("UserId"));
            BaseApi.request(observable, new Observer<HomeTypeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeTypeBean value) {
                    if (getView() != null) {
                        if (value.getCode() == 200) {
                            getView().listSuccess(value.getData());
                        } else {
                            // Unlike LinDuPresenter.publicSort, which toasts every non-200 code,
                            // this branch sends code 5 to the login screen. The return skips the
                            // message toast below, so only one of the two happens.
                            if (value.getCode() == 5) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                return;
                            }
                            XToastUtil.showToast(value.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors only toast; the view gets no callback, so the list it already shows
                    // stays unchanged.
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
