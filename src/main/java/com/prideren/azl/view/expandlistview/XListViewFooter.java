/*
 * A footer view for a list, inflated from its own layout, with a progress bar and a hint text for
 * three states. Height and bottom margin are changed on the inner content view, not on the footer
 * itself: hide sets the height to 0 and show sets it back to wrap_content. setBottomMargin and
 * getBottomMargin let a caller change and read the gap below the content.
 */
package com.prideren.azl.view.expandlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prideren.azl.R;

/**
 * 列表底部的加载更多
 */
public class XListViewFooter extends LinearLayout {
    public final static int STATE_FAILED = 1;
    public final static int STATE_LOADING = 2;
    public final static int STATE_NORMAL = 3;

    private View mContentView;
    private View mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.coredb_xlistview_footer, this);
        mContentView = findViewById(R.id.xlistview_footer_content);
        mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
        mHintView = findViewById(R.id.xlistview_footer_hint_textview);
        // Starts in the normal state so the hint text is set before the footer is first displayed.
        setState(STATE_NORMAL);
    }

    /**
     * 1 加载失败, 2 正在加载, 3 查看更多
     */
    public void setState(int state) {
        // The progress bar is visible only while loading.
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_LOADING) {
            mHintView.setText(R.string.coredb_loading);
        } else if (state == STATE_FAILED) {
            mHintView.setText(R.string.coredb_load_failed);
        } else {
            // Any value other than 1 or 2, including an unknown number, shows the normal hint.
            mHintView.setText(R.string.coredb_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // Negative margins are ignored, so the lowest margin this allows is 0.
        if (height < 0) {
            return;
        }
        // The cast to LinearLayout.LayoutParams requires the content view's parent in the inflated
        // layout to be a LinearLayout.
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * hide footer when disable pull load more
     */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Height 0 keeps the footer in the list while it takes no space.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    /**
     * show footer
     */
    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }
}
