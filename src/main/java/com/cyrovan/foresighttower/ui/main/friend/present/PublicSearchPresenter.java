/*
 * Runs a keyword search and hands the matching records to the search view. publicGetReasult sends
 * the stored token, the keyword, a code string, a fixed size of "20" and the stored "UserId", and
 * shows a loading dialog. On 200 the records in data go to successList, and code 5 opens
 * LoginActivity. Other codes and thrown errors call failed and toast a message.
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
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.view.PublicSearchView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PublicSearchPresenter extends BasePresenter<PublicSearchView> {



    public void publicGetReasult(String keyword, String code) {

        // No request is made while the view is detached.
        if (getView() != null) {


            BaseApi.request(BaseApi.createApi(Api.class).publicGetReasult(X.prefer().getString(MyContext.Token), keyword, code, "20", X.prefer().getString("UserId")), new Observer<OfficeListBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(OfficeListBean bean) {
                    // Rechecked because the view can detach before the reply arrives.
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            // A 200 reply without data is treated as a failure. failed is called
                            // but no toast is shown, unlike the error paths below.
                            if (bean.getData() != null) {
                                getView().successList(bean.getData().getRecords());

                            } else {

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
            }, DialogUtils.getLoad(mContext));
        }


    }
}
