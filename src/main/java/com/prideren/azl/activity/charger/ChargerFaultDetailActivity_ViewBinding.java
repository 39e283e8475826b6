/*
 * Binds a ChargerFaultDetailActivity to its layout. The constructor resolves every required view
 * from source and assigns it to target. It routes clicks from five views to the single
 * target.onClick method: start time, end time, the fault type selector, iv_back and the query
 * view. It also copies string resources, including one text per fault kind, into target. The five
 * clicked views are kept in the view2131689… fields so that unbind can strip their listeners.
 * unbind nulls every view field, removes those listeners and clears target, throwing if it is
 * called again.
 */
package com.prideren.azl.activity.charger;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;
import com.prideren.azl.components.table.MyHorizontalScrollView;
import com.prideren.azl.view.xlistview.XListView;

public class ChargerFaultDetailActivity_ViewBinding<T extends ChargerFaultDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind throws when it finds this field already
   * null.
   */
  protected T target;

  /**
   * These five fields hold the views that get listeners. The iv_back and query views have no field
   * on target, so these fields are their only references here.
   */
  private View view2131689734;

  private View view2131689735;

  private View view2131689733;

  private View view2131689682;

  private View view2131689736;

  /**
   * Must run on the UI thread, with source as a root containing every id below. A missing id or a
   * wrong view type throws midway, and the fields assigned before that point stay set on target.
   */
  @UiThread
  public ChargerFaultDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.ChargerFaultDrawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.chargerFaultDetailRightLayout, "field 'rightLayout'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.chargerFaultRadioGroup, "field 'radioGroup'", ListView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.chargerFaultTitleBar, "field 'titleBarLayout'", RelativeLayout.class);
    target.chargerName = Utils.findRequiredViewAsType(source, R.id.chargerFaultDetailName, "field 'chargerName'", TextView.class);
    // findRequiredView followed by castView is used here because the same view serves both as a
    // typed field and as the listener holder. The description names both uses, so a failure
    // message points at the field and at the method.
    view = Utils.findRequiredView(source, R.id.chargerFaultStartTime, "field 'startTimeTv' and method 'onClick'");
    target.startTimeTv = Utils.castView(view, R.id.chargerFaultStartTime, "field 'startTimeTv'", TextView.class);
    view2131689734 = view;
    // Every listener in this binding calls the same onClick, so target must branch on the view it
    // receives. Each is a DebouncingOnClickListener, which ignores clicks that come before it
    // re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargerFaultEndTime, "field 'endTimeTv' and method 'onClick'");
    target.endTimeTv = Utils.castView(view, R.id.chargerFaultEndTime, "field 'endTimeTv'", TextView.class);
    view2131689735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charger_fault_type_select, "field 'typeSelectTv' and method 'onClick'");
    target.typeSelectTv = Utils.castView(view, R.id.charger_fault_type_select, "field 'typeSelectTv'", TextView.class);
    view2131689733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These loading views use the same ids as in the other charger bindings. Each is required, so
    // this layout must contain them all.
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.rl_loading_pic = Utils.findRequiredViewAsType(source, R.id.rl_loading_pic, "field 'rl_loading_pic'", RelativeLayout.class);
    target.ivLoadFailed = Utils.findRequiredViewAsType(source, R.id.iv_load_failed, "field 'ivLoadFailed'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", RelativeLayout.class);
    target.chargerStationName = Utils.findRequiredViewAsType(source, R.id.chargerFaultDetailBottomTitle, "field 'chargerStationName'", TextView.class);
    target.tableTitleLayout = Utils.findRequiredViewAsType(source, R.id.tableLayoutItemTitleTL, "field 'tableTitleLayout'", RelativeLayout.class);
    // Custom view types are checked the same way as platform ones: the layout must declare that
    // class or a subclass, or the cast throws.
    target.myHorizontalScrollViewTitle = Utils.findRequiredViewAsType(source, R.id.myHorizontalScrollViewTitle, "field 'myHorizontalScrollViewTitle'", MyHorizontalScrollView.class);
    target.tableView = Utils.findRequiredViewAsType(source, R.id.faultTableView, "field 'tableView'", XListView.class);
    target.iv_charger_fault_state = Utils.findRequiredViewAsType(source, R.id.iv_charger_fault_state, "field 'iv_charger_fault_state'", ImageView.class);
    // Bound only for its click, without a field on target; the local view is reassigned right
    // after it is stored in view2131689682.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131689682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargerFaultDetailQuery, "method 'onClick'");
    view2131689736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Resources come from source, so the strings reflect the configuration at bind time.
    Resources res = source.getResources();
    target.title = res.getString(R.string.charger_fault_title);
    target.rightTimeToast = res.getString(R.string.righttimetoast_10);
    target.preTimeBigThanLast = res.getString(R.string.pretime_bigthan_last);
    target.loadingTxt = res.getString(R.string.loading_txt);
    target.loadFailTxt = res.getString(R.string.load_failed_txt);
    target.loadNoDataText = res.getString(R.string.has_no_data);
    target.belong = res.getString(R.string.belong_line);
    // From here to the end, one string per fault kind is copied into target under the field names
    // as they stand. For several entries the resource name differs from the field name; for
    // example, Input_OV is read from Input_OV_fault.
    target.Inusulation_detection_abnormal = res.getString(R.string.Inusulation_detection_abnormal);
    target.Input_OV = res.getString(R.string.Input_OV_fault);
    target.Input_UV = res.getString(R.string.Input_UV_fault);
    target.Output_OV = res.getString(R.string.Output_OV_fault);
    target.Output_short_circuit = res.getString(R.string.Output_short_circuit_fault);
    target.BMS_communication_timeout = res.getString(R.string.BMS_communication_timeout_fault);
    target.BMS_and_charge_data_inconsistency = res.getString(R.string.BMS_and_charge_data_inconsistency_fault);
    target.Charge_connection_confirmation_signal = res.getString(R.string.Charge_connection_confirmation_signal);
    target.Power_module_main_control_board_communication = res.getString(R.string.Power_module_main_control_board_communication);
    target.Display_main_control_board_communication = res.getString(R.string.Display_main_control_board_communication);
    target.Card_reader_main_control_board_communication = res.getString(R.string.Card_reader_main_control_board_communication);
    target.Ammeter_main_control_board_communication = res.getString(R.string.Ammeter_main_control_board_communication);
    target.Abnormal_LV_APS = res.getString(R.string.Abnormal_LV_APS);
    target.Electromagnetic_lock_fault = res.getString(R.string.Electromagnetic_lock_fault_fault);
    target.Power_module_fault = res.getString(R.string.Power_module_fault_fault);
    target.Display_fault = res.getString(R.string.Display_fault_fault);
    target.Card_reader_fault = res.getString(R.string.Card_reader_fault_fault);
    target.Ammeter_fault = res.getString(R.string.Ammeter_fault);
    target.Load_reverse_polarity = res.getString(R.string.Load_reverse_polarity);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the checks and field clears below work on one reference while
    // this.target is still set.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields lets the views be collected even if target stays alive. After
    // unbind, target's code must not read these fields.
    target.commonTitle = null;
    target.ivMsg = null;
    target.tvMsgCount = null;
    target.tvSave = null;
    target.drawerLayout = null;
    target.rightLayout = null;
    target.radioGroup = null;
    target.titleBarLayout = null;
    target.chargerName = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.typeSelectTv = null;
    target.rlLoading = null;
    target.rl_loading_pic = null;
    target.ivLoadFailed = null;
    target.tvLoading = null;
    target.llLoad = null;
    target.chargerStationName = null;
    target.tableTitleLayout = null;
    target.myHorizontalScrollViewTitle = null;
    target.tableView = null;
    target.iv_charger_fault_state = null;

    // Each listener captures target, so clearing it breaks the reference from the view back to the
    // activity. Nulling the field right after ensures a repeated pass cannot reach the view.
    view2131689734.setOnClickListener(null);
    view2131689734 = null;
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
    view2131689733.setOnClickListener(null);
    view2131689733 = null;
    view2131689682.setOnClickListener(null);
    view2131689682 = null;
    view2131689736.setOnClickListener(null);
    view2131689736 = null;

    // Cleared last; the null check at the top relies on this to reject a second unbind.
    this.target = null;
  }
}
