/*
 * Callbacks that HomePresenter drives: failed for a home-load error, getHomeList and successMsg
 * for loaded data, and getChange, getAllChange and getChange_tc for the three switch requests.
 */
package com.cyrovan.foresighttower.ui.main.home;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.home.entry.Chane_HZ;
import com.cyrovan.foresighttower.ui.main.home.entry.Change_TC;
import com.cyrovan.foresighttower.ui.main.home.entry.Change_update;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;

public interface HomeView extends IBaseView {
    void failed();

    void getHomeList(HomeBean homeBean);

    void successMsg(UserMsgBean userMsgBean);

    void getChange(Chane_HZ chane_hz);
    /**
     * hotOrNew is the value the caller gave HomePresenter.change, passed back so the view can tell
     * which request produced the result.
     */
    void getAllChange(Change_update change_update,String hotOrNew);
    void getChange_tc(Change_TC change_tc);
}
