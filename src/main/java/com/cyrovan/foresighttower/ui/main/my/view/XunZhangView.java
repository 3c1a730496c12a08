/*
 * Callbacks for a XunZhangBean record list: success receives the records, and failed takes no
 * data.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.my.bean.XunZhangBean;

import java.util.List;

public interface XunZhangView extends IBaseView {
    void success(List<XunZhangBean.DataBean.RecordsBean> result);

    void failed();
}
