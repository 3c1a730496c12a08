/*
 * Sends the calendar screen's network requests through BaseApi, each carrying the Token stored in
 * X.prefer(). share reports only failures as toasts, while getVision passes successful data to the
 * view's success. Each method does nothing when no view is attached, and every callback checks
 * getView() again so a response that arrives after the view is gone is dropped.
 */
package com.cyrovan.foresighttower.ui.main.calendar;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.base.ShareMsg;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.calendar.bean.DateBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CalendarPresenter extends BasePresenter<CalendarView>{
    /**
     * Posts the token and id; a response with code 200 is silent, and any other code or a
     * transport error shows its message as a toast.
     */
    public void share(String id) {

        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).share(X.prefer().getString(MyContext.Token),id), new Observer<ShareMsg>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ShareMsg baseEntity) {//                        完成时网络请求成功
                    if (getView() != null) {
                        if (baseEntity.getCode() != 200) {
                            XToastUtil.showToast(baseEntity.getMsg());
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {//                        完成时网络请求失败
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
    public void getVision(String id) {
        if (getView() != null) {
            // Sends the stored UserId along with token and id; only code 200 with non-null data
            // reaches the view, a 200 with null data does nothing, and other codes show their
            // message.
            BaseApi.request(BaseApi.createApi(Api.class).getVision(X.prefer().getString(MyContext.Token),id, X.prefer().getString("UserId")), new Observer<DateBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(DateBean baseEntity) {//                        完成时网络请求成功
                    if (getView() != null) {
                        if (baseEntity.getCode() == 200) {
                            if(baseEntity.getData()!=null){
                                getView().success(baseEntity.getData());

                            }

                        } else {
                            XToastUtil.showToast(baseEntity.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {//                        完成时网络请求失败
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
