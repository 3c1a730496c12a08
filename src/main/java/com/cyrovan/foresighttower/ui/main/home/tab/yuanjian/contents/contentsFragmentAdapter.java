/*
 * Binds directory records to rows showing name, description, a price label and listening progress.
 * The price label comes from the record's freeType code. When no known code is present, it falls
 * back to the adapter-wide newPrice. Rows already bound keep their label until they are bound
 * again after setNewPrice.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.yuanjian.contents;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;

import java.util.List;

public class contentsFragmentAdapter extends BaseQuickAdapter<VoiceMuLu2Bean.DataBean.RecordsBean,BaseViewHolder> {
    Context context;
    /**
     * Starts at 0.00, so fallback rows show the free label until a positive price is set.
     */
    private double newPrice = 0.00;

    public contentsFragmentAdapter(int layoutResId, @Nullable List<VoiceMuLu2Bean.DataBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceMuLu2Bean.DataBean.RecordsBean item) {
        // A null or empty name or description is replaced by the same fixed fallback text.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getFileName()) ? "暂无信息" : item.getFileName());
        helper.setText(R.id.tv_dec,TextUtils.isEmpty(item.getDescribe()) ? "暂无信息" : item.getDescribe());
        // tv_free is set only when freeType is non-empty.
        if (!TextUtils.isEmpty(item.getFreeType())) {
            // Codes are tested by containment in the order 0, 1, 2, and the first match wins. For
            // example, "10" takes the free branch and "12" the login-free branch.
            if (item.getFreeType().contains("0")) {
                helper.setText(R.id.tv_free, "免费");
            } else if (item.getFreeType().contains("1")) {
                helper.setText(R.id.tv_free, "登录免费");
            } else if (item.getFreeType().contains("2")) {
                helper.setText(R.id.tv_free, "分享免费");
            } else {
                // No known code is present, so newPrice decides. For example, 0.00 gives the free
                // label and 9.9 gives the paid label.
                if (newPrice <= 0.00) {
                    helper.setText(R.id.tv_free, "免费");
                } else {
                    helper.setText(R.id.tv_free, "收费");
                }
            }
        }
        // Progress is appended to a fixed prefix as is, without formatting.
        helper.setText(R.id.tv_progress,"已听"+item.getProgress());

    }
}
