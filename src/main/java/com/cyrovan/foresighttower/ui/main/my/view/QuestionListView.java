/*
 * Callbacks for a QuestionListBean record list: listSuccess receives records, and failed takes
 * nothing.
 */
package com.cyrovan.foresighttower.ui.main.my.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.my.bean.QuestionListBean;

import java.util.List;

public interface QuestionListView extends IBaseView {
    void listSuccess(List<QuestionListBean.DataBean.RecordsBean> data);
    void failed();
}
