/*
 * Wires EnergyActivity to its layout: the constructor looks up each required view under source,
 * stores it in the activity's fields, hooks the clickable ones to the activity's single onClick,
 * and copies localised strings into the activity. The activity receives the clicked view with each
 * call. unbind reverses the view and listener work and drops the target, so it may run only once
 * per binding; the string fields are left set.
 */
package com.prideren.azl.activity.energy;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class EnergyActivity_ViewBinding<T extends EnergyActivity> implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a repeat unbind is detected.
   */
  protected T target;

  /**
   * Views that got click listeners are kept here only so unbind can detach those listeners.
   */
  private View ivBackView;
  private View tvEnergyStartDateView;
  private View tvEnergyEndDateView;
  private View tvEnergyBtnQueryView;
  private View btnLineView;
  private View btnListView;

  /**
   * Every lookup is required: an id missing from source makes findRequiredView throw an
   * IllegalStateException whose message names the field or method from the description string.
   */
  @UiThread
  public EnergyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where the same view needs both a field and a
    // listener; the cast fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks, across all such listeners, until a
    // re-enable posted to the main thread has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.common_title_bar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'common_title_bar'", RelativeLayout.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.llEnergyCar = Utils.findRequiredViewAsType(source, R.id.ll_energy_car, "field 'llEnergyCar'", LinearLayout.class);
    target.ivEnergyCarState = Utils.findRequiredViewAsType(source, R.id.iv_energy_car_state, "field 'ivEnergyCarState'", ImageView.class);
    target.tvEnergyCarTxt = Utils.findRequiredViewAsType(source, R.id.tv_energy_car_txt, "field 'tvEnergyCarTxt'", TextView.class);
    target.ivSelectCarArrow = Utils.findRequiredViewAsType(source, R.id.iv_select_car_arrow, "field 'ivSelectCarArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_energy_start_date, "field 'tvEnergyStartDate' and method 'onClick'");
    target.tvEnergyStartDate = Utils.castView(view, R.id.tv_energy_start_date, "field 'tvEnergyStartDate'", TextView.class);
    tvEnergyStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_energy_end_date, "field 'tvEnergyEndDate' and method 'onClick'");
    target.tvEnergyEndDate = Utils.castView(view, R.id.tv_energy_end_date, "field 'tvEnergyEndDate'", TextView.class);
    tvEnergyEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_energy_btn_query, "field 'tvEnergyBtnQuery' and method 'onClick'");
    target.tvEnergyBtnQuery = Utils.castView(view, R.id.tv_energy_btn_query, "field 'tvEnergyBtnQuery'", TextView.class);
    tvEnergyBtnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The graph and list image buttons get fields only; the click listeners below go on btn_line
    // and btn_list, which have no field.
    target.ibGraphLine = Utils.findRequiredViewAsType(source, R.id.ib_graph_line, "field 'ibGraphLine'", ImageButton.class);
    target.ibList = Utils.findRequiredViewAsType(source, R.id.ib_list, "field 'ibList'", ImageButton.class);
    target.flContentArea = Utils.findRequiredViewAsType(source, R.id.fl_content_area, "field 'flContentArea'", FrameLayout.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    // Bound for the method only, so there is no field to cast into and the view is kept just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_line, "method 'onClick'");
    btnLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list, "method 'onClick'");
    btnListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Strings are read once here from the source view's resources, so they follow the locale in
    // effect at bind time.
    Resources res = source.getResources();
    target.load_failed_txt = res.getString(R.string.load_failed_txt);
    target.loading_txt = res.getString(R.string.loading_txt);
    target.no_more_data = res.getString(R.string.no_more_data);
    target.pretime_bigthan_last_30 = res.getString(R.string.pretime_bigthan_last_30);
    target.pretime_bigthan_last = res.getString(R.string.pretime_bigthan_last);
    target.is_not_in_half_year = res.getString(R.string.is_not_in_half_year);
    target.energy = res.getString(R.string.home_car_energy);
  }

  /**
   * Clears fields first, then listeners, then target; calling it again throws because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.common_title_bar = null;
    target.commonTitle = null;
    target.ivMsg = null;
    target.llEnergyCar = null;
    target.ivEnergyCarState = null;
    target.tvEnergyCarTxt = null;
    target.ivSelectCarArrow = null;
    target.tvEnergyStartDate = null;
    target.tvEnergyEndDate = null;
    target.tvEnergyBtnQuery = null;
    target.ibGraphLine = null;
    target.ibList = null;
    target.flContentArea = null;
    target.tvMsgCount = null;
    target.tvSave = null;

    // Detaching listeners drops the anonymous classes, which each hold the target, so the view
    // tree no longer keeps the activity reachable through them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvEnergyStartDateView.setOnClickListener(null);
    tvEnergyStartDateView = null;
    tvEnergyEndDateView.setOnClickListener(null);
    tvEnergyEndDateView = null;
    tvEnergyBtnQueryView.setOnClickListener(null);
    tvEnergyBtnQueryView = null;
    btnLineView.setOnClickListener(null);
    btnLineView = null;
    btnListView.setOnClickListener(null);
    btnListView = null;

    this.target = null;
  }
}
