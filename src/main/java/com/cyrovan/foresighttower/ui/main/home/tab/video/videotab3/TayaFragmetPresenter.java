/*
 * Loads one page of reply records and hands it to the attached view. getDraft sends the token, the
 * given id, the page string, a fixed page size of "20" and the user id. The view is checked before
 * sending and again in each callback, since it may detach while the request is in flight. Only a
 * 200 code with non-null data reaches tyListSuccess. Other codes and transport errors become
 * toasts.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.video.videotab3;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.entry.ReplayListBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TayaFragmetPresenter extends BasePresenter<TayaFragmetView>{

    public void  getDraft(String treesId, String page2){
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getTYSList(X.prefer().getString(MyContext.Token), treesId,page2,"20",X.prefer().getString("UserId")), new Observer<ReplayListBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(ReplayListBean baseBean) {
                    if(getView() != null) {
                        if (baseBean.getCode() == 200) {
                            // With null data the view gets no callback, so the list keeps its
                            // previous rows.
                            if(baseBean.getData()!=null){
                            getView().tyListSuccess(baseBean.getData());
                           }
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
