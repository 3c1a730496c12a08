/*
 * Presenter that fetches system settings with the stored token, showing a loading dialog during
 * the request. Only a code-200 reply reaches the view, through sysem; other codes are dropped
 * silently, and transport errors show a toast. Each step first checks that the view is still
 * attached.
 */
package com.cyrovan.foresighttower.ui.guide;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GuidePresenter extends BasePresenter<GuideView> {



    public void systemSetting() {

        if (getView() == null) {
            return;
        }
        // The token comes from X.prefer() under MyContext.Token, so the request is sent even when
        // that value is empty.
        BaseApi.request(BaseApi.createApi(Api.class).systemSetting(X.prefer().getString(MyContext.Token)), new Observer<SysSetBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SysSetBean b) {
                if (getView() == null) {
                    return;
                }
                // Non-200 replies give neither a callback nor a toast.
                if (b.getCode() == 200) {
                    getView().sysem(b);

                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },DialogUtils.getLoad(mContext));
    }

}
