/*
 * Connects the views and string resources of PathForGoogleActivity to its fields, and releases
 * them again. The constructor looks up each view by id in the source view, casts it to the field's
 * type and stores it on the target. Six of these views also get a debounced click listener that
 * forwards to the target's onClick. It then copies thirteen strings from the source's resources
 * onto the target. unbind may run at most once after construction: it clears the view fields,
 * detaches the six listeners and drops the target.
 */
package com.prideren.azl.activity.trace;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.prideren.azl.R;
import com.prideren.azl.view.seekbar.SeekBarHint;

public class PathForGoogleActivity_ViewBinding<T extends PathForGoogleActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Holds the back view so unbind can remove its click listener; each of the other ...View fields
   * below does the same for its own clickable view.
   */
  private View ivBackView;

  private View tvEnergyStartDateView;

  private View tvEnergyEndDateView;

  private View tvEnergyBtnQueryView;

  private View ivPathPlayBtnView;

  private View ivPathCloseView;

  /**
   * If any id here is missing from source, the required lookup throws, and the quoted description
   * names the field. The layout must therefore contain every id used here. A view that is not of
   * the declared class likewise fails when it is cast.
   */
  @UiThread
  public PathForGoogleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.ivSelectCarArrow = Utils.findRequiredViewAsType(source, R.id.iv_select_car_arrow, "field 'ivSelectCarArrow'", ImageView.class);
    // Clickable views are found with findRequiredView first so the uncast View can be kept for
    // unbinding, then cast separately for the field.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener lets one click through and drops further clicks until it
    // re-enables itself, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the same onClick, which has to tell the six views apart by the
        // view it receives.
        target.onClick(p0);
      }
    });
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'commonTitleBar'", RelativeLayout.class);
    target.ivEnergyCarState = Utils.findRequiredViewAsType(source, R.id.iv_energy_car_state, "field 'ivEnergyCarState'", ImageView.class);
    target.tvEnergyCarTxt = Utils.findRequiredViewAsType(source, R.id.tv_energy_car_txt, "field 'tvEnergyCarTxt'", TextView.class);
    target.llEnergyCar = Utils.findRequiredViewAsType(source, R.id.ll_energy_car, "field 'llEnergyCar'", LinearLayout.class);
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
    target.ibGraphLine = Utils.findRequiredViewAsType(source, R.id.ib_graph_line, "field 'ibGraphLine'", ImageButton.class);
    target.ibList = Utils.findRequiredViewAsType(source, R.id.ib_list, "field 'ibList'", ImageButton.class);
    target.mapviewPath = Utils.findRequiredViewAsType(source, R.id.mapview_path, "field 'mapviewPath'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_path_play_btn, "field 'ivPathPlayBtn' and method 'onClick'");
    target.ivPathPlayBtn = Utils.castView(view, R.id.iv_path_play_btn, "field 'ivPathPlayBtn'", ImageView.class);
    ivPathPlayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBarHint.class);
    target.vpPathDetailInfo = Utils.findRequiredViewAsType(source, R.id.vp_path_detail_info, "field 'vpPathDetailInfo'", ViewPager.class);
    target.pathVpDot1 = Utils.findRequiredViewAsType(source, R.id.path_vp_dot_1, "field 'pathVpDot1'", ImageView.class);
    target.pathVpDot2 = Utils.findRequiredViewAsType(source, R.id.path_vp_dot_2, "field 'pathVpDot2'", ImageView.class);
    // The quoted description uses the field name iv_path_close exactly as declared on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_path_close, "field 'iv_path_close' and method 'onClick'");
    target.iv_path_close = Utils.castView(view, R.id.iv_path_close, "field 'iv_path_close'", ImageView.class);
    ivPathCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_path_viewpager = Utils.findRequiredViewAsType(source, R.id.rl_path_viewpager, "field 'rl_path_viewpager'", RelativeLayout.class);
    target.ivloading = Utils.findRequiredViewAsType(source, R.id.ivloading, "field 'ivloading'", ProgressBar.class);
    target.rlLoadingPic = Utils.findRequiredViewAsType(source, R.id.rl_loading_pic, "field 'rlLoadingPic'", RelativeLayout.class);
    target.ivLoadFailed = Utils.findRequiredViewAsType(source, R.id.iv_load_failed, "field 'ivLoadFailed'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", RelativeLayout.class);
    target.rlPathSeekbar = Utils.findRequiredViewAsType(source, R.id.rl_path_seekbar, "field 'rlPathSeekbar'", RelativeLayout.class);

    // Strings are resolved once here from the source view's resources, so they reflect the
    // configuration in force at bind time.
    Resources res = source.getResources();
    target.path = res.getString(R.string.home_car_path);
    target.pretime_bigthan_last = res.getString(R.string.pretime_bigthan_last);
    target.pretime_bigthan_last_30 = res.getString(R.string.pretime_bigthan_last_30);
    target.path_has_signal = res.getString(R.string.path_has_signal);
    target.path_has_no_signal = res.getString(R.string.path_has_no_signal);
    target.onstate_close = res.getString(R.string.onstate_close);
    target.onstate_open = res.getString(R.string.onstate_open);
    target.has_no_data = res.getString(R.string.has_no_path_data);
    target.is_not_today = res.getString(R.string.is_not_today);
    target.loading_txt = res.getString(R.string.loading_txt);
    target.load_failed_txt = res.getString(R.string.load_failed_txt);
    target.is_not_in_half_year = res.getString(R.string.is_not_in_half_year);
    target.pretime_small_than_lasttime = res.getString(R.string.pretime_bigthan_last);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, otherwise these
   * fields and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only view fields are nulled so the activity holds no views after unbinding; the string
    // fields set in the constructor keep their values.
    target.commonTitle = null;
    target.ivSelectCarArrow = null;
    target.ivBack = null;
    target.ivMsg = null;
    target.tvMsgCount = null;
    target.tvSave = null;
    target.commonTitleBar = null;
    target.ivEnergyCarState = null;
    target.tvEnergyCarTxt = null;
    target.llEnergyCar = null;
    target.tvEnergyStartDate = null;
    target.tvEnergyEndDate = null;
    target.tvEnergyBtnQuery = null;
    target.ibGraphLine = null;
    target.ibList = null;
    target.mapviewPath = null;
    target.ivPathPlayBtn = null;
    target.seekbar = null;
    target.vpPathDetailInfo = null;
    target.pathVpDot1 = null;
    target.pathVpDot2 = null;
    target.iv_path_close = null;
    target.rl_path_viewpager = null;
    target.ivloading = null;
    target.rlLoadingPic = null;
    target.ivLoadFailed = null;
    target.tvLoading = null;
    target.rlLoading = null;
    target.llLoad = null;
    target.rlPathSeekbar = null;

    // Setting each listener to null removes the link from the view back to this binding and,
    // through it, to the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvEnergyStartDateView.setOnClickListener(null);
    tvEnergyStartDateView = null;
    tvEnergyEndDateView.setOnClickListener(null);
    tvEnergyEndDateView = null;
    tvEnergyBtnQueryView.setOnClickListener(null);
    tvEnergyBtnQueryView = null;
    ivPathPlayBtnView.setOnClickListener(null);
    ivPathPlayBtnView = null;
    ivPathCloseView.setOnClickListener(null);
    ivPathCloseView = null;

    // Cleared last, after every step above has used the target, so that a later unbind call is
    // caught by the check at the top.
    this.target = null;
  }
}
