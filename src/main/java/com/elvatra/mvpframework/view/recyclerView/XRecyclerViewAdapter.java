/*
 * Keeps a separate list for each integer item type in a SparseArray. Every change replaces or
 * extends one type's list and then refreshes the whole adapter with notifyDataSetChanged.
 */
package com.elvatra.mvpframework.view.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import com.elvatra.mvpframework.utils.XToastUtil;

import java.util.ArrayList;
import java.util.List;

/** Adapter holding one list of items per item type. */
public abstract class XRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final SparseArray<List> data = new SparseArray<>();

    public void setData(int type, List list) {
        // Stores a copy, so later changes to the caller's list are not seen; null stores an empty
        // list.
        data.put(type, list == null ? new ArrayList() : new ArrayList(list));
        notifyDataSetChanged();
    }

    public void addDataAll(int type, List list) {
        List old = data.get(type);
        if (old == null) setData(type, list);
        else if (list != null) {
            old.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void onError(Throwable e) {
        XToastUtil.showToast(e.getMessage());
    }
}
