/*
 * View contract for the friend screen that adds no methods to IBaseView.
 */
package com.cyrovan.foresighttower.ui.main.friend;

import com.elvatra.mvpframework.view.IBaseView;

public interface FriendView extends IBaseView {
}
