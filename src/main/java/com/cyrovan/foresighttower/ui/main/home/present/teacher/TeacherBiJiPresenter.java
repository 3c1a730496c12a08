/*
 * Sends a teacher's note and comment requests to the server and reports the results to a
 * TeacherBiJiView. Each method reads the token stored under MyContext.Token through X.prefer() and
 * builds the call with BaseApi.createApi(Api.class). It then hands the call and an anonymous
 * Observer to BaseApi.request. In onNext, a response code of 200 triggers the view callback, and
 * onError shows the exception message as a toast. The three posting methods, updateComment, zf and
 * teacherHome, first need a non-empty stored "UserId". Without one they start LoginActivity on the
 * inherited mContext and send nothing; with one they send that id along with the request.
 */
package com.cyrovan.foresighttower.ui.main.home.present.teacher;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;
import com.cyrovan.foresighttower.ui.main.home.view.teacher.TeacherBiJiView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TeacherBiJiPresenter extends BasePresenter<TeacherBiJiView> {

    /**
     * Sends only the token, with no login check. The view is told of the result only when the code
     * is 200; any other code produces no feedback at all.
     */
    public void getShieldWords(){
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).getShieldWords(X.prefer().getString(MyContext.Token)), new Observer<WordsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WordsBean wordsBean) {
                // A null response returns here, before getCode() would be read on it.
                if(wordsBean == null){
                    return;
                }
                // The view is checked again because it can detach while the request is in flight.
                if(wordsBean.getCode() == 200 && getView() != null){
                    getView().successWords(wordsBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Posts through updateComment2 with the token, id, the literal "1", content, the stored
     * "UserId" and pid, in that order. It also passes DialogUtils.getLoad(mContext) to
     * BaseApi.request, which getShieldWords does not.
     */
    public void updateComment(String id, String content,String pid) {

        // TextUtils.isEmpty is true for both null and "". Either way the user is sent to
        // LoginActivity and no request is made.
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).updateComment2(X.prefer().getString(MyContext.Token) , id, "1", content,X.prefer().getString("UserId"),pid), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {
                // Only code 200 notifies the view and shows the fixed success toast. Any other
                // code shows the server's message and leaves the view alone.
                if (baseMsg.getCode() == 200) {
                    if (getView() != null) getView().success();
                    XToastUtil.showToast("发布成功");
                } else {
                    XToastUtil.showToast(baseMsg.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getLoad(mContext));
    }

    /**
     * Posts through add2. The order of the checks matters: a detached view stops the call first,
     * and only then is the login gate checked.
     */
    public void zf(String id, String content, String scope,String type,String url,String title) {
        if (getView() == null) {
            return;
        }
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // The arguments go in a different order from the parameters: type comes before id. The
        // stored "UserId" is appended last.
        BaseApi.request(BaseApi.createApi(Api.class).add2(X.prefer().getString(MyContext.Token), type, id, content, scope,url,title, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {
                if (baseMsg.getCode() == 200) {
                    if (getView() != null) getView().success();

                    XToastUtil.showToast("发布成功");
                } else {
                    XToastUtil.showToast(baseMsg.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getLoad(mContext));
    }
    /**
     * Checks run in this order: view, empty content, then login. For example, content "" with no
     * stored "UserId" shows the empty-content toast, and LoginActivity is never started. Content "
     * " counts as non-empty and passes.
     */
    public void teacherHome( String id,String pid,String content,String type,String scope) {


        if (getView() == null) {
            return;
        } else if (TextUtils.isEmpty(content)) {
            XToastUtil.showToast("内容不能为空");
            return;
        }else if (getView() == null) {
            return;
        }
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        Log.i("00000", "type  " + type + " pid   " + pid + " content  " + content +"  typr  "+type);
        // Sends the token, id, pid, content, type, scope and "UserId" to saveComment12.
        BaseApi.request(BaseApi.createApi(Api.class).saveComment12(X.prefer().getString(MyContext.Token) , id, pid, content, type,scope,X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {
                // When the view has detached, neither the success toast nor the error toast is
                // shown.
                if (getView() == null){
                    return;
                }
                if (baseMsg.getCode() == 200) {
                    getView().success();
                    XToastUtil.showToast("发布成功");
                } else {
                    XToastUtil.showToast(baseMsg.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null){
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getLoad(mContext));
    }

}
