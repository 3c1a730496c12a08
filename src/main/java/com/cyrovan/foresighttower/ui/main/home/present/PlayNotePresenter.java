/*
 * Presenter for the audio playback and notes screen: it sends one server request per public method
 * and turns each reply into a call on the attached PlayNoteView or a toast. Every public method
 * first checks that a view is attached. It then reads the token and UserId from X.prefer(), hands
 * a Retrofit-style call from Api to BaseApi.request, and handles the reply in an anonymous
 * Observer. In that Observer, code 200 goes to a view callback (or is ignored for fire-and-forget
 * calls), code 5 opens LoginActivity in most methods, any other code toasts getMsg(), and onError
 * toasts the throwable's message. The only state shared across calls is the preference store;
 * getPlay also writes its reply there.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.google.gson.Gson;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.base.BaseMsg2;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.base.ShareMsg;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.PlayListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.ReplayListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceChangeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;
import com.cyrovan.foresighttower.ui.main.home.entry.playBean;
import com.cyrovan.foresighttower.ui.main.home.view.PlayNoteView;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Declares no fields; mContext and getView() are not declared here, so they come from
 * BasePresenter. Because requests finish asynchronously, every callback checks getView() again
 * before touching the view or the context.
 */
public class PlayNotePresenter extends BasePresenter<PlayNoteView> {

//分享
public void  share(String bookId, String nodeId){
    // Only nodeId is sent with the token and UserId; bookId is accepted but not placed in the
    // request. No view callback exists for success, so a code 200 reply produces no visible
    // effect.
    if (getView()!=null){
        // No loading dialog is passed here, unlike getPlay and getPlayList, so the user is not
        // blocked while sharing.
        BaseApi.request(BaseApi.createApi(Api.class).share2(X.prefer().getString(MyContext.Token), nodeId,  X.prefer().getString("UserId")), new Observer<ShareMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShareMsg s) {
                // Rechecks the view because the reply can arrive after the screen has detached,
                // and a toast or callback then would act on a dead screen.
                if (getView() != null) {
                    // The empty success branch is deliberate in effect: only failures are
                    // reported, and code 5 gets no special login handling in this method.
                    if (s.getCode() == 200) {
                    } else {
                        XToastUtil.showToast(s.getMsg());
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
     * Requests 20 note records at a time. Paging is driven by lastId rather than by a page number,
     * unlike getDraft and getPlayYJ.
     */
    public void getBookNoteList(String bookId, String lastId) {
        if (getView() != null) {
            // TextUtils.isEmpty is true for both null and "", so a missing or blank UserId shows
            // the login dialog and sends no request at all.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
            } else {
                BaseApi.request(BaseApi.createApi(Api.class).getBookNoteList(X.prefer().getString(MyContext.Token), bookId, "20", X.prefer().getString("UserId"), lastId), new Observer<VoiceMuLu2Bean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VoiceMuLu2Bean s) {
                        if (getView() != null) {
                            if (s.getCode() == 200) {
                                // A code 200 reply whose data is null falls through silently, so
                                // the view keeps whatever list it already had.
                                if (s.getData() != null) {
                                    // This repeats the check from the enclosing block; the result
                                    // is the same either way, and successList receives only the
                                    // records, not the paging data around them.
                                    if (getView()!=null){
                                        getView().successList(s.getData().getRecords());
                                    }
                                }

                            } else {
                                // Code 5 starts LoginActivity and returns early, so no toast is
                                // shown for it. For example, code 5 opens login, while any other
                                // non-200 code toasts the server message.
                                if (s.getCode() == 5) {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    mContext.startActivity(intent);
                                    return;
                                }
                                XToastUtil.showToast(s.getMsg());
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
    }

    /**
     * Sends only the token, with no UserId, and never opens login. The whole WordsBean goes to
     * successWords.
     */
    public void getShieldWords(){
        if (getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).getShieldWords(X.prefer().getString(MyContext.Token)), new Observer<WordsBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(WordsBean s) {
                    // Unlike the other callbacks, this one guards against a null reply. Any
                    // non-200 code is dropped with no toast.
                    if (s!=null){
                        if (s.getCode() == 200 && getView() != null) {
                          getView().successWords(s);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView()!=null) {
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
     * 继续上次阅读
     */
    public void goodsProgress1(String bookId, String bookNodeId,String previewProgress) {
        // Reports the reading position for a node, including previewProgress. The value is logged
        // before sending and passed through as the caller's string without parsing or range
        // checks.
        if (getView()!=null){
            Log.i("进度","grogress   "+previewProgress);
            BaseApi.request(BaseApi.createApi(Api.class).goodsProgress1(X.prefer().getString(MyContext.Token),bookId,bookNodeId,previewProgress,X.prefer().getString("UserId")), new Observer<BaseMsg2>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg2 b) {
                    if (getView() != null) {
                        // Success needs no view update, so the view learns nothing when the save
                        // works; only failures surface, either as the login screen for code 5 or
                        // as a toast.
                        if (b.getCode() == 200) {

                        } else {
                            if (b.getCode() == 5) {
                                Intent intent=new Intent(mContext,LoginActivity.class);
                                mContext.startActivity(intent);
                                return;
                            }
                            XToastUtil.showToast(b.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(getView() != null) {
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
     * timeTimes goes to the server exactly as given, so the caller decides its unit and format.
     * The reply handling matches goodsProgress1: it is silent on 200, opens login on 5 and toasts
     * otherwise.
     */
    public void studyTime(String timeTimes){
        if (getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).studyTime(X.prefer().getString(MyContext.Token),timeTimes,X.prefer().getString("UserId")), new Observer<BaseMsg2>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg2 b) {
                    if (getView() != null) {
                        if (b.getCode() == 200) {

                        } else {
                            if (b.getCode() == 5) {
                                Intent intent=new Intent(mContext,LoginActivity.class);
                                mContext.startActivity(intent);
                                return;
                            }
                            XToastUtil.showToast(b.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(getView() != null) {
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
     * Same flow as goodsProgress1 but without a progress value, so only the book and node are
     * recorded.
     */
    public void goodsProgress(String bookId, String bookNodeId) {
        if (getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).goodsProgress(X.prefer().getString(MyContext.Token),bookId,bookNodeId,X.prefer().getString("UserId")), new Observer<BaseMsg2>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg2 b) {
                    if (getView() != null) {
                        if (b.getCode() == 200) {

                        } else {
                            if (b.getCode() == 5) {
                                Intent intent=new Intent(mContext,LoginActivity.class);
                                mContext.startActivity(intent);
                                return;
                            }
                            XToastUtil.showToast(b.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(getView() != null) {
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
     * Fetches a page from the getTYSList endpoint using pageIndex and a fixed page size of "10".
     * The caller owns the page counter, and nothing here advances it.
     */
    public void getDraft(String bookId, String pageIndex){
        if (getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).getTYSList(X.prefer().getString(MyContext.Token), bookId, pageIndex, "10", X.prefer().getString("UserId")), new Observer<ReplayListBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ReplayListBean s) {

                    if (getView()!=null){
                        if (s.getCode() == 200) {
                            // tyListSuccess receives the whole data object, not just its records,
                            // so the view can read any paging fields it carries.
                            if (s.getData() != null) {
                                getView().tyListSuccess(s.getData());
                            }

                        } else {
                            if (s.getCode() == 5) {
                                Intent intent=new Intent(mContext,LoginActivity.class);
                                mContext.startActivity(intent);
                                return;
                            }
                            XToastUtil.showToast(s.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null)
                        XToastUtil.showToast(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    /**
     * Validation runs in a fixed order: empty content is rejected first, so a blank comment from a
     * logged-out user shows the "content required" toast, not the login dialog. Only after that is
     * login checked.
     */
    public void saveComment1(String bookId, String bookNodeId, String content, String quotingId) {
        if (getView() != null) {
            if (TextUtils.isEmpty(content)) {
                XToastUtil.showToast("内容不能为空");
                return;
            }
            if (getView() != null) {
                // A missing UserId shows the login dialog and returns, so no request is sent. This
                // matches getBookNoteList but differs from saveCollect, which opens LoginActivity
                // directly.
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(mContext);
                    return;
                }
                // Besides the caller's values, a constant "0" is sent before quotingId. The
                // quotingId is passed through unchanged.
                BaseApi.request(BaseApi.createApi(Api.class).saveComment1(X.prefer().getString(MyContext.Token), bookId, bookNodeId, content, "0", quotingId, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseMsg s) {
                        if (getView() != null) {
                            if (s.getCode() == 200) {
                                // commmentsuccess carries no payload. The view must refresh or
                                // clear its input itself, for example by calling getBookNoteList
                                // again.
                                getView().commmentsuccess();
                            } else {
                                if (s.getCode() == 5) {
                                    Intent intent=new Intent(mContext,LoginActivity.class);
                                    mContext.startActivity(intent);
                                    return;
                                }
                                XToastUtil.showToast(s.getMsg());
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
    }

    /**
     * Asks the server for a node in another quality level given by tuneType. A code 200 reply
     * passes the whole VoiceChangeBean to changeVoice.
     */
    public void changeQuality(String bookId,String bookNodeId,String tuneType){
        if (getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).changeQuality(X.prefer().getString(MyContext.Token),bookId,bookNodeId,tuneType,X.prefer().getString("UserId")), new Observer<VoiceChangeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(VoiceChangeBean s) {
                    if (getView()!=null){
                        if (s.getCode() == 200) {
                            getView().changeVoice(s);
                        } else {
                            if (s.getCode() == 5) {
                                Intent intent=new Intent(mContext,LoginActivity.class);
                                mContext.startActivity(intent);
                                return;
                            }
                            XToastUtil.showToast(s.getMsg());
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
     * 请求播放地址
     */
    public void getPlay(String bookNodeId, String bookId,String tuneClarity) {
        // Shows the loading dialog from DialogUtils.getLoad while the request is in flight.
        // Parameter order in the call is node, then book, then clarity, which differs from the
        // method's own order only in naming and must be kept when editing.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getPlay(X.prefer().getString(MyContext.Token), bookNodeId, bookId, tuneClarity, X.prefer().getString("UserId")), new Observer<playBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(playBean s) {
                    if (getView()!=null){
                        if (s.getCode() == 200) {
                            // Serializes the full reply, not just its data, with Gson. The JSON is
                            // saved under MyContext.PlayDateStr before the view is told, so the
                            // stored copy is updated even if the view callback throws. Each
                            // successful call overwrites the previous value.
                            Gson gson = new Gson();
                            String play = gson.toJson(s, playBean.class);
                            X.prefer().setString(MyContext.PlayDateStr, play);
                            getView().getHomeDate(s.getData());
                        } else {
                            if (s.getCode() == 5) {
                                Intent intent=new Intent(mContext,LoginActivity.class);
                                mContext.startActivity(intent);
                                return;
                            }
                            XToastUtil.showToast(s.getMsg());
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
            }, DialogUtils.getLoad(mContext));
        }
    }

    //收藏
    public void saveCollect(String bookId, String bookNodeId,
                            String collectType) {
        // A missing UserId goes straight to LoginActivity rather than to the login dialog used
        // elsewhere in this class. The collectType chooses what is collected and is passed through
        // unchanged.
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).save22(X.prefer().getString(MyContext.Token),
                   bookId,bookNodeId,
                    collectType,
                    X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeTypeBean s) {
                    if (getView()!=null){
                        // The server message is shown for every reply, including success. In the
                        // failure branch it is shown again before the code-5 check, so for code 5
                        // a toast precedes the login screen, unlike methods that return before
                        // toasting.
                        XToastUtil.showToast(s.getMsg());
                        if (s.getCode() == 200) {
                            // collectSuccess receives no identifier, so any collectId needed later
                            // by cancelCollect must come from elsewhere.
                            getView().collectSuccess();
                        } else {
                            XToastUtil.showToast(s.getMsg());
                            if (s.getCode() == 5) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                return;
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

    //取消收藏
    public void cancelCollect(String collectId) {
        // Removes a collection entry by collectId alone. The login check and the toast-then-login
        // order on failure mirror saveCollect.
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).cancle(X.prefer().getString(MyContext.Token), collectId, X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeTypeBean s) {
                    if (getView()!=null){
                        XToastUtil.showToast(s.getMsg());
                        if (s.getCode() == 200) {
                            // cancelSuccess is called only for code 200; the toast above has
                            // already shown the server's message.
                            getView().cancelSuccess();
                        } else {
                            XToastUtil.showToast(s.getMsg());
                            if (s.getCode() == 5) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                return;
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
     * 请求播放列表
     */
    public void getPlayList(String bookId,String voiceType){
        // Loads the playlist for a book in the quality given by voiceType, with a loading dialog.
        // The value is logged before sending.
        if (getView()!=null){
            Log.i("音质","  type  "+voiceType);
            BaseApi.request(BaseApi.createApi(Api.class).getPlayList(X.prefer().getString(MyContext.Token),bookId,voiceType,X.prefer().getString("UserId")), new Observer<PlayListBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(PlayListBean s) {

                    if (getView()!=null){
                        if (s.getCode() == 200) {
                            if (s.getData() != null) {
                                // voiceType is passed back to the view with the data, so the list
                                // arrives paired with the quality it was requested in.
                                getView().playListSuccess(s.getData(),voiceType);
                            }

                        } else {
                            // This method has no code-5 branch, so an expired login here only
                            // shows the server message and does not open LoginActivity.
                            XToastUtil.showToast(s.getMsg());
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
            }, DialogUtils.getLoad(mContext));
        }
    }



    /**
     * 请求播放列表 切换音质
     */
    public void changeQualityuPlayList(String bookId,String voiceType){
        // Uses the same getPlayList endpoint as getPlayList. It differs in three ways: no loading
        // dialog is shown, success goes to changeQualityplayListSuccess, and code 5 opens
        // LoginActivity. That lets the view treat a quality switch apart from the first load.
        if (getView()!=null){
        BaseApi.request(BaseApi.createApi(Api.class).getPlayList(X.prefer().getString(MyContext.Token),bookId,voiceType,X.prefer().getString("UserId")), new Observer<PlayListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PlayListBean s) {

                if (getView()!=null){
                if (s.getCode() == 200) {
                    if (s.getData() != null) {
                        // A code 200 reply with null data is ignored, so the view keeps the
                        // previous quality's list.
                        getView().changeQualityplayListSuccess(s.getData(),voiceType);
                    }

                } else {
                    if (s.getCode() == 5) {
                        Intent intent=new Intent(mContext,LoginActivity.class);
                        mContext.startActivity(intent);
                        return;
                    }
                    XToastUtil.showToast(s.getMsg());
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
     * 推荐列表
     */
    public void getPlayYJ(String bookNodeId, String bookId, String pageNo) {
        // Fetches a page of recommendations from getTJ2 using pageNo and a fixed page size of
        // "20". Only the records list reaches yjSuccess.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getTJ2(X.prefer().getString
                            (MyContext.Token),
                    bookNodeId, bookId, pageNo, "20", X.prefer().getString("UserId")), new Observer<VoiceMuLu2Bean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(VoiceMuLu2Bean s) {
                    if (getView() != null) {
                        if (s.getCode() == 200) {
                            // Null data on success is skipped silently, the same as in
                            // getBookNoteList.
                            if (s.getData() != null) {
                                getView().yjSuccess(s.getData().getRecords());
                            }
                        } else {
                            // Code 5 opens login without a toast; other codes toast getMsg();
                            // network or parse failures reach onError and toast the exception
                            // message.
                            if (s.getCode() == 5) {
                                Intent intent=new Intent(mContext,LoginActivity.class);
                                mContext.startActivity(intent);
                                return;
                            }
                            XToastUtil.showToast(s.getMsg());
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

}
