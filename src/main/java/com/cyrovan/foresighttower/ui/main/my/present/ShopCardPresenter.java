/*
 * Presenter for the card shop screen, driving ShopCardView with requests through BaseApi. The
 * requests load the user record, redeem an exchange code, load member cards through userMember,
 * use a card, and list membership options. Each request carries the token and "UserId" from
 * X.prefer(). exchangeCard, getVipList and userCard first check that "UserId" is non-empty; if it
 * is empty, they open CommenDate.loginDialog on mContext and send nothing. Replies reach the view
 * only while getView() is non-null, and a 200 code marks success.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.payCardBean;
import com.cyrovan.foresighttower.ui.main.my.bean.CardBean;
import com.cyrovan.foresighttower.ui.main.my.bean.DateListBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.ui.main.my.view.ShopCardView;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ShopCardPresenter extends BasePresenter<ShopCardView> {

    //我的信息
    public void getHomePage() {
        // Fetches the user record through getUser2 and passes a 200 reply whole to successMsy.
        // There is no login check and no loader argument.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getUser2(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId")),
                    new Observer<UserMsgBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UserMsgBean lsitBean) {
                            if (getView() != null) {
                                if (lsitBean.getCode() == 200) {
                                    getView().successMsy(lsitBean);
                                } else {
                                    XToastUtil.showToast(lsitBean.getMsg());
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors only show a toast; the view gets no call, so successMsy is
                            // simply not called.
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


    //兑换
    public void exchangeCard(String value) {
        if (getView() != null) {
            // Login is checked before the code, so a logged-out user sees the login dialog and not
            // the empty-code toast. For example, an empty UserId with an empty value shows only
            // the dialog.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            } else {
                // TextUtils.isEmpty treats null and "" alike, so both stop here with the 兑换码不能为空
                // toast and no request.
                if (TextUtils.isEmpty(value)) {
                    XToastUtil.showToast("兑换码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(mContext);
                } else {
                    // The code is sent exactly as given, without trimming, with the arguments in
                    // the order token, user id, code.
                    BaseApi.request(BaseApi.createApi(Api.class).exchangeCard
                                    (X.prefer().getString(MyContext.Token),
                                            X.prefer().getString("UserId"), value),
                            new Observer<UserMsgBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(UserMsgBean lsitBean) {
                                    if (getView() != null) {
                                        // The server message is shown for every reply, and
                                        // changetSuccess follows only on 200.
                                        XToastUtil.showToast(lsitBean.getMsg());
                                        if (lsitBean.getCode() == 200) {
                                            getView().changetSuccess();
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
    }


    public void getVipList() {
        if (getView() != null) {
            // The guard returns early. The request sits in the block that follows and runs only
            // when UserId is non-empty.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            {

                BaseApi.request(BaseApi.createApi(Api.class).userMember(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId")),
                        new Observer<payCardBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(payCardBean lsitBean) {
                                if (getView() != null) {
                                    if (lsitBean.getCode() == 200) {
                                        // A 200 reply with null data makes no view call, so
                                        // successList is not called for it. A non-200 code only
                                        // shows a toast.
                                        if (lsitBean.getData() != null) {
                                            getView().successList(lsitBean.getData());
                                        }
                                    } else {
                                        XToastUtil.showToast(lsitBean.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors show a toast only, and successList is not called.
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


    //使用VIP卷
    public void userCard(String value) {
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            {

                // The argument order here is token, card value, user id, which is not the same as
                // exchangeCard's token, user id, code.
                BaseApi.request(BaseApi.createApi(Api.class).useCard(X.prefer().getString(MyContext.Token), value, X.prefer().getString("UserId")),
                        new Observer<CardBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(CardBean lsitBean) {
                                if (getView() != null) {
                                    if (lsitBean.getCode() == 200) {
                                        // sendSuccess runs before the fixed 使用成功 toast; other
                                        // codes show the server message and make no view call.
                                        getView().sendSuccess();
                                        XToastUtil.showToast("使用成功");
                                    } else {
                                        XToastUtil.showToast(lsitBean.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request shows only the error message, and sendSuccess
                                // is not called.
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
     * Same request as in PurchaseMembershipPresenter, but failures here still call succesList with
     * an empty ArrayList. This means the attached view gets a list call for every reply and error,
     * except on code 5.
     */
    public void memberAll() {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).memberAll(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId")),
                    new Observer<DateListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(DateListBean lsitBean) {
                            if (getView() != null) {
                                // 5 表示需要重新登录
                                if (lsitBean.getCode() == 200) {
                                    getView().succesList(lsitBean.getData());
                                } else if (lsitBean.getCode() == 5) {
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                } else {
                                    getView().succesList(new ArrayList<>());
                                    XToastUtil.showToast(lsitBean.getMsg());
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                // Errors are handled like a non-200 code: an empty list goes to
                                // succesList before the message is shown.
                                getView().succesList(new ArrayList<>());
                                XToastUtil.showToast(e.getMessage());
                            }

                        }

                        @Override
                        public void onComplete() {

                        }
                    }, DialogUtils.getLoad(mContext));
        }
    }


    public void send(String realName, String content2) {

    }
}
