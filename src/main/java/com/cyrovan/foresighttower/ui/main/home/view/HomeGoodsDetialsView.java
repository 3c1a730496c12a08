/*
 * Marker interface adding no callbacks beyond those inherited from IBaseView.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface HomeGoodsDetialsView extends IBaseView{
}
