package com.cyrovan.foresighttower.ui.main.about;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * 关于我们
 */

public interface AboutUsView extends IBaseView {
    //空接口
}
