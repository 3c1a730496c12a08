/*
 * Runs the two server calls behind MainActivity, fetching the sensitive-word list and uploading
 * the push alias, both authenticated with the stored token. Each call is issued only while a view
 * is attached. Results go back through MainView methods, and network errors are shown as a toast
 * of the exception message.
 */
package com.cyrovan.foresighttower.ui.main;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MainPresenter extends BasePresenter<MainView> {
    public void getShieldWords() {
        // Skips the request when no view is attached; the view is checked again in onNext because
        // the reply arrives later, when the view may be gone.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getShieldWords(X.prefer().getString(MyContext.Token)), new Observer<WordsBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(WordsBean bean) {
                    if (bean != null) {
                        // Code 200 delivers the words, code 5 opens LoginActivity through
                        // mContext, and any other code is dropped silently.
                        if (bean.getCode() == 200) {
                            if (getView() != null) {
                                getView().successWords(bean);
                            }
                        }else  if (bean.getCode() == 5) {
                            mContext.startActivity(new Intent(mContext,LoginActivity.class));
                            return;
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

    //上传推送别名
    public void push() {
        if (getView() != null) {
            // The stored UserId is sent as both the second and the third argument.
            BaseApi.request(BaseApi.createApi(Api.class).userPushName(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId"), X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg baseMsg) {
                    if (getView() != null) {
                        // Any code other than 200 is reported through failed().
                        if (baseMsg.getCode() == 200) {
                            getView().success();
                        } else {
                            getView().failed();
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
