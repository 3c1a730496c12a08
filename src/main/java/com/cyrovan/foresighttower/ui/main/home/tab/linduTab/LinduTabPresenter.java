/*
 * Requests search-result lists for LinduTabView from four Api endpoints, each of which sends the
 * stored token, the stored "UserId" and a fixed "20". All four handle responses the same way: code
 * 200 with data passes the records to successList, code 200 without data only shows a toast, and
 * any other code or a network error calls failed and then shows a message. Only getSearchResult
 * sends a page number. Each request also passes the dialog from DialogUtils.getLoad(mContext) to
 * BaseApi.request.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.linduTab;

import android.util.Log;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LinduTabPresenter extends BasePresenter<LinduTabView> {

    //公众号返回
    public void publicGetReasult(final String t, String keyword) {
        // If no view is attached, the method returns before any request, so no callback follows.
        if (getView() == null) return;
        // The endpoint gets t and keyword but no typeId and no page number.
        BaseApi.request(BaseApi.createApi(Api.class)
                        .publicGetReasult(X.prefer().getString(MyContext.Token),
                                t, keyword,  "20",X.prefer().getString("UserId")),
                new Observer<OfficeListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OfficeListBean officeListBean) {
                        // The view is checked again on delivery because it may have been detached
                        // while the request was waiting.
                        if (getView() != null) {
                            // Code 200 passes the records on, or shows "暂无数据" when there is no
                            // data. Any other code ends the refresh and
                            // shows the server message.
                            if (officeListBean.getCode() == 200) {
                                if (officeListBean.getData() != null) {
                                    getView().successList(officeListBean.getData().getRecords());
                                } else {
                                    // In this branch neither successList nor failed is called, so
                                    // the view gets no callback for this request.
                                    XToastUtil.showToast("暂无数据");
                                }
                            } else {
                                getView().failed();
                                XToastUtil.showToast(officeListBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The view is told first so that it can step its page back before the
                        // toast appears.
                        if (getView() != null) {
                            getView().failed();
                            XToastUtil.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }, DialogUtils.getLoad(mContext));
    }

    //公众号
    public void publicGetReasult2(final String t, String keyword, String typeId) {
        // Builds the same request as publicGetReasult, with typeId added.
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApi(Api.class)
                        .publicGetReasult2(X.prefer().getString(MyContext.Token),
                                t, keyword, typeId, "20",X.prefer().getString("UserId")),
                new Observer<OfficeListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OfficeListBean officeListBean) {
                        if (getView() != null) {
                            // Handles the response exactly as publicGetReasult does; only the
                            // request differs.
                            if (officeListBean.getCode() == 200) {
                                if (officeListBean.getData() != null) {
                                    getView().successList(officeListBean.getData().getRecords());
                                } else {
                                    XToastUtil.showToast("暂无数据");
                                }
                            } else {
                                getView().failed();
                                XToastUtil.showToast(officeListBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (getView() != null) {
                            getView().failed();
                            XToastUtil.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }, DialogUtils.getLoad(mContext));
    }

    //专栏返回
    public void getColumnSearch(String t, String keyword, String typeId) {
        // Builds the same request as publicGetReasult2, sent to the getColumnSearch endpoint.
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApi(Api.class)
                        .getColumnSearch(X.prefer().getString(MyContext.Token),
                                t, keyword, typeId, "20",X.prefer().getString("UserId")),
                new Observer<OfficeListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OfficeListBean officeListBean) {
                        // Handles the response the same way as the other three methods.
                        if (getView() != null) {
                            if (officeListBean.getCode() == 200) {
                                if (officeListBean.getData() != null) {
                                    getView().successList(officeListBean.getData().getRecords());
                                } else {
                                    XToastUtil.showToast("暂无数据");
                                }
                            } else {
                                getView().failed();
                                XToastUtil.showToast(officeListBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (getView() != null) {
                            getView().failed();
                            XToastUtil.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }, DialogUtils.getLoad(mContext));
    }

    public void getSearchResult(String t, String keyword, String typeId, String page) {
        // The log runs before the view check, so it appears even when no request is sent.
        Log.i("搜索","flage  "+t+" typeId  "+typeId);
        if (getView() == null) return;
        // page arrives as a decimal string, for example "2" from LinduTabFragment's ""+page;
        // keyword is null when the fragment is not searching 公众号.
        BaseApi.request(BaseApi.createApi(Api.class)
                        .getSearchResult(X.prefer().getString(MyContext.Token),
                                t, keyword, typeId,  page, "20",X.prefer().getString("UserId")),
                new Observer<OfficeListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OfficeListBean officeListBean) {
                        if (getView() != null) {
                            if (officeListBean.getCode() == 200) {
                                if (officeListBean.getData() != null) {
                                    // The records go straight to successList, which treats an
                                    // empty list on a later page as the end of paging.
                                    getView().successList(officeListBean.getData().getRecords());
                                } else {
                                    XToastUtil.showToast("暂无数据");
                                }
                            } else {
                                // failed lets LinduTabFragment step its page back after a failed
                                // load-more; the toast then shows the server message.
                                getView().failed();
                                XToastUtil.showToast(officeListBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (getView() != null) {
                            // A network error takes the same step-back path, with the exception
                            // message as the toast.
                            getView().failed();
                            XToastUtil.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }, DialogUtils.getLoad(mContext));
    }
}
