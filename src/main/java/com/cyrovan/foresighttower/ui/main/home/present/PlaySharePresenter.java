/*
 * Presenter for PlayShareView that adds nothing beyond what BasePresenter provides.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.ui.main.home.view.PlayShareView;

public class PlaySharePresenter  extends BasePresenter<PlayShareView>{

}
