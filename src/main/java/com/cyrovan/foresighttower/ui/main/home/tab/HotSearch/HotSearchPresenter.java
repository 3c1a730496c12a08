/*
 * Fetches the search-word list for HotSearchView. getSearch sends the stored token, the search
 * type and the stored "UserId" through BaseApi. The observer passes the records of a code-200
 * response to listWord and shows the server message as a toast for any other code.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.HotSearch;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.my.bean.SearchBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HotSearchPresenter extends BasePresenter<HotSearchView> {


    public void getSearch(String searchType) {
        // If no view is attached, nothing is requested.
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApi(Api.class)
                        .getSearch(X.prefer().getString(MyContext.Token),
                                searchType,
                                X.prefer().getString("UserId")),
                new Observer<SearchBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SearchBean bean) {
                        // The view is checked again because it may have been detached while the
                        // request was in flight; a late response is then dropped.
                        if (getView() != null) {
                            if (bean.getCode() == 200) {
                                getView().listWord(bean.getData().getRecords());
                            } else {
                                XToastUtil.showToast(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            // A network error only shows the exception message, and listWord is
                            // not called.
                            XToastUtil.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
