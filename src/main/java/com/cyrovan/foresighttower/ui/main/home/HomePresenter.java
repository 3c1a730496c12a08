/*
 * Fetches home-screen data from Api through BaseApi.request and passes each decoded response to
 * the attached HomeView. Each request reads the Token and UserId from X.prefer() storage. Each
 * method first checks getView(), so nothing is sent when no view is attached. The onNext and
 * onError callbacks check again, because the view can detach while a request is in flight. A
 * response code of 200 counts as success and goes to a view callback; other codes show the server
 * msg as a toast, except that getUserMsg opens LoginActivity for code 5. Transport errors show the
 * exception message as a toast.
 */
package com.cyrovan.foresighttower.ui.main.home;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.Chane_HZ;
import com.cyrovan.foresighttower.ui.main.home.entry.Change_TC;
import com.cyrovan.foresighttower.ui.main.home.entry.Change_update;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Loads the current user's profile. With no stored UserId it opens LoginActivity instead and
     * sends no request.
     */
    public void getUserMsg() {
        if (getView() != null) {
            // TextUtils.isEmpty treats both a null and an empty UserId as logged out, so either
            // case goes to the login screen.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }


            // The Token and UserId are read from preferences at call time, so a change stored
            // between calls is used by the next request.
            BaseApi.request(BaseApi.createApi(Api.class).getUser2(X.prefer().getString(MyContext.Token),

                    X.prefer().getString("UserId")), new Observer<UserMsgBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(UserMsgBean userMsgBean) {
                    // The view may have detached while the request was running, so it is checked
                    // again before any callback or toast.
                    if (getView() != null) {
                        if (userMsgBean.getCode() == 200) {
                            getView().successMsg(userMsgBean);
                        } else {
                            // Code 5 opens LoginActivity with no toast. Any other non-200 code
                            // shows the server's msg.
                            if (userMsgBean.getCode()==5){
                                mContext.startActivity(new Intent(mContext,LoginActivity.class));
                            }else {
                                XToastUtil.showToast(userMsgBean.getMsg());
                            }
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // Network or parsing failures end here; this request gives the view no failure
                    // callback, only a toast of the exception message.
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


    /**
     * Loads the home data for the stored Token and UserId and hands a 200 response to getHomeList.
     */
    public void getHome(String id) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).home(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId")), new Observer<HomeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeBean homeBean) {
                    if (getView() != null) {
                        if (homeBean.getCode() == 200) {
                            getView().getHomeList(homeBean);
                        } else {
                            // Unlike the other requests here, a non-200 code also calls failed()
                            // before the toast, as onError does below.
                            getView().failed();
                            XToastUtil.showToast(homeBean.getMsg());
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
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


    /**
     * 领读合作
     */
    public void cooperationList(String id) {
        if (getView() != null) {
            // Sends the given id with a fixed "3" argument alongside the stored Token and UserId;
            // a 200 Chane_HZ goes to getChange.
            BaseApi.request(BaseApi.createApi(Api.class).cooperationList(X.prefer().getString(MyContext.Token),
                    id, "3", X.prefer().getString("UserId")), new Observer<Chane_HZ>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Chane_HZ chane_hz) {
                    if (getView() != null) {
                        if (chane_hz.getCode() == 200) {
                            getView().getChange(chane_hz);
                        } else {
                            XToastUtil.showToast(chane_hz.getMsg());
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


    /**
     * 切换
     */
    public void change(String userId, String id, String hotOrNew) {
        // hotOrNew must not be null, since equals is called on it before any request is built.
        if (getView() != null) {
            // typeStr starts at "3"; only "hot" switches it to "4". Example: change(u, i, "new")
            // sends "3" and change(u, i, "hot") sends "4".
            String typeStr = "3";
            if (hotOrNew.equals("hot")) {
                typeStr = "4";
            } else {
                typeStr = "3";
            }
            // The caller's userId and the stored UserId are both sent, the caller's value ahead of
            // typeStr and id.
            BaseApi.request(BaseApi.createApi(Api.class).exchange(X.prefer().getString(MyContext.Token),
                    userId, typeStr, id, X.prefer().getString("UserId")), new Observer<Change_update>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Change_update change_update) {
                    if (getView() != null) {
                        if (change_update.getCode() == 200) {
                            // hotOrNew is handed back unchanged with the result, so the view can
                            // tell which kind of switch produced it.
                            getView().getAllChange(change_update, hotOrNew);
                        } else {
                            XToastUtil.showToast(change_update.getMsg());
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


    /**
     * 切换套餐
     */
    public void marketingPage(String id, String userId) {
        if (getView() != null) {
            // Sends id with the same fixed "3" argument and the stored UserId; a 200 Change_TC
            // goes to getChange_tc.
            BaseApi.request(BaseApi.createApi(Api.class).marketingPage(X.prefer().getString(MyContext.Token),
                    id, "3", X.prefer().getString("UserId")), new Observer<Change_TC>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Change_TC change_tc) {
                    if (getView() != null) {
                        if (change_tc.getCode() == 200) {
                            getView().getChange_tc(change_tc);
                        } else {
                            XToastUtil.showToast(change_tc.getMsg());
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
