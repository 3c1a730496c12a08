/*
 * Sends the calendar tab's network requests and routes the results back to a Tab2View. Each public
 * method first returns when no view is attached. It then builds a call from
 * BaseApi.createApi(Api.class) with the stored MyContext.Token (and, for all but share, the stored
 * "UserId") and hands it to BaseApi.request with an inline Observer. In every observer except
 * share's, a response with code 200 goes to one view callback, while any other code or a thrown
 * error is shown as a toast. Each callback re-checks getView() because the view may detach before
 * the reply arrives.
 */
package com.cyrovan.foresighttower.ui.main.calendar.tab2;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.base.ShareMsg;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.calendar.bean.LiDateBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.dateMusic;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class Tab2Presenter extends BasePresenter<Tab2View> {

    /**
     * Asks the server to record a share of the item id. Only a failure is surfaced, as a toast of
     * the response message or error text; a 200 reply reaches no view callback.
     */
    public void share(String id) {
        if (getView() == null) {
            return;
        }
        // The token is read at call time, so a token saved after login is picked up on the next
        // share.
        BaseApi.request(BaseApi.createApi(Api.class).share(X.prefer().getString(MyContext.Token), id), new Observer<ShareMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShareMsg shareMsg) {
                if (getView() == null) {
                    return;
                }
                if (shareMsg.getCode() != 200) {
                    XToastUtil.showToast(shareMsg.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }

                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads the item for the given type and date and delivers it to success3, which updates text
     * and collect state without changing the player's source. Tab2Tab uses this after a collect
     * change or a date set through setListener.
     */
    public void getVision3(String type, String date) {

        if (getView() == null) {
            return;
        }

        BaseApi.request(BaseApi.createApi(Api.class).getVision3(X.prefer().getString(MyContext.Token), type, date, X.prefer().getString("UserId")), new Observer<dateMusic>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(dateMusic data) {
                if (getView() == null) {
                    return;
                }
                if (data.getCode() == 200) {
                    getView().success3(data.getData());

                } else {
                    XToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }

                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Calls the same getVision3 endpoint with the same arguments as getVision3, but delivers the
     * result to success, which also loads the first track into the player. Tab2Tab's
     * pull-to-refresh goes through this method.
     */
    public void getVision(String type, String date) {

        if (getView() == null) {
            return;
        }

        BaseApi.request(BaseApi.createApi(Api.class).getVision3(X.prefer().getString(MyContext.Token), type, date, X.prefer().getString("UserId")), new Observer<dateMusic>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(dateMusic data) {
                if (getView() == null) {
                    return;
                }
                if (data.getCode() == 200) {
                    getView().success(data.getData());

                } else {
                    XToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }

                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Queries the getVision2 endpoint, whose LiDateBean result goes to success2, so only the
     * empty/content switch and the collect count are updated.
     */
    public void getVision2(String type, String date) {

        if (getView() == null) {
            return;
        }

        BaseApi.request(BaseApi.createApi(Api.class).getVision2(X.prefer().getString(MyContext.Token), type, date, X.prefer().getString("UserId")), new Observer<LiDateBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LiDateBean data) {
                if (getView() == null) {
                    return;
                }
                if (data.getCode() == 200) {
                    getView().success2(data.getData());

                } else {
                    XToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }

                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 收藏
     */
    public void saveCollect(String id, String type) {
        if (getView() == null) {
            return;
        }
        // Without a stored user id no request is sent and the CommenDate login dialog is shown
        // instead, unlike cancelCollect, which opens LoginActivity directly.
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))){
            CommenDate.loginDialog(mContext);
            return;
        }
        // Sends the stored "UserId" along with the item id and type. The loading dialog passed to
        // BaseApi.request is shown while the call runs.
        BaseApi.request(BaseApi.createApi(Api.class).save(X.prefer().getString(MyContext.Token), id, type,X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeTypeBean homeTypeBean) {
                if (getView() == null) {
                    return;
                }
                // On 200 the view flips its collect state and reloads the item so the displayed
                // count catches up.
                if (homeTypeBean.getCode() == 200) {
                    getView().collectSuccess();
                } else {
                    XToastUtil.showToast(homeTypeBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getLoad(mContext));
    }

    /**
     * 取消收藏
     */
    public void cancelCollect(String id) {
        if (getView() == null) {
            return;
        }
        // An empty user id sends the user straight to LoginActivity through mContext, and no
        // request is made.
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))){
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // Removes the collect mark for id using the token and user id; unlike saveCollect no type
        // is sent. A loading dialog from DialogUtils.getLoad is passed along as well.
        BaseApi.request(BaseApi.createApi(Api.class).cancle(X.prefer().getString(MyContext.Token), id,X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeTypeBean homeTypeBean) {
                if (getView() == null) {
                    return;
                }
                if (homeTypeBean.getCode() == 200) {
                    getView().cancelSuccess();
                } else {
                    XToastUtil.showToast(homeTypeBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getLoad(mContext));
    }
}
