/*
 * Reads facts about the app and the device: the version name from the package manager, the
 * language name the app uses, whether this process is in the foreground, the SDK level, and
 * whether two Google packages are installed. The language combines a choice stored through SPUtils
 * with a fallback taken from the system locale.
 */
package com.prideren.azl.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.List;
import java.util.Locale;

/**
 * 应用信息工具类
 */
public class AppUtils {

    /**
     * 获取应用版本名称，取不到时返回 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            // Flags 0 asks for no extra details; only versionName is read from the result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 当前使用的语言："Chinese"、"English" 或 "France"。用户在多语言设置里选过的（whoischecked）优先，
     * 否则按系统语言：en 为 English，fr 为 France，其余为 Chinese
     */
    public static String getLocaleLanguage() {
        String language = Locale.getDefault().getLanguage();
        String defaultLang;
        if (language.equals("en")) {
            defaultLang = "English";
        } else if (language.equals("fr")) {
            defaultLang = "France";
        } else {
            defaultLang = "Chinese";
        }
        // The stored value under whoischecked wins; the name derived from the system is only the
        // default, and because it is a String, SPUtils.get reads a String. E.g. system "fr" with
        // nothing stored gives "France".
        return SPUtils.get("whoischecked", defaultLang).toString();
    }

    /**
     * 应用是否不在前台：本进程不是前台进程时为 true
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // This list can be null; then the loop is skipped and the method reports background.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    // Any importance other than foreground, e.g. visible or service, counts as
                    // background.
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Reached when the list is null or does not contain this process id.
        return true;
    }

    /**
     * 是否为 Android 5.0 及以上（通知栏小图标需用白色透明图）
     */
    public static boolean isFiveAndroid() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 是否安装了 Google Play 商店
     */
    public static boolean isInstallGooglePlay(Context context) {
        return isInstalled(context, "com.android.vending");
    }

    /**
     * 是否安装了 Google Play 服务
     */
    public static boolean isInstallGoogleServices(Context context) {
        return isInstalled(context, "com.google.android.gms");
    }

    private static boolean isInstalled(Context context, String packageName) {
        // With flags 0 the lookup throws NameNotFoundException for a package that is absent, which
        // maps to false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
