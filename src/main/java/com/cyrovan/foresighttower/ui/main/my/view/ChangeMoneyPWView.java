/*
 * Three no-argument callbacks, cbCode, changeSuccess and loginSuccess, with no result data.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface ChangeMoneyPWView extends IBaseView {
    void cbCode();
    void changeSuccess();
    void loginSuccess();
}
