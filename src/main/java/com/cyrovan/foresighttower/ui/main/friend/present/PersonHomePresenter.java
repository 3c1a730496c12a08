/*
 * Backs a PersonHomeView with two profile loads and a follow and unfollow pair. Each is one
 * BaseApi request carrying the token and "UserId" from preferences and passing the dialog from
 * DialogUtils.getLoad. getHome and getHome3 differ in the Api call and in how they treat non-200
 * replies; both hand the data object to success. care and cancelCerePeople require a stored user
 * id and show the login dialog otherwise, then report to careSucces or cancelSucces. The presenter
 * keeps no fields, so the result of each action reaches the view only through those callbacks.
 */
package com.cyrovan.foresighttower.ui.main.friend.present;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.base.BaseMsg3;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.view.PersonHomeView;
import com.cyrovan.foresighttower.ui.main.my.bean.PersonHomeMsg;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PersonHomePresenter extends BasePresenter<PersonHomeView> {

    public void getHome(String id) {
        if (getView() != null) {
            // Written to the log at info level on each call, together with the stored user id.
            Log.i("个人", "id  " + id + "   " + X.prefer().getString("UserId"));
            BaseApi.request(BaseApi.createApi(Api.class).getHomePage2(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<PersonHomeMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(PersonHomeMsg msg) {
                    if (getView() != null) {
                        // Only 200 and 5 are handled here: 200 passes the data to success, 5 opens
                        // LoginActivity, and any other code produces no callback and no toast.
                        if (msg.getCode() == 200) {
                            getView().success(msg.getData());
                        } else if (msg.getCode() == 5) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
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
            }, DialogUtils.getLoad(mContext));
        }
    }

    public void getHome3(String id) {
        if (getView() != null) {
            // Same flow as getHome but calls getHomePage3, has no log line, and toasts the server
            // message for every non-200 code, 5 included.
            BaseApi.request(BaseApi.createApi(Api.class).getHomePage3(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<PersonHomeMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(PersonHomeMsg msg) {
                    if (getView() != null) {
                        if (msg.getCode() == 200) {
                            getView().success(msg.getData());
                        } else {
                            XToastUtil.showToast(msg.getMsg());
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

    public void care(String id) {
        if (getView() != null) {
            // A missing user id shows the login dialog instead of sending the follow request.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            // Follows the person with this id. The reply type is BaseMsg, while the unfollow
            // request below replies with BaseMsg3.
            BaseApi.request(BaseApi.createApi(Api.class).saveAttention(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg msg) {
                    if (getView() != null) {
                        if (msg.getCode() == 200) {
                            // Called only on code 200; other codes toast the server message.
                            getView().careSucces();
                        } else {
                            XToastUtil.showToast(msg.getMsg());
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

    public void cancelCerePeople(String id) {
        if (getView() != null) {
            // Same login gate as care: without a stored user id, only the login dialog appears.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            // Reverse of care, with the same argument order of token, person id, user id.
            BaseApi.request(BaseApi.createApi(Api.class).cancleAttention(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<BaseMsg3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg3 msg) {
                    if (getView() != null) {
                        if (msg.getCode() == 200) {
                            // Code 200 calls cancelSucces(); other codes and transport errors only
                            // toast.
                            getView().cancelSucces();
                        } else {
                            XToastUtil.showToast(msg.getMsg());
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
