/*
 * qdSuccess takes nothing, while qdFailed still carries a getSignBean. successList receives its
 * DataBean, and choujiang passes a BaseMsgBean together with an Android View; failed takes no
 * data.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import android.view.View;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.base.BaseMsgBean;
import com.cyrovan.foresighttower.ui.main.my.bean.getSignBean;

public interface QiandaoView extends IBaseView {
    void qdSuccess();
    void qdFailed(getSignBean mCommonEntity);
    void successList(getSignBean.DataBean result);
    void choujiang(BaseMsgBean mCommonEntity,View view);
    void failed();
}
