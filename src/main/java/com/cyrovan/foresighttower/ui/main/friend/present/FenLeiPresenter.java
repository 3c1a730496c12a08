package com.cyrovan.foresighttower.ui.main.friend.present;

import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.FenLeiView;

/**
 * 分类展示
 */
public class FenLeiPresenter extends BasePresenter<FenLeiView> {

}
