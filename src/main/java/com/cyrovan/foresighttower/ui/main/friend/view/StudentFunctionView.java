/*
 * View contract that receives a list of OfficeListBean records on success, or a failure signal
 * with no detail.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;

import java.util.List;

public interface StudentFunctionView extends IBaseView {
    void success(List<OfficeListBean.DataBean.RecordsBean> configBeans);

    void failed();
}
