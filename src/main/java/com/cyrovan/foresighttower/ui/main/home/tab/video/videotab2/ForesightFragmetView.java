/*
 * Adds no methods to IBaseView, so the presenter has no result callback.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.video.videotab2;

import com.elvatra.mvpframework.view.IBaseView;

public interface ForesightFragmetView extends IBaseView {
}
