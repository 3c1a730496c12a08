/*
 * successList receives payCardBean entries and succesList DateListBean entries. sendSuccess and
 * changetSuccess take no data, and successMsy delivers a UserMsgBean.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.payCardBean;
import com.cyrovan.foresighttower.ui.main.my.bean.DateListBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;

import java.util.List;

public interface ShopCardView extends IBaseView {
    void successList(List<payCardBean.DataBean> mCommonEntity);
    void sendSuccess();
    void changetSuccess();
    void succesList(List<DateListBean.DataBean> result);
    void successMsy(UserMsgBean result);
}
