/*
 * Binds AlarmActivity's view fields and string fields from an inflated view tree, and clears the
 * view fields again on unbind. The constructor looks up every view by id, failing if one is
 * missing or of the wrong type, then reads nine string resources through the source view's
 * Resources. unbind must be called at most once per binding: a second call throws because target
 * is already null. Only the view fields are nulled; the string fields keep their values.
 */
package com.prideren.azl.activity.alarm;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;
import com.prideren.azl.view.edittext.ClearEditText;

public class AlarmActivity_ViewBinding<T extends com.prideren.azl.activity.alarm.AlarmActivity> implements Unbinder {
  /**
   * Activity being bound; set by the constructor and cleared at the end of unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public AlarmActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses findRequiredViewAsType, so a missing id or a view of another class fails
    // here rather than leaving a null field; the quoted name is what the failure message reports.
    target.etFaultCode = Utils.findRequiredViewAsType(source, R.id.et_fault_code, "field 'etFaultCode'", ClearEditText.class);
    target.right_ivloading = Utils.findRequiredViewAsType(source, R.id.right_ivloading, "field 'right_ivloading'", ProgressBar.class);
    target.right_rl_loading_pic = Utils.findRequiredViewAsType(source, R.id.right_rl_loading_pic, "field 'right_rl_loading_pic'", RelativeLayout.class);
    target.right_ivLoadFailed = Utils.findRequiredViewAsType(source, R.id.right_iv_load_failed, "field 'right_ivLoadFailed'", ImageView.class);
    target.right_tvLoading = Utils.findRequiredViewAsType(source, R.id.right_tv_loading, "field 'right_tvLoading'", TextView.class);
    target.right_rlLoading = Utils.findRequiredViewAsType(source, R.id.right_rl_loading, "field 'right_rlLoading'", RelativeLayout.class);
    target.right_llLoad = Utils.findRequiredViewAsType(source, R.id.right_ll_load, "field 'right_llLoad'", RelativeLayout.class);
    target.tvBtnConfirm = Utils.findRequiredViewAsType(source, R.id.tv_btn_confirm, "field 'tvBtnConfirm'", TextView.class);
    target.alarm_drawer_layout = Utils.findRequiredViewAsType(source, R.id.alarm_drawer_layout, "field 'alarm_drawer_layout'", DrawerLayout.class);
    target.fault_code_layout = Utils.findRequiredViewAsType(source, R.id.fault_code_layout, "field 'fault_code_layout'", LinearLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);

    // Strings are resolved from the source view's Resources, so they follow that view's current
    // configuration such as locale.
    Resources res = source.getResources();
    target.righttimetoast = res.getString(R.string.righttimetoast);
    target.pretime_bigthan_last = res.getString(R.string.pretime_bigthan_last);
    target.load_failed_txt = res.getString(R.string.load_failed_txt);
    target.request_data_failed = res.getString(R.string.request_data_failed);
    target.has_no_data = res.getString(R.string.has_no_data);
    target.loading_txt = res.getString(R.string.loading_txt);
    target.no_more_data = res.getString(R.string.no_more_data);
    // The belong field is filled from the belong_line resource, not from a resource named belong.
    target.belong = res.getString(R.string.belong_line);
    target.has_not_select_fault_code = res.getString(R.string.has_not_select_fault_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFaultCode = null;
    target.right_ivloading = null;
    target.right_rl_loading_pic = null;
    target.right_ivLoadFailed = null;
    target.right_tvLoading = null;
    target.right_rlLoading = null;
    target.right_llLoad = null;
    target.tvBtnConfirm = null;
    target.alarm_drawer_layout = null;
    target.fault_code_layout = null;
    target.content_layout = null;

    this.target = null;
  }
}
