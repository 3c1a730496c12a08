/*
 * Callbacks for an account detail list: success receives MyCountDetial records, and failed carries
 * no data.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.MyCountDetial;

import java.util.List;

public interface AccountDetialBuyView extends IBaseView {
    void success(List<MyCountDetial.DataBean.RecordsBean> mCommonEntity);

    void failed();

}
