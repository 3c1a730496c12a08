/*
 * Callbacks MainPresenter calls on the main screen: alias upload success or failure, and fetched
 * sensitive words.
 */
package com.cyrovan.foresighttower.ui.main;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;

public interface MainView extends IBaseView {
    //        上传推送别名
    void success();

    void failed();

    //        获取敏感词汇
    void successWords(WordsBean data);
}
