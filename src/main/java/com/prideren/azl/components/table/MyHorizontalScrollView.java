/*
 * Extends the horizontal scroll view with a list of listeners that are told of every scroll
 * change, so that a table header can drive its rows. Listeners are called in the order they were
 * added, and the class offers no way to remove one.
 */
package com.prideren.azl.components.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格的横向滚动条：标题的滚动条滚动时，通知每一行的滚动条滚到同一位置
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private List<OnScrollChangedListener> mListeners = new ArrayList<>();

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Listeners run before the superclass handles the change and receive the new and old
        // offsets unchanged.
        for (OnScrollChangedListener listener : mListeners) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        mListeners.add(listener);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
