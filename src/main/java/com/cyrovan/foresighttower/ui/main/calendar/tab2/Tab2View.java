package com.cyrovan.foresighttower.ui.main.calendar.tab2;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.calendar.bean.LiDateBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.dateMusic;

/**
 * Callbacks a presenter calls on the calendar tab: success, success2 and success3 take loaded item
 * data, and collectSuccess and cancelSuccess report a finished collect change.
 */
public interface Tab2View extends IBaseView {

    void success(dateMusic.DataBean data);
    void success1(dateMusic.DataBean data);
    void success3(dateMusic.DataBean data);
    void success2(LiDateBean.DataBean data);

    void collectSuccess();
    void cancelSuccess();


}
