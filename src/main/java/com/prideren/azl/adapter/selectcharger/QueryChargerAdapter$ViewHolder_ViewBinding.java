/*
 * Binds the three view fields of a QueryChargerAdapter.ViewHolder to child views of a row, and
 * later clears them. The constructor looks up each id in the source view and checks its type.
 * unbind then nulls the fields and drops the target, so it can succeed only once per binding.
 */
package com.prideren.azl.adapter.selectcharger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class QueryChargerAdapter$ViewHolder_ViewBinding<T extends QueryChargerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QueryChargerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type, so
    // a layout mismatch fails at bind time rather than at first use.
    target.ivTreeItemCarLogo = Utils.findRequiredViewAsType(source, R.id.iv_tree_item_car_logo, "field 'ivTreeItemCarLogo'", ImageView.class);
    target.tvTreeItemCarName = Utils.findRequiredViewAsType(source, R.id.tv_tree_item_car_name, "field 'tvTreeItemCarName'", TextView.class);
    target.iv_tree_item_pick_state = Utils.findRequiredViewAsType(source, R.id.iv_tree_item_pick_state, "field 'iv_tree_item_pick_state'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTreeItemCarLogo = null;
    target.tvTreeItemCarName = null;
    target.iv_tree_item_pick_state = null;

    this.target = null;
  }
}
