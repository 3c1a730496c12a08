/*
 * Screen callbacks extending IBaseView: successList delivers a list of HZBean entries,
 * successDetial one HZDetial record, and failed() carries no data.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.HZBean;
import com.cyrovan.foresighttower.ui.main.home.entry.HZDetial;

import java.util.List;

public interface CollaborateView extends IBaseView {
    void successList(List<HZBean.DataBeanX.DataBean> dataBeans);
    void successDetial(HZDetial.DataBean dataBean);

    void failed();
}
