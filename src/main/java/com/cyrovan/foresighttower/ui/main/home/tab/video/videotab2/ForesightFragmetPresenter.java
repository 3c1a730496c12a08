/*
 * Sends the getTJ2 request for the recommendation list with the stored token, id, type, page, a
 * fixed page size of 20 and the stored user id. Unlike the notes presenter, it does not check for
 * a signed-in user or pass a load dialog. A successful response is not passed on, since
 * ForesightFragmetView declares no callbacks.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.video.videotab2;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ForesightFragmetPresenter extends BasePresenter<ForesightFragmetView> {


    public void getTJ2(String id,String type,String page) {
        if (getView() != null) {
            BaseApi.request( BaseApi.createApi(Api.class).getTJ2(X.prefer().getString(MyContext.Token),id,type,page, "20",X.prefer().getString("UserId")), new Observer<VoiceMuLu2Bean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(VoiceMuLu2Bean bean) {
                    // Only non-200 codes reach the user, as a toast of the server message; code
                    // 200 is taken silently.
                    if (getView() != null && bean.getCode() != 200) {
                        XToastUtil.showToast(bean.getMsg());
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
