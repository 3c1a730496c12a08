/*
 * Callback through which CalendarPresenter hands fetched calendar data to the screen.
 */
package com.cyrovan.foresighttower.ui.main.calendar;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.calendar.bean.DateBean;

public interface CalendarView extends IBaseView {
    void success(DateBean.DataBean data);

}
