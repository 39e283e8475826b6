/*
 * Callback asked to move to an absolute scroll position, given as View.scrollTo coordinates.
 */
package com.prideren.azl.activity.common;

/**
 * 功能：
 * 表格滑动监听
 */
public interface OnTableScrollListener {
    void onScrollTo(int scrollX, int scrollY);

}
