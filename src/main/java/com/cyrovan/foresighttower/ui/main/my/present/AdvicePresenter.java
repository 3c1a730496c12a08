/*
 * Sends a feedback message for the signed-in user. backQuestion rejects empty text with a toast.
 * Otherwise it posts the token, the text, the fixed category "0" and the stored user id, and
 * passes a dialog from DialogUtils.getLoad to BaseApi.request. A 200 reply calls the view's
 * success; any other code or an error only shows the message as a toast.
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
import com.cyrovan.foresighttower.ui.main.my.view.AdviceTabView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AdvicePresenter extends BasePresenter<AdviceTabView> {


    public void backQuestion(String content) {
        if (getView() != null) {
            // TextUtils.isEmpty treats null and "" alike, so both stop here before any request is
            // built.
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
                            getView().success();
                        } else
                            XToastUtil.showToast(o.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors only toast and never call success, so the view learns nothing of them
                    // beyond the message.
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
