/*
 * Callbacks for a screen that gets HomeTypeBean entries and TeacherSearchBean records; falided(),
 * spelled as declared, is its only failure callback and carries no data.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSearchBean;

import java.util.List;

public interface LinDuTypeView extends IBaseView {
    void listSuccess(List<HomeTypeBean.DataBean> dataBeans);
    void listSearchSuccess(List<TeacherSearchBean.DataBean.RecordsBean> listBeans);
    void falided();
}
