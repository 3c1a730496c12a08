/*
 * Callback that a NoteFragmetPresenter uses to deliver one page of note records to its fragment.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.video.videotab1;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;

import java.util.List;

public interface NoteFragmetView extends IBaseView {


    void successList(List<VoiceMuLu2Bean.DataBean.RecordsBean> list);
}
