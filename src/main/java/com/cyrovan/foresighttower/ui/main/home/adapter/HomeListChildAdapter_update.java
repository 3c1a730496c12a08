/*
 * Binds BaseBean rows into cards whose look depends on the type and color given to the constructor
 * rather than on the item. Types "2" and "3" give a white card with the description strip hidden.
 * Any other type shows the strip with a fixed name and count, and turns the card white unless
 * color is 1.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单独为首页列表服务的适配器
 */

public class HomeListChildAdapter_update extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    List<BaseBean> data = new ArrayList<>();
    String type;
    Context context;
    int color;

    public HomeListChildAdapter_update(int layoutResId, @Nullable List<BaseBean> mdata, Context context, String type, int color) {
        super(layoutResId, mdata);
        this.data = mdata;
        this.type = type;
        this.context = context;

        this.color = color;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        ImageView pic_title = helper.getView(R.id.pic_title);
        LinearLayout line_parent = helper.getView(R.id.line_parent);
        final LinearLayout line_dec = helper.getView(R.id.line_dec);
        // type must not be null, since equals is called on it; the match is exact, so values such
        // as " 2" or "02" fall into the else branch.
        if (type.equals("2") || type.equals("3")) {//根据功能显示底部文字
            line_parent.setBackgroundColor(context.getResources().getColor(R.color.white));
            line_dec.setVisibility(View.GONE);
        } else {
            line_dec.setVisibility(View.VISIBLE);
            // These texts are constants, so every row in this mode shows the same name and count.
            helper.setText(R.id.tv_name, "李明");
            ImageView video = helper.getView(R.id.video);

            helper.setText(R.id.money_new, "1250");
            // With color 1 the card keeps the background the layout gives it; any other value,
            // such as 0, forces white.
            if (color != 1) {
                line_parent.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

        }

    }
}
