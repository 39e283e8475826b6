/*
 * Binds the vehicle monitoring screen's views and strings into a VehicleMonitoringActivity, and
 * clears them again in unbind. The constructor finds each view under source by id, casts it to the
 * field's type and stores it on target. Five of these views also get a debouncing click listener
 * that forwards to target.onClickLocationSwitch: back, location switch, loading overlay, close and
 * the my-location close button. One method therefore serves all five and must tell them apart by
 * the view it receives. Strings are read once from the source's resources. unbind nulls every view
 * field, detaches the five listeners and may run only once.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;

/**
 * T lets this binding serve the activity or a subclass; every field it writes is accessed
 * directly, so none of them can be private on the activity.
 */
public class VehicleMonitoringActivity_ViewBinding<T extends VehicleMonitoringActivity> implements Unbinder {
  /**
   * Set to null by unbind; while it is non-null the bindings are live.
   */
  protected T target;

  /**
   * Views kept only so unbind can remove the click listeners attached here; the target's own
   * fields are cleared separately.
   */
  private View ivBackView;

  private View mapLocationSwitchView;

  private View rlLoadingView;

  private View ivCloseView;

  private View myMapLocationCloseBtnView;

  /**
   * Must run on the UI thread; Utils throws if a required id is missing or its view has the wrong
   * type, naming the field in the message.
   */
  @UiThread
  public VehicleMonitoringActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView keeps the raw View for listener setup; views without a
    // click handler use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickLocationSwitch'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a quick double tap calls onClickLocationSwitch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocationSwitch(p0);
      }
    });
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.mapLocationSwitch, "field 'mapLocationSwitch' and method 'onClickLocationSwitch'");
    target.mapLocationSwitch = Utils.castView(view, R.id.mapLocationSwitch, "field 'mapLocationSwitch'", CheckBox.class);
    mapLocationSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocationSwitch(p0);
      }
    });
    target.ivloading = Utils.findRequiredViewAsType(source, R.id.ivloading, "field 'ivloading'", ProgressBar.class);
    target.rlLoadingPic = Utils.findRequiredViewAsType(source, R.id.rl_loading_pic, "field 'rlLoadingPic'", RelativeLayout.class);
    target.ivLoadFailed = Utils.findRequiredViewAsType(source, R.id.iv_load_failed, "field 'ivLoadFailed'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_loading, "field 'rlLoading' and method 'onClickLocationSwitch'");
    target.rlLoading = Utils.castView(view, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    rlLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocationSwitch(p0);
      }
    });
    // The remaining detail-panel views are bound for display only and get no listener here.
    target.ivOperation = Utils.findRequiredViewAsType(source, R.id.iv_operation, "field 'ivOperation'", ImageView.class);
    target.tvVehiclemsg = Utils.findRequiredViewAsType(source, R.id.tv_vehiclemsg, "field 'tvVehiclemsg'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvVehiclespeed = Utils.findRequiredViewAsType(source, R.id.tv_vehiclespeed, "field 'tvVehiclespeed'", TextView.class);
    target.tvVehicledistance = Utils.findRequiredViewAsType(source, R.id.tv_vehicledistance, "field 'tvVehicledistance'", TextView.class);
    target.tvVehicleconsumption = Utils.findRequiredViewAsType(source, R.id.tv_vehicleconsumption, "field 'tvVehicleconsumption'", TextView.class);
    target.tvVehicleuploadtime = Utils.findRequiredViewAsType(source, R.id.tv_vehicleuploadtime, "field 'tvVehicleuploadtime'", TextView.class);
    target.tvVehiclelocation = Utils.findRequiredViewAsType(source, R.id.tv_vehiclelocation, "field 'tvVehiclelocation'", TextView.class);
    target.rbMoreinfo = Utils.findRequiredViewAsType(source, R.id.rb_moreinfo, "field 'rbMoreinfo'", TextView.class);
    target.goWhereTv = Utils.findRequiredViewAsType(source, R.id.goWhereTv, "field 'goWhereTv'", TextView.class);
    target.rbError = Utils.findRequiredViewAsType(source, R.id.rb_error, "field 'rbError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickLocationSwitch'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocationSwitch(p0);
      }
    });
    target.rlVehicleDetail = Utils.findRequiredViewAsType(source, R.id.rl_vehicle_detail, "field 'rlVehicleDetail'", RelativeLayout.class);
    target.myMapLocationTextTv = Utils.findRequiredViewAsType(source, R.id.myMapLocationTextTv, "field 'myMapLocationTextTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myMapLocationCloseBtn, "field 'myMapLocationCloseBtn' and method 'onClickLocationSwitch'");
    target.myMapLocationCloseBtn = Utils.castView(view, R.id.myMapLocationCloseBtn, "field 'myMapLocationCloseBtn'", ImageView.class);
    myMapLocationCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocationSwitch(p0);
      }
    });
    target.myLocationLayout = Utils.findRequiredViewAsType(source, R.id.myLocationLayout, "field 'myLocationLayout'", RelativeLayout.class);
    // Strings come from the source view's resources, so they follow that view's configuration;
    // has_no_data_count is stored in the field named has_no_data_counttxt.
    Resources res = source.getResources();
    target.loading_txt = res.getString(R.string.loading_txt);
    target.load_failed_txt = res.getString(R.string.load_failed_txt);
    target.has_no_data = res.getString(R.string.has_no_data);
    target.has_no_data_counttxt = res.getString(R.string.has_no_data_count);
    target.vehicle_state_all = res.getString(R.string.vehicle_state_all);
    target.vehicle_state_running = res.getString(R.string.vehicle_state_running);
    target.vehicle_state_charging = res.getString(R.string.vehicle_state_charging);
    target.vehicle_state_alarm = res.getString(R.string.vehicle_state_alarm);
    target.get_location_fail = res.getString(R.string.get_location_fail);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here because target was nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity holds no view references; any code that reads these fields after
    // unbind sees null.
    target.ivBack = null;
    target.mapContainer = null;
    target.mapLocationSwitch = null;
    target.ivloading = null;
    target.rlLoadingPic = null;
    target.ivLoadFailed = null;
    target.tvLoading = null;
    target.rlLoading = null;
    target.ivOperation = null;
    target.tvVehiclemsg = null;
    target.tvSpeed = null;
    target.tvVehiclespeed = null;
    target.tvVehicledistance = null;
    target.tvVehicleconsumption = null;
    target.tvVehicleuploadtime = null;
    target.tvVehiclelocation = null;
    target.rbMoreinfo = null;
    target.goWhereTv = null;
    target.rbError = null;
    target.ivClose = null;
    target.rlVehicleDetail = null;
    target.myMapLocationTextTv = null;
    target.myMapLocationCloseBtn = null;
    target.myLocationLayout = null;

    // The listeners capture target, so removing them stops a view that outlives the binding from
    // calling back into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    mapLocationSwitchView.setOnClickListener(null);
    mapLocationSwitchView = null;
    rlLoadingView.setOnClickListener(null);
    rlLoadingView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    myMapLocationCloseBtnView.setOnClickListener(null);
    myMapLocationCloseBtnView = null;

    // Cleared last so the guard above fires on any later call.
    this.target = null;
  }
}
