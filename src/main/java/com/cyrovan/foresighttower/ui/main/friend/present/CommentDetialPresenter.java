/*
 * Backs a comment detail screen. It pages the replies to one comment, posts content through add2,
 * sends replies through reply and reply2, and sets or clears a like. Each method makes one BaseApi
 * request whose observer forwards to a CommentDetialView, reading the token, and in most calls the
 * user id, from X.prefer(). Each method does nothing unless a view is attached when it is called.
 * Only code 200 counts as success; other codes show the server message as a toast, and only zf
 * sends code 5 to LoginActivity.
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
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.bean.ReplayBean;
import com.cyrovan.foresighttower.ui.main.friend.view.CommentDetialView;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 评论详情
 */
public class CommentDetialPresenter extends BasePresenter<CommentDetialView> {
    /**
     * Fetches page pageNum of the replies to commentId with a page size of "5". The caller must
     * therefore advance pages in steps of five replies, not the twenty used elsewhere in this
     * package.
     */
    public void getCommentReply(String commentId, String pageNum) {
        if (getView() != null) {
            // The trailing DialogUtils.getLoad(mContext) argument goes to BaseApi.request here and
            // in zf, replay and replay2, but not in dianZan or canceldianZan.
            BaseApi.request(BaseApi.createApi(Api.class).getCommentReply(X.prefer().getString(MyContext.Token), commentId, pageNum, "5", X.prefer().getString("UserId")), new Observer<ReplayBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ReplayBean bean) {
                    if (getView() != null) {

                        if (bean.getCode() == 200) {
                            // Only the bean's data is handed on, not the whole ReplayBean.
                            getView().success(bean.getData());
                        } else {
                            // A non-200 code calls failedList() so the list can leave its loading
                            // state, then toasts the server message.
                            getView().failedList();
                            XToastUtil.showToast(bean.getMsg());

                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        getView().failedList();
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
     * Sends content through add2 with both the target and the source ids and types. If no "UserId"
     * is stored, it shows the login dialog from CommenDate and sends nothing.
     */
    public void zf(String targetId, String targetType, String articleId, String content, String sourceId, String sourceType) {
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).add2(X.prefer().getString(MyContext.Token), content, targetId, targetType, articleId, sourceId, sourceType, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg msg) {
                    if (getView() != null) {
                        if (msg.getCode() == 200) {
                            getView().zfSuccess();
                        } else {
                            // Code 5 opens LoginActivity and skips the toast. Other failure codes
                            // only toast and make no failure callback to the view.
                            if (msg.getCode()==5){
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                return;
                            }
                            XToastUtil.showToast(msg.getMsg());

                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are only toasted; the view gets no callback, so it must not wait for
                    // one.
                    XToastUtil.showToast(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getLoad(mContext));
        }
    }

    /**
     * Replies to commentId through reply, sending only the token, the id and the content, with no
     * user id. It calls replaySuccess() on code 200.
     */
    public void replay(String commentId, String content) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).reply(X.prefer().getString(MyContext.Token),
                    commentId, content), new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg msg) {
                    if (getView() != null) {
                        if (msg.getCode() == 200) {
                            getView().replaySuccess();
                        } else {
                            XToastUtil.showToast(msg.getMsg());

                        }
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
     * Replies to toUserId under commentId. The observer captures position and comntent and hands
     * them back through replaySuccess2, so the view can update that row without refetching.
     */
    public void replay2(String toUserId, String commentId, String comntent, int position) {
        if (getView() != null) {
            Log.i("okhttp", "--------------------userid  " + toUserId + "   id  " + commentId);
            BaseApi.request(BaseApi.createApi(Api.class).reply2(X.prefer().getString(MyContext.Token),
                    toUserId, commentId, comntent, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg msg) {
                    if (getView() != null) {
                        if (msg.getCode() == 200) {
                            getView().replaySuccess2(position, comntent);
                        } else {
                            XToastUtil.showToast(msg.getMsg());

                        }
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
     * Likes commentId through getCommentReply2 and calls dzSuccess() on code 200. It passes no
     * dialog argument to BaseApi.request.
     */
    public void dianZan(String commentId) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getCommentReply2(X.prefer().getString(MyContext.Token),
                    commentId, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg msg) {
                    if (getView() != null) {
                        if (msg.getCode() == 200) {
                            getView().dzSuccess();
                        } else {
                            XToastUtil.showToast(msg.getMsg());

                        }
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
     * Clears the like through cnaclePoint and calls dzCancel() on success. It is independent of
     * dianZan, so the view must pick which of the two to call from its own like state.
     */
    public void canceldianZan(String commentId) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).cnaclePoint(X.prefer().getString(MyContext.Token),
                    commentId, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg msg) {
                    if (getView() != null) {
                        if (msg.getCode() == 200) {
                            getView().dzCancel();
                        } else {
                            XToastUtil.showToast(msg.getMsg());

                        }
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
