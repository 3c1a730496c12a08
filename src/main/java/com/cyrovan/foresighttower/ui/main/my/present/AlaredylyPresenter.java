/*
 * Presenter bound to AlaredyBuyView that adds no behavior beyond BasePresenter.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.ui.main.my.view.AlaredyBuyView;

public class AlaredylyPresenter extends BasePresenter<AlaredyBuyView> {
}
