/*
 * View contract that a presenter calls back after comment-detail requests: the loaded
 * ReplayBean.DataBean, a list failure, and parameterless success signals for replies, dz, dz
 * cancel and zf.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.ReplayBean;

public interface CommentDetialView extends IBaseView {
        void success(ReplayBean.DataBean dataBean);
        void failedList();
        void replaySuccess();
        void dzSuccess();
        void dzCancel();
    /**
     * Variant of replaySuccess that also passes back a type code and the replayId.
     */
    void replaySuccess2(int type, String replayId);
    void zfSuccess();
}
