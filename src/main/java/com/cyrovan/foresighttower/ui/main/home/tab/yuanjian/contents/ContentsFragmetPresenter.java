/*
 * Fetches one page of directory records for a course and passes the record list to the attached
 * view. getDectory sends the token, the course id, a fixed "20", the caller's parameter and the
 * user id, in that order. The view is checked before the request and again in each callback, so
 * nothing is delivered after it detaches. A 200 code calls listSuccess; any other code shows the
 * server message as a toast.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.yuanjian.contents;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ContentsFragmetPresenter extends BasePresenter<ContentsFragmetView> {

    public void getDectory(String courceID, String parameter) {

        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getDectory(X.prefer().getString(MyContext.Token), courceID, "20", parameter,X.prefer().getString("UserId")), new Observer<VoiceMuLu2Bean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(VoiceMuLu2Bean baseBean) {
                    if (getView() != null) {
                        if (baseBean.getCode() == 200) {
                                    getView().listSuccess(baseBean.getData().getRecords());
                        } else {
                            XToastUtil.showToast(baseBean.getMsg());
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
