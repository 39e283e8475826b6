/*
 * Binds the eight row views of a charger-record list item onto a holder and later releases them.
 * The constructor looks up each view by id in the given root and stores it in the matching holder
 * field; unbind clears those same fields and then the stored target. Each binder is single-use:
 * after unbind, calling unbind again throws.
 */
package com.prideren.azl.activity.charger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class ChargerRecordActivity$ChargerRecordListAdapter$ChargerRecordHolder_ViewBinding<T extends ChargerRecordActivity.ChargerRecordListAdapter.ChargerRecordHolder> implements Unbinder {
  /**
   * Holder whose fields are filled in; unbind sets it to null, which is how a repeated call is
   * detected.
   */
  protected T target;

  @UiThread
  public ChargerRecordActivity$ChargerRecordListAdapter$ChargerRecordHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from the inflated layout or the view has
    // another class; the quoted text names the field in that error.
    target.tvCahrgerRecordDay = Utils.findRequiredViewAsType(source, R.id.tv_cahrger_record_day, "field 'tvCahrgerRecordDay'", TextView.class);
    target.tvCahrgerRecordConsum = Utils.findRequiredViewAsType(source, R.id.tv_cahrger_record_consum, "field 'tvCahrgerRecordConsum'", TextView.class);
    target.tvChargerRecordElepileName = Utils.findRequiredViewAsType(source, R.id.tv_charger_record_elepile_name, "field 'tvChargerRecordElepileName'", TextView.class);
    target.tvCahrgerRecordState = Utils.findRequiredViewAsType(source, R.id.tv_cahrger_record_state, "field 'tvCahrgerRecordState'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.tvCahrgerReordTime = Utils.findRequiredViewAsType(source, R.id.tv_cahrger_reord_time, "field 'tvCahrgerReordTime'", TextView.class);
    target.rl_charger_record_item = Utils.findRequiredViewAsType(source, R.id.rl_charger_record_item, "field 'rl_charger_record_item'", RelativeLayout.class);
    target.iv_line = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'iv_line'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the target reference is dropped at the end of the
    // first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCahrgerRecordDay = null;
    target.tvCahrgerRecordConsum = null;
    target.tvChargerRecordElepileName = null;
    target.tvCahrgerRecordState = null;
    target.ivArrowRight = null;
    target.tvCahrgerReordTime = null;
    target.rl_charger_record_item = null;
    target.iv_line = null;

    this.target = null;
  }
}
