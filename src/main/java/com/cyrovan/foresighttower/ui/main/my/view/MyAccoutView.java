/*
 * Account view callbacks. changeSucces and changenSuces take no data. buyWXsuccess receives a
 * PayBean and buyZFBsuccess a PayBeanZFB, with buyfailed shared by both, and successMsy delivers a
 * UserMsgBean.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBean;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBeanZFB;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;

public interface MyAccoutView extends IBaseView {
    void changeSucces();
    void changenSuces();
    void buyWXsuccess(PayBean mCommonEntity);
    void buyZFBsuccess(PayBeanZFB mCommonEntity);
    void buyfailed();
    void successMsy(UserMsgBean result);
}
