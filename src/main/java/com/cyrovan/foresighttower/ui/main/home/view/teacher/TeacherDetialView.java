/*
 * Callbacks delivering one TeacherDetialBean, plus data-free notices for saveCollect,
 * cancelCollect and bijisuccess.
 */
package com.cyrovan.foresighttower.ui.main.home.view.teacher;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherDetialBean;

public interface TeacherDetialView extends IBaseView {
    void teacherDetial(TeacherDetialBean dataBean);
    void saveCollect();
    void cancelCollect();

    void bijisuccess();
}
