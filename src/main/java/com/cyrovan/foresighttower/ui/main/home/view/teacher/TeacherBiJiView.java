/*
 * Callbacks for a data-free success() notice and a WordsBean delivered through successWords.
 */
package com.cyrovan.foresighttower.ui.main.home.view.teacher;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;

public interface TeacherBiJiView extends IBaseView {
    void success();
    void successWords(WordsBean address);

}
