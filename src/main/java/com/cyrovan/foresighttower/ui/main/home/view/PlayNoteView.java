/*
 * Callback contract for one screen's many results. successList and yjSuccess deliver
 * VoiceMuLu2Bean record lists. playListSuccess and changeQualityplayListSuccess each deliver a
 * PlayListBean list with a status string. Single WordsBean, ReplayListBean, playBean and
 * VoiceChangeBean values arrive through their own methods. Collect, cancel and comment outcomes
 * arrive as data-free calls, and listFailed is the one failure callback.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.PlayListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.ReplayListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceChangeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;
import com.cyrovan.foresighttower.ui.main.home.entry.playBean;

import java.util.List;

public interface PlayNoteView extends IBaseView {
    void listFailed();

    void successList(List<VoiceMuLu2Bean.DataBean.RecordsBean> beans);

    void collectSuccess();

    void cancelSuccess();

    void playListSuccess(List<PlayListBean.DataBean> dataBeans, String status);

    void changeQualityplayListSuccess(List<PlayListBean.DataBean> dataBeans, String status);

    void commmentsuccess();

    void getHomeDate(playBean.DataBean dataBean);

    void yjSuccess(List<VoiceMuLu2Bean.DataBean.RecordsBean> beans);

    void successWords(WordsBean dataBean);

    void tyListSuccess(ReplayListBean.DataBean bean);

    void changeVoice(VoiceChangeBean bean);
}
