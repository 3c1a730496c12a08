/*
 * Callbacks delivering one ReadDetialBean, plus data-free notices that a collect or cancel action
 * succeeded.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.ReadDetialBean;

public interface LinduDetialView extends IBaseView{
    void success(ReadDetialBean dataBean);
    void collectSuccess();
    void cancelSuccess();
}
