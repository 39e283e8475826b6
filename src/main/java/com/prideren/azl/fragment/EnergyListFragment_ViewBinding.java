/*
 * Fills the six annotated view fields and three strings of an EnergyListFragment from a root view
 * and its resources, and clears the view fields again in unbind. Each lookup requires a view with
 * that id and type, and Utils.findRequiredViewAsType reports a failure using the quoted field
 * description. unbind may run only once per binding.
 */
package com.prideren.azl.fragment;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;
import com.prideren.azl.view.expandlistview.ExpandableLayoutListView;

public class EnergyListFragment_ViewBinding<T extends EnergyListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EnergyListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ellvEnergyLsit = Utils.findRequiredViewAsType(source, R.id.ellv_energy_lsit, "field 'ellvEnergyLsit'", ExpandableLayoutListView.class);
    target.rl_loading_pic = Utils.findRequiredViewAsType(source, R.id.rl_loading_pic, "field 'rl_loading_pic'", RelativeLayout.class);
    target.ivLoadFailed = Utils.findRequiredViewAsType(source, R.id.iv_load_failed, "field 'ivLoadFailed'", ImageView.class);

    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);

    target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", RelativeLayout.class);

    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);

    // The strings are read from the root view's resources when binding happens, so they match the
    // configuration active at that moment.
    Resources res = source.getResources();
    target.loading_txt = res.getString(R.string.loading_txt);
    target.load_failed_txt = res.getString(R.string.load_failed_txt);
    target.has_no_data = res.getString(R.string.has_no_data);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view references are cleared. The three string fields keep their values after
    // unbind.
    target.ellvEnergyLsit = null;
    target.rl_loading_pic = null;
    target.ivLoadFailed = null;
    target.tvLoading = null;
    target.llLoad = null;
    target.rl_loading = null;

    // Clearing target marks this binding as used, so a second unbind call throws
    // IllegalStateException at the null check above.
    this.target = null;
  }
}
