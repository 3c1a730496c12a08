package com.cyrovan.foresighttower.ui.main.home.tab.HotSearch;

import com.elvatra.mvpframework.view.IBaseView;
import com.cyrovan.foresighttower.ui.main.my.bean.SearchBean;

import java.util.List;

/**
 * The callback through which HotSearchPresenter delivers the server's search-word records to the
 * screen.
 */
public interface HotSearchView extends IBaseView {
    void listWord(List<SearchBean.DataBean.RecordsBean> list);

}
