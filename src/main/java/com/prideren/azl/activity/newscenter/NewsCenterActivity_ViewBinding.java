/*
 * Connects a NewsCenterActivity to its layout: the constructor looks up three views in source,
 * stores them in the target's fields, and reads five strings from the resources of source. unbind
 * clears the three view fields and the target, so a second call throws IllegalStateException.
 */
package com.prideren.azl.activity.newscenter;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class NewsCenterActivity_ViewBinding<T extends NewsCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and its
    // message names the field.
    target.iv_select_car_arrow = Utils.findRequiredViewAsType(source, R.id.iv_select_car_arrow, "field 'iv_select_car_arrow'", ImageView.class);
    target.ll_select_car_arrow = Utils.findRequiredViewAsType(source, R.id.ll_select_car_arrow, "field 'll_select_car_arrow'", LinearLayout.class);
    target.common_title_bar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'common_title_bar'", RelativeLayout.class);

    Resources res = source.getResources();
    target.load_failed_txt = res.getString(R.string.load_failed_txt);
    target.request_data_failed = res.getString(R.string.request_data_failed);
    target.has_no_data = res.getString(R.string.has_no_data);
    target.loading_txt = res.getString(R.string.loading_txt);
    target.no_more_data = res.getString(R.string.no_more_data);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The string fields keep their values; only the views are released.
    target.iv_select_car_arrow = null;
    target.ll_select_car_arrow = null;
    target.common_title_bar = null;

    this.target = null;
  }
}
