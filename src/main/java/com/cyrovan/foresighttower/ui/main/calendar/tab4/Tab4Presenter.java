/*
 * Sends this calendar tab's four requests and routes each reply to Tab4View or to a toast:
 * reporting a share, loading an entry by type and date, and adding or removing a collect. Every
 * method builds its call from Api with the stored token and hands it to BaseApi.request with an
 * anonymous Observer. Only onNext and onError do any work. A reply counts as success only when its
 * code is 200; any other code shows the server's message, and an error shows the exception's
 * message. getView() is checked before sending and again in each callback, because the view can
 * detach while a request is in flight.
 */
package com.cyrovan.foresighttower.ui.main.calendar.tab4;

import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.base.ShareMsg;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.calendar.bean.LiDateBean;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class Tab4Presenter extends BasePresenter<Tab4View> {

    /**
     * Reports a share of the entry with this id. A code of 200 is accepted silently, so the view
     * is never called back and only failures surface as toasts.
     */
    public void share(String id) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).share(X.prefer().getString(MyContext.Token), id), new Observer<ShareMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ShareMsg shareMsg) {
                    if (getView() != null) {
                        if (shareMsg.getCode() != 200)
                            XToastUtil.showToast(shareMsg.getMsg());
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
     * Loads one entry for the given type and date, also sending the stored UserId. Tab4Tab always
     * passes type "2" and its stripped date string. On code 200 the payload from getData(), which
     * may be null, goes to success(), which handles the null case itself.
     */
    public void getVision(String type, String date) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getVision2(X.prefer().getString(MyContext.Token), type, date, X.prefer().getString("UserId")), new Observer<LiDateBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(LiDateBean data) {
                    if (getView() != null) {
                        if (data.getCode() == 200)
                            getView().success(data.getData());
                        else
                            XToastUtil.showToast(data.getMsg());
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
     * Adds the entry to the collection under the given type. With no stored UserId it opens the
     * login dialog and sends nothing. Unlike share and getVision, it passes the dialog from
     * DialogUtils.getLoad(mContext) to BaseApi.request alongside the observer.
     */
    public void saveCollect(String id, String type) {
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).save(X.prefer().getString(MyContext.Token), id, type, X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeTypeBean data) {
                    if (getView() != null) {
                        if (data.getCode() == 200)
                            getView().collectSuccess();
                        else
                            XToastUtil.showToast(data.getMsg());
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
     * Follows the same guard and flow as saveCollect, but removes the collect through the cancle
     * call and reports back through cancelSuccess().
     */
    public void cancelCollect(String id) {
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).cancle(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeTypeBean data) {
                    if (getView() != null) {
                        if (data.getCode() == 200)
                            getView().cancelSuccess();
                        else
                            XToastUtil.showToast(data.getMsg());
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
