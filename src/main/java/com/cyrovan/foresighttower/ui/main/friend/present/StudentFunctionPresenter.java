/*
 * Loads one page of records for a list view. getActivityList sends the stored token, the caller's
 * page, a fixed size of "20" and the stored "UserId". On code 200 the records in data go to
 * success, and code 5 opens LoginActivity. Other codes and thrown errors call failed and toast a
 * message.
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
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.view.StudentFunctionView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class StudentFunctionPresenter extends BasePresenter<StudentFunctionView> {


    public void getActivityList(String page) {

        if (getView() != null) {

            // This uses the two-argument form of BaseApi.request, with no loading dialog argument.
            BaseApi.request(BaseApi.createApi(Api.class).getActivityList(X.prefer().getString(MyContext.Token), page,"20", X.prefer().getString("UserId")), new Observer<OfficeListBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(OfficeListBean bean) {
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            // A 200 reply without data counts as a failure. While a view is
                            // attached, every reply except code 5 ends in either success or
                            // failed, so the view always learns that the load finished.
                            if(bean.getData()!=null) {
                                getView().success(bean.getData().getRecords());
                            }else {

                                getView().failed();


                            }

                        } else if (bean.getCode()==5){
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));

                        }else{
                            getView().failed();
                            XToastUtil.showToast(bean.getMsg());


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
            });
        }
    }
}
