/*
 * Adds no methods; implementers need only satisfy the inherited IBaseView contract.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface MyShareDialogView extends IBaseView {
}
