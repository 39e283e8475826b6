/*
 * Binds the five text views of an Info1Holder's first details page. The constructor looks each one
 * up by id in the source view and stores it in the matching holder field, failing when a view is
 * missing or has another type. unbind sets those fields and its own target reference back to null.
 */
package com.prideren.azl.activity.trace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class PathForGaodeActivity$InfoAdapter$Info1Holder_ViewBinding<T extends PathForGaodeActivity.InfoAdapter.Info1Holder> implements Unbinder {
    protected T target;

    @UiThread
    public PathForGaodeActivity$InfoAdapter$Info1Holder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description appears only in the error raised when the view is not
        // found.
        target.tvPathReporttime = Utils.findRequiredViewAsType(source, R.id.tv_path_reporttime, "field 'tvPathReporttime'", TextView.class);
        target.tvPathSpeed = Utils.findRequiredViewAsType(source, R.id.tv_path_speed, "field 'tvPathSpeed'", TextView.class);
        target.tvPathNonitorRotateSpeed = Utils.findRequiredViewAsType(source, R.id.tv_path_nonitor_rotate_speed, "field 'tvPathNonitorRotateSpeed'", TextView.class);
        target.tvPathGpsSignal = Utils.findRequiredViewAsType(source, R.id.tv_path_gps_signal, "field 'tvPathGpsSignal'", TextView.class);
        target.tvPathLocation = Utils.findRequiredViewAsType(source, R.id.tv_path_location, "field 'tvPathLocation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // just once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvPathReporttime = null;
        target.tvPathSpeed = null;
        target.tvPathNonitorRotateSpeed = null;
        target.tvPathGpsSignal = null;
        target.tvPathLocation = null;

        this.target = null;
    }
}
