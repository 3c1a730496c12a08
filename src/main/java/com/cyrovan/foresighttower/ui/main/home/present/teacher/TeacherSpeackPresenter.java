/*
 * Fetches the current user's teacher introduction and records shares, sending the results to a
 * TeacherSpeackView. Both methods return at once when getView() is null. Each passes the token
 * stored under MyContext.Token to BaseApi.request with an anonymous Observer. Only
 * teacherIntroduce requires a stored "UserId"; when it is empty, that method starts LoginActivity
 * instead of sending a request.
 */
package com.cyrovan.foresighttower.ui.main.home.present.teacher;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.base.ShareMsg;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherDetialBean;
import com.cyrovan.foresighttower.ui.main.home.view.teacher.TeacherSpeackView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TeacherSpeackPresenter extends BasePresenter<TeacherSpeackView> {
    /**
     * The request carries only the token, although the login gate checks "UserId" first. The
     * response uses the same TeacherDetialBean type as the detail page.
     */
    public void teacherIntroduce() {
        if (getView() == null) {
            return;
        }
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).teacherIntroduce(X.prefer().getString(MyContext.Token)), new Observer<TeacherDetialBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TeacherDetialBean homeBean) {
                if (getView() == null) {
                    return;
                }
                // On code 200 the whole bean goes to success(). Other codes show the server
                // message, and the view is not told.
                if(homeBean.getCode() == 200){
                    getView().success(homeBean);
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
                // A successful share is silent. Only a non-200 code shows a toast.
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
