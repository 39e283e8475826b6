/*
 * Gives the display height in pixels from the resource metrics, and sets the alpha of the
 * Activity's whole window, which dims it below 1.0f.
 */
package com.prideren.azl.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕相关工具类
 */
public class ScreenUtils {

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设置窗口背景透明度，弹出 PopupWindow 时变暗，关闭时还原 1.0f
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Ranges from 0.0f (transparent) to 1.0f (opaque); the change only takes effect once
        // setAttributes is called.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
