/*
 * A SeekBar that registers itself as its own change listener and shows a PopupWindow with a text
 * label above the thumb while the user drags. The popup opens on touch start and closes on touch
 * stop. Each progress change sets the text, asking an optional listener first and falling back to
 * the number, and moves a showing popup to follow the thumb. Because the bar listens to itself,
 * setting another OnSeekBarChangeListener from outside replaces this one and the hint stops.
 */
package com.prideren.azl.view.seekbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 拖动时在滑块上方显示提示文字的SeekBar
 */
public class SeekBarHint extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private OnSeekBarHintProgressChangeListener mProgressChangeListener;
    private PopupWindow mPopup;
    private TextView mPopupTextView;

    public SeekBarHint(Context context) {
        super(context);
        init(context);
    }

    public SeekBarHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOnSeekBarChangeListener(this);
        mPopupTextView = new TextView(context);
        mPopupTextView.setTextColor(Color.WHITE);
        // Semi-transparent black behind white text.
        mPopupTextView.setBackgroundColor(0xAA000000);
        mPopupTextView.setPadding(12, 6, 12, 6);
        // Not focusable, so the popup does not take focus away from the bar during a drag.
        mPopup = new PopupWindow(mPopupTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    public void setOnProgressChangeListener(OnSeekBarHintProgressChangeListener listener) {
        mProgressChangeListener = listener;
    }

    /**
     * Every change of progress, by a drag or by setProgress, asks the listener for the hint text.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no listener, or when it returns null, the progress number itself is shown, e.g.
        // "42".
        String text = mProgressChangeListener != null ? mProgressChangeListener.onHintTextChanged(this, progress) : null;
        mPopupTextView.setText(text != null ? text : String.valueOf(progress));
        // The text is updated even while the popup is hidden, so it shows the latest value when it
        // opens; width and height -1 keep the current size.
        if (mPopup.isShowing()) {
            mPopup.update(this, getXOffset(), getYOffset(), -1, -1);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // showAsDropDown places the popup below the bar's bottom-left corner, shifted by these
        // offsets.
        mPopup.showAsDropDown(this, getXOffset(), getYOffset());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mPopup.dismiss();
    }

    /**
     * 提示框的中心对准滑块
     */
    private int getXOffset() {
        mPopupTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The thumb's distance into the track, e.g. track width 300 with progress 25 of 100 gives
        // 75; max 0 gives 0, which avoids dividing by zero.
        int thumbX = getMax() > 0 ? width * getProgress() / getMax() : 0;
        // Subtracting half the label width centres it over the thumb, e.g. left padding 20, thumb
        // 75 and label 40 wide give 75.
        return getPaddingLeft() + thumbX - mPopupTextView.getMeasuredWidth() / 2;
    }

    private int getYOffset() {
        mPopupTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Moving up by the bar height plus the label height puts the label's bottom edge at the
        // bar's top, because the drop-down position starts below the bar.
        return -(getHeight() + mPopupTextView.getMeasuredHeight());
    }

    public interface OnSeekBarHintProgressChangeListener {
        /**
         * Returning null shows the plain progress number.
         */
        String onHintTextChanged(SeekBarHint seekBarHint, int progress);
    }
}
