/*
 * Single callback handing the implementing screen one TeacherDetialBean, named listBeans in the
 * signature.
 */
package com.cyrovan.foresighttower.ui.main.home.view.teacher;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherDetialBean;

public interface TeacherSpeackView extends IBaseView{
    void success(TeacherDetialBean listBeans);
}
