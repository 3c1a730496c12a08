/*
 * Loads one page of book notes for the signed-in user and hands the records to a NoteFragmetView.
 * getBookNoteList first looks for a stored user id; if there is none, it opens the login screen
 * instead of sending anything. Otherwise it calls getBookNoteList on Api with the stored token,
 * the page, a fixed page size of 20, the user id and the given id. Results, server messages and
 * errors reach the view only while it is still attached.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.video.videotab1;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class NoteFragmetPresenter extends BasePresenter<NoteFragmetView> {


    public void getBookNoteList(String page,String id) {
        if (getView() != null) {
            // An empty user id means nobody is signed in, so the method returns after starting
            // LoginActivity and the view gets no callback.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))){
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            BaseApi.request( BaseApi.createApi(Api.class).getBookNoteList(X.prefer().getString(MyContext.Token),page, "20",X.prefer().getString("UserId"),id), new Observer<VoiceMuLu2Bean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(VoiceMuLu2Bean bean) {
                    // getView is checked again here because the view can detach while the request
                    // is still running.
                    if (getView() != null) {
                        // Only code 200 with non-null data calls successList; code 200 with null
                        // data does nothing at all.
                        if (bean.getCode() == 200) {
                            //设置数据
                            if (bean.getData()!=null)
                                getView().successList(bean.getData().getRecords());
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
            }, DialogUtils.getLoad(mContext));
        }
    }


}
