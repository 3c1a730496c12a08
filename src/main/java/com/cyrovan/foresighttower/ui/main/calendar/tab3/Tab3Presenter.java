/*
 * Fetches, collects, uncollects and shares a dated article over the network and hands the results
 * back to a Tab3View. Each public method returns at once when no view is attached, builds the Api
 * with BaseApi.createApi, sends the token stored under MyContext.Token and subscribes through
 * BaseApi.request. A reply with code 200 drives the matching callback: getVision calls success,
 * saveCollect calls collectSuccess and cancelCollect calls cancelSuccess. Any other code, or an
 * error, shows a toast instead. Every callback checks getView again, because the view can be
 * detached while the request is running.
 */
package com.cyrovan.foresighttower.ui.main.calendar.tab3;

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
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class Tab3Presenter extends BasePresenter<Tab3View> {

    /**
     * Records a share of the article with this id. A 200 reply changes nothing on screen, so
     * Tab3Tab starts the platform share itself right after calling this.
     */
    public void share(String id) {
        if (getView() == null) {
            return;
        }

        Api api = BaseApi.createApi(Api.class);
        Observable<ShareMsg> observable = api.share(X.prefer().getString(MyContext.Token), id);
        BaseApi.request(observable,new Observer<ShareMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShareMsg shareMessage) {
                if (getView() != null) {
                    // Only a failure code is reported, with the server's message.
                    if (shareMessage.getCode() == 200) {
                    } else {
                        XToastUtil.showToast(shareMessage.getMsg());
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
     * Loads the article for a type and a time. Tab3Tab passes "3" and a time string with the year
     * and month markers removed. Unlike the two collect methods, this one makes no login check, so
     * the request goes out with whatever is stored under "UserId".
     */
    public void getVision(String type, String time) {
        if (getView() == null) {
            return;
        }

        Api api = BaseApi.createApi(Api.class);
        Observable<LiDateBean> observable = api.getVision2(X.prefer().getString(MyContext.Token), type, time, X.prefer().getString("UserId"));

        BaseApi.request(observable,new Observer<LiDateBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LiDateBean liDateBean) {
                if (getView() != null) {
                    if (liDateBean.getCode() == 200) {
                        // Tab3Tab.success treats a null data bean as "no article" and shows its
                        // empty layout.
                        getView().success(liDateBean.getData());
                    } else {
                        XToastUtil.showToast(liDateBean.getMsg());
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
     * With no stored "UserId", only CommenDate.loginDialog is shown and nothing is sent.
     */
    public void saveCollect(String id, String type) { //收藏
        if (getView() == null) {
            return;
        }
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            CommenDate.loginDialog(mContext);
            return;
        }

        Api api = BaseApi.createApi(Api.class);

        // The value stored under "UserId" is passed through with the request.
        Observable<HomeTypeBean> observable = api.save(X.prefer().getString(MyContext.Token), id, type, X.prefer().getString("UserId"));
        // The loading dialog from DialogUtils.getLoad is passed to BaseApi.request here and in
        // cancelCollect, but not in the other two requests.
        BaseApi.request(observable,new Observer<HomeTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeTypeBean homeTypeBean) {
                if (getView() != null) {
                    if (homeTypeBean.getCode() == 200) {
                        getView().collectSuccess();
                    } else {
                        XToastUtil.showToast(homeTypeBean.getMsg());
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

    /**
     * With no stored "UserId", this opens LoginActivity directly instead of the dialog that
     * saveCollect uses, and sends nothing.
     */
    public void cancelCollect(String id) { //取消收藏
        if (getView() == null) {
            return;
        }
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        Api api = BaseApi.createApi(Api.class);

        Observable<HomeTypeBean> observable = api.cancle(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId"));
        BaseApi.request(observable,new Observer<HomeTypeBean>() {
            @Override
            public void onSubscribe(Disposable d){

            }

            @Override
            public void onNext(HomeTypeBean homeTypeBean) {
                if (getView() != null) {
                    if (homeTypeBean.getCode() == 200) {
                        // cancelSuccess reloads the article, so the favourite count comes back
                        // from the server.
                        getView().cancelSuccess();
                    } else {
                        XToastUtil.showToast(homeTypeBean.getMsg());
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
