/*
 * Backs the personal-info screen with three independent requests: fetching shielded words,
 * updating the profile and loading the current profile. getShieldWords sends only the token and
 * does no login check. changeMsg and getHomePage open the login dialog and return when no user id
 * is stored. Each code-200 reply goes to its own PersonMsgView callback. Non-200 replies show the
 * server message, except in getShieldWords, which drops them. Every error shows the exception
 * text. The methods share only the values read from preferences.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;
import com.cyrovan.foresighttower.ui.main.my.bean.MePersonMsg;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.ui.main.my.view.PersonMsgView;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PersonMsgPresenter  extends BasePresenter<PersonMsgView> {
    /**
     * Only the token is sent, so this runs even when no user id is stored.
     */
    public void getShieldWords(){
        if(getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).getShieldWords(X.prefer().getString(MyContext.Token)), new Observer<WordsBean>(){
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(WordsBean msgBean) {
                    // The reply itself is null-checked before use here. A non-200 code is dropped
                    // with no toast and no view callback.
                    if(msgBean!=null && getView()!=null){
                        if(msgBean.getCode()==200){
                            getView().successWords(msgBean);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(getView()!=null){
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
     * The five profile fields go to updUser2 in this order, between the token and the user id. A
     * code-200 reply is handed whole to success.
     */
    public void changeMsg(String name,String url,String sex,String desc1,String email){
        if(getView()!=null){
            if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
                CommenDate.loginDialog(mContext);
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).updUser2(X.prefer().getString(MyContext.Token),name,url,sex,desc1,email,X.prefer().getString("UserId")), new Observer<MePersonMsg>(){
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(MePersonMsg bean) {
                    if(getView()!=null){
                        if(bean.getCode()==200){
                            getView().success(bean);
                        }else {
                            // A rejected update shows the server message but does not notify the
                            // view, so it keeps its current state.
                            XToastUtil.showToast(bean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(getView()!=null){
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
     * Same request and handling as MyAccountPresenter.getHomePage, but the profile is delivered to
     * PersonMsgView.successMsy.
     */
    public void getHomePage(){
        if(getView()!=null){
            if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
                CommenDate.loginDialog(mContext);
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).getUser(X.prefer().getString(MyContext.Token),X.prefer().getString("UserId")),new Observer<UserMsgBean>(){
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(UserMsgBean bean) {
                    if(getView()!=null){
                        if(bean.getCode()==200){
                            getView().successMsy(bean);
                        }else {
                            // A non-200 reply or an error only shows a toast, and the view
                            // receives no failure callback.
                            XToastUtil.showToast(bean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(getView()!=null){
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
