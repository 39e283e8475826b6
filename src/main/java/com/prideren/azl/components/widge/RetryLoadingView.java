/*
 * A progress bar forced into indeterminate mode after the superclass constructor reads its
 * attributes, so it always spins and never shows a fraction, whatever the layout sets.
 */
package com.prideren.azl.components.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 刷新数据时转动的加载圈
 */
public class RetryLoadingView extends ProgressBar {

    public RetryLoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public RetryLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
