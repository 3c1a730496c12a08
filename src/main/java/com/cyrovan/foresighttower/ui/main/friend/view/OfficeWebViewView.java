/*
 * View contract that receives a TeacherDetialBean on success, or a failure signal that carries no
 * detail.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherDetialBean;

public interface OfficeWebViewView extends IBaseView {
    void success(TeacherDetialBean officeDetialBean);
    void failed();
}
