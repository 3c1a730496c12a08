/*
 * Loads data for a LinDuView. readHome fetches a LinDuHomeBean, and publicSort fetches the
 * HomeTypeBean data for one typeId; both send the token and "UserId" values read through
 * X.prefer(). Each method returns at once if no view is attached, and each callback checks the
 * view again before touching it. Code 200 passes data to the view. Other codes and errors only
 * show a toast, with no failure callback, and neither request passes a DialogUtils argument to
 * BaseApi.request.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.LinDuHomeBean;
import com.cyrovan.foresighttower.ui.main.home.view.LinDuView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LinDuPresenter extends BasePresenter<LinDuView> {

    /**
     * Passes the whole LinDuHomeBean to success rather than just its data, so the view reads
     * everything from the same object.
     */
    public void readHome() {
        if (getView() != null) {
            Observable<LinDuHomeBean> observable = BaseApi.createApi(Api.class)
                    .readHome(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId"));
            BaseApi.request(observable, new Observer<LinDuHomeBean>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(LinDuHomeBean value) {
                    // This check is repeated because the reply can arrive after the view has been
                    // detached; without it a late reply would call into a null view.
                    if (getView() != null) {
                        if (value.getCode() == 200) {
                            getView().success(value);
                        } else {
                            XToastUtil.showToast(value.getMsg());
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

    /**
     * Hands value.getData() to listSuccess. readHome and publicSort are independent requests, so
     * calling both sends two requests whose replies can arrive in either order.
     */
    public void publicSort(String typeId) {
        if (getView() != null) {
            Observable<HomeTypeBean> observable = BaseApi.createApi(Api.class)
                    .publicSort(X.prefer().getString(MyContext.Token), typeId, X.prefer().getString("UserId"));
            BaseApi.request(observable, new Observer<HomeTypeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeTypeBean value) {
                    if (getView() != null) {
                        if (value.getCode() == 200) {
                            getView().listSuccess(value.getData());
                        } else {
                            XToastUtil.showToast(value.getMsg());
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
