/*
 * Marker interface adding nothing beyond the callbacks inherited from IBaseView.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface PayResultView extends IBaseView{
}
