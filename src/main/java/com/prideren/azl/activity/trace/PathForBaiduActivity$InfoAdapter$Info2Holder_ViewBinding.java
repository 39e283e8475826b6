/*
 * Binds the second detail page holder's two text views and two row layouts to views found by id
 * under a given root, and clears them on unbind.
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

@SuppressWarnings("ALL")
public class PathForBaiduActivity$InfoAdapter$Info2Holder_ViewBinding<T extends PathForBaiduActivity.InfoAdapter.Info2Holder> implements Unbinder {
  protected T target;

  @UiThread
  public PathForBaiduActivity$InfoAdapter$Info2Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type, so
    // the second page layout must contain all four ids.
    target.tvPathOnstate = Utils.findRequiredViewAsType(source, R.id.tv_path_onstate, "field 'tvPathOnstate'", TextView.class);
    target.tvPathEngineSpeed = Utils.findRequiredViewAsType(source, R.id.tv_path_engine_speed, "field 'tvPathEngineSpeed'", TextView.class);
    target.ll_path_engine_rotate = Utils.findRequiredViewAsType(source, R.id.ll_path_engine_rotate, "field 'll_path_engine_rotate'", LinearLayout.class);
    target.ll_path_on_state = Utils.findRequiredViewAsType(source, R.id.ll_path_on_state, "field 'll_path_on_state'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPathOnstate = null;
    target.tvPathEngineSpeed = null;
    target.ll_path_engine_rotate = null;
    target.ll_path_on_state = null;

    this.target = null;
  }
}
