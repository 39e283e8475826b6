/*
 * Animates a view open from height 0 to its full height, or shut from its last measured height
 * down to 0 and then GONE, by rewriting layoutParams.height on each frame and requesting a layout.
 * Each direction saves the layout-params height it found and writes it back on the last frame, so
 * a wrap_content or match_parent value survives the animation. Both directions run for 300 ms.
 */
package com.prideren.azl.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 布局展开、收起动画，结束后恢复布局原来的高度参数
 */
public class AnimationUtils {

    /**
     * 从高度 0 展开到布局自身高度并显示
     */
    public static void expandLayout(final View v) {
        // Kept so the last frame can restore it; a fixed height above 0 is also the target, while
        // wrap_content or match_parent (negative values) fall back to the measured height.
        final int lpHeight = v.getLayoutParams().height;
        // Measuring with UNSPECIFIED in both directions gives the size the view wants with no
        // limit from the parent.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = lpHeight > 0 ? lpHeight : v.getMeasuredHeight();
        // Height 0 is set before VISIBLE so the view does not flash at full size before the first
        // frame runs.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame puts back the original value instead of the pixel target; e.g.
                // target 200 at time 0.5 gives 100.
                v.getLayoutParams().height = interpolatedTime == 1 ? lpHeight : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework that this animation changes the view's size, not only how it
                // is drawn.
                return true;
            }
        };
        animation.setDuration(300);
        v.startAnimation(animation);
    }

    /**
     * 从当前高度收起到 0，结束后隐藏
     */
    public static void collapseLayout(final View v) {
        final int lpHeight = v.getLayoutParams().height;
        // Height from the last layout; a view that was never laid out gives 0 here, and the
        // animation then only hides it at the end.
        final int initialHeight = v.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // GONE is set together with the original height, so a later expand reads the value
                // from before the collapse.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                    v.getLayoutParams().height = lpHeight;
                } else {
                    // Shrinks linearly, e.g. 200 at time 0.25 gives 200 - 50 = 150.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(300);
        v.startAnimation(animation);
    }
}
