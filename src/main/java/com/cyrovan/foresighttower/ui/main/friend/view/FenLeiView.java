/*
 * Empty view contract that extends IBaseView without declaring callbacks of its own.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface FenLeiView extends IBaseView {
}
