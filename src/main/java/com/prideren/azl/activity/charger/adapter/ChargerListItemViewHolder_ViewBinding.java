/*
 * Finds the five child views of a charger row by id and assigns them to the holder's fields;
 * unbind sets those fields back to null and may be called only once.
 */
package com.prideren.azl.activity.charger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class ChargerListItemViewHolder_ViewBinding<T extends ChargerListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChargerListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.chargerItemStatePic = Utils.findRequiredViewAsType(source, R.id.chargerItemStatePic, "field 'chargerItemStatePic'", ImageView.class);
    target.chargerMachineIdTv = Utils.findRequiredViewAsType(source, R.id.chargerMachineIdTv, "field 'chargerMachineIdTv'", TextView.class);
    target.chargerMachineNameTv = Utils.findRequiredViewAsType(source, R.id.chargerMachineNameTv, "field 'chargerMachineNameTv'", TextView.class);
    target.chargerMachineStateTv = Utils.findRequiredViewAsType(source, R.id.chargerMachineStateTv, "field 'chargerMachineStateTv'", TextView.class);
    target.ChargerDetailListForwardIv = Utils.findRequiredViewAsType(source, R.id.ChargerDetailListForwardIv, "field 'ChargerDetailListForwardIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chargerItemStatePic = null;
    target.chargerMachineIdTv = null;
    target.chargerMachineNameTv = null;
    target.chargerMachineStateTv = null;
    target.ChargerDetailListForwardIv = null;

    this.target = null;
  }
}
