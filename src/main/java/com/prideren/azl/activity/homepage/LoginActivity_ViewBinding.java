/*
 * Binds LoginActivity: the two input fields, plus three clickable views whose clicks all reach the
 * activity's onClick through debounced listeners, and ten message strings read from resources.
 * unbind clears the fields, detaches and drops the three listeners, and nulls target last.
 */
package com.prideren.azl.activity.homepage;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * view2131689690 holds rl_login, view2131689694 btn_login and view2131689695 btn_find_pwd, each
   * kept only so unbind can remove its listener.
   */
  private View view2131689690;

  private View view2131689694;

  private View view2131689695;

  /**
   * Each lookup is required; an absent id throws IllegalStateException naming the field, before
   * any later binding runs.
   */
  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etLoginAccount'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131689694 = view;
    // Debounced: after one click, further clicks are dropped until a re-enable posted to the main
    // thread runs, so a double tap on login calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole rl_login container is clickable too and goes to the same onClick, which receives
    // it as the clicked view alongside the buttons.
    view = Utils.findRequiredView(source, R.id.rl_login, "field 'rl_login' and method 'onClick'");
    target.rl_login = Utils.castView(view, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
    view2131689690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find_pwd, "field 'btnFindPwd' and method 'onClick'");
    target.btnFindPwd = Utils.castView(view, R.id.btn_find_pwd, "field 'btnFindPwd'", TextView.class);
    view2131689695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Resources res = source.getResources();
    target.account_not_null = res.getString(R.string.account_not_null);
    target.pwd_not_null = res.getString(R.string.pwd_not_null);
    target.logining = res.getString(R.string.logining);
    target.connect_timeout = res.getString(R.string.connect_timeout);
    target.login_failed = res.getString(R.string.login_failed);
    target.net_isnot_good = res.getString(R.string.net_isnot_good);
    target.connect_failed_check_net_setting = res.getString(R.string.connect_failed_check_net_setting);
    target.cancel = res.getString(R.string.select_car_cancel);
    target.setting = res.getString(R.string.mine_settings);
    target.usernamme_pwd_error = res.getString(R.string.usernamme_pwd_error);
  }

  /**
   * target is nulled last, so the guard above marks the binding cleared only once every field and
   * listener has been reset.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etLoginAccount = null;
    target.etLoginPwd = null;
    target.btnLogin = null;
    target.rl_login = null;
    target.btnFindPwd = null;

    // The listeners capture target, so removing them lets the activity be released.
    view2131689694.setOnClickListener(null);
    view2131689694 = null;
    view2131689690.setOnClickListener(null);
    view2131689690 = null;
    view2131689695.setOnClickListener(null);
    view2131689695 = null;

    this.target = null;
  }
}
