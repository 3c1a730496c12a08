/*
 * Callback through which Tab1Presenter hands the fetched topic rows to the tab.
 */
package com.cyrovan.foresighttower.ui.main.friend.tab1;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.friend.bean.MyFriendsBeans;

import java.util.List;

public interface Tab1View extends IBaseView {
    void success(List<MyFriendsBeans.DataBeanX.DataBean> beans);
}
