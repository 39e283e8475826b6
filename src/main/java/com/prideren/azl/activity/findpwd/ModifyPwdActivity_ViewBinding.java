/*
 * The constructor fills ModifyPwdActivity's title, message and two password-field references from
 * source, hooks the back and confirm views to onClick through debounced listeners, and copies the
 * activity's message strings. unbind nulls target first, then the fields, then detaches both
 * listeners.
 */
package com.prideren.azl.activity.findpwd;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;
import com.prideren.azl.view.edittext.ClearEditText;

/**
 * Binds the ModifyPwdActivity views and strings, and routes the back and confirm clicks to
 * onClick. iv_back and tv_comfirm are bound for the method only, with no field.
 */
public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  /**
   * Null once unbind has started; the guard in unbind relies on it.
   */
  protected T target;

  /**
   * Held only for unbind, since the activity has no field for these two views.
   */
  private View ivBackView;

  private View tvComfirmView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    // Both password inputs must be ClearEditText instances in the layout, otherwise the typed
    // lookup throws.
    target.etPwdNew = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'etPwdNew'", ClearEditText.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", ClearEditText.class);
    // findRequiredView here only checks presence; no cast is made because nothing stores the view
    // in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClick'");
    tvComfirmView = view;
    // A shared debounce drops the second of two quick taps on confirm, so onClick is not entered
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Strings come from the source view's context resources, so the activity sees text in the
    // locale active at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.loading_txt = res.getString(R.string.loading_txt);
    target.pwd_unconstant = res.getString(R.string.pwd_unconstant);
    target.net_isnot_good = res.getString(R.string.net_isnot_good);
    target.pwd_no_match_reg_exp = res.getString(R.string.pwd_no_match_reg_exp);
    target.changge_pwd_success = res.getString(R.string.changge_pwd_success);
    target.change_pwd = res.getString(R.string.change_pwd);
    target.cancel = res.getString(R.string.select_car_cancel);
    target.setting = res.getString(R.string.mine_settings);
    target.connect_failed_check_net_setting = res.getString(R.string.connect_failed_check_net_setting);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.ivMsg = null;
    target.tvMsgCount = null;
    target.tvSave = null;
    target.etPwdNew = null;
    target.etPwdConfirm = null;

    // Listener removal needs the kept views, which is why they are nulled only afterwards.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}
