/*
 * Builds its one RecyclerView in code with a vertical LinearLayoutManager and lets it fill the
 * whole refresh layout. It also gives the layout the library's normal refresh header.
 */
package com.elvatra.mvpframework.view.recyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** Pull-to-refresh / load-more layout around one RecyclerView that shows an XRecyclerViewAdapter. */
public class XRecyclerView extends BGARefreshLayout {

    private RecyclerView recyclerView;

    public XRecyclerView(Context context) {
        super(context);
        init(context);
        // The framework calls onFinishInflate only after XML inflation, so the code-only
        // constructor calls it itself once the child has been added.
        onFinishInflate();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
    }

    /**
     * Returns null while no adapter is set; an adapter of another type makes the cast throw
     * ClassCastException.
     */
    public XRecyclerViewAdapter getAdapter() {
        return (XRecyclerViewAdapter) recyclerView.getAdapter();
    }
}
