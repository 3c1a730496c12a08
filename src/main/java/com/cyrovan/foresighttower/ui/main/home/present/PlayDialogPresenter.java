/*
 * Binds PlayDialogView to BasePresenter; declares no fields or methods of its own.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.ui.main.home.view.PlayDialogView;

public class PlayDialogPresenter extends BasePresenter<PlayDialogView> {
}
