/*
 * View callback with a single no-argument success method on top of IBaseView.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface ComplantsView extends IBaseView {
    void success();
}
