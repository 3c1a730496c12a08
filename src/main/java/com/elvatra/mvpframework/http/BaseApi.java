/*
 * Creates Retrofit service proxies and runs their RxJava Observables for the app. Every proxy
 * built by createApi shares one lazily built OkHttpClient that carries the token interceptor, a
 * disk cache and the persistent cookie jar. The request methods subscribe on the io scheduler and,
 * except requestThird, deliver on the Android main thread. They wrap the caller's Observer in
 * MyObserver, which closes an optional progress dialog, turns a CommonEntity whose code is not 200
 * into an HttpException, may log the user out on code 5, and reports each error reaching onError
 * to Bugly.
 */
package com.elvatra.mvpframework.http;

import android.app.Dialog;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.gson.JacksonConverterFactory;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XFileUtil;
import com.elvatra.mvpframework.utils.XUriUtil;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class BaseApi {

    /**
     * Both base URLs are computed once, when the class is first loaded, because they are static
     * final constants.
     */
    public final static String LOCAL_SERVER_URL = XUriUtil.getHostUrl(); // 基地址
    public final static String LOCAL_SERVER_URL_JAVA = XUriUtil.getBaseUrl(); //java基地址

    public final static int REQUEST_OK = 200; //请求成功
    public final static int REQUEST_NO_AUTH = 5;//没有权限

    /**
     * Both timeouts are in seconds and both values are 60, so reads and connects each wait up to a
     * minute.
     */
    public final static int TIMEOUT_CONNECTION = 60;
    public final static int TIMEOUT_READ = 60;
    /**
     * Built on the first genericClient call and reused after that, so every service proxy shares
     * one connection pool, cache and cookie jar.
     */
    private static OkHttpClient mOkHttpClient = null;

    public static <T> T createApi(Class<T> api) {
        return createApi(api, LOCAL_SERVER_URL);
    }

    public static <T> T createApiJava(Class<T> api) {
        return createApi(api, LOCAL_SERVER_URL_JAVA);
    }

    /**
     * Builds a fresh Retrofit on every call, but the OkHttpClient underneath is the shared one.
     * Retrofit's builder rejects a base URL that does not end in a slash.
     */
    public static <T> T createApi(Class<T> api, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create()) //自定义json解析
                .client(genericClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // 配置rxjava2
                .build();
        return retrofit.create(api);
    }

    /**
     * Shortest form: no dialog and the auth check on. The work runs on the io scheduler and the
     * listener is called on the main thread.
     */
    public static <T> void request(Observable<T> o, Observer<T> observer) {
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<>(observer, null, true));
    }

    /**
     * Unlike request, results are not moved to the main thread, so the listener runs on the thread
     * that emits and must not touch views.
     */
    public static <T> void requestThird(Observable<T> o, Observer<T> observer) {
        o.subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<>(observer, null, true));
    }

    /**
     * The dialog is shown before subscribing. If show() throws, the error is printed and the
     * request still runs. MyObserver closes the dialog on the first item or on error.
     */
    public static <T> void request(Observable<T> o, Observer<T> observer, Dialog dialog) {
        try {
            if (dialog != null) dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<>(observer, dialog, true));
    }

    /**
     * Here the caller chooses both the dialog and the auth check. Passing false stops a code 5
     * reply from logging the user out, but that reply still arrives as an HttpException.
     */
    public static <T> void request(Observable<T> o, Observer<T> observer, Dialog dialog, boolean isCheckAuth) {
        try {
            if (dialog != null) dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<>(observer, dialog, isCheckAuth));
    }

    public static <T> void request(Observable<T> o, Observer<T> observer, boolean isCheckAuth) {
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<>(observer, null, isCheckAuth));
    }

    /**
     * 获取okHttpClient
     */
    private static OkHttpClient genericClient() {
        if (mOkHttpClient != null) return mOkHttpClient;

        //打印网络请求日志
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Creating Cache object
        File httpCacheDirectory = new File(XFileUtil.getCacheDir(X.app()), "cache");
        // 100 * 1024 * 1024 = 104,857,600 bytes, so the response cache in the app's cache
        // directory holds up to 100 MB before OkHttp evicts entries.
        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);


        // Application interceptors run in the order they are added, so MyInterceptor runs after
        // the logging interceptor. retryOnConnectionFailure lets OkHttp retry quietly on
        // connection problems.
        mOkHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)

                .addInterceptor(loggingInterceptor)
                .readTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)

                .addInterceptor(new MyInterceptor()) // token
                .cache(cache)
                .cookieJar(MyCookieJar.getInstance())  //cookie
                .connectTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .build();

        return mOkHttpClient;
    }

    /**
     * 简单的封装
     */
    static class MyObserver<T> implements Observer<T> {
        Observer listener;
        Dialog dialog;
        /**
         * When true, a code of REQUEST_NO_AUTH triggers logout before the error is passed on.
         */
        private boolean isCheckAuth = true;
        /**
         * Set once a reply code is not 200. From then on onComplete is not forwarded, so the
         * listener's last event is the HttpException.
         */
        private boolean codeFailed = false;

        public MyObserver(Observer listener, Dialog dialog, boolean isCheckAuth) {
            this.listener = listener;
            this.dialog = dialog;
            this.isCheckAuth = isCheckAuth;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (listener != null) listener.onSubscribe(d);
        }

        @Override
        public void onNext(T response) {
            // The isShowing check avoids dismissing an already closed dialog when more than one
            // item arrives.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss(); // onNext 中取消

            // Only CommonEntity replies are checked; any other type goes straight to the listener.
            if (response instanceof CommonEntity) {
                CommonEntity entity = (CommonEntity) response;

                entity.log();
                // Example: code 5 with isCheckAuth true logs the user out here, then fails the
                // check below, so the listener also receives HttpException(5, msg).
                if (isCheckAuth && entity.getCode() == REQUEST_NO_AUTH)
                    X.user().logOutAndStartLogin(); //退出登录

                // Any code other than 200 becomes an error, and the item itself is not passed to
                // onNext.
                if (entity.getCode() != REQUEST_OK) {
                    codeFailed = true;
                    if (listener != null)
                        listener.onError(new HttpException(entity.getCode(), entity.getMsg()));
                    return;
                }
            }
            if (listener != null) listener.onNext(response);
        }

        @Override
        public void onError(Throwable e) {
            // Every error arriving here is reported to Bugly before the listener hears of it.
            CrashReport.postCatchedException(e);
            if (dialog != null) dialog.dismiss(); // onError 中取消

            if (listener != null) listener.onError(e);
        }

        @Override
        public void onComplete() {
            // Skipped after a code failure so the listener does not get onComplete after the
            // onError it was already given.
            if (listener != null && !codeFailed) listener.onComplete();
        }
    }
}
