/*
 * Screen callback contract with a single, data-free success() notification.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface ContactBuyView extends IBaseView{
    void success();
}
