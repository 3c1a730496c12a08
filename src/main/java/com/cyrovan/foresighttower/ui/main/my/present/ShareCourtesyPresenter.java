/*
 * Presenter for the share screen, with two requests through BaseApi. share1 calls shareSilverNum
 * with the stored token and user id, and systemSetting fetches system settings with the token
 * only. Neither passes a loader argument. share1 never calls into ShareCourtesyView; only
 * systemSetting delivers a reply to it, through sysem.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.base.ShareMsg;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;
import com.cyrovan.foresighttower.ui.main.my.view.ShareCourtesyView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ShareCourtesyPresenter extends BasePresenter<ShareCourtesyView> {
    /**
     * Reports a share. A 200 reply is ignored entirely; only other codes and errors show anything,
     * and then only as a toast.
     */
    public void share1() {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).shareSilverNum(X.prefer().getString(MyContext.Token),X.prefer().getString("UserId")),
                    new Observer<ShareMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ShareMsg baseMsg) {
                    if (getView() != null) {
                        if (baseMsg.getCode()!=200){
                            XToastUtil.showToast(baseMsg.getMsg());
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
    //系统设置
    public void systemSetting() {
        if (getView() != null) {
            // Only the token is sent; the user id is not part of this request.
            BaseApi.request(BaseApi.createApi(Api.class).systemSetting(X.prefer().getString(MyContext.Token)),
                    new Observer<SysSetBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(SysSetBean lsitBean) {
                    if (getView() != null) {
                        // Non-200 codes are dropped silently here, with no toast and no view call,
                        // unlike share1, which shows the server message.
                        if(lsitBean.getCode()==200){
                           getView().sysem(lsitBean);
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
