/*
 * View contract with one callback for a loaded OfficeListBean and one for failure, which carries
 * no error detail.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;

public interface CareMeView extends IBaseView {
    void success(OfficeListBean bean);

    void failed();
}
