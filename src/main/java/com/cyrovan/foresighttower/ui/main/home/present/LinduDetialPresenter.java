/*
 * Drives a LinduDetialView. It loads ReadDetialBean details through getDeatil2, shares an item,
 * records read history, and adds or removes a collection. Every request carries the token read
 * through X.prefer(), and all except share also carry the "UserId" value. Every method returns at
 * once if no view is attached, and every callback checks the view again. Code 5 starts
 * LoginActivity in every callback except share's; other non-200 codes and errors show a toast.
 * Only saveCollect and saveReadHis pass DialogUtils.getLoad(mContext) to the request.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.base.ShareMsg;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.ReadDetialBean;
import com.cyrovan.foresighttower.ui.main.home.view.LinduDetialView;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LinduDetialPresenter extends BasePresenter<LinduDetialView> {

    /**
     * Unlike GoodsDetialPresenter.getDeatil, neither id nor typeId is checked, so empty values go
     * straight to getDeatil2. typeId is passed before id in that call.
     */
    public void getDeatil(String id, String typeId) {
        if (getView() != null) {
            Observable<ReadDetialBean> observable = BaseApi.createApi(Api.class)
                    .getDeatil2(X.prefer().getString(MyContext.Token), typeId, id, X.prefer().getString("UserId"));
            BaseApi.request(observable, new Observer<ReadDetialBean>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ReadDetialBean value) {
                    // This second view check runs when the reply arrives; the view may have been
                    // detached since the request was sent.
                    if (getView() != null) {
                        if (value.getCode() == 200) {
                            getView().success(value);
                        } else {
                            // Code 5 is tested only after 200 fails. It opens LoginActivity, and
                            // the return skips the toast, so the user sees the login screen with
                            // no message.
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
     * Same request as GoodsDetialPresenter.share: only id and the token are sent. A 200 reply
     * produces no view callback, and only non-200 replies and errors reach the user, as toasts.
     */
    public void share(String id) {
        if (getView() != null) {
            Observable<ShareMsg> observable = BaseApi.createApi(Api.class)
                    .share(X.prefer().getString(MyContext.Token), id);
            BaseApi.request(observable, new Observer<ShareMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ShareMsg value) {
                    if (getView() != null) {
                        // No code-5 handling here, unlike the other callbacks in this class, so
                        // code 5 is shown as a toast.
                        if(value.getCode() !=200){
                            XToastUtil.showToast(value.getMsg());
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
     * Guards only on the stored "UserId": if it is empty, CommenDate.loginDialog opens and nothing
     * is sent. id and resType go to the save endpoint without checks. Code 200 calls
     * collectSuccess, and code 5 opens LoginActivity.
     */
    public void saveCollect(String id, String resType) {
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            Observable<HomeTypeBean> observable = BaseApi.createApi(Api.class)
                    .save(X.prefer().getString(MyContext.Token), id, resType, X.prefer().getString("UserId"));
            BaseApi.request(observable, new Observer<HomeTypeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeTypeBean value) {
                    if (getView() != null) {
                        if (value.getCode() == 200) {
                            getView().collectSuccess();
                        } else {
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

    /**
     * With no stored "UserId", this starts LoginActivity directly, rather than showing the
     * CommenDate.loginDialog the collect methods use. resId is not checked for emptiness.
     */
    public void saveReadHis(String resId) {
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            Observable<HistoryBean> observable = BaseApi.createApi(Api.class)
                    .saveReadHis(X.prefer().getString(MyContext.Token), resId, X.prefer().getString("UserId"));
            BaseApi.request(observable, new Observer<HistoryBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HistoryBean value) {
                    if (getView() != null) {
                        // Success is silent. Within the non-200 branch, code 5 goes to login with
                        // no toast, and every other code shows the server message.
                        if (value.getCode() != 200) {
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

    /**
     * Follows saveCollect, but calls the cancle endpoint and reports through cancelSuccess. It
     * passes no DialogUtils argument to the request, unlike saveCollect.
     */
    public void cancelCollect(String id) {
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            Observable<HomeTypeBean> observable = BaseApi.createApi(Api.class)
                    .cancle(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId"));
            BaseApi.request(observable, new Observer<HomeTypeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeTypeBean value) {
                    if (getView() != null) {
                        if (value.getCode() == 200) {
                            getView().cancelSuccess();
                        } else {
                            // As in saveCollect, code 5 goes to LoginActivity and the return skips
                            // the toast. A 200 reply never reaches this branch.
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
