/*
 * Single callback that receives one OrderDetialBean data object, with no failure counterpart.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.my.bean.OrderDetialBean;

public interface OrderDetialView extends IBaseView {
    void success(OrderDetialBean.DataBean result);
}
