/*
 * Runs three requests for the second friend tab and reports each outcome to Tab2View.
 * getShieldWords fetches a words list, getSpecialList fetches the follow counts, and getMoreList
 * fetches one page of records. Each request reads the token and "UserId" from X.prefer(), and each
 * observer touches the view only while one is attached. A network error shows the exception
 * message in a toast. getSpecialList and getMoreList show the server message for a code other than
 * 200, except for code 5, which gets no toast.
 */
package com.cyrovan.foresighttower.ui.main.friend.tab2;

import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.friend.bean.MyFriendsBean3;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;
import com.cyrovan.foresighttower.ui.main.my.bean.BijiBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class Tab2Presenter extends BasePresenter<Tab2View> {

    public void getShieldWords() {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getShieldWords(X.prefer().getString(MyContext.Token)), new Observer<WordsBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(WordsBean bean) {
                    // A non-200 response is ignored without any toast, so the tab keeps its
                    // previous words list.
                    if (bean != null && getView() != null) {
                        if (bean.getCode() == 200) {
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

    public void getSpecialList() {
        // The login dialog appears only when a view is attached and "UserId" is empty; in that
        // case the method returns before any request is made.
        if (getView() != null && TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            CommenDate.loginDialog(mContext);
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).getMyfriend(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId")), new Observer<MyFriendsBean3>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyFriendsBean3 bean) {
                if (getView() != null) {
                    if (bean.getCode() == 200) {
                        getView().success(bean.getData());
                    } else if (bean.getCode() != 5) {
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

    public void getMoreList(String page) {
        if (getView() != null) {
            // The page number arrives as a string and is sent together with the fixed value "20".
            BaseApi.request(BaseApi.createApi(Api.class).forwardAndComment(X.prefer().getString(MyContext.Token), page, "20", X.prefer().getString("UserId")), new Observer<BijiBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BijiBean bean) {
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            getView().successLis(bean.getData());
                        } else {
                            // failed() runs for every non-200 code, including 5, so the tab can
                            // undo its page step even when no message is shown.
                            getView().failed();
                            if (bean.getCode() != 5) {
                                XToastUtil.showToast(bean.getMsg());
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        // Network errors also go through failed(), for the same page rollback as a
                        // bad response code.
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
}
