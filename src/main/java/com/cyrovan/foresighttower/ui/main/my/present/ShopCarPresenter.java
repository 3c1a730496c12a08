/*
 * Binds ShopCarView to BasePresenter without adding any members; everything it does is inherited.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.ui.main.my.view.ShopCarView;

public class ShopCarPresenter extends BasePresenter<ShopCarView> {


}
