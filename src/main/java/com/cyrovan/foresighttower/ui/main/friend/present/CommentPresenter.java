/*
 * Drives an article comment screen for a CommentView. It loads shielded words, pages replies,
 * posts comments, sends two kinds of reply, and pages a list through getTYSList. Each method
 * builds one BaseApi request with the token, and in most calls the user id, read from X.prefer().
 * Only code 200 responses reach the view; other codes toast the server message. saveComment1 is
 * the only method that checks its input, requires a stored user id and reacts to code 5.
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
import com.cyrovan.foresighttower.ui.main.friend.bean.ReplayBean;
import com.cyrovan.foresighttower.ui.main.friend.view.CommentView;
import com.cyrovan.foresighttower.ui.main.home.entry.ReplayListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 文章评论
 */
public class CommentPresenter extends BasePresenter<CommentView> {

    /**
     * Requests the word list with only the token and passes the result to successWords.
     */
    public void getShieldWords() {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getShieldWords(X.prefer().getString(MyContext.Token)), new Observer<WordsBean>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(WordsBean bean) {
                    // A null bean or a non-200 code is dropped silently: no toast and no view
                    // call.
                    if (bean != null) {
                        if (bean.getCode() == 200 && getView() != null) {
                            getView().successWords(bean);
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
     * Pages the replies to commentId with a page size of "20". The whole ReplayBean goes to
     * getReplay, and the view unpacks the data itself.
     */
    public void getCommentReply(String commentId, String pagerNum) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getCommentReply(X.prefer().getString(MyContext.Token),
                    commentId, pagerNum, "20", X.prefer().getString("UserId")), new Observer<ReplayBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ReplayBean bean) {
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            getView().getReplay(bean);
                        } else {
                            // Failures only toast and make no view callback, so a paging list has
                            // to end its loading state by other means.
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
     * Posts a comment on articleId. The fixed "1" is the first argument after the token to
     * saveComment1 and is sent unchanged on every call.
     */
    public void saveComment1(String articleId, String targetId, String content, String targetType) {
        if (getView() != null) {
            // Empty content is rejected locally with a toast before the login check, so nothing is
            // sent.
            if (TextUtils.isEmpty(content)) {
                XToastUtil.showToast("内容不能为空");
                return;
            }
            // A missing "UserId" shows the CommenDate login dialog rather than opening
            // LoginActivity directly.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }

            BaseApi.request(BaseApi.createApi(Api.class).saveComment1(X.prefer().getString(MyContext.Token),
                    "1", targetId, content, articleId, targetType, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg msg) {
                    if (getView() != null) {
                        if (msg.getCode() == 200) {
                            getView().commmentsuccess();
                        } else {
                            // A server code 5, by contrast, opens LoginActivity and skips the
                            // toast.
                            if (msg.getCode() == 5) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                return;
                            }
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

    /**
     * Sends only the token, the comment id and the content, with no user id. It calls
     * replaySuccess() on code 200 and toasts the message otherwise.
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
     * position and comntent come back unchanged through replaySuccess2, so the view can place the
     * new reply at that row.
     */
    public void replay2(String toUserId, String commentId, String comntent, int position) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).reply2(X.prefer().getString(MyContext.Token),
                    toUserId, commentId, comntent, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg msg) {
                    if (getView() != null) {
                        if (msg.getCode() == 200) {
                            getView().replaySuccess2(position,comntent);
                        } else {
                            XToastUtil.showToast(msg.getMsg());

                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors only toast; the view gets no callback.
                    XToastUtil.showToast(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getLoad(mContext));


        }
    }

    /**
     * 获取我的投研手
     *
     * @param status
     * @param pageNum
     */
    public void getDraft(String status, String pageNum) {
        // Forwards status unchanged with a page size of "20", and passes no dialog argument to
        // BaseApi.request.
        if (getView() != null) {

            BaseApi.request(BaseApi.createApi(Api.class).getTYSList(X.prefer().getString(MyContext.Token),
                    status, pageNum, "20", X.prefer().getString("UserId")), new Observer<ReplayListBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ReplayListBean bean) {
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            // A 200 response with null data makes no view call and shows no toast,
                            // so the list gets no signal at all.
                            if (bean.getData() != null) {
                                getView().tyListSuccess(bean.getData());
                            }
                        } else {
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
            });
        }
    }

}
