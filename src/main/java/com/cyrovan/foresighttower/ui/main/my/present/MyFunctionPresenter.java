/*
 * Loads pages of records for FunctionView through getMyActivity1, using the stored token and user
 * id, the caller's page index and a page size of 20. No login check runs before the request. A
 * code-200 reply with data sends its records to success.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.my.bean.XunZhangBean;
import com.cyrovan.foresighttower.ui.main.my.view.FunctionView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyFunctionPresenter extends BasePresenter<FunctionView> {

    /**
     * pageIndex is forwarded as a string unchanged. Nothing is sent when no view is attached.
     */
    public void getMyActivity1(String pageIndex) {
        if (getView() != null) {

            BaseApi.request(BaseApi.createApi(Api.class).getMyActivity1(X.prefer().getString(MyContext.Token), pageIndex, "20", X.prefer().getString("UserId")), new Observer<XunZhangBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(XunZhangBean msgBean) {
                    if (getView() != null) {
                        // On code 200, a missing data body calls failed. A non-200 code only shows
                        // the server message and does not call failed, whereas onError does both.
                        if (msgBean.getCode() == 200) {
                            if (msgBean.getData() != null) {
                                getView().success(msgBean.getData().getRecords());
                            }else {
                                getView().failed();
                            }
                        } else {
                            XToastUtil.showToast(msgBean.getMsg());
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
            });
        }
    }

}
