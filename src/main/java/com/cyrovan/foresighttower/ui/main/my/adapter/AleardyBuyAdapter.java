/*
 * Renders a purchased item as a title, with a fallback text when the name is empty, and a cover
 * image whose address is read from a JSON field.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.ui.main.my.bean.AleardayBuyBean;

import java.lang.reflect.Type;
import java.util.List;

public class AleardyBuyAdapter extends BaseQuickAdapter<AleardayBuyBean.DataBeanX.DataBean, BaseViewHolder> {
    Context context;
    List<AleardayBuyBean.DataBeanX.DataBean> list;
    public AleardyBuyAdapter(int layoutResId, @Nullable List<AleardayBuyBean.DataBeanX.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AleardayBuyBean.DataBeanX.DataBean dataBean) {

        helper.setText(R.id.tv_title,TextUtils.isEmpty(dataBean.getName()) ? "暂无信息": dataBean.getName() );



        String converImg = dataBean.getConverImg();

        String uri = "暂无信息";
        Log.i("数据","picDate  "+converImg);
        // An empty field leaves uri as the fallback text, which still goes to the image loader
        // together with the pic_wushuju2 resource.
        if(!TextUtils.isEmpty(converImg)){
            //JSON 数组取第一张，否则按单个对象解析
            if(converImg.contains("[") && converImg.contains("]")){

                // TypeToken keeps the List<ItemBean> element type so Gson builds ItemBean objects;
                // an array of two entries yields the first entry's path, and an empty array keeps
                // the fallback.
                Type listType = new TypeToken<List<ItemBean>>() {
                }.getType();

                List<ItemBean> list  = new Gson().fromJson(converImg,listType);
                if(list.size()>0) {
                    uri = list.get(0).getPath();
                }
            }else {
                uri = new Gson().fromJson(converImg,ItemBean.class).getPath();
            }
        }

        X.image().loadCenterImage(mContext, uri, (ImageView) helper.getView(R.id.pic_title), R.mipmap.pic_wushuju2);

    }

}
