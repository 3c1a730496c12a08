/*
 * Callbacks through which Tab2Presenter reports the words list, the follow counts, one page of
 * records, or a failed page request back to the tab.
 */
package com.cyrovan.foresighttower.ui.main.friend.tab2;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.MyFriendsBean3;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;
import com.cyrovan.foresighttower.ui.main.my.bean.BijiBean;

public interface Tab2View extends IBaseView {
    void successWords(WordsBean bean);

    void success(MyFriendsBean3.DataBean bean);

    void failed();

    void successLis(BijiBean.DataBean data);
}
