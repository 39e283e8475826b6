// Stand-in for Trinea's android-common StringUtils (cn.trinea.android.common.util).
package cn.trinea.android.common.util;

public class StringUtils {
    /** null, empty or only white space */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
