/*
 * Callbacks for one WenGaoBean.DataBean result and a data-free bijiSuccess() notice.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.WenGaoBean;

public interface ManuscripView extends IBaseView {
    void success(WenGaoBean.DataBean dataBean);
    void bijiSuccess();
}
