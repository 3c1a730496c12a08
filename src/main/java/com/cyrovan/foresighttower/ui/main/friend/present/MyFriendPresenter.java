/*
 * Loads one page of the current user's follow list for a MyFriendView and passes the records and
 * their total to it. The method needs an attached view and a stored "UserId"; without the id it
 * starts LoginActivity and sends nothing. The token and user id are read from X.prefer() on each
 * call. The reply is checked against getView() again because it arrives later.
 */
package com.cyrovan.foresighttower.ui.main.friend.present;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.view.MyFriendView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyFriendPresenter extends BasePresenter<MyFriendView> {

    public void getMyfriend(String page) {
        if (getView() != null) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            // Sends the page number as given plus a fixed "20". The argument order here is token,
            // page, "20", user id.
            BaseApi.request(BaseApi.createApi(Api.class).getAttentionList(X.prefer().getString(MyContext.Token), page,"20", X.prefer().getString("UserId")), new Observer<OfficeListBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(OfficeListBean bean) {
                    if (getView() != null) {
                        if (bean.getCode() == 200) {
                            if(bean.getData()!=null) {
                                // The total becomes a string by concatenation with an empty
                                // string; for example, a total of 45 reaches the view as "45".
                                getView().successList(bean.getData().getRecords(),""+bean.getData().getTotal());
                            }else{
                                XToastUtil.showToast("暂无信息");
                            }
                        }else{
                            // Code 5 opens LoginActivity. failed() is called only for other
                            // non-200 codes and for transport errors.
                            if(bean.getCode()==5) {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }else {
                                getView().failed();
                                XToastUtil.showToast(bean.getMsg());
                            }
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
