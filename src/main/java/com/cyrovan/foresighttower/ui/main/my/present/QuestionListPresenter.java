/*
 * Loads one page of common questions for QuestionListView. getNormalQuestion sends the page number
 * with a fixed page size of "20" plus the stored token and user id, and gives the records of a 200
 * reply to listSuccess. A non-200 code or a transport error calls failed and shows a toast.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.my.bean.QuestionListBean;
import com.cyrovan.foresighttower.ui.main.my.view.QuestionListView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class QuestionListPresenter extends BasePresenter<QuestionListView> {
    //问题列表，每页20条
    public void getNormalQuestion(String pageNumber) {
        if (getView() != null) {
            // pageNumber is passed through as a string without checks. The page size is the
            // literal "20", so a different page size means changing this argument.
            BaseApi.request(BaseApi.createApi(Api.class).getNormalQuestion(X.prefer().getString(MyContext.Token),pageNumber,"20", X.prefer().getString("UserId")),
                    new Observer<QuestionListBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(QuestionListBean lsitBean) {
                    if (getView() != null) {
                        if(lsitBean.getCode()==200){
                            // A 200 reply with null data makes no view call at all, so the view
                            // receives neither listSuccess nor failed for that page.
                            if(lsitBean.getData()!=null){
                                getView().listSuccess(lsitBean.getData().getRecords());
                            }

                        }else {
                            // A non-200 code calls failed and shows the server message.
                            getView().failed();
                            XToastUtil.showToast(lsitBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        // Transport errors take the same route as a non-200 code: failed first,
                        // then the error's message.
                        getView().failed();
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getLoad(mContext));
        }
    }

}
