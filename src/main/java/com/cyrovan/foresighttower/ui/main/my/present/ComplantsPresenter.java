/*
 * Sends a complaint text for the signed-in user. backQuestion stops with a toast on empty text.
 * Otherwise it posts the token, the text, the fixed category "1" and the stored user id, and
 * passes a dialog from DialogUtils.getLoad to BaseApi.request. A 200 reply calls the view's
 * success; other codes and errors only toast.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.my.view.ComplantsView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ComplantsPresenter extends BasePresenter<ComplantsView> {

    public void backQuestion(String content) {
        if (getView() != null) {
            if (TextUtils.isEmpty(content)) {
                XToastUtil.showToast("请输入内容");
                return;
            }
            // The category argument is the only difference from the advice screen's feedback
            // request, which sends "0".
            BaseApi.request(BaseApi.createApi(Api.class).backQuestion(X.prefer().getString(MyContext.Token),
                    content, "1", X.prefer().getString("UserId")), new Observer<BaseMsg>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BaseMsg o) {
                    if (getView() != null) {
                        if (o.getCode() == 200) {
                            getView().success();
                        } else
                            XToastUtil.showToast(o.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors never reach success, so the view is told nothing of them beyond the
                    // toast.
                    if (getView() != null)
                        XToastUtil.showToast(e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            }, DialogUtils.getLoad(mContext));
        }
    }
}
