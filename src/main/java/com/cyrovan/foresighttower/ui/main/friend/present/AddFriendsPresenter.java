package com.cyrovan.foresighttower.ui.main.friend.present;

import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.CareMeView;

/**
 * 添加好友
 */
public class AddFriendsPresenter extends BasePresenter<CareMeView> {

}
