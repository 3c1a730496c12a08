/*
 * Same callback pair as the tab variant: successlIst takes AleardayBuyBean data entries, and
 * failed takes nothing.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.my.bean.AleardayBuyBean;

import java.util.List;

public interface AlaredyBuyView extends IBaseView {
    void successlIst(List<AleardayBuyBean.DataBeanX.DataBean> mCommonEntity);

    void failed();

}
