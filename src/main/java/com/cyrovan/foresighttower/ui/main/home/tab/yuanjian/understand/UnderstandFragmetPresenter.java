/*
 * Loads the detail of one item, by id and type, for the view. A logged-in user is required: when
 * no user id is stored, the login screen opens instead and no request is made.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.yuanjian.understand;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceDetialBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UnderstandFragmetPresenter extends BasePresenter<UnderstandFragmetView> {
    /**
     * 获取详情
     */
    public void getDeatil(String id, String type) {
        if (getView() != null) {
            // An empty stored UserId is treated as not logged in. The presenter's context starts
            // the login screen, and the view receives no callback.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            // In this call type is passed before id, unlike the order of this method's own
            // parameters.
            BaseApi.request(BaseApi.createApi(Api.class).getDeatil(X.prefer().getString(MyContext.Token), type, id, X.prefer().getString("UserId")), new Observer<VoiceDetialBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(VoiceDetialBean bean) {
                    // A 200 code passes the detail to the view; any other code shows its
                    // message as a toast.
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            getView().success(bean);
                        } else {
                            XToastUtil.showToast(bean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        // Errors only raise a toast, because the view has no failure callback and
                        // is left unnotified.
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
