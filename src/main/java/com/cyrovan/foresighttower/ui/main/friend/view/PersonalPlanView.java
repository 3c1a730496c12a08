/*
 * View contract that receives OfficeListBean records through the callback named succcess, or a
 * failure signal with no detail.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;

import java.util.List;

public interface PersonalPlanView extends IBaseView {
    void succcess(List<OfficeListBean.DataBean.RecordsBean> listBeans);

    void failed();
}
