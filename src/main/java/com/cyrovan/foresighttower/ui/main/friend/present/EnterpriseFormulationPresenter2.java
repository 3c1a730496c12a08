/*
 * Loads pages the same way as EnterpriseFormulationPresenter, but for an
 * EnterpriseFormulationView2 and from two sources: getBusinessPackageCompany and
 * getBusinessPackage2. Both send the token, the page, a page size of "20" and the user id from
 * X.prefer(). Code 200 with data maps to successList of the records; everything else maps to
 * failedList, with a toast when a message or error is present. Only the first method treats code 5
 * as a reason to open LoginActivity.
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
import com.cyrovan.foresighttower.ui.main.friend.view.EnterpriseFormulationView2;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EnterpriseFormulationPresenter2 extends BasePresenter<EnterpriseFormulationView2> {
    /**
     * Although it shares its name with EnterpriseFormulationPresenter.getBusinessPackage, this
     * method calls getBusinessPackageCompany.
     */
    public void getBusinessPackage(String page) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getBusinessPackageCompany(X.prefer().getString(MyContext.Token), page, "20", X.prefer().getString("UserId")), new Observer<HistoryBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HistoryBean bean) {
                    if (getView() != null) {

                        // For example, code 200 with null data gives failedList() with no toast,
                        // while a code such as 400 gives failedList() and a toast of the message.
                        if (bean.getCode() == 200) {
                            if (bean.getData() != null) {
                                getView().successList(bean.getData().getRecords());
                            } else {
                                getView().failedList();
                            }
                        } else {
                            // Code 5 opens LoginActivity and skips failedList(), so the view gets
                            // no callback.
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

    /**
     * Calls getBusinessPackage2 with the same arguments. Here code 5 takes the ordinary failure
     * path, failedList() and a toast, instead of opening the login screen.
     */
    public void getBusinessPackage2(String page) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getBusinessPackage2(X.prefer().getString(MyContext.Token), page, "20", X.prefer().getString("UserId")), new Observer<HistoryBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HistoryBean bean) {
                    if (getView() != null) {

                        if (bean.getCode() == 200) {
                            if (bean.getData() != null) {
                                getView().successList(bean.getData().getRecords());
                            } else {
                                getView().failedList();
                            }
                        } else {
                            getView().failedList();
                            XToastUtil.showToast(bean.getMsg());

                        }
                    }
                }

                // Both methods handle transport errors alike: failedList() and a toast of the
                // exception message, as long as a view is still attached.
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
