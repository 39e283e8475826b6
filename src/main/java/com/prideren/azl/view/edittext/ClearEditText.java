/*
 * An EditText whose right compound drawable acts as a clear button. The drawable comes from the
 * layout or, failing that, a system icon; it is kept in a field and shown or removed by
 * setClearIconVisible, and it starts hidden. A finger lift inside the icon's column while it is
 * shown empties the text, and after every lift the listener hears whether it was such a hit.
 * Callers decide when the icon appears; this class does not show it by itself.
 */
package com.prideren.azl.view.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带删除图标的输入框：图标显示时点击它清空内容
 */
public class ClearEditText extends EditText {
    /**
     * The drawableRight of the layout, or the system's clear icon when the layout gives none.
     */
    private Drawable mClearDrawable;
    private OnClearClickListener onClearClickListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // editTextStyle as the default style gives the look of a plain EditText whether the view
        // is built from code or from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 is the right drawable; getCompoundDrawables orders them left, top, right,
        // bottom.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws a drawable only with bounds, so they are set once here to the
        // intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // 默认隐藏删除图标
        setClearIconVisible(false);
    }

    /**
     * Every finger lift tells the listener whether it landed on the shown clear icon; a lift on
     * the icon empties the field first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean clearClick = false;
            if (getCompoundDrawables()[2] != null) {
                // The hit zone lies between the start of the total right padding (padding plus
                // drawable and gap) and the plain right padding; e.g. width 500, total right
                // padding 80 and padding 16 give x in (420, 484).
                clearClick = event.getX() > (getWidth() - getTotalPaddingRight())
                        && event.getX() < (getWidth() - getPaddingRight());
                if (clearClick) {
                    setText("");
                }
            }
            if (onClearClickListener != null) {
                onClearClickListener.onClearClick(clearClick);
            }
        }
        // The event still goes to super, so cursor placement and focus handling keep working after
        // a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 设置删除图标的显示与隐藏
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setOnClearClickListener(OnClearClickListener onClearClickListener) {
        this.onClearClickListener = onClearClickListener;
    }

    public interface OnClearClickListener {
        void onClearClick(boolean clearClick);
    }
}
