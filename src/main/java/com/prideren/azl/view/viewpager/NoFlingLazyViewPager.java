/*
 * A LazyViewPager whose swipe paging can be turned on or off at runtime through a flag that gates
 * both touch handling and interception.
 */
package com.prideren.azl.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述:不能滑动的
 *
 */
public class NoFlingLazyViewPager extends LazyViewPager {

    /**
     * Starts true, so paging behaves normally until setFlingEnabled(false) is called.
     */
    private boolean canFling = true;

    public NoFlingLazyViewPager(Context context) {
        super(context);
    }

    public NoFlingLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingEnabled(boolean enabled){
        canFling = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when disabled the superclass never sees the event and false is
        // returned.
        return canFling && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps the gesture flowing to child views instead of being captured for
        // paging.
        return canFling && super.onInterceptTouchEvent(ev);
    }
}
