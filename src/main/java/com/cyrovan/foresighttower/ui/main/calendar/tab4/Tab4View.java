/*
 * Callbacks through which Tab4Presenter hands Tab4Tab a loaded entry and the outcome of collecting
 * or cancelling.
 */
package com.cyrovan.foresighttower.ui.main.calendar.tab4;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.calendar.bean.LiDateBean;

public interface Tab4View extends IBaseView {
    void success(LiDateBean.DataBean list);

    void collectSuccess();

    void cancelSuccess();
}
