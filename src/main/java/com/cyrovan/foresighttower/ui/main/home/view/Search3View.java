/*
 * Empty marker interface; implementers get only the IBaseView callbacks.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface Search3View extends IBaseView{
}
