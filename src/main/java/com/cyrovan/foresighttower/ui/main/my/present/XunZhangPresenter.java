/*
 * Fetches two paged lists of records for the attached XunZhangView through the Api service and
 * passes the results to the view's success or failed callbacks. getMyMedal and getNoMedal follow
 * the same path. Each returns early when no view is attached and shows the login dialog when no
 * UserId is stored. Otherwise it sends the stored token, the page, a fixed page size of 20 and the
 * UserId. An anonymous Observer handles the reply: code 200 delivers getRecords, code 5 opens
 * LoginActivity, and any other code shows the server message. Both methods feed the same view
 * callbacks, so the view cannot tell from the call which list arrived.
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
import com.cyrovan.foresighttower.ui.main.my.bean.XunZhangBean;
import com.cyrovan.foresighttower.ui.main.my.view.XunZhangView;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class XunZhangPresenter extends BasePresenter<XunZhangView> {
    /**
     * 获取我的勋章
     * @param pager
     */
    public void getMyMedal(final String pager) {
        // Returning early when no view is attached means no request is started.
        if (getView() == null) {
            return;
        }
        // An empty or missing UserId is treated as signed out, so the login dialog is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            CommenDate.loginDialog(mContext);
            return;
        }
        // The page size is always "20"; the caller chooses only which page, passed as a string
        // such as "1".
        BaseApi.request(BaseApi.createApi(Api.class).getMyMedal(X.prefer().getString(MyContext.Token),pager,
                "20", X.prefer().getString("UserId")),
                new Observer<XunZhangBean>() {
                    @Override
                    public void onNext(XunZhangBean bean) {
                        // The view may be detached while the request is in flight, so it is
                        // checked again before use.
                        if (getView() == null) {
                            return;
                        } else if (bean.getCode() == 200) {
                            // A 200 reply without a data object is reported as a failure rather
                            // than as an empty list.
                            if (bean.getData()!=null) {
                                getView().success(bean.getData().getRecords());
                            }else {
                                getView().failed();
                            }

                        } else {
                            // Code 5 opens LoginActivity without calling failed on the view.
                            if (bean.getCode()==5) {
                                mContext.startActivity(new Intent(mContext,LoginActivity.class));
                            }else {
                                // Other error codes here only show the message and do not call
                                // failed, unlike the same branch in getNoMedal.
                                XToastUtil.showToast(bean.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors call failed first and then show the exception
                        // message.
                        if (getView() == null) {
                            return;
                        } else {
                            getView().failed();
                            XToastUtil.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Same request and reply flow as getMyMedal for the second list, with one difference: a code
     * other than 200 or 5 also calls failed before the toast.
     */
    public void getNoMedal(final String page) {
        if (getView() == null) {
            return;
        }
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            CommenDate.loginDialog(mContext);
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).getNoMedal(X.prefer().getString(MyContext.Token),page,"20",
                X.prefer().getString("UserId")),
                new Observer<XunZhangBean>() {
                    @Override
                    public void onNext(XunZhangBean bean) {
                        if (getView() == null) {
                            return;
                        } else if (bean.getCode() == 200) {
                            if (bean.getData()!=null) {
                                getView().success(bean.getData().getRecords());
                            }else {
                                getView().failed();
                            }
                        } else {
                            if (bean.getCode()==5) {
                                mContext.startActivity(new Intent(mContext,LoginActivity.class));
                            }else {
                                getView().failed();
                                XToastUtil.showToast(bean.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) {
                            return;
                        } else {
                            getView().failed();
                            XToastUtil.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
}
