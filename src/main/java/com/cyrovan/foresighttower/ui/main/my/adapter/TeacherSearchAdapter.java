/*
 * Fills each search result row with the record's name and description, using "暂无数据" for either one
 * when it is null or empty.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSearchBean;

import java.util.List;

public class TeacherSearchAdapter extends BaseQuickAdapter<TeacherSearchBean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;
    List<TeacherSearchBean.DataBean.RecordsBean> list;

    public TeacherSearchAdapter(int layoutResId, @Nullable List<TeacherSearchBean.DataBean.RecordsBean> data, Context mcontext) {
        super(layoutResId, data);
        context = mcontext;
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherSearchBean.DataBean.RecordsBean item) {
        // The two fields fall back independently, so a row can show a real name next to a
        // placeholder description.
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getName()) ? "暂无数据" : item.getName());
        helper.setText(R.id.tv_dec, TextUtils.isEmpty(item.getDescribes()) ? "暂无数据" : item.getDescribes());
    }
}
