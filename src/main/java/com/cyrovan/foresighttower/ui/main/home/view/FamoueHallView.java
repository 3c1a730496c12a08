/*
 * Screen callbacks for three results: one FamousHomeBean, a HomeTypeBean list and a VoiceMuLu2Bean
 * record list. The record list has its own listFamousFailed(), separate from the general failed().
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.FamousHomeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;

import java.util.List;

public interface FamoueHallView extends IBaseView {
    void success(FamousHomeBean homeBean);

    void listSuccess(List<HomeTypeBean.DataBean> dataBeans);

    void listFamousSuccess(List<VoiceMuLu2Bean.DataBean.RecordsBean> beans);

    void listFamousFailed();

    void failed();
}
