/*
 * Receives the system settings reply for the web page screen.
 */
package com.cyrovan.foresighttower.ui.loadWeb;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;

public interface LoadWebView extends IBaseView {
    void sysem(SysSetBean sysSetBean);
}
