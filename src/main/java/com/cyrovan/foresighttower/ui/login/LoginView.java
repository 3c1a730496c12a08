/*
 * Callbacks through which LoginPresenter reports back: settings loaded, code sent, WeChat login
 * succeeded or needs phone binding.
 */
package com.cyrovan.foresighttower.ui.login;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.bindPhone.OppenidBean;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;

public interface LoginView extends IBaseView {

    void  sysem(SysSetBean commonEntity);

    void cbCode();

    void wxLoogin(OppenidBean loginBean);

    void wxFailed();
}
