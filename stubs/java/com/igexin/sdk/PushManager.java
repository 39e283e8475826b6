// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): there is no push service here, turning push on or off reaches nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }
}
