/*
 * Reads the whole response body as a string on the network thread and passes it to onResponse.
 */
package com.prideren.azl.net.callback;

import okhttp3.Response;

/**
 * 响应体按字符串交给 onResponse
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
