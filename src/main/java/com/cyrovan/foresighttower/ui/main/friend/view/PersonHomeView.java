/*
 * View contract that receives a PersonHomeMsg.DataBean, plus bare signals for successful care and
 * cancel actions.
 */
package com.cyrovan.foresighttower.ui.main.friend.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.my.bean.PersonHomeMsg;

public interface PersonHomeView extends IBaseView {
        void success(PersonHomeMsg.DataBean listBeans);
        void careSucces();
        void cancelSucces();
}
