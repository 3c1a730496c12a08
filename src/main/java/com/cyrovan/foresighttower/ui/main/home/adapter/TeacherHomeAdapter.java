/*
 * Shows each teacher-said item as a row with its name, falling back to 暂未设置 when the name is
 * empty. The row also shows its creation time passed through CommenDate.DateYear with the argument
 * 1.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSaidBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomeAdapter extends BaseQuickAdapter<TeacherSaidBean.DataBean.TeacherSaidListBean, BaseViewHolder> {
    List<TeacherSaidBean.DataBean.TeacherSaidListBean> date = new ArrayList<>();
    Context context;

    public TeacherHomeAdapter(int layoutResId, @Nullable List<TeacherSaidBean.DataBean.TeacherSaidListBean> data
            ,Context context) {

        // The rows come only from the list held by the base class. The date field stays a separate
        // empty list that nothing fills.
        super(layoutResId, data);
        this.context =context;
    }


    @Override
    protected void convert(BaseViewHolder holder, TeacherSaidBean.DataBean.TeacherSaidListBean item) {
        holder.setText(R.id.tv_dec, TextUtils.isEmpty(item.getName()) ? "暂未设置" : item.getName() );

        holder.setText(R.id.tv_time, CommenDate.DateYear(item.getCreateTime(), 1));

    }
}
