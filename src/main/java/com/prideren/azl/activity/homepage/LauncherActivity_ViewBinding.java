/*
 * Connects LauncherActivity's skip label and skip_time string to a given instance: the constructor
 * looks up the required view, stores it in the target's field, routes its clicks through a
 * debouncing listener to target.onClick and reads the string from resources.
 */
package com.prideren.azl.activity.homepage;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class LauncherActivity_ViewBinding<T extends LauncherActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View view2131689779;

    @UiThread
    public LauncherActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_launcher_skip_time, "field 'tv_launcher_skip_time' and method 'onClick'");
        target.tv_launcher_skip_time = Utils.castView(view, R.id.tv_launcher_skip_time, "field 'tv_launcher_skip_time'", TextView.class);
        view2131689779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Resources res = source.getResources();
        target.skip_time = res.getString(R.string.skip_time);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_launcher_skip_time = null;

        view2131689779.setOnClickListener(null);
        view2131689779 = null;

        this.target = null;
    }
}
