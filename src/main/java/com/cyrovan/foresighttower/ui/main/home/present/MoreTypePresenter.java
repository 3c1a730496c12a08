/*
 * Fetches the HomeTypeBean list for one channel id through the Api interface's publicSort call,
 * sending the stored token and "UserId" preference values. The request is skipped when no view is
 * attached, and the reply handler checks the view again because it may detach while the request is
 * running.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.view.MoreTypeView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MoreTypePresenter extends BasePresenter<MoreTypeView> {

    /**
     * Results come back only through listSuccess; for example, a reply with code 200 passes
     * getData() to the view, code 5 opens LoginActivity, and a code such as 500 toasts getMsg().
     */
    public void publicSort(String channelId){
        if(getView() == null){
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).publicSort(X.prefer().getString(MyContext.Token),channelId,X.prefer().getString("UserId"))
                , new Observer<HomeTypeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HomeTypeBean object) {
                        if (getView() != null) {
                            if (object.getCode() == 200) {
                                getView().listSuccess(object.getData());
                            }else if (object.getCode() == 5) {
                                // code 5 means the user has to log in again
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                XToastUtil.showToast(object.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures land here, not in onNext, so the reply code
                        // is never checked on this path.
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
