/*
 * Loads the goods-cooperation list, and the detail of one cooperation, for a CollaborateView. Each
 * request sends the saved token and user id from X.prefer(). Both calls skip the request when no
 * view is attached, and check again in the callbacks because the view can detach while the request
 * is in flight. A code of 200 with data goes to successList or successDetial. Every other outcome
 * calls failed(), and non-200 codes and request errors also show a toast with the message.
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
import com.cyrovan.foresighttower.ui.main.home.entry.HZBean;
import com.cyrovan.foresighttower.ui.main.home.entry.HZDetial;
import com.cyrovan.foresighttower.ui.main.home.view.CollaborateView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CollaboratePresenter extends BasePresenter<CollaborateView> {


    /**
     * 物品合作列表
     */
    public void getHome(String pageNum, String name) {
        if (getView() != null) {
            // The page size is fixed at "20". pageNum and the name filter are passed through as
            // strings, so the caller chooses which page to request.
            BaseApi.request(BaseApi.createApi(Api.class).cooperationPage(X.prefer().getString(MyContext.Token), pageNum, name, "20", X.prefer().getString("UserId")), new Observer<HZBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HZBean attOrCanListBean) {
                    if (getView() != null) {
                        if (attOrCanListBean.getCode() == 200) {
                            if (attOrCanListBean.getData() != null) {
                                // The response wraps a page object, so the list handed on is the
                                // inner getData() of the outer data.
                                getView().successList(attOrCanListBean.getData().getData());
                            } else {
                                if (attOrCanListBean.getCode() == 5) {
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    return;
                                }
                                getView().failed();
                            }
                        } else {
                            // For a non-200 code, failure is reported to the view first and then
                            // the server's message is shown.
                            getView().failed();
                            XToastUtil.showToast(attOrCanListBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        // Request errors end here: the view is told about the failure, then the
                        // exception message is shown. onComplete does nothing.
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

    /**
     * 物品合作详情
     */
    public void getDtial(String id) {
        if (getView() != null) {
            // Besides the stored token and user id, the detail request needs only the id, with no
            // page size or search term.
            BaseApi.request(BaseApi.createApi(Api.class).cooperationDetail(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<HZDetial>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HZDetial attOrCanListBean) {
                    if (getView() != null) {
                        if (attOrCanListBean.getCode() == 200) {
                            if (attOrCanListBean.getData() != null) {
                                // The whole data object is passed on, unlike the list call, which
                                // unwraps a page.
                                getView().successDetial(attOrCanListBean.getData());
                            } else {
                                if (attOrCanListBean.getCode() == 5) {
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    return;
                                }
                                getView().failed();
                            }
                        } else {
                            getView().failed();
                            XToastUtil.showToast(attOrCanListBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        // As with the list call, errors report failure to the view and then show
                        // the exception message.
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
