/*
 * Callbacks delivering a VoiceDetialBean or VoiceMuLu2Bean record lists. success is overloaded by
 * argument type, so the caller's static type picks which one runs; listSuccess and listFailed form
 * a separate pair.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceDetialBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;

import java.util.List;

public interface GoodsDetialView extends IBaseView{
    void success(VoiceDetialBean detialBean);
    void success(List<VoiceMuLu2Bean.DataBean.RecordsBean> list);
    void listSuccess(List<VoiceMuLu2Bean.DataBean.RecordsBean> list);
    void listFailed();
    void collectSuccess();
    void cancelSuccess();
    void failed();
}
