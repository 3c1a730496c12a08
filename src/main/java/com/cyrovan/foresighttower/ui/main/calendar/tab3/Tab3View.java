/*
 * Callbacks that Tab3Presenter uses to hand a loaded article and collect results back to its
 * screen.
 */
package com.cyrovan.foresighttower.ui.main.calendar.tab3;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.calendar.bean.LiDateBean;

public interface Tab3View extends IBaseView {

    void success(LiDateBean.DataBean data);

    void collectSuccess();//收藏

    void cancelSuccess();//取消收藏
}
