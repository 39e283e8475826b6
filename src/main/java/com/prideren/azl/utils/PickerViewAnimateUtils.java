/*
 * Maps a picker's gravity to its slide-in or slide-out animation resource. Only BOTTOM has one.
 */
package com.prideren.azl.utils;

import android.view.Gravity;

import com.prideren.azl.R;

/**
 * @name 选择器动画工具类
 */
public class PickerViewAnimateUtils {

    /**
     * Returned for any other gravity. Callers must check for it before using the value as a
     * resource id.
     */
    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation){
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            default:
                return INVALID;
        }
    }


}
