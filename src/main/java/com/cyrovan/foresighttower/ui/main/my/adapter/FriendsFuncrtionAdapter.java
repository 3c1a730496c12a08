/*
 * Binds records to rows showing a title, start and end times and a picture, with a check icon that
 * toggles each item's selected flag and posts the toggled item on EventBus under code 301023.
 * Selected items can be dropped locally with removeChecked, and cancelCollect removes a given
 * batch from the adapter data only after the server accepts the cancel request. removeCheckedId
 * builds a comma-joined id string from the list field, which keeps the list reference passed to
 * the constructor. Selection lives on the items themselves, so it survives row recycling and
 * rebinds.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendsFuncrtionAdapter extends BaseQuickAdapter<OfficeListBean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;
    List<OfficeListBean.DataBean.RecordsBean> list;

    public FriendsFuncrtionAdapter(int layoutResId, @Nullable List<OfficeListBean.DataBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OfficeListBean.DataBean.RecordsBean item) {


        ImageView radiobtn = holder.getView(R.id.radiobtn);
        // Two separate item flags are used: isBaseSelect_dz decides whether the check icon is
        // shown at all, and isBaseSelect decides which icon it draws.
        radiobtn.setVisibility(item.isBaseSelect_dz() ? View.VISIBLE : View.GONE);

        // replace removes every ".0" in the text, so "12:30:00.0" is shown as "12:30:00"; an empty
        // or null time shows the placeholder instead.
        holder.setText(R.id.tv_starttime, TextUtils.isEmpty(item.getStartTime()) ? "暂无信息" : item.getStartTime().replace(".0", ""));
        holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getName()) ? "暂无信息" : item.getName());
        holder.setText(R.id.tv_endtime, TextUtils.isEmpty(item.getEndTime()) ? "暂无信息" : item.getEndTime().replace(".0", ""));

        // The listener is set again on every bind so it always captures the item now bound to this
        // recycled row; the flag flips first, then all rows are redrawn so the icon updates, and
        // the event carries the item with its new state.
        radiobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setBaseSelect(!item.isBaseSelect());
                notifyDataSetChanged();
                MyEventEntity myEventEntity = new MyEventEntity(301023);
                myEventEntity.setData(item);
                EventBus.getDefault().post(myEventEntity);
            }
        });
        if (item != null) {
            // Picks the checked or unchecked icon from the item's current selection flag.
            if (item.isBaseSelect()) {
                radiobtn.setImageResource(R.mipmap.ic_gouxuan);
            } else {
                radiobtn.setImageResource(R.mipmap.ic_weigouxuan_e7);
            }
        }


        ImageView pic_title = holder.getView(R.id.pic_title);
        // The last argument is the image shown by the loader as its fallback resource for this
        // row.
        X.image().loadCenterImage(mContext, item.getPic(), pic_title, R.mipmap.pic_wushuju2);

    }


    /**
     * 以逗号拼接列表中所有项的id（从尾部开始）
     */
    public String removeCheckedId() {
        // Every item is included whether or not it is selected, walking from the last index, so
        // ids 1, 2, 3 give "3,2,1"; the trailing comma is deleted, and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = list.size() - 1; i >= 0; i--) {
            sb.append(list.get(i).getId() + ",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 移除选中的项
     */
    public void removeChecked() {
        //从尾部开始移除，防止IndexOutOfBoundsException
        for (int i = list.size() - 1; i >= 0; i--) {
            // Walking backwards keeps the indexes still to be visited valid after a removal.
            if (list.get(i).isBaseSelect()) {
                list.remove(i);
                notifyItemRemoved(i);
                // The range starts at the removed index and uses the new size as its count, e.g.
                // removing index 1 from four items notifies (1, 3), so the shifted rows rebind
                // with their new positions.
                notifyItemRangeChanged(i, list.size());
            }
        }

    }

    /**
     * Does nothing for an empty content id and opens LoginActivity when no UserId is stored;
     * otherwise it sends the stored token, the content id and the user id to the cancle endpoint.
     */
    public void cancelCollect(String contentid, List<OfficeListBean.DataBean.RecordsBean> allData) {
        if (TextUtils.isEmpty(contentid)) {
            return;
        }
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        Observable<HomeTypeBean> observable = BaseApi.createApi(Api.class)
                .cancle(X.prefer().getString(MyContext.Token), contentid,
                        X.prefer().getString("UserId"));
        BaseApi.request(observable, new Observer<HomeTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HomeTypeBean responseData) {
                // Only code 200 counts as success; any other code leaves the data untouched and
                // shows the server message.
                if (responseData.getCode() == 200) {
                    // removeAll matches by equals, so each element of allData found in the adapter
                    // data is removed before the full redraw.
                    FriendsFuncrtionAdapter.this.getData().removeAll(allData);
                    FriendsFuncrtionAdapter.this.notifyDataSetChanged();
                } else {
                    XToastUtil.showToast(responseData.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures only show the exception message; the list is left as
                // it was.
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
