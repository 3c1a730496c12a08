/*
 * View contract that receives an OfficeDetialBean, plus bare signals for the collect,
 * cancel-collect, ioin and canccelJoin outcomes.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeDetialBean;

public interface StudentDetialView extends IBaseView {
    void success(OfficeDetialBean bean);

    void collectSuccess();

    void cancelcollectSuccess();

    void ioin();

    void canccelJoin();
}
