/*
 * Callback contract that lets TypeSearchPresenter hand fetched search records to the screen that
 * shows them.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.typeSearch;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.my.bean.SearchBean;

import java.util.List;

public interface TypeSearchView extends IBaseView{


    void listWord(List<SearchBean.DataBean.RecordsBean> records);

}
