/*
 * Overlays a full-screen FrameLayout on the Activity's content view and slides a content container
 * in and out with animations chosen by gravity. show attaches the overlay, or cancels the pending
 * removal if a dismiss is still running, and plays the in-animation. dismiss plays the
 * out-animation and posts the removal after its duration. The picker counts as showing only while
 * the overlay is attached and no dismiss is running. With setCancelable(true), a touch down on the
 * area outside the content closes it.
 */
package com.prideren.azl.view.timepicker;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.prideren.azl.utils.PickerViewAnimateUtils;

/**
 * 选择器的基类：盖在Activity内容上，从底部弹出。Subclasses inflate their layout into
 * contentContainer. The context must be an Activity.
 */
public class BasePickerView {
    /**
     * Black with alpha 0x60, the dim layer behind the picker.
     */
    private static final int SHADOW_COLOR = 0x60000000;

    private Context context;
    protected ViewGroup contentContainer;
    private ViewGroup decorView; // activity的根View
    private ViewGroup rootView; // 附加View的根View
    private boolean isDismissing;
    private Runnable dismissRunnable;
    private int gravity = Gravity.BOTTOM;

    /**
     * @param hasShadow whether the screen behind the picker is dimmed (a picker shown over an open
     *                  drawer is dimmed by the drawer already)
     */
    public BasePickerView(Context context, boolean hasShadow) {
        this.context = context;
        // The content FrameLayout under the decor view; the cast needs an Activity context and
        // throws ClassCastException for any other kind.
        decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A clickable overlay takes every touch, so views underneath get none while the picker is
        // shown.
        rootView.setClickable(true);
        if (hasShadow) {
            rootView.setBackgroundColor(SHADOW_COLOR);
        }
        contentContainer = new FrameLayout(context);
        // 内容区域消费点击，不会传到外面的取消区域
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        // Attached but not showing means a dismiss is running: cancelling its runnable keeps the
        // view attached, and a second addView of a view that already has a parent would throw
        // IllegalStateException.
        if (rootView.getParent() != null) {
            decorView.removeCallbacks(dismissRunnable);
            isDismissing = false;
        } else {
            decorView.addView(rootView);
        }
        contentContainer.startAnimation(getAnimation(true));
    }

    public boolean isShowing() {
        // Returns false during the out-animation even though the picker is still on screen.
        return rootView.getParent() != null && !isDismissing;
    }

    /**
     * The picker leaves the screen once its slide-out animation time has passed.
     */
    public void dismiss() {
        // Stops a second dismiss from posting the removal twice.
        if (isDismissing || rootView.getParent() == null) {
            return;
        }
        isDismissing = true;
        Animation outAnim = getAnimation(false);
        contentContainer.startAnimation(outAnim);
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
                isDismissing = false;
            }
        };
        // The removal is timed by the animation's duration rather than by an animation listener,
        // and it runs on the decor view's handler.
        decorView.postDelayed(dismissRunnable, outAnim.getDuration());
    }

    private Animation getAnimation(boolean isIn) {
        int res = PickerViewAnimateUtils.getAnimationResource(gravity, isIn);
        return android.view.animation.AnimationUtils.loadAnimation(context, res);
    }

    /**
     * @param isCancelable true: a touch outside the picker closes it
     */
    public BasePickerView setCancelable(boolean isCancelable) {
        // null removes the listener, so touches outside only hit the clickable overlay and do
        // nothing.
        rootView.setOnTouchListener(isCancelable ? onCancelableTouchListener : null);
        return this;
    }

    private final View.OnTouchListener onCancelableTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only touches outside the content get here, because the clickable content container
            // handles touches on itself.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            // Returning false lets the clickable overlay still take the event.
            return false;
        }
    };

    public View findViewById(int id) {
        // Searches only inside the content container, so subclasses find the ids of their own
        // inflated layout.
        return contentContainer.findViewById(id);
    }
}
