/*
 * Loads one draft by id and publishes a piece built from a title, cover image URL and summary.
 * Each call goes through BaseApi.request to the Api interface, sending the stored token and
 * "UserId" preference values. Both methods stop early when no view is attached, and each reply
 * handler checks again because the view can detach while the request is running. A code of 200
 * hands the result to the view, 5 opens LoginActivity, any other code toasts the server message,
 * and a failed request toasts the exception message.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.WenGaoBean;
import com.cyrovan.foresighttower.ui.main.home.view.ManuscripView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ManuscripPresenter extends BasePresenter<ManuscripView> {
    /**
     * The draft is not returned; it reaches the view only through success(object.getData()) when
     * the reply code is 200.
     */
    public void getDraft(String id){
        if(getView() == null){
            return;
        }
        // Token and user id are read from preferences on every call, so values stored after a new
        // login are used on the next request.
        BaseApi.request(BaseApi.createApi(Api.class).getDraft(X.prefer().getString(MyContext.Token),id,X.prefer().getString("UserId"))
                , new Observer<WenGaoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WenGaoBean object) {
                        // Without this check a reply that arrives after the view detached would
                        // call methods on a null view.
                        if (getView() != null) {
                            if (object.getCode() == 200) {
                                getView().success(object.getData());
                            } else if (object.getCode() == 5) {
                                // code 5 means the user has to log in again
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                XToastUtil.showToast(object.getMsg());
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

    /**
     * Publishes the piece; the empty-title check runs before the login check, so a logged-out user
     * with an empty title sees the empty-content toast and is not sent to login.
     */
    public void saveComment1(String draftId,String customerId,String title,String coverImgUrl,String summary){
        if(getView() == null){
            return;
        }
                if (TextUtils.isEmpty(title)) {
                    XToastUtil.showToast("内容不能为空");
                    return;
                }
        if(getView() == null){
            return;
        }
        // A missing or empty stored user id opens LoginActivity and makes no request at all.
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
            mContext.startActivity(new Intent(mContext,LoginActivity.class));
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).saveComment1(X.prefer().getString(MyContext.Token),draftId,customerId,title,coverImgUrl,summary,X.prefer().getString("UserId"))
                , new Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseMsg object) {
                        if (getView() != null) {
                            if (object.getCode() == 200) {
                              // The view is told first, then the publish-success toast is shown.
                              getView().bijiSuccess();
                                XToastUtil.showToast("发布成功");
                            }else if (object.getCode() == 5) {
                                // code 5 means the user has to log in again
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                XToastUtil.showToast(object.getMsg());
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
                },DialogUtils.getLoad(mContext));
            }
}
