/*
 * Callbacks for a search screen: a history as plain strings, a delete notice, and VoiceMuLu2Bean
 * record lists arriving through two separate methods, getListResult and typeSearch.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;

import java.util.List;

public interface SearchView extends IBaseView {
    void getHistory(List<String> list);
    void deletSuccess();
    void getListResult(List<VoiceMuLu2Bean.DataBean.RecordsBean> dataBeans);

    void getListFailed();

    void typeSearch(List<VoiceMuLu2Bean.DataBean.RecordsBean> dataBeans);
}
