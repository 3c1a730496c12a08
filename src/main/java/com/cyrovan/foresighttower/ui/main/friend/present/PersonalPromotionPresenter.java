/*
 * Binds a presenter to CareMeView and adds nothing to BasePresenter.
 */
package com.cyrovan.foresighttower.ui.main.friend.present;

import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.CareMeView;

public class PersonalPromotionPresenter extends BasePresenter<CareMeView> {
}
