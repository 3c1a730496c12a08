/*
 * Binds OfficeDetialView to BasePresenter without adding any requests or state of its own.
 */
package com.cyrovan.foresighttower.ui.main.friend.present;

import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.OfficeDetialView;

public class OfficeDetialPresenter extends BasePresenter<OfficeDetialView> {
}
