/*
 * ListView whose rows each contain a horizontally scrollable view with id title_horsv, kept at one
 * shared horizontal offset. It takes every touch for itself and, on ACTION_DOWN, records the first
 * row's offset and the finger's x. On each move it scrolls every visible row by the finger's
 * horizontal travel and passes the same offset to an optional OnTableScrollListener. Because it is
 * an OnTableScrollListener itself, outside code can also scroll all rows to a given offset through
 * onScrollTo.
 */
package com.prideren.azl.activity.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.prideren.azl.R;
import com.prideren.azl.utils.LogUtils;

/**
 * 拦截触摸事件，使所有行的横向滚动视图同步滑动
 */
public class MyListView extends ListView implements OnTableScrollListener,AbsListView.OnScrollListener{

    private int scrollX;
    private float firstX;
    private OnTableScrollListener onTableScrollListener;
    private View scrollView;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    //用于事件的拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returning true takes every gesture away from the row children, so their scroll views
        // never scroll on their own and all horizontal movement goes through onTouchEvent.
        return true;
    }

    /**
     * 事件处理：
     * 获取标题滚动条的值
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Offsets come from child rows, so nothing is tracked while no row is visible.
        if(getChildCount()>0){
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    firstX = ev.getX();
                    //设置ScrollView滑动坐标
                    View childAt = getChildAt(0);
                    View scrollView = childAt.findViewById(R.id.title_horsv);
                    // The first visible row's offset serves as the starting offset for the whole
                    // drag.
                    scrollX = scrollView.getScrollX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtils.i("ACTION_MOVE..........");
                    float newX = ev.getX();
                    //同步任务滑动距离
                    for(int i=0;i<getChildCount();i++){
                        View view = getChildAt(i);
                        View scroll = view.findViewById(R.id.title_horsv);
                        String name = scroll.getClass().getSimpleName();
                        LogUtils.i(name);
                        // The target offset is the starting offset plus the distance moved left.
                        // Example: start 100, down at x=300, now at x=250 gives 100 + 300 - 250 =
                        // 150, so a 50 px drag left scrolls 50 px further.
                        scroll.scrollTo((int) (scrollX+firstX-newX), 0);
                    }
                    //标题滑动事件
                    if(onTableScrollListener!=null){
                        onTableScrollListener.onScrollTo((int) (scrollX+firstX-newX), 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtils.i("action_up.............");
                    break;

            }

        }

        // Still passed to ListView, so vertical scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    //滑动标题操作
    @Override
    public void onScrollTo(int x, int y) {
        LogUtils.i("子item滑动中");
        for(int i=0;i<getChildCount();i++){
            View view = getChildAt(i);
            View scroll = view.findViewById(R.id.title_horsv);
            scroll.scrollTo(x, y);
        }
    }

    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
    }

    public void setTableScrollListener(OnTableScrollListener onTableScrollListener) {
        this.onTableScrollListener = onTableScrollListener;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState==SCROLL_STATE_FLING){
            //在快速滑动过程中改变ScrollView滑动坐标
            for(int i=0;i<getChildCount();i++){
                View child = getChildAt(i);
                View scroll = child.findViewById(R.id.title_horsv);
                scroll.scrollBy(0, 0);
            }
        }
    }
}
