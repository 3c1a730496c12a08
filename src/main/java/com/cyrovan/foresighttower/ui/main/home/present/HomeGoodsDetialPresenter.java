/*
 * Checks a phone number for a LoginView. sendCode rejects an empty value, or any length other than
 * 11, with a toast, and otherwise calls cbCode on the view. login applies the same two checks.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import android.text.TextUtils;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.ui.login.LoginView;

public class HomeGoodsDetialPresenter extends BasePresenter<LoginView> {

    public void sendCode(String phone) {
        if (getView() != null) {
            if (TextUtils.isEmpty(phone)) {
                XToastUtil.showToast("请输入手机号");
                return;
            }
            // Length is counted in chars. A 10-char string fails this check, and any 11-char
            // string passes it, whether or not it is made of digits.
            if (phone.length() != 11) {
                XToastUtil.showToast("请输入正确的手机号");
                return;
            }
            getView().cbCode();
        }
    }

    public void login(String phone, String code, boolean porc) {
        if (getView() != null) {
            if (TextUtils.isEmpty(phone)) {
                XToastUtil.showToast("请输入手机号");
                return;
            }
            if (phone.length() != 11) {
                XToastUtil.showToast("请输入正确的手机号");
                return;
            }
        }
    }

}
