/*
 * Binds NTCActivity's ll_load view and seven string resources when it is constructed with the
 * activity and its root view, which ButterKnife.bind does from initView. findRequiredViewAsType
 * throws if the layout has no ll_load or that view is not a RelativeLayout. unbind clears ll_load
 * and the stored target, and a second call throws IllegalStateException; the string fields keep
 * their values.
 */
package com.prideren.azl.activity.alarm;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class NTCActivity_ViewBinding<T extends NTCActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NTCActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_load = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'll_load'", RelativeLayout.class);
    Resources res = source.getResources();
    target.righttimetoast = res.getString(R.string.righttimetoast);
    target.pretime_bigthan_last = res.getString(R.string.pretime_bigthan_last);
    target.load_failed_txt = res.getString(R.string.load_failed_txt);
    target.request_data_failed = res.getString(R.string.request_data_failed);
    target.has_no_data = res.getString(R.string.has_no_data);
    target.loading_txt = res.getString(R.string.loading_txt);
    target.no_more_data = res.getString(R.string.no_more_data);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_load = null;
    this.target = null;
  }
}
