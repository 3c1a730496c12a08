/*
 * Loads one page of records through getBusinessPackage and passes them to an
 * EnterpriseFormulationView. The token and user id come from X.prefer(), and the page size is
 * fixed at "20". Code 200 with data calls successList with the data's records. Code 200 without
 * data, other codes and errors call failedList, except code 5, which opens LoginActivity instead.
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
import com.cyrovan.foresighttower.ui.main.friend.view.EnterpriseFormulationView;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EnterpriseFormulationPresenter extends BasePresenter<EnterpriseFormulationView> {
    /**
     * Does nothing when no view is attached at call time. The same check in onNext and onError
     * drops responses that arrive after detach.
     */
    public void getBusinessPackage(String page) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getBusinessPackage(X.prefer().getString(MyContext.Token), page, "20", X.prefer().getString("UserId")), new Observer<HistoryBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HistoryBean bean) {
                    if (getView() != null) {

                        if (bean.getCode() == 200) {
                            if (bean.getData() != null) {
                                // getRecords() is passed on without a null check.
                                getView().successList(bean.getData().getRecords());
                            } else {
                                getView().failedList();
                            }
                        } else {
                            // Code 5 returns before failedList(), so the view gets no callback for
                            // that response.
                            if (bean.getCode() == 5) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                return;
                            }
                            getView().failedList();
                            XToastUtil.showToast(bean.getMsg());

                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        getView().failedList();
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
