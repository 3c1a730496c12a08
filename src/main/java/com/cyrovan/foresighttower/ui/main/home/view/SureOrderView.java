/*
 * Callbacks for two purchase responses, PayBean and PayBeanZFB, which share the single buyfailed()
 * callback, plus successMsg delivering a UserMsgBean.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBean;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBeanZFB;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;

public interface SureOrderView extends IBaseView{
    void buySuccess(PayBean payBean);
    void buySuccesszfb(PayBeanZFB payBean);
    void buyfailed();

    void successMsg(UserMsgBean bean);
}
