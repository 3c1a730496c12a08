/*
 * Marker interface declaring nothing beyond what IBaseView already provides.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface PlayShareView extends IBaseView{
}
