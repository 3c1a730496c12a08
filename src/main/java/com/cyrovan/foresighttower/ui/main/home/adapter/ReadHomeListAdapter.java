/*
 * Renders reading columns, each with a title and a nested vertical list of its reading entries,
 * and can replace a column's entries with another page fetched from the server. convert builds a
 * new ReadHomeListChildAdapter for each row and stores it in child. Tapping an entry opens
 * LinduDetialActivity with that entry's id. change sends the request, and changeDate turns the
 * returned records into reading entries, writes them back to the column bean, advances its page
 * and refreshes. Page state lives on each column bean, so it survives rebinds.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.activity.LinduDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.LinDuHomeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ReadHomeListAdapter extends BaseQuickAdapter<LinDuHomeBean.DataBean.ColumnListBean, BaseViewHolder> {
    List<LinDuHomeBean.DataBean.ColumnListBean> data;
    Context context;
    int type;
    ReadHomeListChildAdapter child;

    public ReadHomeListAdapter(int layoutResId, @Nullable List<LinDuHomeBean.DataBean.ColumnListBean> data, Context context, int type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, LinDuHomeBean.DataBean.ColumnListBean item) {
        // The nested RecyclerviewForScrollow gets a new vertical LinearLayoutManager on every
        // bind.
        RecyclerviewForScrollow view = (RecyclerviewForScrollow) helper.getView(R.id.rv);
        helper.setText(R.id.tv_name, item.getColumnName());
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        TextView textView = (TextView) helper.getView(R.id.tv_change);
        // The change button is hidden here; its click requests the column's current page number.
        textView.setVisibility(View.GONE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = item.getPage();
                change(p + "", item.getId(), item);
            }
        });

        // child always refers to the adapter built by the latest convert call, and changeDate
        // writes into it.
        child = new ReadHomeListChildAdapter(R.layout.item_home_list_child1, item.getReadingList(), context);

        view.setAdapter(child);
        child.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes item's readingList, the same list the nested adapter was built
                // from. The fixed extra "2" is passed as type.
                context.startActivity(new Intent(context, LinduDetialActivity.class).putExtra("id", item.getReadingList().get(position).getId()).putExtra("type", "2"));
            }
        });
    }

    public void change(String p, String id, LinDuHomeBean.DataBean.ColumnListBean item) {
        // readChaneg receives, in order, the saved token, the fixed "3", the page as a string, the
        // column id and the saved user id. Results arrive in onNext. A code other than 200 shows
        // the server's msg as a toast.
        BaseApi.request(BaseApi.createApi(Api.class).readChaneg(X.prefer().getString(MyContext.Token), "3", p, id, X.prefer().getString("UserId")), new Observer<VoiceMuLu2Bean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VoiceMuLu2Bean bean) {
                if (bean.getCode() == 200) {

                    changeDate(bean.getData().getRecords(), item);

                } else {
                    XToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures only show the exception message, and the column's
                // page stays unchanged.
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Each returned record is copied field by field (id, newPrice, describe, name and coverImg)
     * into a new ReadingListBean.
     */
    private void changeDate(List<VoiceMuLu2Bean.DataBean.RecordsBean> list, LinDuHomeBean.DataBean.ColumnListBean bean) {
        List<LinDuHomeBean.DataBean.ColumnListBean.ReadingListBean> data = new ArrayList<>();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LinDuHomeBean.DataBean.ColumnListBean.ReadingListBean item = new LinDuHomeBean.DataBean.ColumnListBean.ReadingListBean();
                VoiceMuLu2Bean.DataBean.RecordsBean dataBean = list.get(i);
                item.setId(dataBean.getId());
                item.setNewPrice(dataBean.getNewPrice());
                item.setDescribes(dataBean.getDescribe());
                item.setName(dataBean.getName());
                item.setCoverImg(dataBean.getCoverImg());
                data.add(item);
            }
            // The list must be stored on the bean, because notifyDataSetChanged rebinds every row
            // and convert rebuilds each nested adapter from getReadingList().
            bean.setReadingList(data);
            child.setNewData(data);
            notifyDataSetChanged();
            // The page advances only after a non-empty result. For example, a column on page 2
            // that receives records moves to page 3 for the next tap.
            int p = bean.getPage() + 1;
            bean.setPage(p);
            Log.i("页码", "---" + bean.getPage() + "  page  " + p);

        } else {
            // no more records: start over from the first page
            bean.setPage(1);
            // An empty result resets the page to 1 and requests page 1 again right away, so
            // running past the last page wraps back to the start.
            change(bean.getPage() + "", bean.getId(), bean);
        }
    }
}
