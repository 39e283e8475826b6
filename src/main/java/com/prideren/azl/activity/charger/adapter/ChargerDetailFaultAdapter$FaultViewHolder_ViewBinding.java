/*
 * Fills a fault row holder's time and type text fields from views found by id in its row, and
 * clears both fields and the stored holder on unbind, which may run only once.
 */
package com.prideren.azl.activity.charger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class ChargerDetailFaultAdapter$FaultViewHolder_ViewBinding<T extends ChargerDetailFaultAdapter.FaultViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChargerDetailFaultAdapter$FaultViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both views must exist in the row and be TextViews, or the lookup fails with a message naming
    // the field.
    target.chargerListViewFaultTimeTv = Utils.findRequiredViewAsType(source, R.id.chargerListViewFaultTimeTv, "field 'chargerListViewFaultTimeTv'", TextView.class);
    target.chargerListViewFaultTypeTv = Utils.findRequiredViewAsType(source, R.id.chargerListViewFaultTypeTv, "field 'chargerListViewFaultTypeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chargerListViewFaultTimeTv = null;
    target.chargerListViewFaultTypeTv = null;

    this.target = null;
  }
}
