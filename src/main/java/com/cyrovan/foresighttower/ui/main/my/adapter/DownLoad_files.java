/*
 * Renders downloaded audio entries with a quality label, a zero-padded name and an optional select
 * check, opens the player on tap, and deletes the cached files and database records of the
 * selected entries. Each item's _dz flag decides whether its check is shown, a tap on the check
 * flips the item's select flag, and removeChecked later acts on those select flags.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.renvaren.base.utils.dbCache.DBFileCacheEntity;
import com.renvaren.base.utils.dbCache.YDBFileCacheUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.io.File;
import java.util.List;

public class DownLoad_files extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    /**
     * pic_bf is shown only while this is 1; it starts at 0.
     */
    int type = 0;
    StringBuilder sb = new StringBuilder();
    Context context;
    List<BaseBean> list;

    public DownLoad_files(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BaseBean item) {

        View view = helper.getView(R.id.radiobtn);
        // Hidden first; its visibility is set again from the item's _dz flag at the end of
        // convert.
        view.setVisibility(View.GONE);

        int pos = helper.getLayoutPosition();
        View view_line = helper.getView(R.id.view);
        if(pos == list.size() - 1){
            view_line.setVisibility(View.GONE);
        }
        //判断音频类型是否高清
        if(!TextUtils.isEmpty(item.getMusicType())) {
            // Any musicType containing that character gets the high-quality label; an empty
            // musicType leaves the label unset.
            if(item.getMusicType().contains("高")){
                helper.setText(R.id.tv_type, "高品质");
            }else {
                helper.setText(R.id.tv_type, "标准品质");
            }
        }

        // Rows at positions 0 to 9 get a leading "0", so a name "5" at position 4 shows as "05".
        if( pos < 10){
            helper.setText(R.id.tv_dec, "0"+item.getName());
        }else {

            helper.setText(R.id.tv_dec, item.getName());
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The music id is saved under the "BookMusic" preference before CommenDate.jumbYP
                // is called with the item id, that music id and 0.
                X.prefer().setString("BookMusic",item.getMusicid());
                CommenDate.jumbYP(mContext,item.getId(),item.getMusicid(),0);
            }
        });
        if(type == 1){
            helper.getView(R.id.pic_bf).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.pic_bf).setVisibility(View.GONE);
        }
        helper.getView(R.id.tv_progess).setVisibility(View.GONE);
        helper.getView(R.id.pic_gou).setVisibility(View.VISIBLE);

        // The divider is set both ways so a recycled view that was the last row does not keep it
        // hidden; only the final row has none.
        helper.getView(R.id.view).setVisibility(pos < list.size() -1 ? View.VISIBLE : View.GONE);
        final  ImageView imageView = helper.getView(R.id.radiobtn);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.setBaseSelect(!item.isBaseSelect());
                notifyDataSetChanged();

            }
        });

        if(item != null){
            if(item.isBaseSelect()){
                imageView.setImageResource(R.mipmap.ic_gouxuan);
            }else {
                imageView.setImageResource(R.mipmap.ic_weigouxuan_e7);
            }

            imageView.setVisibility(item.isBaseSelect_dz() ? View.VISIBLE : View.GONE);

        }




    }


    public void removeChecked() {

        // Walks backwards so removals do not shift the indices still to check; each selected
        // item's cached file is deleted by its picName before its row is removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isBaseSelect()) {
                delet(list.get(i).getPicName());
                Log.i("下载","adapter  "+list.get(i).getName());
                list.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, list.size());
            }
        }
    }

    /**
     * Looks up the cache entry keyed by path; when one exists, the file at its stored path is
     * deleted and then the entry itself, and an unknown path does nothing.
     */
    public void delet(String path){

        Log.i("下载","  path  "+path);
        DBFileCacheEntity dbFileCacheEntity = YDBFileCacheUtils.query(path);
        if(dbFileCacheEntity != null){
            //删除文件
            String name = dbFileCacheEntity.getFilePath();
            File file = new File(name);
            file.delete();


            Log.i("下载"," name  "+dbFileCacheEntity.getName());

            //删除数据库中的数据
            YDBFileCacheUtils.delete(path);
        }
    }
}
