/*
 * Drives paged loading for an XRecyclerView. It registers itself as the view's refresh delegate
 * and forwards every page request to the OnRequest callback, passing itself as the Observer.
 * Results are then written into the view's adapter. Pull-to-refresh asks for page 1, and load-more
 * asks for page + 1 until the last response reports page >= pageTotal. onNext updates the page
 * counters and the list, and onComplete stops the matching spinner. setRequest must be called
 * before any loading, or requests are silently skipped.
 */
package com.elvatra.mvpframework.utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.ICommonEntity;
import com.elvatra.mvpframework.model.IPage;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class BPageJController implements BGARefreshLayout.BGARefreshLayoutDelegate, Observer<CommonEntity> {

    /**
     * Both counters start at 1, so load-more is refused until a response reports more pages.
     */
    int page = 1;
    int pageTotal = 1;
    /**
     * Passed as the first argument to every adapter setData/addDataAll call; change it through
     * setType.
     */
    int type = 0;
    int pageSize = 10;

    XRecyclerView xRecyclerView;
    private final XRecyclerViewAdapter adapter;
    private OnRequest onRequest;

    public BPageJController(XRecyclerView xRecyclerView) {
        this.xRecyclerView = xRecyclerView;
        this.xRecyclerView.setDelegate(this);
        this.adapter = this.xRecyclerView.getAdapter();
    }

    private void loadData(int pageNo) {
        if (onRequest != null) {
            onRequest.onRequest(pageNo, this);
        }
    }

    /**
     * For an IPage reporting page 3 of 5, page becomes 3 and pageTotal 5, and the items are
     * appended. A page of 1 or less replaces the list instead. Plain List payloads and successful
     * ICommonEntity list payloads always replace the list and leave the counters untouched. An
     * unsuccessful ICommonEntity changes nothing.
     */
    private void showView(CommonEntity entityCommon) {
        if (entityCommon.getData() instanceof IPage) {
            IPage entity = (IPage) entityCommon.getData();
            page = entity.getPage();
            pageTotal = entity.getTotalPage();
            if (page <= 1) {
                adapter.setData(type, entity.getData());
            } else {
                adapter.addDataAll(type, entity.getData());
            }
        } else if (entityCommon.getData() instanceof List) {
            List entity = (List) entityCommon.getData();
            adapter.setData(type, entity);
        } else if (entityCommon.getData() instanceof ICommonEntity) {
            ICommonEntity entityPage = (ICommonEntity) entityCommon.getData();
            if (entityPage.isSuccess()) {
                if (entityPage.getData() instanceof List) {
                    List entity = (List) entityPage.getData();
                    adapter.setData(type, entity);
                }
            }
        }
    }

    private void nextPage() {
        loadData(page + 1);
    }

    public BPageJController setType(int type) {
        this.type = type;
        return this;
    }

    public void refresh() {
        this.xRecyclerView.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With page 2 and pageTotal 2 this returns false, and no request is made.
        if (page >= pageTotal) {
            return false;
        }
        nextPage();
        return true;
    }

    public void setRequest(OnRequest onRequest) {
        this.onRequest = onRequest;
    }

    /**
     * Uses the page stored by the last onNext: page 1 means a refresh finished, anything higher
     * means a load-more.
     */
    private void onFinish(){
        if (page <= 1) {
            xRecyclerView.endRefreshing();
        } else {
            xRecyclerView.endLoadingMore();
        }

    }

    public interface OnRequest{
        /**
         * The implementation must push its results into the given observer, or the list and the
         * spinners never update.
         */
        void onRequest(int page, Observer observer);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(CommonEntity value) {
        showView(value);
    }

    @Override
    public void onError(Throwable e) {
        // Both spinners are stopped because the error path does not track which kind of load was
        // running.
        adapter.onError(e);
        xRecyclerView.endRefreshing();
        xRecyclerView.endLoadingMore();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
