/*
 * Checks a business customization request and submits it for a ContactBuyView. The checks run in
 * order and stop at the first failure with a toast: custom count, company name, contact name,
 * phone format and remark. It then checks whether a user id is stored, and if not it opens
 * LoginActivity instead of sending. The request carries the stored token, user name and user id,
 * and a loading dialog from DialogUtils is shown while it runs.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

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
import com.cyrovan.foresighttower.ui.main.home.view.ContactBuyView;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.widget.Verify;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ContactActivityPresenter extends BasePresenter<ContactBuyView> {
    public void businessUser(String type, String customNum, String describes, String companyName, String trueName, String phone, String photoUrlMain) {
        if (getView() != null) {

            if (TextUtils.isEmpty(customNum)) {
                XToastUtil.showToast("请输入定制人数");
                return;
            }

            if (TextUtils.isEmpty(companyName)) {
                XToastUtil.showToast("请输入企业名称");
                return;
            }

            if (TextUtils.isEmpty(trueName)) {
                XToastUtil.showToast("请输入联系人姓名");
                return;
            }
            // Verify.isMobile decides whether the phone number is accepted. Any value it rejects
            // stops the submission with a prompt.
            if (!Verify.isMobile(phone)) {
                XToastUtil.showToast("请输入正确电话");
                return;
            }
            // photoUrlMain is the field that this prompt asks the user to fill as the remark.
            if (TextUtils.isEmpty(photoUrlMain)) {
                XToastUtil.showToast("请输入备注");
                return;
            }
            // Login is checked only after the form passes, so a logged-out user sees form errors
            // first.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            // Token, user name and user id are read from X.prefer() at send time, not passed in by
            // the caller.
            BaseApi.request(BaseApi.createApi(Api.class).businessUser(X.prefer().getString(MyContext.Token), type, customNum, companyName, trueName, phone, photoUrlMain, X.prefer().getString("userName"), X.prefer().getString("UserId")), new Observer<UserMsgBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(UserMsgBean loginbeanbean) {
                    if (getView() != null) {
                        // Only code 200 reaches success(). Code 5 sends the user to login without
                        // a toast, and other codes show the server message.
                        if (loginbeanbean.getCode() == 200) {

                            getView().success();
                        } else {

                            if (loginbeanbean.getCode() == 5) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                return;
                            }

                            XToastUtil.showToast(loginbeanbean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors only show a toast, and the view gets no failure callback here.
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
}
