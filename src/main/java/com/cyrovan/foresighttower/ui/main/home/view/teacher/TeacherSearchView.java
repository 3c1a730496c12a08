/*
 * Callbacks delivering a TeacherSearchBean record list, with falided(), spelled as declared, as
 * the only failure notice.
 */
package com.cyrovan.foresighttower.ui.main.home.view.teacher;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSearchBean;

import java.util.List;

public interface TeacherSearchView extends IBaseView {
    void listSuccess(List<TeacherSearchBean.DataBean.RecordsBean> listBeans);

    void falided();
}
