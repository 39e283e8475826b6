/*
 * Binds a ChargerListActivity to its layout. The constructor resolves each required view from
 * source into target, wires eight clickable views to target and copies six string resources.
 * Clicks on the station name checkbox, the type selector, iv_back and the refresh view go to
 * target.onClick. The four state checkboxes go to target.OnClickDrawerLayoutBtn. unbind undoes the
 * binding once: it nulls the view fields, detaches all eight listeners held in the view2131689…
 * fields and clears target, throwing if called again.
 */
package com.prideren.azl.activity.charger;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;
import com.prideren.azl.components.widge.RetryLoadingView;

public class ChargerListActivity_ViewBinding<T extends ChargerListActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null as already unbound.
   */
  protected T target;

  /**
   * Each of these eight fields holds a view that gets a listener below, so unbind can clear
   * exactly those listeners.
   */
  private View view2131689767;

  private View view2131689772;

  private View view2131689749;

  private View view2131689750;

  private View view2131689748;

  private View view2131689751;

  private View view2131689682;

  private View view2131689769;

  /**
   * Must run on the UI thread with a source that contains every id used below. Any missing id or
   * mismatched type throws, leaving the fields assigned up to that point in place.
   */
  @UiThread
  public ChargerListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.ChargerDrawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.chargerRightLayout, "field 'rightLayout'", LinearLayout.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.chargerTitleBar, "field 'titleBarLayout'", RelativeLayout.class);
    // A CheckBox toggles its checked state before its click listener runs, so onClick sees the new
    // state. The description names both the field and the method, so a failure message points at
    // either use.
    view = Utils.findRequiredView(source, R.id.chargerNameAndArrow, "field 'chargerStationName' and method 'onClick'");
    target.chargerStationName = Utils.castView(view, R.id.chargerNameAndArrow, "field 'chargerStationName'", CheckBox.class);
    view2131689767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charger_type_select, "field 'chargerTypeSelectBtn' and method 'onClick'");
    target.chargerTypeSelectBtn = Utils.castView(view, R.id.charger_type_select, "field 'chargerTypeSelectBtn'", TextView.class);
    view2131689772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The custom RetryLoadingView is type-checked like the platform views; the layout must declare
    // that class or a subclass.
    target.chargerDataRefreshLoading = Utils.findRequiredViewAsType(source, R.id.chargerDataRefreshLoading, "field 'chargerDataRefreshLoading'", RetryLoadingView.class);
    target.chargerDataRefreshIcon = Utils.findRequiredViewAsType(source, R.id.chargerDataRefreshIcon, "field 'chargerDataRefreshIcon'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chargerListView, "field 'recyclerView'", RecyclerView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.rl_loading_pic = Utils.findRequiredViewAsType(source, R.id.rl_loading_pic, "field 'rl_loading_pic'", RelativeLayout.class);
    target.ivLoadFailed = Utils.findRequiredViewAsType(source, R.id.iv_load_failed, "field 'ivLoadFailed'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", RelativeLayout.class);
    // The four state checkboxes share OnClickDrawerLayoutBtn, which receives the clicked CheckBox
    // as its argument. When the debouncer drops a fast repeat click, the checkbox has still
    // toggled, because the toggle happens before the listener.
    view = Utils.findRequiredView(source, R.id.chargerStateFree, "field 'chargerStateFree' and method 'OnClickDrawerLayoutBtn'");
    target.chargerStateFree = Utils.castView(view, R.id.chargerStateFree, "field 'chargerStateFree'", CheckBox.class);
    view2131689749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickDrawerLayoutBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargerStateWork, "field 'chargerStateWork' and method 'OnClickDrawerLayoutBtn'");
    target.chargerStateWork = Utils.castView(view, R.id.chargerStateWork, "field 'chargerStateWork'", CheckBox.class);
    view2131689750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickDrawerLayoutBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargerStateFail, "field 'chargerStateFail' and method 'OnClickDrawerLayoutBtn'");
    target.chargerStateFail = Utils.castView(view, R.id.chargerStateFail, "field 'chargerStateFail'", CheckBox.class);
    view2131689748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickDrawerLayoutBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargerStateOffline, "field 'chargerStateOffline' and method 'OnClickDrawerLayoutBtn'");
    target.chargerStateOffline = Utils.castView(view, R.id.chargerStateOffline, "field 'chargerStateOffline'", CheckBox.class);
    view2131689751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickDrawerLayoutBtn(p0);
      }
    });
    // iv_back and the refresh view have no field on target. view2131689682 and view2131689769 are
    // their only references, used by unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131689682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charger_data_refresh, "method 'onClick'");
    view2131689769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Read once from the resources of source, so the strings match the configuration at bind time.
    Resources res = source.getResources();
    target.title = res.getString(R.string.charger_list_title);
    target.loadingTxt = res.getString(R.string.loading_txt);
    target.loadFailTxt = res.getString(R.string.load_failed_txt);
    target.loadNoDataText = res.getString(R.string.has_no_data);
    target.selectedStation = res.getString(R.string.selected_station);
    target.double_click_hint = res.getString(R.string.double_click_hint);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Subclasses overriding this must call it (@CallSuper). A second call finds target null and
    // throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, target's code must not touch the view fields, because they are
    // null.
    target.commonTitle = null;
    target.ivMsg = null;
    target.tvMsgCount = null;
    target.tvSave = null;
    target.drawerLayout = null;
    target.rightLayout = null;
    target.titleBarLayout = null;
    target.chargerStationName = null;
    target.chargerTypeSelectBtn = null;
    target.chargerDataRefreshLoading = null;
    target.chargerDataRefreshIcon = null;
    target.recyclerView = null;
    target.rlLoading = null;
    target.rl_loading_pic = null;
    target.ivLoadFailed = null;
    target.tvLoading = null;
    target.llLoad = null;
    target.chargerStateFree = null;
    target.chargerStateWork = null;
    target.chargerStateFail = null;
    target.chargerStateOffline = null;

    // The listeners capture target, so detaching all eight stops the views from keeping the
    // activity reachable.
    view2131689767.setOnClickListener(null);
    view2131689767 = null;
    view2131689772.setOnClickListener(null);
    view2131689772 = null;
    view2131689749.setOnClickListener(null);
    view2131689749 = null;
    view2131689750.setOnClickListener(null);
    view2131689750 = null;
    view2131689748.setOnClickListener(null);
    view2131689748 = null;
    view2131689751.setOnClickListener(null);
    view2131689751 = null;
    view2131689682.setOnClickListener(null);
    view2131689682 = null;
    view2131689769.setOnClickListener(null);
    view2131689769 = null;

    // Cleared last; the null check at the top depends on it to reject a repeated unbind.
    this.target = null;
  }
}
