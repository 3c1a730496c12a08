/*
 * Drives the famous-hall screen for a FamoueHallView with three requests, each sending the stored
 * token and user id: the home page data, a sort list for a given id, and a record list for a given
 * id. Every call is skipped when no view is attached, and each callback checks again before
 * touching the view. Code 200 hands the result to the view, code 5 opens LoginActivity, and other
 * codes show the server message. Request errors only show a toast.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.FamousHomeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.ui.main.home.view.FamoueHallView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FamousHallPresenter extends BasePresenter<FamoueHallView> {

    /**
     * 获取听书首页
     */
    public void voiceHome() {
        if (getView() != null) {
            // Only this request passes the whole response bean to the view; the other two pass its
            // data.
            BaseApi.request(BaseApi.createApi(Api.class).famousHome(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId")), new Observer<FamousHomeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FamousHomeBean voiceBean) {
                    if (getView() != null) {
                        if (voiceBean.getCode() == 200) {
                            getView().success(voiceBean);
                        } else {
                            // Code 5 opens the login screen and returns before any toast is shown.
                            if (voiceBean.getCode() == 5) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                return;
                            }
                            XToastUtil.showToast(voiceBean.getMsg());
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


    /**
     * Results go to listSuccess, but a failed code calls listFamousFailed, the same failure
     * callback that famousChaneg uses.
     */
    public void publicSort(String id) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).publicSort(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeTypeBean messageBean) {
                    if (getView() != null) {
                        if (messageBean.getCode() == 200) {
                            getView().listSuccess(messageBean.getData());
                        } else {

                            if (messageBean.getCode() == 5) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                return;
                            }

                            // On a failed code, the view's list failure callback runs before the
                            // server message is shown.
                            getView().listFamousFailed();
                            XToastUtil.showToast(messageBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors leave the view without a failure callback and only show the message.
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

    /**
     * 列表数据
     */
    public void famousChaneg(String id) {
        if (getView() != null) {
            // The argument after the token is always "3", and the id chooses which list to load.
            // Unlike the other two calls, this one shows a loading dialog from DialogUtils while
            // it runs.
            BaseApi.request(BaseApi.createApi(Api.class).famousChaneg(X.prefer().getString(MyContext.Token), "3", id, X.prefer().getString("UserId")), new Observer<VoiceMuLu2Bean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(VoiceMuLu2Bean messageBean) {
                    if (getView() != null) {
                        // With code 200 and data, the page's records are handed on. A 200 with
                        // null data reaches neither callback.
                        if (messageBean.getCode() == 200) {
                            if (messageBean.getData() != null) {
                                if (messageBean.getData() != null) {
                                    getView().listFamousSuccess(messageBean.getData().getRecords());
                                } else {
                                    getView().listFamousFailed();
                                }
                            }
                        } else {
                            if (messageBean.getCode() == 5) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                return;
                            }
                            // Any code other than 200 and 5 reports list failure and then shows
                            // the server message.
                            getView().listFamousFailed();
                            XToastUtil.showToast(messageBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors show only the exception message, so the list keeps its previous
                    // state.
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }


                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getLoad(mContext));
        }
    }
}
