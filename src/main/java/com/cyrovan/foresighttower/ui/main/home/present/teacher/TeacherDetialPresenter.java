/*
 * Loads a teacher detail page and runs its follow-up actions: read history, collecting and
 * un-collecting, comments and sharing. Results go to a TeacherDetialView. Every method returns at
 * once when getView() is null. Each builds its request from the token under MyContext.Token and,
 * where the call takes one, the stored "UserId". Responses with code 200 go to a view callback,
 * other codes become toasts of the server message, and transport errors become toasts of the
 * exception message. The login gate is not uniform. saveReadHis starts LoginActivity, while
 * cancelCollect, saveCollect and saveComment1 show CommenDate.loginDialog instead. teacherDetial
 * and share have no gate.
 */
package com.cyrovan.foresighttower.ui.main.home.present.teacher;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.base.ShareMsg;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherDetialBean;
import com.cyrovan.foresighttower.ui.main.home.view.teacher.TeacherDetialView;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TeacherDetialPresenter extends BasePresenter<TeacherDetialView> {
    /**
     * There is no login check here, so the stored "UserId" is sent as it is, even when it is
     * empty.
     */
    public void teacherDetial(String id) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).teacherDetial(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<TeacherDetialBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TeacherDetialBean homeBean) {
                if (getView() == null) {
                    return;
                }
                // A successful response goes to the view's teacherDetial callback. Any other code
                // becomes a toast and nothing else.
                if(homeBean.getCode() == 200){
                    getView().teacherDetial(homeBean);
                }else {
                    XToastUtil.showToast(homeBean.getMsg());
                }


            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //保存阅读历史接口
    public void saveReadHis(String id) {
        // Both checks must pass before anything is sent. A detached view or a missing "UserId"
        // skips the request; in the second case LoginActivity opens.
        if (getView() == null) {
            return;
        }
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).saveReadHis(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<HistoryBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HistoryBean populresBean) {
                if (getView() == null) {
                    return;
                }
                // A successful save has no view callback. Only a non-200 code is reported, as a
                // toast.
                if(populresBean.getCode() != 200){
                    XToastUtil.showToast(populresBean.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getLoad(mContext));
    }

    /**
     * Removes the collection with this id. It uses the dialog-style login prompt rather than
     * opening LoginActivity.
     */
    public void cancelCollect(String id) {
        if (getView() == null) {
            return;
        }
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
            CommenDate.loginDialog(mContext);
            return;
        }
        // No DialogUtils.getLoad argument is passed here, whereas saveCollect passes one.
        BaseApi.request(BaseApi.createApi(Api.class).cancle(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeTypeBean homeTypeBean) {
                if (getView() == null) {
                    return;
                }
                // The view's cancelCollect callback runs only on code 200.
                if(homeTypeBean.getCode() == 200){
                    getView().cancelCollect();
                }else {
                    XToastUtil.showToast(homeTypeBean.getMsg());
                }



            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Adds a collection for big_id and small_id. The third value sent is the stored "UserId", which
     * the login gate checks.
     */
    public void saveCollect(String big_id, String small_id) {
        if (getView() == null) {
            return;
        }
        // A missing "UserId" shows the login dialog and sends nothing.
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
            CommenDate.loginDialog(mContext);
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).save(X.prefer().getString(MyContext.Token), big_id, small_id, X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeTypeBean populresBean) {
                if (getView() == null) {
                    return;
                }
                // On code 200 the view's saveCollect callback runs. Other codes toast the server
                // message.
                if(populresBean.getCode() == 200){
                    getView().saveCollect();


                }else {
                    XToastUtil.showToast(populresBean.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getLoad(mContext));
    }


    /**
     * The else-if chain means only the first failing check acts. For example, empty content with
     * no stored "UserId" shows only the empty-content toast. Content "a" with no stored "UserId"
     * shows the login dialog.
     */
    public void saveComment1(String id, String parentId, String content,String type,String scope) {
        if (getView() == null) {
            return;
        } else if (TextUtils.isEmpty(content)) {
            XToastUtil.showToast("内容不能为空");
            return;
        }else if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
            CommenDate.loginDialog(mContext);
            return;
        }
        // The parent id is sent as parentId, between id and content. The stored "UserId" is sent
        // last.
        BaseApi.request(BaseApi.createApi(Api.class).saveComment1(X.prefer().getString(MyContext.Token), id, parentId, content, type,scope,X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {
                if (getView() == null){
                    return;
                }
                if (baseMsg.getCode() == 200) {
                    // Success calls bijisuccess rather than a generic success callback, then shows
                    // the fixed success toast.
                    getView().bijisuccess();

                    XToastUtil.showToast("发布成功");
                } else {
                    XToastUtil.showToast(baseMsg.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null){
                    return;
                }
                XToastUtil.showToast(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getLoad(mContext));
    }

    /**
     * Sends only the token and id, with no login check.
     */
    public void share(String id) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).share(X.prefer().getString(MyContext.Token), id), new Observer<ShareMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShareMsg shareMsg) {
                if (getView() == null) {
                    return;
                }
                // A successful share produces no feedback. Only a non-200 code is shown, as a
                // toast of the server message.
                if (shareMsg.getCode() != 200) {
                    XToastUtil.showToast(shareMsg.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
