/*
 * Connects SettingActivity's annotated fields to views inside the given source view. Each field is
 * looked up by resource id and cast to its declared type, and the seven clickable views also get a
 * DebouncingOnClickListener that forwards to onClickBtn. Those seven views are also kept in fields
 * of this class, so unbind can strip their listeners. unbind nulls every target field, removes the
 * listeners and drops the target, after which a second call throws IllegalStateException.
 */
package com.prideren.azl.activity.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Holds a clickable view only so unbind can clear its listener; each such field is set in the
   * constructor next to its matching target field.
   */
  private View view2131689682;

  private View view2131689862;

  private View view2131689858;

  private View view2131689847;

  private View view2131689856;

  private View view2131689849;

  private View view2131689851;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the target field, saved in
    // its own field, and then given the listener.
    View view;
    target.change_pwd = Utils.findRequiredViewAsType(source, R.id.change_pwd, "field 'change_pwd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickBtn'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131689682 = view;
    // The debouncing listener drops taps that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls onClickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    target.multilanguage = Utils.findRequiredViewAsType(source, R.id.multilanguage, "field 'multilanguage'", ImageView.class);
    target.aboutapp = Utils.findRequiredViewAsType(source, R.id.aboutapp, "field 'aboutapp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_settings_logout, "field 'rl_settings_logout' and method 'onClickBtn'");
    target.rl_settings_logout = Utils.castView(view, R.id.rl_settings_logout, "field 'rl_settings_logout'", TextView.class);
    view2131689862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    target.new_msg = Utils.findRequiredViewAsType(source, R.id.new_msg, "field 'new_msg'", ToggleButton.class);
    target.tv_map_config = Utils.findRequiredViewAsType(source, R.id.tv_map_config, "field 'tv_map_config'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_settings_upgrade, "field 'upgradeBtn' and method 'onClickBtn'");
    target.upgradeBtn = Utils.castView(view, R.id.rl_settings_upgrade, "field 'upgradeBtn'", RelativeLayout.class);
    view2131689858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    target.upgradeArrow = Utils.findRequiredViewAsType(source, R.id.upgradeArrow, "field 'upgradeArrow'", ImageView.class);
    target.iv_map_circle = Utils.findRequiredViewAsType(source, R.id.iv_map_circle, "field 'iv_map_circle'", ImageView.class);
    // This field and the other views bound with findRequiredViewAsType get no listener here, so
    // clicks on them do nothing through this class.
    target.rl_settings_msgpush = Utils.findRequiredViewAsType(source, R.id.rl_settings_msgpush, "field 'rl_settings_msgpush'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_settings_change_pwd, "field 'rl_settings_change_pwd' and method 'onClickBtn'");
    target.rl_settings_change_pwd = Utils.castView(view, R.id.rl_settings_change_pwd, "field 'rl_settings_change_pwd'", RelativeLayout.class);
    view2131689847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_about_us, "field 'rl_settings_about_us' and method 'onClickBtn'");
    target.rl_settings_about_us = Utils.castView(view, R.id.rl_settings_about_us, "field 'rl_settings_about_us'", RelativeLayout.class);
    view2131689856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_multi_lang, "field 'rl_settings_multi_lang' and method 'onClickBtn'");
    target.rl_settings_multi_lang = Utils.castView(view, R.id.rl_settings_multi_lang, "field 'rl_settings_multi_lang'", RelativeLayout.class);
    view2131689849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    target.unlogin = Utils.findRequiredViewAsType(source, R.id.unlogin, "field 'unlogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_settings_map_config, "field 'rl_settings_map_config' and method 'onClickBtn'");
    target.rl_settings_map_config = Utils.castView(view, R.id.rl_settings_map_config, "field 'rl_settings_map_config'", RelativeLayout.class);
    view2131689851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields drops the activity's references to its views; any later use of them in
    // the activity sees null.
    target.change_pwd = null;
    target.iv_back = null;
    target.multilanguage = null;
    target.aboutapp = null;
    target.rl_settings_logout = null;
    target.new_msg = null;
    target.tv_map_config = null;
    target.upgradeBtn = null;
    target.upgradeArrow = null;
    target.iv_map_circle = null;
    target.rl_settings_msgpush = null;
    target.rl_settings_change_pwd = null;
    target.rl_settings_about_us = null;
    target.rl_settings_multi_lang = null;
    target.unlogin = null;
    target.rl_settings_map_config = null;

    // Removing each listener breaks the link from the view back to target that the anonymous
    // listener holds.
    view2131689682.setOnClickListener(null);
    view2131689682 = null;
    view2131689862.setOnClickListener(null);
    view2131689862 = null;
    view2131689858.setOnClickListener(null);
    view2131689858 = null;
    view2131689847.setOnClickListener(null);
    view2131689847 = null;
    view2131689856.setOnClickListener(null);
    view2131689856 = null;
    view2131689849.setOnClickListener(null);
    view2131689849 = null;
    view2131689851.setOnClickListener(null);
    view2131689851 = null;

    // Cleared last, so the null check at the top rejects any repeat call.
    this.target = null;
  }
}
