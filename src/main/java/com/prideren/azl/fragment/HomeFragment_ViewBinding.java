/*
 * Binds a HomeFragment's widget fields and four string fields from an inflated view tree, then
 * clears the widget fields on unbind. The constructor looks up each required view by id, casts it
 * to its widget class, and then reads the strings from the source view's resources. unbind nulls
 * only the widget references and drops the target. A second unbind call throws
 * IllegalStateException.
 */
package com.prideren.azl.fragment;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the marker that bindings were
   * already cleared.
   */
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong widget type raises an error whose message
    // uses the quoted field description.
    target.tvHomeinfoTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_homeinfo_total_count, "field 'tvHomeinfoTotalCount'", TextView.class);
    target.tvHomeinfoOnlineCount = Utils.findRequiredViewAsType(source, R.id.tv_homeinfo_online_count, "field 'tvHomeinfoOnlineCount'", TextView.class);
    target.tvHomeinfoOfflineCount = Utils.findRequiredViewAsType(source, R.id.tv_homeinfo_offline_count, "field 'tvHomeinfoOfflineCount'", TextView.class);
    target.home_info_bg = Utils.findRequiredViewAsType(source, R.id.home_info_bg, "field 'home_info_bg'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.iv_back_pic = Utils.findRequiredViewAsType(source, R.id.iv_back_pic, "field 'iv_back_pic'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.common_title = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'common_title'", TextView.class);
    target.common_title_bar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'common_title_bar'", RelativeLayout.class);
    target.llHomeCarRawone = Utils.findRequiredViewAsType(source, R.id.ll_home_car_rawone, "field 'llHomeCarRawone'", LinearLayout.class);
    target.llHomeCarRawtwo = Utils.findRequiredViewAsType(source, R.id.ll_home_car_rawtwo, "field 'llHomeCarRawtwo'", LinearLayout.class);
    target.llHomeCar = Utils.findRequiredViewAsType(source, R.id.ll_home_car, "field 'llHomeCar'", LinearLayout.class);
    target.llHomeChagerRawone = Utils.findRequiredViewAsType(source, R.id.ll_home_chager_rawone, "field 'llHomeChagerRawone'", LinearLayout.class);
    target.llHomeChager = Utils.findRequiredViewAsType(source, R.id.ll_home_chager, "field 'llHomeChager'", LinearLayout.class);

    // Strings come from the source view's Resources, so they follow that view's configuration and
    // locale.
    Resources res = source.getResources();
    target.homePage = res.getString(R.string.home_page);
    target.loading_txt = res.getString(R.string.loading_txt);
    target.user_auth_has_change = res.getString(R.string.user_auth_has_change);
    target.request_failed = res.getString(R.string.request_failed);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the null check and every assignment below act on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the view fields are cleared here; the four string fields keep their values.
    target.tvHomeinfoTotalCount = null;
    target.tvHomeinfoOnlineCount = null;
    target.tvHomeinfoOfflineCount = null;
    target.home_info_bg = null;
    target.ivBack = null;
    target.iv_back_pic = null;
    target.tvSave = null;
    target.common_title = null;
    target.common_title_bar = null;
    target.llHomeCarRawone = null;
    target.llHomeCarRawtwo = null;
    target.llHomeCar = null;
    target.llHomeChagerRawone = null;
    target.llHomeChager = null;

    // Nulling the target makes any later unbind call fail the check above.
    this.target = null;
  }
}
