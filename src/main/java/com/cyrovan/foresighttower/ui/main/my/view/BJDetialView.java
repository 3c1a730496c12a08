/*
 * Two no-argument callbacks, dz and canceldz, added to the base view contract.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface BJDetialView extends IBaseView {
    void dz();
    void canceldz();
}
