/*
 * View contract with a single callback that delivers a loaded OfficeBean; it declares no failure
 * callback.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeBean;

public interface OfficalAccountsView extends IBaseView {
    void success(OfficeBean configBean);
}
