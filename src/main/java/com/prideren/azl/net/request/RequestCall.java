/*
 * Pairs an OkHttpRequest with the OkHttp Call made from it. execute must set call before handing
 * this object to OkHttpUtils.execute, which enqueues getCall(); before execute, getCall returns
 * null.
 */
package com.prideren.azl.net.request;

import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.Callback;

import okhttp3.Call;

/**
 * 一次请求：execute 时生成 Call 并异步执行，结果交给 callback
 */
public class RequestCall {
    private OkHttpRequest okHttpRequest;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public void execute(Callback callback) {
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest());
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
