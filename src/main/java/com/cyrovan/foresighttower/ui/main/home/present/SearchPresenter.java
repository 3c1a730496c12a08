/*
 * Handles the search screen's network calls: saving, listing and deleting search history, and
 * running classified or keyword searches whose records are passed to a SearchView. Each public
 * method builds an Api client with BaseApi.createApi, sends one request through BaseApi.request
 * and handles the reply in an anonymous Observer. Replies follow one pattern: code 200 passes data
 * to the view, code 5 starts LoginActivity from mContext, and any other code or a transport error
 * shows a toast. The list methods also call getListFailed on those paths. The view is checked
 * before sending and again in each callback.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import android.content.Intent;
import android.util.Log;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.calendar.bean.addHistoryBean;
import com.cyrovan.foresighttower.ui.main.home.base.SearchHistoryBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.ui.main.home.view.SearchView;
import com.cyrovan.foresighttower.ui.main.my.bean.SearchResultBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The presenter keeps no state of its own; the view, mContext and getView() are inherited from
 * BasePresenter.
 */
public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * Saves title as a history entry. On success the view is left untouched, so showing the new
     * entry takes a separate getSearchListory call.
     */
    public void addSearchHis(String title) {

        // With no attached view no request is sent, so a call made after detach does nothing.
        if (getView() != null) {
            Api api = BaseApi.createApi(Api.class);
            // Argument order is token, title, user id; the token and id are read at call time
            // under the keys MyContext.Token and "UserId" through X.prefer().
            BaseApi.request(api.addSearchHis(X.prefer().getString(MyContext.Token), title, X.prefer().getString("UserId")),
                    new Observer<addHistoryBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(addHistoryBean baseBean) {
                            // Checked again because the reply arrives later, when the view may
                            // already be detached.
                            if (getView() != null) {
                                // Code 200 counts as success here and needs no further action.
                                if (baseBean.getCode()==200){


                                }else{
                                    // Code 5 sends the user to LoginActivity instead of showing
                                    // the server message.
                                    if(baseBean.getCode()==5) {
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    }else {
                                        XToastUtil.showToast(baseBean.getMsg());
                                    }

                                }
                            }

                        }

                        // Request or decoding failures land here instead of in onNext; only the
                        // exception's message is shown.
                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                XToastUtil.showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }


    }

    /**
     * Fetches the saved history for the stored token and user id and hands it to getHistory on
     * code 200. Other codes only toast or go to login, and the view gets no callback.
     */
    public void getSearchListory() {
        if (getView() != null) {
            Api api = BaseApi.createApi(Api.class);
            BaseApi.request(api.getSearchHis(X.prefer().getString(MyContext.Token), X.prefer().getString("UserId")),
                    new Observer<SearchHistoryBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SearchHistoryBean baseBean) {
                            if (getView() != null) {
                                if (baseBean.getCode()==200){

                                    // data is passed on unchanged, so the view receives null if
                                    // the reply carried no data.
                                    getView().getHistory(baseBean.data);
                                }else{
                                    if(baseBean.getCode()==5) {
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    }else {
                                        XToastUtil.showToast(baseBean.getMsg());
                                    }

                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                XToastUtil.showToast(e.getMessage());

                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Runs a search limited to types with the query words. Every outcome except code 5 ends in
     * getListResult or getListFailed.
     */
    public void searchHisType2(String types, String words) {
        if (getView() != null) {
            Api api = BaseApi.createApi(Api.class);
            // The fourth argument is the fixed string "20"; unlike the history calls, no user id
            // is sent.
            BaseApi.request(api.getClassifySearch(X.prefer().getString(MyContext.Token), types, words,"20"),
                    new Observer<VoiceMuLu2Bean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(VoiceMuLu2Bean baseBean) {
                            if (getView() != null) {
                                if (baseBean.getCode()==200){
                                    // A 200 reply can still carry no data. For example, code 200
                                    // with data null gives only getListFailed, with no toast.
                                    if (baseBean.getData() != null) {
                                        // Only the records of the data object are forwarded, not
                                        // the wrapper.
                                        getView().getListResult(baseBean.getData().getRecords());
                                    } else {
                                        getView().getListFailed();
                                    }

                                }else{
                                    if(baseBean.getCode()==5) {
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    }else {
                                        // getListFailed is called before the toast, so the view
                                        // can react even if the message is empty.
                                        getView().getListFailed();
                                        XToastUtil.showToast(baseBean.getMsg());
                                    }

                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().getListFailed();
                                XToastUtil.showToast(e.getMessage());

                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
    /**
     * Handles replies the same way as searchHisType2 but queries getSearchResult with title and
     * key. Both methods feed the same getListResult/getListFailed pair on the view, so the view
     * cannot tell which one produced a result.
     */
    public void getSearchResult(String title,String key) {

        if (getView() != null) {
            Api api = BaseApi.createApi(Api.class);
            // As in searchHisType2, the fixed "20" follows key and no user id is sent.
            BaseApi.request(api.getSearchResult(X.prefer().getString(MyContext.Token),title,key,"20"),
                    new Observer<VoiceMuLu2Bean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(VoiceMuLu2Bean baseBean) {
                            if (getView() != null) {
                                if (baseBean.getCode()==200){
                                    if (baseBean.getData() != null) {
                                        getView().getListResult(baseBean.getData().getRecords());
                                    } else {
                                        getView().getListFailed();
                                    }


                                }else{
                                    if(baseBean.getCode()==5) {
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    }else {
                                        getView().getListFailed();
                                        XToastUtil.showToast(baseBean.getMsg());
                                    }

                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().getListFailed();
                                XToastUtil.showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }




    /**
     * Deletes the history entry named by text. Only the token and text are sent; unlike add and
     * list, no user id goes with it.
     */
    public void delwords(String text) {
        // Logs before the view check, so the line appears even when no request is sent.
        Log.i("删除", "  dd  " + text);
        if (getView() != null) {
            Api api = BaseApi.createApi(Api.class);
            BaseApi.request(api.delSearchHis(X.prefer().getString(MyContext.Token), text),
                    new Observer<SearchResultBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SearchResultBean baseBean) {
                            if (getView() != null) {
                                if (baseBean.getCode()==200){
                                    // Success reports deletSuccess and leaves refreshing the list
                                    // to the caller.
                                    getView().deletSuccess();

                                }else{
                                    if(baseBean.getCode()==5) {
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    }else {
                                        // A code other than 200 or 5 also calls deletSuccess and
                                        // then toasts the server message, so the view gets the
                                        // same callback either way.
                                        getView().deletSuccess();
                                        XToastUtil.showToast(baseBean.getMsg());
                                    }

                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                // On a transport error the view gets deletSuccess and then
                                // getListFailed, in that order, before the toast.
                                getView().deletSuccess();
                                getView().getListFailed();
                                XToastUtil.showToast(e.getMessage());

                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


}
