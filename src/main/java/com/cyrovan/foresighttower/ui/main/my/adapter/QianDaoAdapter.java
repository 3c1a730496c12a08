/*
 * Renders sign-in day cells, each labelled from its item's position and given a filled or empty
 * check icon by comparing its row position with the item's date value.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.List;

public class QianDaoAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    Context context;
    List<BaseBean> list;
    int runday=0;

    public QianDaoAdapter(int layoutResId, @Nullable List<BaseBean> data, Context mcontext,int runday) {
        super(layoutResId, data);
        context = mcontext;
        list = data;
        this.runday =runday;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BaseBean item) {

        int position = helper.getLayoutPosition();

        // The label is the item's position plus one, so position 0 shows "1天".
        helper.setText(R.id.tv_day,item.getPosition()+1+"天");
        final  ImageView pic_select =  helper.getView(R.id.pic_select);
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the item's selection flag and rebinds every cell.
                item.setBaseSelect(!item.isBaseSelect());
               notifyDataSetChanged();
            }
        });
        // With getDate() of 3, rows 0 to 2 get gou_d5_sx and rows from 3 on get gou_d5_kx; the
        // selection flag plays no part in the choice.
        if (position<item.getDate()){
            pic_select.setImageResource(R.mipmap.gou_d5_sx);
        }else{
            pic_select.setImageResource(R.mipmap.gou_d5_kx);
        }

    }
}
