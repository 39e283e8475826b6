/*
 * Binder for FaultCodeActivity. The constructor looks up each view in source and fails if a
 * required one is missing or has the wrong type; it then attaches debounced click listeners that
 * forward to target.onClick and loads three strings from resources. unbind reverses this by
 * nulling the fields and removing the listeners, and it throws if called a second time.
 */
package com.prideren.azl.activity.alarm;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;
import com.prideren.azl.view.edittext.ClearEditText;

public class FaultCodeActivity_ViewBinding<T extends FaultCodeActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept so that unbind can detach their listeners after the target's fields have
   * been cleared.
   */
  private View tvBtnConfirmView;
  private View ivFaultCodeBgView;

  @UiThread
  public FaultCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etFaultCode = Utils.findRequiredViewAsType(source, R.id.et_fault_code, "field 'etFaultCode'", ClearEditText.class);
    target.right_ivloading = Utils.findRequiredViewAsType(source, R.id.ivloading, "field 'right_ivloading'", ProgressBar.class);
    target.right_rl_loading_pic = Utils.findRequiredViewAsType(source, R.id.rl_loading_pic, "field 'right_rl_loading_pic'", RelativeLayout.class);
    target.right_ivLoadFailed = Utils.findRequiredViewAsType(source, R.id.iv_load_failed, "field 'right_ivLoadFailed'", ImageView.class);
    target.right_tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'right_tvLoading'", TextView.class);
    target.right_rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'right_rlLoading'", RelativeLayout.class);
    target.right_llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'right_llLoad'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "field 'tvBtnConfirm' and method 'onClick'");
    target.tvBtnConfirm = Utils.castView(view, R.id.tv_btn_confirm, "field 'tvBtnConfirm'", TextView.class);
    tvBtnConfirmView = view;
    // The debouncing listener ignores a click that arrives while the previous one is still being
    // handled, so a quick double tap on confirm reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fault_code_bg, "field 'iv_fault_code_bg' and method 'onClick'");
    target.iv_fault_code_bg = Utils.castView(view, R.id.iv_fault_code_bg, "field 'iv_fault_code_bg'", ImageView.class);
    ivFaultCodeBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Strings come from the bound view's resources, resolved once here.
    Resources res = source.getResources();
    target.loading_txt = res.getString(R.string.loading_txt);
    target.load_failed_txt = res.getString(R.string.load_failed_txt);
    target.has_not_select_fault_code = res.getString(R.string.has_not_select_fault_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFaultCode = null;
    target.right_ivloading = null;
    target.right_rl_loading_pic = null;
    target.right_ivLoadFailed = null;
    target.right_tvLoading = null;
    target.right_rlLoading = null;
    target.right_llLoad = null;
    target.tvBtnConfirm = null;
    target.iv_fault_code_bg = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // target.
    tvBtnConfirmView.setOnClickListener(null);
    tvBtnConfirmView = null;
    ivFaultCodeBgView.setOnClickListener(null);
    ivFaultCodeBgView = null;

    this.target = null;
  }
}
