/*
 * Fetches detail data for a NutritionView in three variants. Each is a single BaseApi request
 * keyed by an id plus the token and "UserId" from preferences. packageId delivers a PackgBean to
 * successID, while packageIdCompany and packageId2 both deliver an OfficeDetialBean to success and
 * differ only in the Api method they call. None of the three checks for a stored user id before
 * sending, so the request carries whatever value the preference holds. Each call also passes the
 * dialog from DialogUtils.getLoad to BaseApi.request.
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
import com.cyrovan.foresighttower.ui.main.friend.view.NutritionView;
import com.cyrovan.foresighttower.ui.main.home.entry.PackgBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class NutrionPresenter extends BasePresenter<NutritionView> {

    /**
     * Only this variant opens LoginActivity on code 5; other non-200 codes toast the server
     * message.
     */
    public void packageId(String id) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).packageId(X.prefer().getString(MyContext.Token),id, X.prefer().getString("UserId")), new Observer<PackgBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(PackgBean bean) {
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            getView().successID(bean);

                        }else{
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
                    // Errors only toast; this presenter gives the view no failure callback.
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            },DialogUtils.getLoad(mContext));
        }
    }

    /**
     * 企业营养包
     */
    public void packageIdCompany(String id) {
        if (getView() != null) {
            // Calls getBusinessPackageDetail. Any non-200 code, 5 included, just toasts the
            // message.
            BaseApi.request(BaseApi.createApi(Api.class).getBusinessPackageDetail(X.prefer().getString(MyContext.Token),id, X.prefer().getString("UserId")), new Observer<OfficeDetialBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(OfficeDetialBean bean) {
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            getView().success(bean);

                        }else{
                            XToastUtil.showToast(bean.getMsg());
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
            },DialogUtils.getLoad(mContext));
        }
    }
    public void packageId2(String id) {
        if (getView() != null) {
            // Calls packageId2 on the Api and feeds the same success callback as packageIdCompany,
            // so the view receives the bean without knowing which request produced it.
            BaseApi.request(BaseApi.createApi(Api.class).packageId2(X.prefer().getString(MyContext.Token),id, X.prefer().getString("UserId")), new Observer<OfficeDetialBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(OfficeDetialBean bean) {
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            getView().success(bean);

                        }else{
                            XToastUtil.showToast(bean.getMsg());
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
            },DialogUtils.getLoad(mContext));
        }
    }
}
