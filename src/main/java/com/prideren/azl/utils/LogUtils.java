/*
 * Wraps android.util.Log so that each of d, i, w and e prints only when the public LEVEL is at or
 * below that method's level, and each has a form that uses the fixed tag. E.g. LEVEL = WARN lets w
 * and e through and drops d and i, while NOTHING drops all four.
 */
package com.prideren.azl.utils;

import android.util.Log;

/**
 * 日志工具类：LEVEL 以下级别的日志不打印，LEVEL 为 NOTHING 时全部关闭
 */
public class LogUtils {
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    public static final int NOTHING = 6;
    /**
     * Public and mutable, so any caller can change the threshold at runtime; VERBOSE lets every
     * level through.
     */
    public static int LEVEL = VERBOSE;
    private static final String TAG = "azl";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (LEVEL <= DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (LEVEL <= INFO) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (LEVEL <= WARN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (LEVEL <= ERROR) {
            Log.e(tag, msg);
        }
    }
}
