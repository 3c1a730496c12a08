/*
 * Binds PayResultView to BasePresenter without adding any members of its own.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.ui.main.home.view.PayResultView;

public class PayResultPresenter extends BasePresenter<PayResultView> {
}
