/*
 * Binds the five text views of the first detail page holder to views found by id under a given
 * root view, and clears them again on unbind.
 */
package com.prideren.azl.activity.trace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

@SuppressWarnings("ALL")
public class PathForBaiduActivity$InfoAdapter$Info1Holder_ViewBinding<T extends PathForBaiduActivity.InfoAdapter.Info1Holder> implements Unbinder {
  protected T target;

  @UiThread
  public PathForBaiduActivity$InfoAdapter$Info1Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type, so
    // the page layout must contain all five ids.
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
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPathReporttime = null;
    target.tvPathSpeed = null;
    target.tvPathNonitorRotateSpeed = null;
    target.tvPathGpsSignal = null;
    target.tvPathLocation = null;

    this.target = null;
  }
}
