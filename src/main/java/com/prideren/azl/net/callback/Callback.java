package com.prideren.azl.net.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 在子线程里把成功（2xx）的响应解析为 T，
 * onError 和 onResponse 在主线程回调；请求失败、响应码不是 2xx 或解析出错都走 onError
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
