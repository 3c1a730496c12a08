/*
 * Callbacks for an OrderListBean record list: successList receives records, and failed takes no
 * data.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.my.bean.OrderListBean;

import java.util.List;

public interface OrderListView extends IBaseView {
    void successList(List<OrderListBean.DataBean.RecordsBean> result);

    void failed();
}
