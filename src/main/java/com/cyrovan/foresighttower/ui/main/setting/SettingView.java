/*
 * Callbacks that SettingPresenter calls on success: system settings, the user profile, and the
 * WeChat login result or failure.
 */
package com.cyrovan.foresighttower.ui.main.setting;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.bindPhone.OppenidBean;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;

public interface SettingView extends IBaseView {

    void sysem(SysSetBean bean);

    void successMsy(UserMsgBean userMsgBean);

    void wxLoogin(OppenidBean bean);

    void wxFailed();
}
