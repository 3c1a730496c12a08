/*
 * Callbacks through which BindPhonePresenter hands WeChat login, binding, code-sending and
 * profile-update results back to the screen.
 */
package com.cyrovan.foresighttower.ui.bindPhone;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.LoginBeanNew;
import com.cyrovan.foresighttower.ui.main.my.bean.MePersonMsg;

public interface BindPhoneView extends IBaseView {

    void loginSuccess(OppenidBean bean);

    /**
     * Failure of the openid lookup; loginfailed below is the binding failure.
     */
    void loginfailed2();

    void bundSuccess(LoginBeanNew loginBeanNew);

    void loginfailed();

    void cbCode();

    void successMsg(MePersonMsg s);

    void sysem();
}
