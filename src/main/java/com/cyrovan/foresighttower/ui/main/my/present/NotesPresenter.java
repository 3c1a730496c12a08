/*
 * Loads pages of the user's book notes for NotesView, eight per page. When no user id is stored,
 * getBookNoteList starts LoginActivity directly instead of showing a dialog, and returns without
 * sending a request. Otherwise the token, page index, page size and user id go to myBookNote, and
 * the reply drives success or failed on the view.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.my.bean.BijiBean;
import com.cyrovan.foresighttower.ui.main.my.view.NotesView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class NotesPresenter extends BasePresenter<NotesView> {
    public void getBookNoteList(String pageIndex){
        if(getView()!=null){
            // The user id is read once into a local and reused both for the login check and as the
            // request argument.
            String userId=X.prefer().getString("UserId");
            if(TextUtils.isEmpty(userId)){
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).myBookNote(X.prefer().getString(MyContext.Token),pageIndex,"8",userId),new Observer<BijiBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BijiBean detialBean) {
                    if (getView()!=null){
                        //这里拿到回调的数据
                        if (detialBean.getCode() == 200) {
                            // On code 200 the data object is passed whole to success, but only
                            // when it is present. A null body produces no view callback.
                            if (detialBean.getData()!=null){
                                getView().success(detialBean.getData());
                            }
                        } else {
                            // Non-200 codes call failed before the server-message toast, matching
                            // the order in onError.
                            getView().failed();
                            XToastUtil.showToast(detialBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView()!=null){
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
