/*
 * Turns an HTTP response into a Bitmap by decoding the body's byte stream through the instrumented
 * BitmapFactory wrapper; subclasses handle the decoded result.
 */
package com.prideren.azl.net.callback;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback<Bitmap> {
    @Override
    public Bitmap parseNetworkResponse(Response response, int id) throws Exception {
        return NBSBitmapFactoryInstrumentation.decodeStream(response.body().byteStream());
    }
}
