/*
 * Callbacks delivering a list of TeacherSearchBean records, or a data-free failed() notice
 * instead.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSearchBean;

import java.util.List;

public interface TeacherSearchView2 extends IBaseView {
    void failed();
    void successList(List<TeacherSearchBean.DataBean.RecordsBean> dataBeans);
}
