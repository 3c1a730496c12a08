/*
 * Sends a title search request for an OfficeSerchResultView. The request is built from the given
 * title, group id and source type, plus the token and "UserId" read from preferences, with no user
 * id check before sending. Non-200 replies either open LoginActivity on code 5 or toast the server
 * message. Transport errors toast the exception message.
 */
package com.cyrovan.foresighttower.ui.main.friend.present;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.view.OfficeSerchResultView;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherDetialBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OfficeSerchResultPresenter extends BasePresenter<OfficeSerchResultView> {

    public void readHome(String titleName, String groupId,String sourceType) {
        if (getView() != null) {
            // Argument order is title, token, group id, a fixed "20", source type, then user id.
            // Here the title comes before the token, unlike the other calls in these presenters.
            BaseApi.request(BaseApi.createApi(Api.class).getTitlegetReasult(titleName,X.prefer().getString(MyContext.Token), groupId,"20", sourceType, X.prefer().getString("UserId")), new Observer<TeacherDetialBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(TeacherDetialBean bean) {
                    if (getView() != null) {
                        if (bean.getCode() == 200) {

                        }else{
                            // Code 5 starts LoginActivity with no toast; every other non-200 code
                            // shows the server message.
                            if(bean.getCode()==5) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }else {
                                XToastUtil.showToast(bean.getMsg());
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
}
