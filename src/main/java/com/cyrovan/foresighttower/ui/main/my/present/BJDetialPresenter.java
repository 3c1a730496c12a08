/*
 * Gathers request calls for a detail screen: posting feedback text, following or unfollowing by
 * id, and adding or removing a like by id. Each call returns at once when no view is attached;
 * otherwise it builds the request with the stored token and user id. Only the like calls report
 * success to the view, through dz and canceldz. Feedback and follow results surface only as
 * toasts, for non-200 codes or errors. The feedback and follow calls pass a dialog from
 * DialogUtils.getLoad to BaseApi.request, while the like calls pass none.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.base.BaseMsg3;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.my.view.BJDetialView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BJDetialPresenter extends BasePresenter<BJDetialView> {

    /**
     * This is the same request as the advice screen's feedback call, with category "0", but a 200
     * reply does nothing on the view.
     */
    public void backQuestion(String content) {
        if (getView() != null) {
            if (TextUtils.isEmpty(content)) {
                XToastUtil.showToast("请输入内容");
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).backQuestion(X.prefer().getString(MyContext.Token),
                    content, "0", X.prefer().getString("UserId")), new Observer<BaseMsg>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BaseMsg o) {
                    if (getView() != null) {
                        if (o.getCode() == 200) {
                        } else
                            XToastUtil.showToast(o.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null)
                        XToastUtil.showToast(e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            }, DialogUtils.getLoad(mContext));
        }
    }

    //关注
    private void cerePeople(String id) {
        // Posts the id to saveAttention. Its callbacks only toast and do not check for an attached
        // view, as they never call it.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).saveAttention(X.prefer().getString(MyContext.Token),
                    id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BaseMsg o) {
                    if (o.getCode() == 200) {

                    } else
                        XToastUtil.showToast(o.getMsg());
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
     * Mirrors cerePeople against cancleAttention. Its reply is parsed as BaseMsg3 rather than
     * BaseMsg, and only getCode and getMsg are read from it.
     */
    private void cancelCerePeople(String id) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).cancleAttention(X.prefer().getString(MyContext.Token),
                    id, X.prefer().getString("UserId")), new Observer<BaseMsg3>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BaseMsg3 o) {
                    if (o.getCode() == 200) {

                    } else
                        XToastUtil.showToast(o.getMsg());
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
     * Adds a like by sending the id through getCommentReply2. On a 200 reply the view is rechecked
     * before dz, because it may have detached while the request ran.
     */
    public void dianZan(String id) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getCommentReply2(X.prefer().getString(MyContext.Token),
                    id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BaseMsg o) {
                    if (o.getCode() == 200) {
                        if (getView() != null)
                            getView().dz();
                    } else
                        XToastUtil.showToast(o.getMsg());
                }

                @Override
                public void onError(Throwable e) {
                    // Errors only toast, so the view keeps whatever like state it showed before
                    // the call.
                    XToastUtil.showToast(e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Counterpart of dianZan: sends the id to cnaclePoint and calls canceldz on a 200 reply, with
     * the same view recheck and error handling.
     */
    public void canceldianZan(String id) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).cnaclePoint(X.prefer().getString(MyContext.Token),
                    id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BaseMsg o) {
                    if (o.getCode() == 200) {
                        if (getView() != null)
                            getView().canceldz();
                    } else
                        XToastUtil.showToast(o.getMsg());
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
