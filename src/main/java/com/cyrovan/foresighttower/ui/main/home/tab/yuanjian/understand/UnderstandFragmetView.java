/*
 * The detail presenter delivers a response whose code was 200 to the view through success.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.yuanjian.understand;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceDetialBean;

public interface UnderstandFragmetView extends IBaseView {
    void success(VoiceDetialBean bean);


}
