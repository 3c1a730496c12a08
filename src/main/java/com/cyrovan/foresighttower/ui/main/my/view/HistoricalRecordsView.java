/*
 * successList and failedList handle loading HistoryBean records, and successDel is a separate
 * no-data callback.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;

import java.util.List;

public interface HistoricalRecordsView extends IBaseView {
    void successList(List<HistoryBean.DataBean.RecordsBean> result);
    void failedList();
    void successDel();
}
