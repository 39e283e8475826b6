/*
 * Wires VPlusActivity to its layout the same way: the constructor finds each required view under
 * source, stores it in an activity field, attaches listeners that forward clicks to onClick and
 * focus changes to onFocusChanged, then copies one colour and several strings from resources. Its
 * views differ from the SelectCarActivity binding in a few places: ivVBottom takes the click that
 * ll_select_car_arrow takes there, llVRawone is bound, and some fields are spelled commonTitleBar
 * and rl_loading. unbind clears the fields and the listeners, once.
 */
package com.prideren.azl.activity.selectcar;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;
import com.prideren.azl.view.edittext.ClearEditText;

public class VPlusActivity_ViewBinding<T extends VPlusActivity> implements Unbinder {
  protected T target;

  /**
   * Only views given a listener are held here; unbind needs them to detach the listeners, since
   * the activity's fields are nulled first.
   */
  private View ivBackView;
  private View tvSaveView;
  private View etSelectCarInputView;
  private View tvSelectCarCancelView;
  private View ivVBottomView;
  private View tvOrgFirstLevelView;
  private View tvOrgSecondLevelView;

  /**
   * Runs on the main thread. Each lookup fails fast with IllegalStateException, its message built
   * from the description string, e.g. "field 'ivVBottom' and method 'onClick'" if R.id.iv_v_bottom
   * is absent; fields bound before the failure stay set.
   */
  @UiThread
  public VPlusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // Found as a View so the same reference is kept for the listener, then cast to ImageView; a
    // view of another type under this id throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The library's debouncing listener shares one enabled flag among all its instances and
    // re-enables it by posting to the view, so clicks on any such view that arrive before that
    // post runs are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six click listeners call the single onClick with the clicked view, so it has to
        // branch on the view's id.
        target.onClick(p0);
      }
    });
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'commonTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_select_car_input, "field 'etSelectCarInput' and method 'onFocusChanged'");
    target.etSelectCarInput = Utils.castView(view, R.id.et_select_car_input, "field 'etSelectCarInput'", ClearEditText.class);
    etSelectCarInputView = view;
    // A plain focus listener, not debounced; onFocusChanged gets the view and whether it now has
    // focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_car_cancel, "field 'tvSelectCarCancel' and method 'onClick'");
    target.tvSelectCarCancel = Utils.castView(view, R.id.tv_select_car_cancel, "field 'tvSelectCarCancel'", TextView.class);
    tvSelectCarCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSelectCarInput = Utils.findRequiredViewAsType(source, R.id.ll_select_car_input, "field 'llSelectCarInput'", LinearLayout.class);
    target.rlTreeView = Utils.findRequiredViewAsType(source, R.id.rl_tree_View, "field 'rlTreeView'", LinearLayout.class);
    target.tvSelectCarRecentQuery = Utils.findRequiredViewAsType(source, R.id.tv_select_car_recent_query, "field 'tvSelectCarRecentQuery'", TextView.class);
    target.lvCarList = Utils.findRequiredViewAsType(source, R.id.lv_car_list, "field 'lvCarList'", ListView.class);
    target.llCarList = Utils.findRequiredViewAsType(source, R.id.ll_car_list, "field 'llCarList'", LinearLayout.class);
    target.no_match_result = Utils.findRequiredViewAsType(source, R.id.tv_no_match_result, "field 'no_match_result'", TextView.class);
    target.llVRawone = Utils.findRequiredViewAsType(source, R.id.ll_v_rawone, "field 'llVRawone'", LinearLayout.class);
    // ivVBottom is both a field and a click source; llVRawone above is bound without a handler.
    view = Utils.findRequiredView(source, R.id.iv_v_bottom, "field 'ivVBottom' and method 'onClick'");
    target.ivVBottom = Utils.castView(view, R.id.iv_v_bottom, "field 'ivVBottom'", ImageView.class);
    ivVBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_loading_pic = Utils.findRequiredViewAsType(source, R.id.rl_loading_pic, "field 'rl_loading_pic'", RelativeLayout.class);
    target.ivLoadFailed = Utils.findRequiredViewAsType(source, R.id.iv_load_failed, "field 'ivLoadFailed'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", RelativeLayout.class);
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
    target.tree_view = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'tree_view'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_org_first_level, "field 'tv_org_first_level' and method 'onClick'");
    target.tv_org_first_level = Utils.castView(view, R.id.tv_org_first_level, "field 'tv_org_first_level'", TextView.class);
    tvOrgFirstLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tree_level is looked up between the two level labels here; the order only changes which
    // missing view is reported first, since each lookup stands alone.
    target.tree_level = Utils.findRequiredViewAsType(source, R.id.tree_level, "field 'tree_level'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_org_second_level, "field 'tv_org_second_level' and method 'onClick'");
    target.tv_org_second_level = Utils.castView(view, R.id.tv_org_second_level, "field 'tv_org_second_level'", TextView.class);
    tvOrgSecondLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sub_rl_loading_pic = Utils.findRequiredViewAsType(source, R.id.sub_rl_loading_pic, "field 'sub_rl_loading_pic'", RelativeLayout.class);
    target.sub_iv_load_failed = Utils.findRequiredViewAsType(source, R.id.sub_iv_load_failed, "field 'sub_iv_load_failed'", ImageView.class);
    target.sub_tv_loading = Utils.findRequiredViewAsType(source, R.id.sub_tv_loading, "field 'sub_tv_loading'", TextView.class);
    target.sub_ll_loading = Utils.findRequiredViewAsType(source, R.id.sub_ll_loading, "field 'sub_ll_loading'", RelativeLayout.class);
    target.sub_rl_loading = Utils.findRequiredViewAsType(source, R.id.sub_rl_loading, "field 'sub_rl_loading'", RelativeLayout.class);
    // Resources come from the context of source and its theme, read once at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // getColor with a theme argument is an API level 23 call.
    target.lineColor = res.getColor(R.color.line_color, theme);
    target.confirm = res.getString(R.string.confirm);
    target.selactCar = res.getString(R.string.select_car);
    target.please_select_car = res.getString(R.string.please_select_car);
    target.loading_txt = res.getString(R.string.loading_txt);
    target.load_failed_txt = res.getString(R.string.load_failed_txt);
    target.request_data_failed = res.getString(R.string.request_data_failed);
    target.select_car_edithint = res.getString(R.string.select_car_edithint);
    // refresh_success and refresh_failed are filled from R.string.request_success and
    // R.string.request_failed, not from like-named resources.
    target.refresh_success = res.getString(R.string.request_success);
    target.refresh_failed = res.getString(R.string.request_failed);
    // Unlike the SelectCarActivity binding, no selected_car_greater_than_200 string is read here.
    target.has_no_data = res.getString(R.string.has_no_data);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each view field the constructor set is cleared; the colour and strings are not.
    target.commonTitle = null;
    target.ivBack = null;
    target.ivMsg = null;
    target.tvMsgCount = null;
    target.tvSave = null;
    target.commonTitleBar = null;
    target.etSelectCarInput = null;
    target.tvSelectCarCancel = null;
    target.llSelectCarInput = null;
    target.rlTreeView = null;
    target.tvSelectCarRecentQuery = null;
    target.lvCarList = null;
    target.llCarList = null;
    target.no_match_result = null;
    target.llVRawone = null;
    target.ivVBottom = null;
    target.rl_loading_pic = null;
    target.ivLoadFailed = null;
    target.tvLoading = null;
    target.llLoad = null;
    target.rl_loading = null;
    target.tree_view = null;
    target.tv_org_first_level = null;
    target.tree_level = null;
    target.tv_org_second_level = null;
    target.sub_rl_loading_pic = null;
    target.sub_iv_load_failed = null;
    target.sub_tv_loading = null;
    target.sub_ll_loading = null;
    target.sub_rl_loading = null;

    // Listeners hold the final target from the constructor, so each is detached before its view
    // reference is dropped, and a view that outlives the activity no longer reaches it through a
    // listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    etSelectCarInputView.setOnFocusChangeListener(null);
    etSelectCarInputView = null;
    tvSelectCarCancelView.setOnClickListener(null);
    tvSelectCarCancelView = null;
    ivVBottomView.setOnClickListener(null);
    ivVBottomView = null;
    tvOrgFirstLevelView.setOnClickListener(null);
    tvOrgFirstLevelView = null;
    tvOrgSecondLevelView.setOnClickListener(null);
    tvOrgSecondLevelView = null;

    // Set last so the guard above fires on any later call.
    this.target = null;
  }
}
