/*
 * Butter Knife binding that finds two required views in a row layout and assigns them to an
 * AutoLayoutItemHolder's fields; unbind clears those fields again.
 */
package com.prideren.azl.activity.charger.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class SelectItemAdapter$AutoLayoutItemHolder_ViewBinding<T extends SelectItemAdapter.AutoLayoutItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectItemAdapter$AutoLayoutItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another type, and the
    // quoted text names the field in that error.
    target.carState = Utils.findRequiredViewAsType(source, R.id.iv_tree_item_car_state, "field 'carState'", ImageView.class);
    target.carText = Utils.findRequiredViewAsType(source, R.id.tv_tree_item_car_txt, "field 'carText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so calling unbind a second time always throws; each binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carState = null;
    target.carText = null;

    this.target = null;
  }
}
