/*
 * Fetches the search records for a given type and delivers them to the attached TypeSearchView.
 * getSearch sends the stored token, the type and the stored UserId through BaseApi. On a code of
 * 200 it passes data.records to listWord. On any other code it shows the server message as a
 * toast, and on a request error it shows the exception message.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.typeSearch;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.my.bean.SearchBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TypeSearchPresenter extends BasePresenter<TypeSearchView> {

    public void getSearch(String type) {
        // No request is made when no view is attached, so calling getSearch before attach or after
        // detach does nothing.
        if (getView() != null) {
            BaseApi.request(
                    BaseApi.createApi(Api.class).getSearch(X.prefer().getString(MyContext.Token),type, X.prefer().getString("UserId")),
                    new Observer<SearchBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SearchBean bean) {
                            // The view is checked again because it can detach while the request is
                            // in flight; a late response is then dropped without a toast.
                            if (getView() != null) {
                                if (bean.getCode() == 200) {
                                    // Only the records list is forwarded; the other fields of the
                                    // response are not read here.
                                    getView().listWord(bean.getData().getRecords());
                                } else {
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
