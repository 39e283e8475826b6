/*
 * Logs each request's method, url and headers at info level before passing it on, then logs the
 * response's code, message and url once the rest of the chain returns.
 */
package com.prideren.azl.net.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印每个请求的方法、url、请求头，以及响应的状态码
 */
public class LoggerInterceptor implements Interceptor {
    private String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.i(tag, "---> " + request.method() + " " + request.url() + "\n" + request.headers());
        Response response = chain.proceed(request);
        Log.i(tag, "<--- " + response.code() + " " + response.message() + " " + response.request().url());
        return response;
    }
}
