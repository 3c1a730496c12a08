/*
 * Callbacks for a screen receiving one LinDuHomeBean and a list of HomeTypeBean entries; it
 * declares no failure callback of its own.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.LinDuHomeBean;

import java.util.List;

public interface LinDuView extends IBaseView {
    void success(LinDuHomeBean dataBeans);

    void listSuccess(List<HomeTypeBean.DataBean> dataBeans);

}
