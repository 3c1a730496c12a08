/*
 * The recommendation presenter calls success with one page of records, or failed when a request is
 * rejected or errors.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.yuanjian.recommendation;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;

import java.util.List;

public interface RecommendationFragmetView extends IBaseView {

    void success(List<VoiceMuLu2Bean.DataBean.RecordsBean> list);

    void failed();


}
