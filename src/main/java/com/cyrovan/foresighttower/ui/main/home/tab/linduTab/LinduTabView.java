package com.cyrovan.foresighttower.ui.main.home.tab.linduTab;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;

import java.util.List;

/**
 * Callbacks from LinduTabPresenter: successList delivers one page of records, and failed reports a
 * failed or rejected request.
 */
public interface LinduTabView extends IBaseView {
    void successList(List<OfficeListBean.DataBean.RecordsBean> records);
    void failed();
}
