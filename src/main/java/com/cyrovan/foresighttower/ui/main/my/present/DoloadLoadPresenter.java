/*
 * Presenter bound to ComplantsView that adds no behavior beyond BasePresenter.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.ui.main.my.view.ComplantsView;

public class DoloadLoadPresenter extends BasePresenter<ComplantsView> {
}
