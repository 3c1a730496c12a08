/*
 * Paired callbacks: voiceHomeSuccess hands over one VoiceBean, and voiceHomeFailed reports failure
 * without data.
 */
package com.cyrovan.foresighttower.ui.main.home.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceBean;

public interface VoiceBookView extends IBaseView {
    void voiceHomeSuccess(VoiceBean dataBean);
    void voiceHomeFailed();
}
