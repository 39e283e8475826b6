/*
 * Binds a list-row holder to its two row views, a state image and a text view, by looking them up
 * under the row's source view and storing them in the holder's fields; unbind nulls both fields
 * and may run only once per binding.
 */
package com.prideren.azl.activity.selectcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class SelectCarActivity$SelectCarPopAdapter$SelectCarHoler_ViewBinding<T extends SelectCarActivity.SelectCarPopAdapter.SelectCarHoler> implements Unbinder {
  protected T target;

  @UiThread
  public SelectCarActivity$SelectCarPopAdapter$SelectCarHoler_ViewBinding(T target, View source) {
    this.target = target;

    target.carState = Utils.findRequiredViewAsType(source, R.id.iv_tree_item_car_state, "field 'carState'", ImageView.class);
    target.carText = Utils.findRequiredViewAsType(source, R.id.tv_tree_item_car_txt, "field 'carText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here, rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carState = null;
    target.carText = null;

    this.target = null;
  }
}
