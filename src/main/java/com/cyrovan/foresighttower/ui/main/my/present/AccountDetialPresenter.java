/*
 * Loads one page of the signed-in user's account records and hands them to the attached view.
 * rechargeConsumption checks for a stored user id, then sends the token, the user id, the
 * requested page, a fixed page size of "20" and the type. It reports either the record list or a
 * failure back to the view. Every step, including each response callback, first checks that a view
 * is still attached.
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
import com.cyrovan.foresighttower.ui.main.home.entry.MyCountDetial;
import com.cyrovan.foresighttower.ui.main.my.view.AccountDetialBuyView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AccountDetialPresenter extends BasePresenter<AccountDetialBuyView> {

    public void rechargeConsumption(final String page, String type) {
        if (getView() != null) {
            // With no stored user id the login screen is opened and no request is sent, so the
            // view gets neither success nor failed.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }

            BaseApi.request(BaseApi.createApi(Api.class).rechargeConsumption(X.prefer().getString(MyContext.Token),
                    X.prefer().getString("UserId"), page, "20", type), new Observer<MyCountDetial>() {

                // The Disposable is not kept, so the request cannot be cancelled from here; the
                // callbacks below guard against a detached view instead.
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(MyCountDetial o) {
                    if (getView() != null) {
                        if (o.getCode() == 200) {
                            // A 200 reply with null data calls neither success nor failed, so the
                            // view is left as it was.
                            if (o.getData() != null) {
                                getView().success(o.getData().getRecords());
                            }
                        } else {
                            getView().failed();
                            XToastUtil.showToast(o.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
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

}
