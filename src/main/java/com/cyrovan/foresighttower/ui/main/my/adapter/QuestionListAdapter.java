/*
 * Shows each question as a numbered line in tv_dec, using a zero-padded index from the row
 * position and a placeholder when the question name is empty.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.my.bean.QuestionListBean;

import java.util.List;

public class QuestionListAdapter extends BaseQuickAdapter<QuestionListBean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;
    List<QuestionListBean.DataBean.RecordsBean> list;
    int type;

    public QuestionListAdapter(int layoutResId, @Nullable List<QuestionListBean.DataBean.RecordsBean> data, Context mcontext) {
        super(layoutResId, data);
        context = mcontext;
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListBean.DataBean.RecordsBean item) {
        TextView tv_dec = helper.getView(R.id.tv_dec);
        int position =  helper.getLayoutPosition();
        String posdion = "";
        // Positions 0 to 8 become "01" to "09"; position 9 becomes "10", and larger numbers such
        // as 100 appear as they are.
        if (position<9){
            posdion="0"+(position+1);
        }else{
            posdion=""+(position+1);
        }

        // A question named "Price" at row 2 renders as "03.Price".
        tv_dec.setText( posdion + "."+(TextUtils.isEmpty(item.getQuestionName()) ? "暂无信息" : item.getQuestionName()));
    }
}
