/*
 * Loads and updates the current user's profile over the network on behalf of MyView. Each public
 * method first requires a non-null getView() and then reads the "UserId" value from X.prefer().
 * When that value is empty, getHomePage and getUser start LoginActivity, while changeMsg calls
 * CommenDate.loginDialog. Otherwise each method sends MyContext.Token and the UserId through
 * BaseApi.request with an Observer. Every callback checks getView() again before acting, since the
 * view can be gone when the response arrives. Failures show the exception message with
 * XToastUtil.showToast.
 */
package com.cyrovan.foresighttower.ui.main.my;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.my.bean.MeBean;
import com.cyrovan.foresighttower.ui.main.my.bean.MePersonMsg;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyPresenter extends BasePresenter<MyView> {

    /**
     * Fetches the home-page data. Only a 200 response reaches the view's success method; any other
     * code just shows the server's message in a toast.
     */
    public void getHomePage() {
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext,LoginActivity.class));
            } else {
                BaseApi.request(BaseApi.createApi(Api.class).getHomePage(X.prefer().getString(MyContext.Token)
                        , X.prefer().getString("UserId")), new Observer<MeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MeBean object) {
                        if (getView() != null) {
                            if (object.getCode() == 200) {
                                getView().success(object);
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
        }
    }
    /**
     * Sends a profile update; the five arguments go to updUser2 in order, together with the token
     * and the UserId.
     */
    public void changeMsg(String file, String userName, String autograph, String headImg,String businessName) {
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
            } else {
                BaseApi.request(BaseApi.createApi(Api.class).updUser2(X.prefer().getString(MyContext.Token)
                        , file, userName, autograph, headImg, businessName, X.prefer().getString("UserId")
                ), new Observer<MePersonMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MePersonMsg object) {
                        // The server's message is shown for every response, including a successful
                        // one, and success2 is called only when the code is 200.
                        if (getView() != null) {
                            XToastUtil.showToast(object.getMsg());
                            if (object.getCode() == 200) {
                                getView().success2(object);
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

    /**
     * Fetches the full user record and, unlike getHomePage, forwards every response to successMsy;
     * that method checks the code itself and shows the logged-out layout on failure.
     */
    public void getUser() {
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext,LoginActivity.class));
            } else {
                BaseApi.request(BaseApi.createApi(Api.class).getUser(X.prefer().getString(MyContext.Token)
                        , X.prefer().getString("UserId")), new Observer<UserMsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserMsgBean object) {
                        if (getView() != null) {
                            getView().successMsy(object);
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

}
