/*
 * Three success callbacks, each with its own payload: MePersonMsg, UserMsgBean and WordsBean;
 * there is no failure callback.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;
import com.cyrovan.foresighttower.ui.main.my.bean.MePersonMsg;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;

public interface PersonMsgView extends IBaseView {
    void success(MePersonMsg result);

    void successMsy(UserMsgBean result);

    void successWords(WordsBean mCommonEntity);
}
