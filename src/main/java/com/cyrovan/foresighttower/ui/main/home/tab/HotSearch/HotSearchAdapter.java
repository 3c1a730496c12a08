/*
 * Shows a list of BaseBean rows, each with a title and a delete icon; the type passed at
 * construction decides whether the icon is shown, and tapping a title opens SearchActivity2. The
 * adapter keeps its own reference to the list it hands to BaseQuickAdapter, so a removal through
 * the icon changes the list the adapter draws.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.HotSearch;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.home.activity.SearchActivity2;

import java.util.ArrayList;
import java.util.List;

public class HotSearchAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    /**
     * A value of 1 shows the delete icon on every row; any other value hides it.
     */
    int type=0;
    Context  context;
    List<BaseBean>data=new ArrayList<>();
    public HotSearchAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context, int type) {
        super(layoutResId, data);
        this.context=context;
        this.data=data;
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        final TextView title=helper.getView(R.id.tv_title);
        final ImageView pic_del=helper.getView(R.id.pic_delet);
        pic_del.setVisibility(type==1?View.VISIBLE:View.GONE);
        pic_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row was bound, so it
                // still matches the row after earlier removals; notifyDataSetChanged then redraws
                // every row.
                data.remove(helper.getLayoutPosition());
                notifyDataSetChanged();
            }
        });
        // The title is a fixed string and does not come from item.
        helper.setText(R.id.tv_title,"傲慢与偏见");
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SearchActivity2.class));
            }
        });
    }
}
