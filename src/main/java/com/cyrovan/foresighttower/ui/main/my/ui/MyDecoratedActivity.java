/*
 * Empty activity that inflates R.layout.my_dectored and uses MyCollectPresenter and MyCollectView;
 * its lifecycle hooks and click handler do nothing.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.view.View;

import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.base.entity.BaseItemData;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.my.adapter.DecoratedAdapter;
import com.cyrovan.foresighttower.ui.main.my.present.MyCollectPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.MyCollectView;

import java.util.List;

@YContentView(R.layout.my_dectored)
public class MyDecoratedActivity extends BaseActivity<MyCollectPresenter> implements MyCollectView, View.OnClickListener{

    private List<BaseItemData> list_type;
    private BaseItemData select_type;
    private List<BaseItemData> list_device;
    private BaseItemData select_device;
    DecoratedAdapter adapter;


    /**
     * Returns the presenter type fixed by the BaseActivity type argument, the same class
     * MyCollectActivity creates.
     */
    @Override
    protected MyCollectPresenter createPresenter() {
        return new MyCollectPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onClick(View v) {

    }

}
