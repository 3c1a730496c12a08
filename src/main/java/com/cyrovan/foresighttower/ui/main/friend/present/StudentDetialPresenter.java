/*
 * Handles an activity detail screen: loading the detail, collecting and uncollecting it, and
 * joining or leaving it. Each public method first requires an attached view. All except
 * getActivityDetail also require a non-empty "UserId" preference, and open LoginActivity and
 * return otherwise. Requests go through BaseApi.request with the stored token and user id. A reply
 * with code 200 triggers one view callback, and most other codes toast the server message.
 * getActivityDetail, saveCollect, cancelCollect, activityUser and the private canceljoin pass a
 * loading dialog; join and the public canceljoin do not.
 */
package com.cyrovan.foresighttower.ui.main.friend.present;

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
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeDetialBean;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.view.StudentDetialView;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 活动
 */

public class StudentDetialPresenter extends BasePresenter<StudentDetialView> {

    /**
     * Only this method maps code 5 to LoginActivity. It does not check UserId first, so the
     * request is sent even when the stored UserId is empty.
     */
    public void getActivityDetail(String id) {
        if (getView() != null) {
            // The arguments are token, id, user id, in that order. The other calls in this class
            // use the same order, except save, which puts a fixed value before the user id.
            BaseApi.request(BaseApi.createApi(Api.class).getActivityDetail(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<OfficeDetialBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(OfficeDetialBean bean) {
                    if (getView()!=null){
                        // A 200 reply passes the whole bean, not just its data, to success. On
                        // other codes the view gets no callback, only the toast.
                        if (bean.getCode() == 200) {

                            getView().success(bean);

                        } else if (bean.getCode()==5){
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));

                        }else {

                            XToastUtil.showToast(bean.getMsg());


                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(getView()!=null) {
                        XToastUtil.showToast(e.getMessage());
                    }

                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getLoad(mContext));
        }

    }


    public void saveCollect(String id) {
        if (getView() != null) {
            // TextUtils.isEmpty is true for both null and "", so either value is treated as signed
            // out, and the login screen opens instead of the request being sent.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            } else {
                // Like the cancel call, this request carries the UserId. It sends the id with a
                // fixed "4".
                BaseApi.request(BaseApi.createApi(Api.class).save(X.prefer().getString(MyContext.Token), id, "4", X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HomeTypeBean bean) {

                        // This callback and the ones below read getView() without rechecking it,
                        // so the view must stay attached until the reply arrives.
                        if (bean.getCode() == 200) {

                            // The presenter keeps no collected state of its own; only the view's
                            // collectSuccess and cancelcollectSuccess callbacks reflect it.
                            getView().collectSuccess();

                        } else {

                            XToastUtil.showToast(bean.getMsg());


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        XToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }, DialogUtils.getLoad(mContext));

            }

        }

    }

    /**
     * Undoes saveCollect for the same id through the cancle call. Unlike saveCollect it sends no
     * fixed type value, only the token, id and user id.
     */
    public void cancelCollect(String id) {
        if (getView() != null) {

            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;

            }
            BaseApi.request(BaseApi.createApi(Api.class).cancle(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeTypeBean bean) {
                    // Only code 200 is handled. Any other code leaves the view unchanged and shows
                    // no message.
                    if (bean.getCode() == 200) {

                        getView().cancelcollectSuccess();

                    }

                }

                @Override
                public void onError(Throwable e) {
                    XToastUtil.showToast(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getLoad(mContext));
        }
    }

    /**
     * 活动参与
     */
    public void activityUser(String id) {


        // Sends activityUser for the id and calls ioin on 200. Unlike join, it passes a loading
        // dialog and rechecks the view before using it in callbacks.
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;

            }
            BaseApi.request(BaseApi.createApi(Api.class).activityUser(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg bean) {
                    if (getView() != null) {
                        if (bean.getCode() == 200) {

                            getView().ioin();

                        }else {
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

    /**
     * Sends the same activityUser request and calls the same ioin callback as activityUser, but
     * passes no loading dialog and does not recheck the view in its callbacks.
     */
    public void join(String id){


        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;

            }
            BaseApi.request(BaseApi.createApi(Api.class).activityUser(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg bean) {

                    if (bean.getCode() == 200) {

                        getView().ioin();
                    } else {
                        XToastUtil.showToast(bean.getMsg());

                    }


                }

                @Override
                public void onError(Throwable e) {

                    XToastUtil.showToast(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * 取消参与
     */
    private void canceljoin(String id, OfficeListBean.DataBean.RecordsBean dataBean) {







            // This overload makes neither the view check nor the UserId check of the public
            // canceljoin. onNext calls getView() directly, so a caller must make sure a view is
            // attached. Apart from this, it differs only by passing a loading dialog.
            BaseApi.request(BaseApi.createApi(Api.class).cancelJoin(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg bean) {
                    if (bean.getCode() == 200) {

                        getView().canccelJoin();

                    }else {
                        XToastUtil.showToast(bean.getMsg());

                    }


                }

                @Override
                public void onError(Throwable e) {

                    XToastUtil.showToast(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getLoad(mContext));




    }


    /**
     * Sends cancelJoin with the token, id and user id, and calls canccelJoin on 200. Other codes
     * and errors toast a message. No loading dialog is passed.
     */
    public void canceljoin(String id) {


        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;

            }
            BaseApi.request(BaseApi.createApi(Api.class).cancelJoin(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg bean) {
                    if (bean.getCode() == 200) {

                        getView().canccelJoin();

                    }else {
                        XToastUtil.showToast(bean.getMsg());

                    }


                }

                @Override
                public void onError(Throwable e) {

                    XToastUtil.showToast(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
