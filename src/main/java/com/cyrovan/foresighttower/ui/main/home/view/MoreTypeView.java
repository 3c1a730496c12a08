/*
 * Single-callback contract that hands the implementing screen a list of HomeTypeBean entries.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;

import java.util.List;

public interface MoreTypeView extends IBaseView{
    void listSuccess(List<HomeTypeBean.DataBean> dataBeans);
}
