/*
 * Binds teacher search records in one of two layouts, picked by the flage string given at
 * construction. For "2" only the title and the creation time are shown. Any other value shows
 * name, description, play count, gold price, price and a cover image. The cover field holds JSON
 * that Gson parses into ItemBean, and the first path is loaded, with pic_wushuju2 as the last
 * argument.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSearchBean;

import java.lang.reflect.Type;
import java.util.List;

public class TeacherSearchAdapter2 extends BaseQuickAdapter<TeacherSearchBean.DataBean.RecordsBean, BaseViewHolder> {

    Context context;

    List<TeacherSearchBean.DataBean.RecordsBean> list;
    /**
     * Must be non-null, because convert calls equals on it for every row.
     */
    String flage;

    public TeacherSearchAdapter2(int layoutResId, @Nullable List<TeacherSearchBean.DataBean.RecordsBean> data, Context context, String flage) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
        this.flage = flage;

    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, TeacherSearchBean.DataBean.RecordsBean bean) {

        if (!flage.equals("2")){

            helper.setText(R.id.tv_name, TextUtils.isEmpty(bean.getName()) ? "暂无信息" : bean.getName());
            helper.setText(R.id.tv_dec, TextUtils.isEmpty(bean.getDescribes()) ? "暂无信息" : bean.getDescribes());

            helper.setText(R.id.tv_name, TextUtils.isEmpty(bean.getName()) ? "暂无信息" : bean.getName());
            helper.setText(R.id.tv_dec, TextUtils.isEmpty(bean.getDescribes()) ? "暂无信息" : bean.getDescribes());

            helper.setText(R.id.money_new, TextUtils.isEmpty(bean.getPlayNum())?"暂无信息":bean.getPlayNum());
            helper.setText(R.id.tv_point, TextUtils.isEmpty(bean.getGoldPrice()) ? "暂无信息" : bean.getGoldPrice());
            // A newPrice of "99" shows as "¥99"; an empty one shows 暂无信息 with no symbol.
            helper.setText(R.id.tv_money, TextUtils.isEmpty(bean.getNewPrice()) ? "暂无信息" : "¥" + bean.getNewPrice());

            ImageView img = (ImageView) helper.getView(R.id.pic_title);

            // Both visibilities are set on every bind, so a recycled row never keeps the state
            // from an earlier row.
            helper.getView(R.id.view).setVisibility(View.GONE);
            View view = helper.getView(R.id.view2);
            view.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);

            Log.i("图片", "-nnn-- " + bean.getCoverImg());

            String coverImg = bean.getCoverImg();
            String imgUrl = "暂无信息";
            // A coverImg holding both [ and ] is read as a JSON array of ItemBean and the first
            // path is used, for example [{"path":"a.jpg"}] gives a.jpg. An empty array keeps 暂无信息.
            // Any other value is parsed as a single object. A Gson parse error is not caught, so
            // it propagates out of convert.
            if (!TextUtils.isEmpty(coverImg)) {

                    // 封面可能是 JSON 数组或单个对象，取第一张图片路径
                    if (coverImg.contains("[") && coverImg.contains("]")) {


                        Type type = new TypeToken<List<ItemBean>>() {
                        }.getType();

                        List<ItemBean> listItem = new Gson().fromJson(coverImg, type);

                        if (listItem.size() > 0) {
                            imgUrl = listItem.get(0).getPath();
                        }
                    } else {
                        ItemBean itemBean = new Gson().fromJson(coverImg, ItemBean.class);
                        imgUrl = itemBean.getPath();
                    }

            }


            // mContext is the base class's context, not the one stored by this constructor.
            X.image().loadCenterImage(mContext
                    , imgUrl
                    , img
                    , R.mipmap.pic_wushuju2);



        }else {

            // In the "2" layout the name goes to tv_title, and tv_dec shows the creation time
            // instead of the description.
            helper.setText(R.id.tv_title,  TextUtils.isEmpty(bean.getName()) ? "暂无信息" : bean.getName());
            helper.setText(R.id.tv_dec, TextUtils.isEmpty(bean.getCreateTime()) ? "暂无信息" : bean.getCreateTime());
        }
    }

}
