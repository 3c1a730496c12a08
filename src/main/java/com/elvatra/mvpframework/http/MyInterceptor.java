/*
 * Adds the stored access token to outgoing requests and saves any token a response returns. With
 * no network it throws HttpException with code 999 before any call is made. Requests whose URL
 * contains one of five login paths go out without the header; all others get an authorization
 * header. A non-empty authorization header on a response is saved in preferences under the key
 * authorization.
 */
package com.elvatra.mvpframework.http;

import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XNetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        //验证
        /**
         * 1 获取本地保存的token
         * 2 非登录接口 拼接请求头 authorization
         * 3 返回response  存储 服务器发过来header中的authorization
         */
        Request request = chain.request();
        if (!XNetworkUtil.isNetworkConnected(X.app())) {
            throw new HttpException(999, "No network connection");
        }

        String token = X.prefer().getString("X-Access-Token");

        // URLs are matched with contains on the full string, so a URL holding a listed path, such
        // as one ending in app/login/loginByCode, also goes without a token. Because the method
        // has already thrown when offline, the first branch with "Bearer " + token is the one
        // normally taken. If the stored token is null, concatenation sends the text Bearer null.
        request = XNetworkUtil.isNetworkConnected(X.app())
                ? !request.url().toString().contains("app/login/boundOpnedId") && !request.url().toString().contains("app/login/getOpenId") &&
                !request.url().toString().contains("app/login/getVeriyCode") && !request.url().toString().contains("app/login/wechatLogin") &&
                !request.url().toString().contains("app/login/login") ? request.newBuilder()
                .method(request.method(), request.body())
                .addHeader("authorization", "Bearer " + token)
                .build() : request.newBuilder().method(request.method(), request.body()).build()
                : !request.url().toString().contains("app/login/boundOpnedId") && !request.url().toString().contains("app/login/getOpenId") &&
                !request.url().toString().contains("app/login/getVeriyCode") && !request.url().toString().contains("app/login/wechatLogin") &&
                !request.url().toString().contains("app/login/login") ? request.newBuilder()
                .method(request.method(), request.body())
                .addHeader("authorization", token)
                .build() : request.newBuilder().method(request.method(), request.body()).build();

        Response response = chain.proceed(request);

        // OkHttp matches header names without regard to case. An empty or missing header leaves
        // the saved value unchanged.
        String retoken = response.header("authorization");
        if (!TextUtils.isEmpty(retoken)) {
            X.prefer().setString("authorization", retoken);
        }
        return response;
    }
}
