/*
 * The constructor resolves each required id under source into FindPwdActivity fields, attaches a
 * debounced listener that calls onClick with the clicked view, and fills the activity's string and
 * colour fields. unbind clears target before touching fields, so a second call throws straight
 * away and a failure partway still leaves the binding marked cleared.
 */
package com.prideren.azl.activity.findpwd;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;
import com.prideren.azl.view.edittext.ClearEditText;

/**
 * Binds the FindPwdActivity views, strings and tips colour, and routes back, send-code and next
 * clicks to onClick. unbind undoes the views and listeners.
 */
public class FindPwdActivity_ViewBinding<T extends FindPwdActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind; the local copy in unbind keeps the
   * rest of that method working.
   */
  protected T target;

  /**
   * These three views are the clickable ones; each is kept only so unbind can remove its listener.
   */
  private View ivBackView;

  private View sendVerificationCodeView;

  private View tvNextStepView;

  /**
   * Any id absent from source makes the lookup throw an IllegalStateException naming the field, so
   * the layout must contain all of them.
   */
  @UiThread
  public FindPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'commonTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    target.ivSelectCarArrow = Utils.findRequiredViewAsType(source, R.id.iv_select_car_arrow, "field 'ivSelectCarArrow'", ImageView.class);
    target.llSelectCarArrow = Utils.findRequiredViewAsType(source, R.id.ll_select_car_arrow, "field 'llSelectCarArrow'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    // The typed lookup casts to ClearEditText, so this layout view must be that class or a
    // subclass, not a plain EditText like phone.
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'sendVerificationCode' and method 'onClick'");
    target.sendVerificationCode = Utils.castView(view, R.id.send_verification_code, "field 'sendVerificationCode'", TextView.class);
    sendVerificationCodeView = view;
    // The debounced listener ignores a second click until the main thread has run its posted
    // re-enable, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onClick'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The context is taken from source because ContextCompat.getColor needs one; it resolves the
    // colour against the current theme on newer platforms and falls back to the resources
    // otherwise.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The colour is stored as a resolved int, not a resource id, so it can be passed straight to
    // setTextColor.
    target.tips_textcolor = ContextCompat.getColor(context, R.color.tips_textcolor);
    target.find_pwd = res.getString(R.string.find_pwd);
    target.setting = res.getString(R.string.mine_settings);
    target.loading_txt = res.getString(R.string.loading_txt);
    target.net_isnot_good = res.getString(R.string.net_isnot_good);
    target.cancel = res.getString(R.string.select_car_cancel);
    target.connect_failed_check_net_setting = res.getString(R.string.connect_failed_check_net_setting);
    target.sms_code_is_wrong = res.getString(R.string.sms_code_is_wrong);
    target.phone_is_not_bind = res.getString(R.string.phone_is_not_bind);
    target.reSendAgain = res.getString(R.string.reSendAgain);
    target.reTrySendValidationCode = res.getString(R.string.re_try_send_validation_code);
    target.phone_number_cannot_be_empty = res.getString(R.string.phone_number_cannot_be_empty);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleBar = null;
    target.ivBack = null;
    target.commonTitle = null;
    target.tvSave = null;
    target.ivMsg = null;
    target.tvMsgCount = null;
    target.ivSelectCarArrow = null;
    target.llSelectCarArrow = null;
    target.phone = null;
    target.verificationCode = null;
    target.sendVerificationCode = null;
    target.tvNextStep = null;

    // Removing listeners lets the anonymous classes, which capture the activity, be released with
    // it; the view fields themselves are only dropped from the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    sendVerificationCodeView.setOnClickListener(null);
    sendVerificationCodeView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
  }
}
