/*
 * Fetches system settings for the web page screen with the stored token and passes the reply to
 * the view. Replies whose code is not 200 are dropped, and network errors become a toast.
 */
package com.cyrovan.foresighttower.ui.loadWeb;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoadWebPresenter extends BasePresenter<LoadWebView> {
    public void systemSetting() {
        // No request is sent when the view is already detached.
        if ( getView()!= null ) {
            Api register = BaseApi.createApi(Api.class);
            // The token is read from preferences under the MyContext.Token key on every call.
            Observable<SysSetBean> observable = register.systemSetting(X.prefer().getString(MyContext.Token));
            BaseApi.request(observable, new Observer<SysSetBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(SysSetBean entity) {
                    // Checked again because the view may detach while the request is in flight.
                    if ( getView()!= null ) {
                        // Any other code is ignored silently, so the view is never told about the
                        // failure.
                        if (entity.getCode() == 200) {
                            getView().sysem(entity);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if ( getView()!= null ) {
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
