/*
 * Connects a detail-row holder to the views inside its row. The constructor looks up eight views
 * by id, checks each against its expected type and stores it in the holder, then reads the
 * has_charged text from resources. unbind reverses the view assignments and can run only once per
 * binding.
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

public class ChargerDetailAdapter$BaseDetailHolder_ViewBinding<T extends ChargerDetailAdapter.BaseDetailHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null; that null is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public ChargerDetailAdapter$BaseDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class raises an error whose
    // message names the quoted field, so the layout and the holder must stay in step.
    target.chargerDetailGunName = Utils.findRequiredViewAsType(source, R.id.chargerDetailgunName, "field 'chargerDetailGunName'", TextView.class);
    target.gunChargerCountTv = Utils.findRequiredViewAsType(source, R.id.gunChargerCountTv, "field 'gunChargerCountTv'", TextView.class);
    target.gunChargerCountProgressIv = Utils.findRequiredViewAsType(source, R.id.gunChargerCountProgressIv, "field 'gunChargerCountProgressIv'", ImageView.class);
    target.chargerDetailBusNumberTv = Utils.findRequiredViewAsType(source, R.id.chargerDetailBusNumberTv, "field 'chargerDetailBusNumberTv'", TextView.class);
    target.chargerDetailGunCarIDTv = Utils.findRequiredViewAsType(source, R.id.chargerDetailGunCarIDTv, "field 'chargerDetailGunCarIDTv'", TextView.class);
    target.chargerDetailGunStartSOCTv = Utils.findRequiredViewAsType(source, R.id.chargerDetailGunStartSOCTv, "field 'chargerDetailGunStartSOCTv'", TextView.class);
    target.chargerDetailGunStartTimeTv = Utils.findRequiredViewAsType(source, R.id.chargerDetailGunStartTimeTv, "field 'chargerDetailGunStartTimeTv'", TextView.class);
    target.gunChargerCountTextTv = Utils.findRequiredViewAsType(source, R.id.gunChargerCountTextTv, "field 'gunChargerCountTextTv'", TextView.class);
    // The string comes from the row view's resources, so it follows the configuration in force
    // when the row is bound.
    target.has_charged = source.getResources().getString(R.string.has_charged);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chargerDetailGunName = null;
    target.gunChargerCountTv = null;
    target.gunChargerCountProgressIv = null;
    target.chargerDetailBusNumberTv = null;
    target.chargerDetailGunCarIDTv = null;
    target.chargerDetailGunStartSOCTv = null;
    target.chargerDetailGunStartTimeTv = null;
    target.gunChargerCountTextTv = null;

    this.target = null;
  }
}
