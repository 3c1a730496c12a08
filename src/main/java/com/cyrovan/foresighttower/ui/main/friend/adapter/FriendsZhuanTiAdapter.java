/*
 * Loads one picture per friend-topic item into the pic_1 view, using the pic_wushuju resource as
 * the fallback.
 */
package com.cyrovan.foresighttower.ui.main.friend.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.popup.IOSActionSheetDialog;
import com.cyrovan.foresighttower.ui.main.friend.bean.MyFriendsBeans;

import java.util.ArrayList;
import java.util.List;

public class FriendsZhuanTiAdapter extends BaseQuickAdapter<MyFriendsBeans.DataBeanX.DataBean, BaseViewHolder> {

    List<IOSActionSheetDialog.SheetItem> itemType = new ArrayList<>();
    Context  context;

    public FriendsZhuanTiAdapter(int layoutResId, @Nullable List<MyFriendsBeans.DataBeanX.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

        // The constructor fills itemType with two action-sheet entries: a prompt line and a
        // confirm line, each with its own text colour.
        itemType.add(new IOSActionSheetDialog.SheetItem("确定再关注此人？", "#202F35"));
        itemType.add(new IOSActionSheetDialog.SheetItem("确定", "#A6CED5"));



    }

    @Override
    protected void convert(BaseViewHolder helper, MyFriendsBeans.DataBeanX.DataBean item) {
        ImageView pic_1 = (ImageView)helper.getView(R.id.pic_1);
        // The item's pic value is passed to the image loader directly, without going through
        // CommenDate.pPic.
        X.image().loadCenterImage(context,item.getPic(),pic_1,R.mipmap.pic_wushuju);
    }


}
