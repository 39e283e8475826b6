// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService): there is no statistics service here, page visits are not counted.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
