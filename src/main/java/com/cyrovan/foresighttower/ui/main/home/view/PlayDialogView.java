/*
 * Marker interface with no callbacks of its own beyond IBaseView.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface PlayDialogView extends IBaseView{
}
