/*
 * Callbacks the presenter invokes on the tab with the day entry, the month list, collect results
 * and weather JSON.
 */
package com.cyrovan.foresighttower.ui.main.calendar.tab1;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.ui.main.calendar.bean.DateBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.VersonDateListBean;

public interface Tab1View extends IBaseView {
    void success(DateBean.DataBean data);

    void successDetil(DateBean.DataBean data);

    void successList(VersonDateListBean data);

    //收藏成功
    void collectSuccess();

    //取消收藏成功，
    void cancelSuccess();


    /**
     * bean is raw weather JSON; week chooses which weather type parses it.
     */
    void citySuccess(String bean, String week);

    void oldRQ(BaseMsg msg);
}
