package com.prideren.azl.view.expandlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

/**
 * 可展开的列表项：第一个子View是头部，一直显示；第二个子View是内容，展开时显示。
 * The item tags itself with its class name so that ExpandableLayoutListView finds it in a row;
 * it must therefore not be the row view that an adapter tags with its holder.
 */
public class ExpandableLayoutItem extends LinearLayout {
    private static final int DURATION = 200;

    private boolean isOpened = false;
    private boolean closeByUser = true;

    public ExpandableLayoutItem(Context context) {
        super(context);
        init();
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setTag(ExpandableLayoutItem.class.getName());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 默认收起
        if (getContentLayout() != null) {
            getContentLayout().setVisibility(GONE);
        }
    }

    private View getContentLayout() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * 展开（用户点击）
     */
    public void show() {
        closeByUser = false;
        if (!isOpened) {
            showNow();
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(DURATION);
            getContentLayout().startAnimation(animation);
        }
    }

    /**
     * 收起（用户点击）
     */
    public void hide() {
        closeByUser = true;
        hideNow();
    }

    /**
     * 立即展开，不改变用户的收起标记
     */
    public void showNow() {
        if (getContentLayout() != null) {
            getContentLayout().setVisibility(VISIBLE);
            isOpened = true;
        }
    }

    /**
     * 立即收起，不改变用户的收起标记
     */
    public void hideNow() {
        if (getContentLayout() != null) {
            getContentLayout().setVisibility(GONE);
        }
        isOpened = false;
    }

    public boolean isOpened() {
        return isOpened;
    }

    /**
     * true when the user closed this item last (or never opened it).
     */
    public boolean getCloseByUser() {
        return closeByUser;
    }
}
