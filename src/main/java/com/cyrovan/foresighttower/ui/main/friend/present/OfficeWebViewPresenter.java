/*
 * Loads a title's detail for an OfficeWebViewView and records a read-history entry. Both go
 * through BaseApi with the token and "UserId" taken from preferences and the dialog from
 * DialogUtils.getLoad passed along. getDetial sends without a user id check and reports to success
 * or failed. saveReadHis needs a stored user id and otherwise starts LoginActivity. Neither method
 * calls the other or shares state with it, so the caller decides whether and in what order both
 * run.
 */
package com.cyrovan.foresighttower.ui.main.friend.present;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.view.OfficeWebViewView;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherDetialBean;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OfficeWebViewPresenter extends BasePresenter<OfficeWebViewView> {

    public void getDetial(String id) {
        if (getView() != null) {
            // Sent even when no user id is stored; the preference value is passed as it is.
            BaseApi.request(BaseApi.createApi(Api.class).getTitleDetail(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<TeacherDetialBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(TeacherDetialBean bean) {
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            getView().success(bean);

                        } else {
                            // Code 5 opens LoginActivity and returns early, so failed() and the
                            // toast below run only for other non-200 codes.
                            if (bean.getCode() == 5) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                return;
                            }
                            getView().failed();
                            XToastUtil.showToast(bean.getMsg());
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
            }, DialogUtils.getLoad(mContext));
        }
    }

    public void saveReadHis(String id) {
        if (getView() != null) {
            // With no stored user id, LoginActivity is started and nothing is sent, so no history
            // entry is written.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).saveReadHis(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<HistoryBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HistoryBean bean) {
                    if (getView() != null) {
                        // Code 200 leaves the view untouched; only other codes and errors produce
                        // a toast.
                        if (bean.getCode() == 200) {
                        } else {
                            XToastUtil.showToast(bean.getMsg());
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
