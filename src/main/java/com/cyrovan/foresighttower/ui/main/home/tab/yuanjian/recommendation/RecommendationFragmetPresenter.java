/*
 * Fetches one page of recommendation records, 20 per request, using the token and user id from
 * preferences. It reports the outcome to the view: success with the records, or failed together
 * with a toast.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.yuanjian.recommendation;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RecommendationFragmetPresenter extends BasePresenter<RecommendationFragmetView> {


    /**
     * 获取目录
     */
    public void getDectory(String id, String type, String page) {

        // With no attached view no request is sent, so neither callback reaches the fragment.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getTJ(X.prefer().getString(MyContext.Token), id, type, "20", page, X.prefer().getString("UserId")), new Observer<VoiceMuLu2Bean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(VoiceMuLu2Bean bean) {
                    // The response arrives asynchronously and the view may have detached in the
                    // meantime, so it is checked again.
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            getView().success(bean.getData().getRecords());
                        } else {
                            // Any code other than 200 goes through failed so the fragment can
                            // finish loading and roll back its page.
                            getView().failed();
                            XToastUtil.showToast(bean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        // Network or parse errors take the same path as a rejected response.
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
}
