/*
 * Single callback sysem that receives the SysSetBean system settings object.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;

public interface ShareCourtesyView extends IBaseView {
    void sysem(SysSetBean mCommonEntity);
}
