/*
 * Same callbacks as EnterpriseFormulationView: a list of HistoryBean records on success, or a bare
 * failure signal.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;

import java.util.List;

public interface EnterpriseFormulationView2 extends IBaseView {
    void successList(List<HistoryBean.DataBean.RecordsBean> configBeanList);

    void failedList();
}
