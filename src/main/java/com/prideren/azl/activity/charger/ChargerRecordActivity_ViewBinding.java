/*
 * Connects ChargerRecordActivity's view fields, click handling and string fields to a given root
 * view, and undoes the view and listener part in unbind. The constructor looks up each required
 * view by id and casts it to the field's type; four of them (back, pretime, lasttime, query) get a
 * DebouncingOnClickListener that forwards to the activity's onClick. String fields are filled from
 * the root view's resources. unbind nulls the view fields, detaches the four listeners and throws
 * if called a second time.
 */
package com.prideren.azl.activity.charger;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;
import com.prideren.azl.view.xlistview.XListView;

public class ChargerRecordActivity_ViewBinding<T extends ChargerRecordActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * These four fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131689682;

  private View view2131689689;

  private View view2131689690;

  private View view2131689703;

  @UiThread
  public ChargerRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // Fetched as a plain View first so the same reference is both cast into the field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689682 = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession; every clickable view
    // here routes to the single target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivEnergyCarState = Utils.findRequiredViewAsType(source, R.id.iv_energy_car_state, "field 'ivEnergyCarState'", ImageView.class);
    target.tvCarname = Utils.findRequiredViewAsType(source, R.id.tv_carname, "field 'tvCarname'", TextView.class);
    target.llEnergyCar = Utils.findRequiredViewAsType(source, R.id.ll_energy_car, "field 'llEnergyCar'", LinearLayout.class);
    // Same pattern as the back button: field assignment, stored reference, debounced click
    // forwarding.
    view = Utils.findRequiredView(source, R.id.pretime, "field 'pretime' and method 'onClick'");
    target.pretime = Utils.castView(view, R.id.pretime, "field 'pretime'", TextView.class);
    view2131689689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lasttime, "field 'lasttime' and method 'onClick'");
    target.lasttime = Utils.castView(view, R.id.lasttime, "field 'lasttime'", TextView.class);
    view2131689690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_query, "field 'tvQuery' and method 'onClick'");
    target.tvQuery = Utils.castView(view, R.id.tv_query, "field 'tvQuery'", TextView.class);
    view2131689703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Plain lookups with no listener; these are only nulled in unbind.
    target.lvAlarm = Utils.findRequiredViewAsType(source, R.id.lv_alarm, "field 'lvAlarm'", XListView.class);
    target.ivloading = Utils.findRequiredViewAsType(source, R.id.ivloading, "field 'ivloading'", ProgressBar.class);
    target.rlLoadingPic = Utils.findRequiredViewAsType(source, R.id.rl_loading_pic, "field 'rlLoadingPic'", RelativeLayout.class);
    target.ivLoadFailed = Utils.findRequiredViewAsType(source, R.id.iv_load_failed, "field 'ivLoadFailed'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", RelativeLayout.class);

    // Strings are read once from the source view's resources, so they follow the configuration at
    // bind time; unbind leaves them set.
    Resources res = source.getResources();
    target.pretime_bigthan_last = res.getString(R.string.pretime_bigthan_last);
    target.pretime_bigthan_last_30 = res.getString(R.string.pretime_bigthan_last_30);
    target.is_not_in_half_year = res.getString(R.string.is_not_in_half_year);
    target.loading_txt = res.getString(R.string.loading_txt);
    target.no_more_data = res.getString(R.string.no_more_data);
    target.load_failed_txt = res.getString(R.string.load_failed_txt);
    target.has_no_data = res.getString(R.string.has_no_data);
    target.mannual_operation_failed = res.getString(R.string.mannual_operation_failed);
    target.plug_removal_failed = res.getString(R.string.plug_removal_failed);
    target.cut_off_failed = res.getString(R.string.cut_off_failed);
    target.expected_charge_condition_failed = res.getString(R.string.expected_charge_condition_failed);
    target.insulation_detection_abnormal = res.getString(R.string.insulation_detection_abnormal);
    target.Input_OV = res.getString(R.string.Input_OV);
    target.Input_UV = res.getString(R.string.Input_UV);
    target.Output_OV = res.getString(R.string.Output_OV);
    target.Output_short_circuit = res.getString(R.string.Output_short_circuit);
    target.BMS_communication_timeout = res.getString(R.string.BMS_communication_timeout);
    target.BMS_and_charge_data_inconsistency = res.getString(R.string.BMS_and_charge_data_inconsistency);
    target.Charge_connection_confirmation_signal_fault = res.getString(R.string.Charge_connection_confirmation_signal_fault);
    target.Power_module_master_control_board_communication_fault = res.getString(R.string.Power_module_master_control_board_communication_fault);
    target.Display_master_control_board_communication_fault_caused_failure = res.getString(R.string.Display_master_control_board_communication_fault_caused_failure);
    target.Card_reader_master_control_board_communication_fault = res.getString(R.string.Card_reader_master_control_board_communication_fault);
    target.Ammeter_master_control_board_communication_fault = res.getString(R.string.Ammeter_master_control_board_communication_fault);
    target.LV_APS_abnormal = res.getString(R.string.LV_APS_abnormal);
    target.Electromagnetic_lock_fault = res.getString(R.string.Electromagnetic_lock_fault);
    target.Power_module_fault = res.getString(R.string.Power_module_fault);
    target.Display_fault = res.getString(R.string.Display_fault);
    target.Card_reader_fault = res.getString(R.string.Card_reader_fault);
    target.Ammeter_fault_load_reverse_polarity = res.getString(R.string.Ammeter_fault_load_reverse_polarity);
    target.Output_disconnection_others_remain = res.getString(R.string.Output_disconnection_others_remain);
    target.Inusulation_detection_abnormal = res.getString(R.string.Inusulation_detection_abnormal);
  }

  /**
   * Throws IllegalStateException on a second call because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.ivBack = null;
    target.ivEnergyCarState = null;
    target.tvCarname = null;
    target.llEnergyCar = null;
    target.pretime = null;
    target.lasttime = null;
    target.tvQuery = null;
    target.lvAlarm = null;
    target.ivloading = null;
    target.rlLoadingPic = null;
    target.ivLoadFailed = null;
    target.tvLoading = null;
    target.rlLoading = null;
    target.llLoad = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the target.
    view2131689682.setOnClickListener(null);
    view2131689682 = null;
    view2131689689.setOnClickListener(null);
    view2131689689 = null;
    view2131689690.setOnClickListener(null);
    view2131689690 = null;
    view2131689703.setOnClickListener(null);
    view2131689703 = null;

    this.target = null;
  }
}
