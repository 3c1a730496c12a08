/*
 * Lists and deletes the user's history records. history fetches one page of twenty records and
 * passes the record list to successList, or calls failedList on missing data or an error. del
 * removes one record by id and reports successDel. Both need a stored user id; without one they
 * show the login dialog from CommenDate rather than opening a screen, and send nothing. Only del
 * passes a dialog from DialogUtils.getLoad to BaseApi.request.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;
import com.cyrovan.foresighttower.ui.main.my.view.HistoricalRecordsView;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HistoricalRecordsPresenter extends BasePresenter<HistoricalRecordsView> {

    public void history(final String page) {
        if (getView() != null) {
            // An empty or absent user id stops here, so no page is requested and failedList is not
            // called.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).getHis(X.prefer().getString(MyContext.Token),
                    page, "20", X.prefer().getString("UserId")), new Observer<HistoryBean>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(HistoryBean o) {
                    if (getView() != null) {
                        // A 200 reply with null data calls failedList, but a non-200 reply only
                        // toasts, so the view is not told of a refused page.
                        if (o.getCode() == 200) {
                            if (o.getData() != null) {
                                getView().successList(o.getData().getRecords());
                            } else {
                                getView().failedList();
                            }
                        } else {
                            XToastUtil.showToast(o.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                        // The toast is shown first, then failedList is called, so a network error
                        // on a page load reaches the view, unlike a non-200 code above.
                        getView().failedList();
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    public void del(String id) {
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            // The id is sent with the token and user id. The view learns of the removal only
            // through successDel; this presenter does not reload the list itself.
            BaseApi.request(BaseApi.createApi(Api.class).delHis(X.prefer().getString(MyContext.Token),
                    id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BaseMsg o) {
                    if (getView() != null) {
                        if (o.getCode() == 200) {
                            getView().successDel();
                        } else {
                            XToastUtil.showToast(o.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Only the toast: failedList() steps a loaded page back and is for page loads.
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
