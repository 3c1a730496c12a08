/*
 * Presenter for FriendView that adds nothing to what BasePresenter provides.
 */
package com.cyrovan.foresighttower.ui.main.friend;

import com.cyrovan.foresighttower.base.BasePresenter;

public class FriendPresenter extends BasePresenter<FriendView> {
}
