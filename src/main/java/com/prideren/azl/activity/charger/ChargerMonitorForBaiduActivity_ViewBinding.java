/*
 * Binds a ChargerMonitorForBaiduActivity in one pass. The constructor looks up each required view
 * in the source view and stores it on the target. It attaches debounced listeners that forward to
 * target.onClick and copies five strings from resources. unbind reverses this by clearing the
 * target's view fields and detaching the four listeners, and it can run only once per instance.
 * The private View fields exist only so unbind can reach the clickable views.
 */
package com.prideren.azl.activity.charger;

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

import com.baidu.mapapi.map.MapView;
import com.prideren.azl.R;

/**
 * Fills ChargerMonitorForBaiduActivity's map, title bar and loading-bar fields from the inflated layout, routes the
 * clicks of its @OnClick views into onClick and preloads its strings. Written by hand in the
 * style of the generated bindings.
 */
public class ChargerMonitorForBaiduActivity_ViewBinding<T extends ChargerMonitorForBaiduActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; while it is non-null, the bindings are live.
   */
  protected T target;

  private View ivBackView;
  private View loadingFailIconView;
  private View tvMsgCountView;
  private View ivMsgView;

  /**
   * Every lookup throws if the id is missing or has the wrong type, and the quoted field
   * description appears in the error message.
   */
  @UiThread
  public ChargerMonitorForBaiduActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.chargerMonitorMap, "field 'mapView'", MapView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.chargerMonitorLoadingBar, "field 'loadingBar'", RelativeLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.chargerMonitorLoadingLayout, "field 'loadingLayout'", RelativeLayout.class);
    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.chargerMonitorLoadingText, "field 'loadingTextView'", TextView.class);
    // iv_back only has a click handler and no field, so it stays an untyped View, kept just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // Debounced, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // One lookup serves both the field and the click: the view is found untyped, cast for the
    // field, and the same object gets the listener.
    view = Utils.findRequiredView(source, R.id.chargerMonitorLoadingFailIcon, "field 'loadingFailIcon' and method 'onClick'");
    target.loadingFailIcon = Utils.castView(view, R.id.chargerMonitorLoadingFailIcon, "field 'loadingFailIcon'", ImageView.class);
    loadingFailIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg_count, "field 'tvMsgCount' and method 'onClick'");
    target.tvMsgCount = Utils.castView(view, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    tvMsgCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onClick'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Loaded once at bind time from the source view's resources.
    Resources res = source.getResources();
    target.title = res.getString(R.string.charger_monitor_title);
    target.loadingTxt = res.getString(R.string.loading_txt);
    target.loadNoDataText = res.getString(R.string.has_no_data);
    target.loadFailTxt = res.getString(R.string.load_failed_txt);
    target.HAS_NO_DATA_COUNT_CHARGER = res.getString(R.string.has_no_data_count_charger);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.tvSave = null;
    target.ivMsg = null;
    target.tvMsgCount = null;
    target.mapView = null;
    target.loadingBar = null;
    target.loadingLayout = null;
    target.loadingTextView = null;
    target.loadingFailIcon = null;

    // Each listener captures target, so the listeners are removed before the references are
    // dropped; otherwise the views would keep holding the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    loadingFailIconView.setOnClickListener(null);
    loadingFailIconView = null;
    tvMsgCountView.setOnClickListener(null);
    tvMsgCountView = null;
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;

    this.target = null;
  }
}
