/*
 * Loads one detail record by id and reports it to the attached view. getImproveDeatil sends the
 * stored token, the id and the stored "UserId" preference through BaseApi.request, which also
 * receives a loading dialog from DialogUtils. The anonymous Observer sorts the reply by code: 200
 * passes the whole bean to success, 5 opens LoginActivity, and any other code calls failed and
 * toasts the server message. A thrown error also calls failed and toasts the exception message.
 */
package com.cyrovan.foresighttower.ui.main.friend.present;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeDetialBean;
import com.cyrovan.foresighttower.ui.main.friend.view.PersonPalnDetialView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PersonPlanDetialPresenter extends BasePresenter<PersonPalnDetialView> {

    public void getImproveDeatil(String id) {

        // With no view attached the request is never sent, so there is no one to receive the
        // result.
        if (getView() != null) {


            BaseApi.request(BaseApi.createApi(Api.class).getImproveDeatil(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<OfficeDetialBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(OfficeDetialBean bean) {
                    // The view is checked again here because it may have detached while the
                    // request was in flight.
                    if (getView()!=null){
                        if (bean.getCode() == 200) {

                            getView().success(bean);

                        } else if (bean.getCode()==5){
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));

                        }else {
                            getView().failed();
                            XToastUtil.showToast(bean.getMsg());


                        }
                    }


                }

                @Override
                public void onError(Throwable e) {
                    if(getView()!=null){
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
}
