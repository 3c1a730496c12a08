/*
 * Loads one page of records for a list view. getImprove sends the stored token, a fixed page size
 * of "20", the caller's page string and the stored "UserId" through BaseApi.request with a loading
 * dialog. On code 200 the records list inside data goes to succcess. Code 5 opens LoginActivity.
 * Other codes call failed and toast the server message, and a thrown error does the same with the
 * exception message.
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
import com.cyrovan.foresighttower.ui.main.friend.view.PersonalPlanView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PersonalPlanPresenter extends BasePresenter<PersonalPlanView> {

    public void getImprove( String page) {

        if (getView() != null) {


                // Argument order here is token, size, page, user id, while the other paged calls
                // in this package put page before size, so check Api before changing either value.
                BaseApi.request(BaseApi.createApi(Api.class).getImprove(X.prefer().getString(MyContext.Token), "20", page, X.prefer().getString("UserId")), new Observer<OfficeListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OfficeListBean bean) {
                        if (getView()!=null){
                            if (bean.getCode() == 200) {
                                // A 200 reply with no data only shows a fixed toast: the view gets
                                // neither succcess nor failed, so it is not told that the load
                                // ended.
                                if(bean.getData()!=null){
                                    getView().succcess(bean.getData().getRecords());
                                }else {
                                    XToastUtil.showToast("暂无信息");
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
                        if(getView()!=null) {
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
