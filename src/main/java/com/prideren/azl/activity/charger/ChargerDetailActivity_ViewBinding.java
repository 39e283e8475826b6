/*
 * Binds a ChargerDetailActivity to its layout. The constructor finds each required view in source
 * by id, stores it in a field of target, attaches click listeners to the faultLookMore view and
 * the iv_back view, and copies four string resources into target. unbind reverses this: it nulls
 * the view fields, detaches both listeners and then clears target, so a second unbind throws. The
 * constructor must run on the UI thread before target reads any bound field.
 */
package com.prideren.azl.activity.charger;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class ChargerDetailActivity_ViewBinding<T extends ChargerDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's listener, because the local variable view is reused
   * for the next lookup.
   */
  private View view2131689712;

  private View view2131689682;

  @UiThread
  public ChargerDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws, naming the field, when source lacks the id or the
    // view has another type, so a layout mismatch fails here instead of showing up later as a
    // null.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.rl_loading_pic = Utils.findRequiredViewAsType(source, R.id.rl_loading_pic, "field 'rl_loading_pic'", RelativeLayout.class);
    target.ivLoadFailed = Utils.findRequiredViewAsType(source, R.id.iv_load_failed, "field 'ivLoadFailed'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", RelativeLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.chargerListViewItem, "field 'headerLayout'", RelativeLayout.class);
    target.chargerListDetailSv = Utils.findRequiredViewAsType(source, R.id.chargerListDetailSv, "field 'chargerListDetailSv'", ScrollView.class);
    target.faultLayout = Utils.findRequiredViewAsType(source, R.id.chargerDetailFaultLayout, "field 'faultLayout'", RelativeLayout.class);
    target.faultRecyclerView = Utils.findRequiredViewAsType(source, R.id.chargerFaultListView, "field 'faultRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.faultLookMore, "field 'faultLookMore' and method 'onClickFaultLookMore'");
    target.faultLookMore = Utils.castView(view, R.id.faultLookMore, "field 'faultLookMore'", TextView.class);
    view2131689712 = view;
    // The anonymous listener captures target, so this view references the activity until unbind
    // clears the listener. DebouncingOnClickListener drops further clicks that arrive before it
    // re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFaultLookMore(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chargerDetailListView, "field 'recyclerView'", RecyclerView.class);
    // No field on target receives this view, so view2131689682 is its only reference here. Its
    // clicks also go to onClickFaultLookMore, with the clicked view as the argument.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickFaultLookMore'");
    view2131689682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFaultLookMore(p0);
      }
    });

    // Strings are read once, from the resources of source at bind time. A later configuration
    // change reaches target only through a new binding.
    Resources res = source.getResources();
    target.title = res.getString(R.string.charger_list_detail);
    target.loadingTxt = res.getString(R.string.loading_txt);
    target.loadFailTxt = res.getString(R.string.load_failed_txt);
    target.loadNoDataText = res.getString(R.string.has_no_data);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call throws here instead of dereferencing the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.ivMsg = null;
    target.tvMsgCount = null;
    target.tvSave = null;
    target.rlLoading = null;
    target.rl_loading_pic = null;
    target.ivLoadFailed = null;
    target.tvLoading = null;
    target.llLoad = null;
    target.headerLayout = null;
    target.chargerListDetailSv = null;
    target.faultLayout = null;
    target.faultRecyclerView = null;
    target.faultLookMore = null;
    target.recyclerView = null;

    // Removing the listeners drops the captured target reference from views that may outlive the
    // activity.
    view2131689712.setOnClickListener(null);
    view2131689712 = null;
    view2131689682.setOnClickListener(null);
    view2131689682 = null;

    // Cleared last, so an exception in an earlier step leaves the binding still marked as bound.
    this.target = null;
  }
}
