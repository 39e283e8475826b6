/*
 * The constructor looks up, under source, four map-option rows, four matching check icons, the
 * back icon and save, stores each in MapConfigActivity, and points each row, back and save at the
 * activity's onClick; it then copies six strings from resources. unbind nulls target first, clears
 * all ten fields, then detaches the six listeners.
 */
package com.prideren.azl.activity.settings;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;

/**
 * Binds the MapConfigActivity rows, check icons, back and save, and routes the six clicks to
 * onClick. unbind undoes both.
 */
public class MapConfigActivity_ViewBinding<T extends MapConfigActivity> implements Unbinder {
  /**
   * Nulled as unbind begins, so a second unbind fails at its guard rather than touching cleared
   * views.
   */
  protected T target;

  /**
   * One field per clickable view, kept solely so unbind can remove that view's listener.
   */
  private View rlMapConfigDefaultView;

  private View rlMapConfigBaiduView;

  private View rlMapConfigGaodeView;

  private View rlMapConfigGoogleView;

  private View ivBackView;

  private View saveView;

  /**
   * Required lookups run in declaration order; the first id missing from source throws
   * IllegalStateException naming its field, leaving later fields unset.
   */
  @UiThread
  public MapConfigActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The default row's id is rl_map_default, unlike the rl_map_config_ prefix of the other rows;
    // the field name does not follow it.
    view = Utils.findRequiredView(source, R.id.rl_map_default, "field 'rlMapConfigDefault' and method 'onClick'");
    target.rlMapConfigDefault = Utils.castView(view, R.id.rl_map_default, "field 'rlMapConfigDefault'", RelativeLayout.class);
    rlMapConfigDefaultView = view;
    // The debounced listener ignores extra clicks until a re-enable posted to the main thread
    // runs, so a double tap on one row, or quick taps on two rows, reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_map_config_baidu, "field 'rlMapConfigBaidu' and method 'onClick'");
    target.rlMapConfigBaidu = Utils.castView(view, R.id.rl_map_config_baidu, "field 'rlMapConfigBaidu'", RelativeLayout.class);
    rlMapConfigBaiduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_map_config_gaode, "field 'rlMapConfigGaode' and method 'onClick'");
    target.rlMapConfigGaode = Utils.castView(view, R.id.rl_map_config_gaode, "field 'rlMapConfigGaode'", RelativeLayout.class);
    rlMapConfigGaodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_map_config_google, "field 'rlMapConfigGoogle' and method 'onClick'");
    target.rlMapConfigGoogle = Utils.castView(view, R.id.rl_map_config_google, "field 'rlMapConfigGoogle'", RelativeLayout.class);
    rlMapConfigGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Check icons get fields but no listener; the activity reaches them through these fields.
    target.ivMapConfigDefault = Utils.findRequiredViewAsType(source, R.id.iv_map_config_default, "field 'ivMapConfigDefault'", ImageView.class);
    target.ivMapConfigBaidu = Utils.findRequiredViewAsType(source, R.id.iv_map_config_baidu, "field 'ivMapConfigBaidu'", ImageView.class);
    target.ivMapConfigGaode = Utils.findRequiredViewAsType(source, R.id.iv_map_config_gaode, "field 'ivMapConfigGaode'", ImageView.class);
    target.ivMapConfigGoogle = Utils.findRequiredViewAsType(source, R.id.iv_map_config_google, "field 'ivMapConfigGoogle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // save is cast to TextView, so the layout view must be one or a subclass of it.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The context of source supplies the resources, so the strings reflect the locale current when
    // binding runs.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.and = res.getString(R.string.and);
    target.cancel = res.getString(R.string.select_car_cancel);
    target.google_Map_tips = res.getString(R.string.google_map_tips);
    target.connect_failed_check_net_setting = res.getString(R.string.connect_failed_check_net_setting);
    target.setting = res.getString(R.string.mine_settings);
    target.open_gps_desc = res.getString(R.string.open_gps_desc);
  }

  /**
   * After the guard, the local target keeps the field clearing working even though this.target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMapConfigDefault = null;
    target.rlMapConfigBaidu = null;
    target.rlMapConfigGaode = null;
    target.rlMapConfigGoogle = null;
    target.ivMapConfigDefault = null;
    target.ivMapConfigBaidu = null;
    target.ivMapConfigGaode = null;
    target.ivMapConfigGoogle = null;
    target.ivBack = null;
    target.save = null;

    // Listeners are removed through the saved views, since rows and back are cleared from the
    // activity just above.
    rlMapConfigDefaultView.setOnClickListener(null);
    rlMapConfigDefaultView = null;
    rlMapConfigBaiduView.setOnClickListener(null);
    rlMapConfigBaiduView = null;
    rlMapConfigGaodeView.setOnClickListener(null);
    rlMapConfigGaodeView = null;
    rlMapConfigGoogleView.setOnClickListener(null);
    rlMapConfigGoogleView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
