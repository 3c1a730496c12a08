/*
 * Callbacks for the directory list. listSuccess receives the records of a loaded page, and
 * listFailed is the failure hook declared beside it.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.yuanjian.contents;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;

import java.util.List;

public interface ContentsFragmetView extends IBaseView {

    void listSuccess(List<VoiceMuLu2Bean.DataBean.RecordsBean> list);
    void listFailed();
}
