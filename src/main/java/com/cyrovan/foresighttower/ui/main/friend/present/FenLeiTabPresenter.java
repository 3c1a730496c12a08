/*
 * Drives the collection list and the collect and uncollect actions for a FenLeiTabView. Each
 * action sends one request through BaseApi and routes the reply back to the view. All three public
 * methods need an attached view and a stored "UserId" preference before they send anything. The
 * token and the user id are read from X.prefer() at call time, so a login that updates them takes
 * effect on the next call. Code 200 goes to the view's success callbacks, other codes are shown as
 * toasts, and transport errors toast the exception message.
 */
package com.cyrovan.foresighttower.ui.main.friend.present;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.view.FenLeiTabView;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FenLeiTabPresenter extends BasePresenter<FenLeiTabView> {
    /**
     * 我的收藏
     */
    public void myCollect( String type,String page) {
        if (getView() != null) {
            // Without a stored user id no request is sent: CommenDate.loginDialog is shown and the
            // method returns, so the view gets neither success nor failed.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            // Fetches one page of collected items of the given type. The page is passed through as
            // a string next to a fixed "20", and the token and user id come from preferences.
            BaseApi.request(BaseApi.createApi(Api.class).myCollect(X.prefer().getString(MyContext.Token),type, X.prefer().getString("UserId"),page,"20"), new Observer<OfficeListBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(OfficeListBean bean) {
                    // Checked again inside the callback because the reply arrives after myCollect
                    // has returned, and getView() may be null by then.
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            // A 200 reply with no data object only shows a fixed notice toast; the
                            // view's success and failed callbacks are both skipped.
                            if(bean.getData()!=null) {
                                // Hands over only the records list of the data object; no total
                                // reaches this view.
                                getView().success(bean.getData().getRecords());
                            }else{
                                XToastUtil.showToast("暂无信息");
                            }
                        }else{
                            // Code 5 opens LoginActivity instead of calling failed(), so for that
                            // code the view is not told the request ended.
                            if(bean.getCode()==5) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }else {
                                getView().failed();
                                XToastUtil.showToast(bean.getMsg());
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        // Transport errors call failed() first, then toast the exception message.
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
     * 收藏
     */
    public void saveCollect( String id,String type) {
        if (getView() != null) {
            // Same login gate as myCollect: an empty "UserId" shows the login dialog instead of
            // sending.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            // This request carries the stored "UserId" that the check above requires.
            BaseApi.request(BaseApi.createApi(Api.class).save(X.prefer().getString(MyContext.Token),id, type, X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeTypeBean bean) {
                    if (getView() != null) {
                        // Only code 200 reaches collectSuccess(). Any other code, 5 included, just
                        // toasts the server message, so no login screen opens here.
                        if (bean.getCode() == 200) {
                            getView().collectSuccess();

                        }else{
                            XToastUtil.showToast(bean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors only toast; unlike myCollect, this action has no failed() callback.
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
     * 取消收藏
     */
    public void cancelCollect( String id) {
        if (getView() != null) {
            // An empty id returns before the login check, so nothing is sent and no login screen
            // opens.
            if(TextUtils.isEmpty(id)){
                return;
            }
            // Unlike the other two methods, a missing user id starts LoginActivity directly rather
            // than showing the login dialog.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).cancle(X.prefer().getString(MyContext.Token),id, X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeTypeBean bean) {
                    if (getView() != null) {
                        // Code 200 calls cancelSuccess(); other codes only toast the message.
                        if (bean.getCode() == 200) {
                            getView().cancelSuccess();

                        }else{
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
            });
        }
    }
}
