/*
 * Binds the second info page's two text views and two row layouts onto an Info2Holder, and clears
 * them in unbind. Each view is found by resource id in source. InfoAdapter hides the two row
 * layouts for electric vehicles. unbind can run once; a repeat throws because target has already
 * been set to null.
 */
package com.prideren.azl.activity.trace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class PathForGoogleActivity$InfoAdapter$Info2Holder_ViewBinding<T extends PathForGoogleActivity.InfoAdapter.Info2Holder> implements Unbinder {
  protected T target;

  @UiThread
  public PathForGoogleActivity$InfoAdapter$Info2Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPathOnstate = Utils.findRequiredViewAsType(source, R.id.tv_path_onstate, "field 'tvPathOnstate'", TextView.class);
    target.tvPathEngineSpeed = Utils.findRequiredViewAsType(source, R.id.tv_path_engine_speed, "field 'tvPathEngineSpeed'", TextView.class);
    target.ll_path_engine_rotate = Utils.findRequiredViewAsType(source, R.id.ll_path_engine_rotate, "field 'll_path_engine_rotate'", LinearLayout.class);
    target.ll_path_on_state = Utils.findRequiredViewAsType(source, R.id.ll_path_on_state, "field 'll_path_on_state'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPathOnstate = null;
    target.tvPathEngineSpeed = null;
    target.ll_path_engine_rotate = null;
    target.ll_path_on_state = null;

    // Dropping the target reference marks this binding as used, which the null check above relies
    // on.
    this.target = null;
  }
}
