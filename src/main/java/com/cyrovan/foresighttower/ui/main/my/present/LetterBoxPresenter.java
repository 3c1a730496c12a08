/*
 * Fetches one page of system messages for the signed-in user and hands the records to
 * LetterBoxView. getMoreList sends the stored token and user id with the caller's page index and a
 * fixed page size of 20, and the observer routes the reply to the view. Each callback checks
 * getView again because the reply arrives after the request call has returned, and the view may be
 * detached by then.
 */
package com.cyrovan.foresighttower.ui.main.my.present;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.my.bean.OrderListBean;
import com.cyrovan.foresighttower.ui.main.my.view.LetterBoxView;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LetterBoxPresenter extends BasePresenter<LetterBoxView> {

    /**
     * pageIndex is passed to the request as given. No login check runs first, so the request goes
     * out with whatever user id is stored.
     */
    public void getMoreList(String pageIndex){
        if(getView()!=null){
          BaseApi.request(BaseApi.createApi(Api.class).getSysMessage(X.prefer().getString(MyContext.Token),pageIndex,"20",X.prefer().getString("UserId")),new Observer<OrderListBean>(){
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onNext(OrderListBean bean) {
                  if(getView()!=null){
                      // Code 200 with non-null data goes to successList. Code 5 opens the login
                      // dialog, and any other reply calls failed and shows the server message.
                      if(bean.getCode()==200 && bean.getData()!=null){
                          getView().successList(bean.getData().getRecords());
                      }else if(bean.getCode()==5){
                          CommenDate.loginDialog(mContext);
                      }else {
                          getView().failed();
                          XToastUtil.showToast(bean.getMsg());
                      }
                  }
              }

              @Override
              public void onError(Throwable e) {
                  // A network or parse error takes the same failed path as a bad reply code, and
                  // the toast shows the exception text.
                  if(getView()!=null){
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
