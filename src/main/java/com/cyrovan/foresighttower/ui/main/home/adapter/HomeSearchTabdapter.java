/*
 * Declares a row adapter over BaseBean items whose convert binds nothing, so each row shows the
 * layout given to the constructor exactly as inflated.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.List;

public class HomeSearchTabdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    Context context;

    public HomeSearchTabdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
    }
}
