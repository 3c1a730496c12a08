/*
 * View contract that receives a list of OfficeListBean records on success, or a failure signal
 * with no detail.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;

import java.util.List;

public interface PublicSearchView extends IBaseView {
    void successList(List<OfficeListBean.DataBean.RecordsBean> configBeanList);

    void failed();
}
