/*
 * Formats numeric strings for display. Each string is parsed as a double, rounded to two or one
 * fraction digits with US formatting, and stripped of grouping commas. Some methods then also
 * remove a trailing ".0".
 */
package com.prideren.azl.utils;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtils {

    public static String keepTwoDots(String numStr){
        if(TextUtils.isEmpty(numStr)){
            return "";
        }
        // Uses US-locale formatting with grouping, then strips commas. Example: "1234.567"
        // becomes "1,234.57" and then "1234.57". Trailing zeros are dropped, so "2.50" becomes
        // "2.5". Non-numeric input throws NumberFormatException.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        // 保留两位小数
        nf.setMaximumFractionDigits(2);
        // 如果不需要四舍五入，可以使用RoundingMode.DOWN
        numStr = nf.format(Double.parseDouble(numStr)).replace(",","");
        return numStr;
    }

    /**
     * Works like keepTwoDots with one fraction digit. For example, "1234.56" becomes "1234.6" and
     * "12.34" becomes "12.3". Null or empty input gives "", and non-numeric input throws
     * NumberFormatException.
     */
    public static String keepOneDots(String numStr){
        if(TextUtils.isEmpty(numStr)){
            return "";
        }
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        // 保留一位小数
        nf.setMaximumFractionDigits(1);
        // 如果不需要四舍五入，可以使用RoundingMode.DOWN
        numStr = nf.format(Double.parseDouble(numStr)).replace(",","");
        return numStr;

    }
    /**
     * 保留一位小数，并去掉末尾的".0"
     * @param original
     * @return
     */
    public static String transformHomeInfo(String original){
        // Empty or null input returns "" here, because keepOneDots already handles it.
        String temp = keepOneDots(original);
        if(temp.endsWith(".0")){
            int tempIndex = temp.length()-2;
            temp = temp.substring(0,tempIndex);
        }
        return temp;

    }

    /**
     * A null argument throws NullPointerException. Only the exact suffix ".0" is removed, so
     * "5.10" is unchanged.
     */
    public static String tranformZero(String original){
        if(original.endsWith(".0")){
            // Cuts the last two characters. For example, "5.0" has length 3, so substring(0, 1)
            // gives "5".
            int tempIndex = original.length()-2;
            original = original.substring(0,tempIndex);
        }
        return original;
    }
}
