/*
 * Binds OfficeListBean records to search-result rows. Title, text and source go to text views,
 * with a placeholder for empty values. The first image path is pulled from the record's pics JSON
 * and handed to the image loader. The JSON is parsed with Gson again on every bind, inside
 * convert.
 */
package com.cyrovan.foresighttower.ui.main.friend.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;

import java.lang.reflect.Type;
import java.util.List;

public class PublicSearchAdapter extends BaseQuickAdapter<OfficeListBean.DataBean.RecordsBean, BaseViewHolder> {

    Context context;
    public PublicSearchAdapter(int layoutResId, @Nullable List<OfficeListBean.DataBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficeListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitleName())?"暂无信息":item.getTitleName());
        helper.setText(R.id.tv_dec, TextUtils.isEmpty(item.getTxt())?"暂无信息":item.getTxt());
        String pic = item.getPics();
        String picp = "暂无信息";
        // pics is either a JSON array of images or a single image object
        if(!TextUtils.isEmpty(pic)) {
            // Any string containing both brackets is parsed as a list of ItemBean; a two-element
            // list yields the first element's path.
            if(pic.contains("[")&&pic.contains("]")) {
                Type type = new TypeToken<List<ItemBean>>(){}.getType();
                List<ItemBean> picpTmep = new Gson().fromJson(pic, type);
                // An empty list leaves picp as the placeholder text, and that text is what the
                // loader then receives.
                if(picpTmep.size()>0) {
                    picp = picpTmep.get(0).getPath();
                }
            }else {
                ItemBean picpTmep = new Gson().fromJson(pic, ItemBean.class);
                picp = picpTmep.getPath();
            }
        }

        helper.setText(R.id.tv_from, TextUtils.isEmpty(item.getSource())?"暂无信息":item.getSource());
        ImageView pic1 = helper.getView(R.id.pic_dec);

        X.image().loadCenterImage(mContext, picp, pic1, R.mipmap.pic_wushuju2);

    }
}
