/*
 * Reports whether the active network's type is Wi-Fi.
 */
package com.prideren.azl.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ToolUtils {

    /**
     * 当前连接是否为 WiFi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Compares the type only and does not check isConnected; with no active network the result
        // is false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
