/*
 * Callbacks for a screen receiving OfficeListBean records, plus data-free notices for cancel,
 * collect and failure outcomes.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;

import java.util.List;

public interface FenLeiTabView extends IBaseView {
    void success(List<OfficeListBean.DataBean.RecordsBean> dataBeans);
    void cancelSuccess();
    void collectSuccess();
    void failed();
}
