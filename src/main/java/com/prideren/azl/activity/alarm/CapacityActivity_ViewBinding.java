/*
 * Binding for CapacityActivity that only copies seven string resources into the activity's fields
 * and attaches no views or listeners; unbind just drops the target reference and throws if called
 * a second time.
 */
package com.prideren.azl.activity.alarm;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.prideren.azl.R;

public class CapacityActivity_ViewBinding<T extends CapacityActivity> implements Unbinder {
  protected T target;

  @Deprecated
  @UiThread
  public CapacityActivity_ViewBinding(T target, View source) {
    // Uses the view only to reach its Context, then delegates to the Context constructor.
    this(target, source.getContext());
  }

  @UiThread
  public CapacityActivity_ViewBinding(T target, Context context) {
    this.target = target;

    // Each string is resolved once, at construction, from the resources of the given context.
    Resources res = context.getResources();
    target.righttimetoast = res.getString(R.string.righttimetoast);
    target.pretime_bigthan_last = res.getString(R.string.pretime_bigthan_last);
    target.load_failed_txt = res.getString(R.string.load_failed_txt);
    target.request_data_failed = res.getString(R.string.request_data_failed);
    target.has_no_data = res.getString(R.string.has_no_data);
    target.no_more_data = res.getString(R.string.no_more_data);
    target.loading_txt = res.getString(R.string.loading_txt);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
