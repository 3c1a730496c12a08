/*
 * View contract that receives a list of HistoryBean records on success, or a failure signal with
 * no detail.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;

import java.util.List;

public interface EnterpriseFormulationView extends IBaseView {
    void successList(List<HistoryBean.DataBean.RecordsBean> configBeanList);

    void failedList();
}
