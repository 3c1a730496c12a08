/*
 * View contract that receives a single OfficeDetialBean on success, or a failure signal that
 * carries nothing.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeDetialBean;

public interface PersonPalnDetialView extends IBaseView {
    void success(OfficeDetialBean configBeanList);

    void failed();
}
