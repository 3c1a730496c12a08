/*
 * Runs one paged search for a TeacherSearchView2 and reports its records or a failure.
 * getDifSearch sends the token, types, words, the fixed "20", the page and the stored user id. On
 * code 200 it passes data's records to successList, on code 5 it opens LoginActivity, and
 * otherwise it calls failed and shows a toast.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import android.content.Intent;
import android.util.Log;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSearchBean;
import com.cyrovan.foresighttower.ui.main.home.view.TeacherSearchView2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TeacherSearchPresenter2 extends BasePresenter<TeacherSearchView2> {
    public void getDifSearch(String types,String words,String page) {
        if (getView() != null) {
            // Logs the words before the view check.
            Log.i("搜索", "words-----  " + words);
            Api api = BaseApi.createApi(Api.class);
            // page is passed through unchanged and the presenter keeps no paging state, so the
            // caller must track which page comes next.
            BaseApi.request(api.getDifSearch(X.prefer().getString(MyContext.Token),types,words,"20",page,X.prefer().getString("UserId")),
                    new Observer<TeacherSearchBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(TeacherSearchBean baseBean) {
                            // Rechecked because the view may detach while the request is in
                            // flight.
                            if (getView() != null) {

                                if (baseBean.getCode()==200){
                                    // A 200 reply with no data calls neither successList nor
                                    // failed, so the view gets no callback in that case.
                                    if (baseBean.getData() != null) {
                                        getView().successList(baseBean.getData().getRecords());
                                    }
                                } else {
                                    if(baseBean.getCode()==5) {
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    }else {
                                        // failed is called before the toast, so the view is told
                                        // even when no message comes back.
                                        getView().failed();
                                        XToastUtil.showToast(baseBean.getMsg());
                                    }

                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                // Transport errors also end in failed followed by the exception's
                                // message.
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
