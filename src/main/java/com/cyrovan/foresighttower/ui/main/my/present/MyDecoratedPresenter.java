/*
 * Binds MyDecoratedView to BasePresenter and adds no requests of its own.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.ui.main.my.view.MyDecoratedView;

public class MyDecoratedPresenter  extends BasePresenter<MyDecoratedView> {
}
