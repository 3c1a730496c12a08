/*
 * Callbacks MyPresenter invokes with parsed responses: success for home-page data, successMsy for
 * the user record and success2 after a profile update.
 */
package com.cyrovan.foresighttower.ui.main.my;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.my.bean.MeBean;
import com.cyrovan.foresighttower.ui.main.my.bean.MePersonMsg;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;

public interface MyView extends IBaseView {
    void success(MeBean meBean);

    void successMsy(UserMsgBean userMsgBean);

    void success2(MePersonMsg meBean);
}
