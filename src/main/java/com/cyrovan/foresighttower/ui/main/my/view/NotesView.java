/*
 * Callbacks for one BijiBean data object: success receives it, and failed takes nothing.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.my.bean.BijiBean;

public interface NotesView extends IBaseView {
    void success(BijiBean.DataBean result);

    void failed();
}
