/*
 * Binds and releases the two views of one row holder in the selected-station popup grid. The
 * constructor finds each required view in the row's source view and stores it on the holder.
 * unbind nulls those fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.prideren.azl.activity.charger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class SelectEleStationActivity$SelectCarPopAdapter$SelectCarHoler_ViewBinding<T extends SelectEleStationActivity.SelectCarPopAdapter.SelectCarHoler> implements Unbinder {
  protected T target;

  @UiThread
  public SelectEleStationActivity$SelectCarPopAdapter$SelectCarHoler_ViewBinding(T target,
      View source) {
    this.target = target;

    // The quoted field description appears only in the error raised when the id is not found in
    // source.
    target.carState = Utils.findRequiredViewAsType(source, R.id.iv_tree_item_car_state, "field 'carState'", ImageView.class);
    target.carText = Utils.findRequiredViewAsType(source, R.id.tv_tree_item_car_txt, "field 'carText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carState = null;
    target.carText = null;

    this.target = null;
  }
}
