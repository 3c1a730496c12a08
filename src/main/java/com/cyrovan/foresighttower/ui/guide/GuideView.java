/*
 * Single callback through which GuidePresenter delivers a successful system-settings reply.
 */
package com.cyrovan.foresighttower.ui.guide;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;

public interface GuideView extends IBaseView {
    void sysem(SysSetBean sysSetBean);
}
