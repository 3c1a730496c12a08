/*
 * Fetches one page of the user's purchases of a given type for the attached view. userPurchase
 * needs a stored user id and a non-empty type, then requests the page with a fixed size of "20".
 * It passes the nested data list to successlIst; each other outcome, including a missing list, a
 * non-200 code or an error, ends in failed.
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
import com.cyrovan.foresighttower.ui.main.my.bean.AleardayBuyBean;
import com.cyrovan.foresighttower.ui.main.my.view.AlaredyBuyTabView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AlaredyTabPresenter extends BasePresenter<AlaredyBuyTabView> {

    public void userPurchase(String type, final String page) {
        if (getView() != null) {
            // This is checked before the type, so a signed-out user is sent to the login screen
            // even when the type is empty.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            if (TextUtils.isEmpty(type)) {
                XToastUtil.showToast("类型不能为空");
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).userPurchase(X.prefer().getString(MyContext.Token),
                    type, page, "20", X.prefer().getString("UserId")), new Observer<AleardayBuyBean>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(AleardayBuyBean o) {
                    if (getView() != null) {
                        if (o.getCode() == 200) {
                            // The list sits two levels deep, in getData().getData(). A 200 reply
                            // missing either level is treated as a failure, the same as a non-200
                            // code.
                            if (o.getData() != null && o.getData().getData() != null) {
                                getView().successlIst(o.getData().getData());
                            } else
                                getView().failed();
                        } else {
                            XToastUtil.showToast(o.getMsg());
                            getView().failed();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors show the exception message and then call failed, so they end the same
                    // way as a rejected response.
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                        getView().failed();
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }
}
