/*
 * View contract with three success callbacks: successID takes a PackgBean, and the two success
 * overloads take a UserMsgBean or an OfficeDetialBean, chosen by argument type. It declares no
 * failure callback.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeDetialBean;
import com.cyrovan.foresighttower.ui.main.home.entry.PackgBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;

public interface NutritionView extends IBaseView {
    void successID(PackgBean uploadBean);

    void success(UserMsgBean uploadBean);

    void success(OfficeDetialBean officeDetialBean);
}
