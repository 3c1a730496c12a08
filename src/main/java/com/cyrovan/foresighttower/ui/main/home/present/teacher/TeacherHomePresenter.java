/*
 * Loads a teacher's home page, lists teachers page by page, and records shares, sending the
 * results to a TeacherHomeView. Each method returns when getView() is null. It builds its call
 * with the token stored under MyContext.Token and passes it to BaseApi.request with an anonymous
 * Observer. None of the methods checks the login state.
 */
package com.cyrovan.foresighttower.ui.main.home.present.teacher;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.base.ShareMsg;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherCheackBean;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSaidBean;
import com.cyrovan.foresighttower.ui.main.home.view.teacher.TeacherHomeView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TeacherHomePresenter extends BasePresenter<TeacherHomeView> {

    /**
     * A response with code 200 goes to the view's teacherHome callback. Other codes call failed()
     * and toast the server message. A transport error only toasts, and failed() is not called in
     * that case.
     */
    public void teacherHome() {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).teacherHomePage(X.prefer().getString(MyContext.Token)), new Observer<TeacherSaidBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TeacherSaidBean homeBean) {
                if (getView() == null) {
                    return;
                }
                if(homeBean.getCode() == 200){
                    getView().teacherHome(homeBean);
                }else {
                    getView().failed();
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
     * Only a transport error reaches the user, as a toast. onNext gives no feedback for any
     * response code.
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
                shareMsg.getCode();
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
     * Requests one page of the teacher list. The page size is fixed at "20", sent between
     * isCollect and page. Both values travel as strings, for example page "1" asks for the first
     * 20 entries.
     */
    public void teacherCheack(String scope, String isCollect, String page) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).teacherCheck(X.prefer().getString(MyContext.Token), scope, isCollect, "20", page), new Observer<TeacherCheackBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TeacherCheackBean teacherCheackBean) {
                if (getView() == null) {
                    return;
                }
                // checkFailed() runs both here, on a non-200 code, and in onError. The view
                // therefore hears of every failure, whichever way the request fails.
                if(teacherCheackBean.getCode() == 200){
                    getView().checkSucces(teacherCheackBean);
                }else {
                    getView().checkFailed();
                    XToastUtil.showToast(teacherCheackBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                getView().checkFailed();
                XToastUtil.showToast(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }


}
