/*
 * Callback contract the presenter uses to deliver a loaded page of replies to the list screen.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.video.videotab3;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.ReplayListBean;

public interface TayaFragmetView extends IBaseView
{
    void tyListSuccess(ReplayListBean.DataBean myVoiceMuluBean);

}
