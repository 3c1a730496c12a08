/*
 * Loads the voice home data for a VoiceBookView using the stored token and passes the whole
 * VoiceBean to voiceHomeSuccess on code 200. Any other code, 5 included, and any transport error
 * only show a toast; unlike the other presenters there is no jump to login and no failure callback
 * on the view.
 */
package com.cyrovan.foresighttower.ui.main.home.present;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceBean;
import com.cyrovan.foresighttower.ui.main.home.view.VoiceBookView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class VoiceBookPresenter extends BasePresenter<VoiceBookView> {
    public void voiceHome() {

        // With no attached view no request is made.
        if (getView() != null) {
            Api api = BaseApi.createApi(Api.class);
            BaseApi.request(api.voiceHomePage(X.prefer().getString(MyContext.Token)),
                    new Observer<VoiceBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(VoiceBean baseBean) {
                            // Rechecked since the view may detach before the reply arrives.
                            if (getView() != null) {
                                if(baseBean.getCode()==200){
                                    getView().voiceHomeSuccess(baseBean);
                                }else{
                                    // The view learns of a rejected request only through this
                                    // toast.
                                    XToastUtil.showToast(baseBean.getMsg());
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                // The exception's message is shown as it is, with no callback to
                                // the view.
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
