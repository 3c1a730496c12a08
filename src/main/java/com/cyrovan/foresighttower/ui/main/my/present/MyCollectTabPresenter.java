/*
 * Sends a delHis request for MyCollectTabView with the same steps as MyCollectPresenter.del. A
 * missing user id opens the login dialog, and otherwise the token, article id and user id are
 * sent. The view hears nothing back on success, and failures show only a toast.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.my.view.MyCollectTabView;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyCollectTabPresenter  extends BasePresenter<MyCollectTabView> {
    /**
     * The article id goes out as given. Nothing is sent when no view is attached or no user id is
     * stored.
     */
    public void del(String articleId){
        if(getView()!=null){
            if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
                CommenDate.loginDialog(mContext);
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).delHis(X.prefer().getString(MyContext.Token),articleId,X.prefer().getString("UserId")), new Observer<BaseMsg>(){
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseMsg bean) {
                    if(getView()!=null){
                        // A code of 200 is the only silent outcome. Any other code shows the
                        // server message without notifying the view.
                        if(bean.getCode()!=200){
                            XToastUtil.showToast(bean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(getView()!=null){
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
