// Stand-in for the Baidu map SDK's GeoCoder: no geo server here, so a reverse search answers, on the main thread,
// with an address text made from the point it is given.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final String address = String.format(Locale.US, "%.6f,%.6f", option.location.latitude, option.location.longitude);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
