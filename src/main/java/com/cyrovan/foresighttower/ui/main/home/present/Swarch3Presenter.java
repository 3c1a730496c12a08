/*
 * Empty presenter that binds Search3View to BasePresenter and adds no requests.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.ui.main.home.view.Search3View;

public class Swarch3Presenter  extends BasePresenter<Search3View> {
}
