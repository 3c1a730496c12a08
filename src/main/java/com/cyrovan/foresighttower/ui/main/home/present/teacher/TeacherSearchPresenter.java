/*
 * Runs a filtered teacher search and gives the result records to a TeacherSearchView. The request
 * needs a non-empty stored "UserId"; without one, LoginActivity opens and nothing is sent. The
 * token, medal_id, scope, time and a fixed page size of "20" go to the server. Code 200 passes the
 * records list to listSuccess. A non-200 code or a transport error calls falided() and shows a
 * toast.
 */
package com.cyrovan.foresighttower.ui.main.home.present.teacher;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSearchBean;
import com.cyrovan.foresighttower.ui.main.home.view.teacher.TeacherSearchView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TeacherSearchPresenter extends BasePresenter<TeacherSearchView> {
    public void teacherSearchResult(String medal_id, String scope, String time) {
        if (getView() == null) {
            return;
        }
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // The stored "UserId" is checked here but not sent. Only the token and the filter values
        // go into the request.
        BaseApi.request(BaseApi.createApi(Api.class).teacherSearchResult(X.prefer().getString(MyContext.Token), medal_id, scope, time, "20"), new Observer<TeacherSearchBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TeacherSearchBean teacherSearchBean) {
                if (getView() == null) {
                    return;
                }
                if(teacherSearchBean.getCode() == 200){
                    // The view receives getData().getRecords() rather than the whole bean.
                    getView().listSuccess(teacherSearchBean.getData().getRecords());
                }else {
                    getView().falided();
                    XToastUtil.showToast(teacherSearchBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                // The failure callback runs before the toast, on transport errors as well as on
                // non-200 codes.
                getView().falided();
                XToastUtil.showToast(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
