/*
 * Tab view callbacks: successlIst receives AleardayBuyBean data entries, and failed carries no
 * payload.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.my.bean.AleardayBuyBean;

import java.util.List;

public interface AlaredyBuyTabView extends IBaseView{
    void successlIst(List<AleardayBuyBean.DataBeanX.DataBean> mCommonEntity);
    void failed();
}
