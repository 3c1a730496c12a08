/*
 * Presenter for a detail screen. It sends Api requests for the getTJ and getDectory lists, for
 * detail data, for sharing, for read history, and for adding or removing a collection, using the
 * token and "UserId" values read through X.prefer(). Every public method first checks that a view
 * is attached, builds an Observable from BaseApi.createApi(Api.class), and hands it to
 * BaseApi.request with an anonymous Observer. Replies with code 200 go to GoodsDetialView
 * callbacks; any other code shows the server message as a toast, and errors show the exception
 * message. The methods share no state besides the inherited view and mContext, so they can be
 * called in any order.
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
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceDetialBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.ui.main.home.view.GoodsDetialView;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GoodsDetialPresenter extends BasePresenter<GoodsDetialView> {

    /**
     * Fetches the getTJ list for id and type at page pageNum, always passing the fixed string "20"
     * as the argument after pageNum. On code 200 the records inside the response data go to
     * success. Otherwise failed is called and the server message is toasted.
     */
    public void tj(String id, String pageNum, String type) {
        if (getView() != null) {
            Observable<VoiceMuLu2Bean> observable = BaseApi.createApi(Api.class)
                    .getTJ(X.prefer().getString(MyContext.Token), id, pageNum, "20", type, X.prefer().getString("UserId"));
            BaseApi.request(observable, new Observer<VoiceMuLu2Bean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(VoiceMuLu2Bean value) {
                    // getView() is read again because this runs when the reply arrives, possibly
                    // after the view is gone. The check made before the request does not carry
                    // over, and a late reply would otherwise call into a null view.
                    if (getView() != null) {
                        if (value.getCode() == 200) {
                            getView().success(value.getData().getRecords());
                        } else {
                            getView().failed();
                            XToastUtil.showToast(value.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        // onError also calls failed, so the view gets the same signal for an error
                        // as for a non-200 reply.
                        getView().failed();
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
     * Same flow as tj, but for the getDectory endpoint, with arguments in the order pageNum, "20",
     * id. Results go through listSuccess and listFailed, so this list's outcome reaches the view
     * through different callbacks from the tj list.
     */
    public void getDectory(String pageNum, String id) {
        if (getView() != null) {
            Observable<VoiceMuLu2Bean> observable = BaseApi.createApi(Api.class)
                    .getDectory(X.prefer().getString(MyContext.Token), pageNum, "20", id, X.prefer().getString("UserId"));
            BaseApi.request(observable, new Observer<VoiceMuLu2Bean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(VoiceMuLu2Bean value) {
                    if (getView() != null) {
                        // Only a code of exactly 200 counts as success; every other code,
                        // including other 2xx values, takes the listFailed branch.
                        if (value.getCode() == 200) {
                            getView().listSuccess(value.getData().getRecords());
                        } else {
                            getView().listFailed();
                            XToastUtil.showToast(value.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        getView().listFailed();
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
     * Sends id and the token to the share endpoint, without the "UserId" value and without the
     * DialogUtils argument the other calls pass. A 200 reply produces no view callback; only
     * non-200 replies and errors reach the user, as toasts.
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
     * Validates before any request. An empty typeId is checked first, then an empty id, and each
     * shows its own toast and returns. TextUtils.isEmpty treats null and "" alike, so
     * getDeatil("12", "") toasts once and sends nothing. On code 200 the whole VoiceDetialBean
     * goes to a success callback that takes the bean itself, not the record list tj passes.
     */
    public void getDeatil(String id, String typeId) {
        if (getView() != null) {
            if (TextUtils.isEmpty(typeId)) {
                XToastUtil.showToast("请选择类型");
                return;
            }
            if (TextUtils.isEmpty(id)) {
                XToastUtil.showToast("暂无信息");
                return;
            }
            Observable<VoiceDetialBean> observable = BaseApi.createApi(Api.class)
                    .getDeatil(X.prefer().getString(MyContext.Token), typeId, id, X.prefer().getString("UserId"));
            BaseApi.request(observable, new Observer<VoiceDetialBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(VoiceDetialBean value) {
                    if (getView() != null) {
                        // A non-200 reply only toasts; unlike tj there is no failed callback, so
                        // the view is not told about the failure.
                        if (value.getCode() == 200) {
                            getView().success(value);
                        } else {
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
     * Records resId in read history. An empty resId stops with a toast. An empty stored "UserId"
     * opens CommenDate.loginDialog instead, so no request is sent without a user id. A 200 reply
     * is silent; only non-200 replies and errors are toasted.
     */
    public void saveReadHis(String resId) {
        if (getView() != null) {
            if (TextUtils.isEmpty(resId)) {
                XToastUtil.showToast("请选择类型");
                return;
            }
            // The stored "UserId" is what decides whether the request can proceed; it is read
            // again when the request is built.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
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
                        if (value.getCode() != 200) {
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
     * Adds id with resType to the collection after the same id and login checks as saveReadHis.
     * resType is not checked, so an empty value is sent as is. On 200 the view gets
     * collectSuccess; other codes only toast.
     */
    public void saveCollect(String id, String resType) {
        if (getView() != null) {
            if (TextUtils.isEmpty(id)) {
                XToastUtil.showToast("暂无信息");
                return;
            }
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
     * Removes id from the collection using the same two guards. Unlike saveCollect, a reply code
     * of 5 starts LoginActivity instead of showing a toast.
     */
    public void cancelCollect(String id) {
        if (getView() != null) {
            if (TextUtils.isEmpty(id)) {
                XToastUtil.showToast("暂无信息");
                return;
            }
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
                            // The order of checks matters here: 200 is tested first, then 5, then
                            // the generic toast. Code 5 opens LoginActivity and the return skips
                            // the message, so the user sees the login screen with no toast.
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

}
