/*
 * Turns drags and flings into a fractional offset from the current item, and onDraw lays out rows
 * from currentItem plus that offset. A touch moves the offset directly. A fling or a release hands
 * it to settle, which animates the offset to a whole row, folds it into currentItem and reports
 * the choice. A new touch or setCurrentItem cancels any running animation first. With looping on,
 * indices wrap modulo the item count; with looping off, clamp keeps the offset between the first
 * and last item.
 */
package com.prideren.azl.view.timepicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.prideren.azl.Interface.OnItemSelectedListener;
import com.prideren.azl.Interface.WheelAdapter;

/**
 * 滚轮：上下拖动或甩动选择一项，停下时对准中间一行并通知OnItemSelectedListener
 */
public class WheelView extends View {
    private static final int ITEMS_VISIBLE = 5; // 可见的行数
    private static final float LINE_SPACING = 2.2f; // 行高是文字大小的倍数
    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;
    private static final int TEXT_COLOR_CENTER = 0xFF2A2A2A;
    private static final int DIVIDER_COLOR = 0xFFD5D5D5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private String label;
    private boolean isLoop = true;
    /**
     * Org names can be long: they are cut to the wheel's width with an ellipsis.
     */
    private boolean isOrg;
    /**
     * Where the middle of the text sits, as a fraction of the wheel's width.
     */
    private double DEFAULT_GRAVITY_WIDTH = 0.5;

    private TextPaint paintOuterText;
    private TextPaint paintCenterText;
    private Paint paintIndicator;
    /**
     * Row height in pixels, set only by remeasure; onDraw, clamp and settle all scale by it, and
     * touch is ignored while it is not positive.
     */
    private float itemHeight;

    private int currentItem; // 停下时中间一行的序号
    private float offset; // 从currentItem起拖动的距离，向后为正
    private float lastY;
    /**
     * Set by onFling while the detector handles the current event, so the release branch knows a
     * fling animation has already started.
     */
    private boolean flung;
    private GestureDetector gestureDetector;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintOuterText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintOuterText.setColor(TEXT_COLOR_OUT);
        paintCenterText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintCenterText.setColor(TEXT_COLOR_CENTER);
        paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicator.setColor(DIVIDER_COLOR);
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flung = true;
                // 甩动越快滚得越远
                settle(offset - velocityY * 0.3f, 600);
                return true;
            }
        });
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        remeasure();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCurrentItem(int currentItem) {
        if (animator != null) {
            // Cancelling makes the animation's end callback skip its commit, so it cannot
            // overwrite the item set here; no listener is notified.
            animator.cancel();
        }
        this.currentItem = currentItem;
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * @param size in pixels
     */
    public void setTextSize(float size) {
        // Sizes of zero or less are ignored; both paints get the same size so every row shares one
        // height.
        if (size > 0) {
            paintOuterText.setTextSize(size);
            paintCenterText.setTextSize(size);
            remeasure();
        }
    }

    public void setDEFAULT_GRAVITY_WIDTH(double DEFAULT_GRAVITY_WIDTH) {
        this.DEFAULT_GRAVITY_WIDTH = DEFAULT_GRAVITY_WIDTH;
    }

    public void setIsOrg(boolean isOrg) {
        this.isOrg = isOrg;
    }

    /**
     * 按文字大小重新计算行高
     */
    public void remeasure() {
        // E.g. 40 px text gives 88 px rows, and onMeasure then asks for 440 px.
        itemHeight = paintCenterText.getTextSize() * LINE_SPACING;
        requestLayout();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * With a cyclic wheel an index wraps round, e.g. -1 of 12 items is 11.
     */
    private int wrap(int index) {
        int count = getItemsCount();
        // The double modulo keeps negative input non-negative; without looping, or with no items,
        // the index comes back unchanged and may lie outside the list, which onDraw skips.
        return isLoop && count > 0 ? ((index % count) + count) % count : index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the layout wins; otherwise the view asks for ITEMS_VISIBLE rows.
        // Width is always the spec size.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (itemHeight * ITEMS_VISIBLE);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintIndicator);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintIndicator);
        if (count == 0) {
            return;
        }
        // Floor keeps rest within [0, itemHeight) for negative offsets; e.g. itemHeight 100 and
        // offset -130 give shift -2 and rest 70, so row i = 1 is item currentItem-1, drawn 30 px
        // below centre with the centre paint.
        int shift = (int) Math.floor(offset / itemHeight);
        float rest = offset - shift * itemHeight;
        // Half the height in rows plus one; the loop runs one row further down because rest shifts
        // every row up.
        int half = (int) (getHeight() / itemHeight / 2) + 1;
        for (int i = -half; i <= half + 1; i++) {
            int index = wrap(currentItem + shift + i);
            if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - rest;
            // The row within half a row of the centre is drawn dark and carries the label.
            boolean isCenter = Math.abs(y - centerY) < itemHeight / 2;
            TextPaint paint = isCenter ? paintCenterText : paintOuterText;
            String text = String.valueOf(adapter.getItem(index));
            if (isOrg) {
                text = TextUtils.ellipsize(text, paint, getWidth() - getPaddingLeft() - getPaddingRight(), TextUtils.TruncateAt.END).toString();
            }
            float textWidth = paint.measureText(text);
            // Centres the text on the point at DEFAULT_GRAVITY_WIDTH of the width.
            float x = (float) (getWidth() * DEFAULT_GRAVITY_WIDTH) - textWidth / 2;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative and descent positive, so this puts the text's vertical middle on
            // y.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, x, baseline, paint);
            if (isCenter && !TextUtils.isEmpty(label)) {
                canvas.drawText(label, x + textWidth + 4, baseline, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // settle divides by itemHeight, so with no items or no row height the wheel takes no drag.
        if (getItemsCount() == 0 || itemHeight <= 0) {
            return super.onTouchEvent(event);
        }
        // Cleared before the detector sees the event, so flung reports only a fling from this
        // event.
        flung = false;
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    // The cancelled animation leaves currentItem as it is, and the drag goes on
                    // from the offset where it stopped.
                    animator.cancel();
                }
                lastY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up raises offset, bringing later items to the centre.
                offset = clamp(offset + lastY - event.getRawY());
                lastY = event.getRawY();
                invalidate();
                break;
            // Release, cancel and other actions snap to the nearest row in 200 ms, unless a fling
            // already started its own animation, which this would cancel.
            default:
                if (!flung) {
                    settle(offset, 200);
                }
                break;
        }
        return true;
    }

    /**
     * A wheel that does not wrap stops at its first and last item.
     */
    private float clamp(float value) {
        if (isLoop) {
            return value;
        }
        // Offsets that put item 0 or the last item at the centre; e.g. 12 items, current 3,
        // itemHeight 100 give -300 to 800.
        float min = -currentItem * itemHeight;
        float max = (getItemsCount() - 1 - currentItem) * itemHeight;
        return Math.max(min, Math.min(max, value));
    }

    /**
     * 滚到离target最近的一行，停下后该行成为当前项
     */
    private void settle(float target, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        // The offset is rounded to whole rows before clamping, and the clamp bounds are whole rows
        // too.
        final float end = clamp(Math.round(target / itemHeight) * itemHeight);
        animator = ValueAnimator.ofFloat(offset, end);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also fires after a cancel, so this flag, held per animation, stops a
            // cancelled one from committing.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                // e.g. 12 looping items, current 10, end 300 with itemHeight 100 give 13, wrapped
                // to 1. Resetting offset to 0 leaves the drawing where it was.
                currentItem = wrap(currentItem + Math.round(end / itemHeight));
                offset = 0;
                invalidate();
                if (onItemSelectedListener != null) {
                    // Called after every completed settle, even when the item did not change.
                    onItemSelectedListener.onItemSelected(WheelView.this, currentItem);
                }
            }
        });
        animator.start();
    }
}
