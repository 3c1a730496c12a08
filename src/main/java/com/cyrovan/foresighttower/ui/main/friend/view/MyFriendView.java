/*
 * View contract that receives OfficeListBean records together with a type string passed alongside
 * them, or a failure signal with no detail.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;

import java.util.List;

public interface MyFriendView extends IBaseView {
    void successList(List<OfficeListBean.DataBean.RecordsBean> configBeans, String type);

    void failed();
}
