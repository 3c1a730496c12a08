/*
 * Membership purchase callbacks. buySuccess receives a PayBean and buySuccesszfb a PayBeanZFB, and
 * buyfailed serves both payment paths. succesList delivers DateListBean entries and successMsg a
 * UserMsgBean.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBean;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBeanZFB;
import com.cyrovan.foresighttower.ui.main.my.bean.DateListBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;

import java.util.List;

public interface PurchaseMembershipView extends IBaseView {
    void buySuccess( PayBean result);
    void buyfailed();
    void buySuccesszfb( PayBeanZFB result);
    void succesList(List<DateListBean.DataBean> result);
    void successMsg(UserMsgBean result);
}
