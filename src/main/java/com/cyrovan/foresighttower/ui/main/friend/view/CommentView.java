/*
 * View contract for a comment screen that receives a ReplayBean, a ReplayListBean.DataBean and a
 * WordsBean, plus bare signals for a successful reply or comment.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.ReplayBean;
import com.cyrovan.foresighttower.ui.main.home.entry.ReplayListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;

public interface CommentView extends IBaseView {
    void getReplay(ReplayBean tyListBean);
    void replaySuccess();
    void commmentsuccess();
    void tyListSuccess(ReplayListBean.DataBean dataBean);
    void successWords(WordsBean wordsBean);
    /**
     * Reply-success variant that carries back the type code and the replayId given by the caller,
     * so the view can tell which reply finished.
     */
    void replaySuccess2(int type, String replayId);
}
