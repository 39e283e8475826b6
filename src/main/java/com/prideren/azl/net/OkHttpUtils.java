/*
 * Runs HTTP requests through one shared OkHttpClient and delivers results on the main thread.
 * Callers build a request with get(), post() or postString(), whose build() returns a RequestCall.
 * RequestCall.execute creates the OkHttp Call and passes it to execute here, which enqueues it. A
 * 2xx response is parsed on OkHttp's worker thread through the Callback, then onResponse or
 * onError is posted to a Handler bound to the main Looper. cancelTag finds calls by the tag set on
 * the builder.
 */
package com.prideren.azl.net;

import android.os.Handler;
import android.os.Looper;

import com.prideren.azl.net.builder.GetBuilder;
import com.prideren.azl.net.builder.PostFormBuilder;
import com.prideren.azl.net.builder.PostStringBuilder;
import com.prideren.azl.net.callback.Callback;
import com.prideren.azl.net.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求入口：get()、post()、postString() 构造请求，请求在 OkHttp 的线程里执行，结果经主线程的 Handler 回调
 */
public class OkHttpUtils {
    /**
     * Volatile, so the double-checked read in getInstance sees a fully constructed object written
     * by another thread.
     */
    private static volatile OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    public OkHttpUtils(OkHttpClient okHttpClient) {
        // A null client falls back to a default OkHttpClient, which is what getInstance uses when
        // initClient was never called.
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * 设置所有请求使用的 OkHttpClient（在 Application 里调用一次）
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        synchronized (OkHttpUtils.class) {
            // Replaces any existing instance unconditionally, so it must run before the requests
            // that should use this client.
            mInstance = new OkHttpUtils(okHttpClient);
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public void execute(final RequestCall requestCall, final Callback callback) {
        // Read before enqueueing, so the same id reaches every callback method.
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException carrying the code; for example, a
                    // 404 reaches onError, not parseNetworkResponse.
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                        return;
                    }
                    // Parsing runs here on OkHttp's thread, before the finally block closes the
                    // response, so parseNetworkResponse must read the body fully; any exception it
                    // throws goes to onError.
                    Object result = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(result, callback, id);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, callback, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id) {
        // Posting to the main-Looper Handler moves the callback off the network thread so it can
        // touch views.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
            }
        });
    }

    /**
     * 取消 tag 相同的所有请求（排队的和正在执行的）
     */
    public void cancelTag(Object tag) {
        // Queued calls are checked before running ones; matching uses tag.equals, not identity,
        // and tag is dereferenced, so it must be non-null.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
