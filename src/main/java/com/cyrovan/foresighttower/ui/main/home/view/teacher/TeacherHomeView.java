/*
 * Callbacks delivering a TeacherSaidBean or a TeacherCheackBean; the check result has its own
 * checkFailed(), separate from the general failed().
 */
package com.cyrovan.foresighttower.ui.main.home.view.teacher;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherCheackBean;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSaidBean;

public interface TeacherHomeView extends IBaseView {
    void teacherHome(TeacherSaidBean dataBean);
    void checkSucces(TeacherCheackBean dataBean);
    void checkFailed();

    void failed();
}
