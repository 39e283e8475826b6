/*
 * Connects a SelectEleStationActivity to its layout. The constructor resolves every required view
 * by id into the activity's fields and keeps the five views that receive listeners. Clicks go
 * through a debouncing listener to onClick, and focus changes on the input go straight to
 * onFocusChanged. It also copies one themed colour and several strings, among them the
 * station-input and double-click hint texts, into the activity. unbind nulls the view fields,
 * detaches the listeners, and then clears target, so the binding can be cleared only once.
 */
package com.prideren.azl.activity.charger;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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

/**
 * The bound activity, or a subclass of it, is held in target from construction until unbind.
 */
public class SelectEleStationActivity_ViewBinding<T extends SelectEleStationActivity> implements Unbinder {
    /**
     * unbind reads null here as "already cleared" and throws instead of clearing twice.
     */
    protected T target;

    /**
     * Private copies of the views given listeners; unbind needs them because it nulls the
     * activity's fields before detaching listeners.
     */
    private View ivBackView;
    private View tvSaveView;
    private View etSelectCarInputView;
    private View tvSelectCarCancelView;
    private View llSelectCarArrowView;

    @UiThread
    public SelectEleStationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
        target.common_title_bar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'common_title_bar'", RelativeLayout.class);
        // The view is fetched once as a plain View, then cast into the field and kept, so the same
        // instance gets the listener and is later detached.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Repeated clicks landing before the debouncer re-enables itself on the main thread are
        // ignored; target is captured by the listener, so it must be final.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the view that was clicked; four views share onClick, which can tell them
                // apart only by that view.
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
        view = Utils.findRequiredView(source, R.id.et_select_car_input, "field 'etSelectCarInput' and method 'onFocusChanged'");
        target.etSelectCarInput = Utils.castView(view, R.id.et_select_car_input, "field 'etSelectCarInput'", ClearEditText.class);
        etSelectCarInputView = view;
        // Not debounced: each focus change reaches onFocusChanged, with p1 true when focus is
        // gained and false when lost.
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
        // Plain views with no listener are assigned directly by type and need no private copy.
        target.rlTreeView = Utils.findRequiredViewAsType(source, R.id.rl_tree_View, "field 'rlTreeView'", LinearLayout.class);
        target.lvCarList = Utils.findRequiredViewAsType(source, R.id.lv_car_list, "field 'lvCarList'", ListView.class);
        target.llSelectCarInput = Utils.findRequiredViewAsType(source, R.id.ll_select_car_input, "field 'llSelectCarInput'", LinearLayout.class);
        target.tvSelectCarRecentQuery = Utils.findRequiredViewAsType(source, R.id.tv_select_car_recent_query, "field 'tvSelectCarRecentQuery'", TextView.class);
        target.llCarList = Utils.findRequiredViewAsType(source, R.id.ll_car_list, "field 'llCarList'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_select_car_arrow, "field 'll_select_car_arrow' and method 'onClick'");
        target.ll_select_car_arrow = Utils.castView(view, R.id.ll_select_car_arrow, "field 'll_select_car_arrow'", LinearLayout.class);
        llSelectCarArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_select_car_arrow = Utils.findRequiredViewAsType(source, R.id.iv_select_car_arrow, "field 'iv_select_car_arrow'", ImageView.class);
        target.rl_loading_pic = Utils.findRequiredViewAsType(source, R.id.rl_loading_pic, "field 'rl_loading_pic'", RelativeLayout.class);
        target.ivLoadFailed = Utils.findRequiredViewAsType(source, R.id.iv_load_failed, "field 'ivLoadFailed'", ImageView.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", RelativeLayout.class);
        // This field is named rlLoading while its id is rl_loading; the description string uses
        // the field name.
        target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
        target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);

        target.tree_view = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'tree_view'", ListView.class);
        target.tv_no_match_result = Utils.findRequiredViewAsType(source, R.id.tv_no_match_result, "field 'tv_no_match_result'", TextView.class);

        // Colour and strings are resolved from source's own context; the theme is passed so a
        // colour defined through theme attributes resolves correctly.
        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.lineColor = res.getColor(R.color.line_color, theme);

        // These values are read once at bind time and are not refreshed afterwards by this class.
        target.request_data_failed = res.getString(R.string.request_data_failed);
        target.confirm = res.getString(R.string.confirm);
        target.selactCharger = res.getString(R.string.select_charger);
        target.selactChargerKit = res.getString(R.string.select_charger_kit);
        target.please_select_car = res.getString(R.string.please_select_car);
        target.loading_txt = res.getString(R.string.loading_txt);
        target.load_failed_txt = res.getString(R.string.load_failed_txt);
        // Names do not match here: refresh_success takes request_success and refresh_failed takes
        // request_failed.
        target.refresh_success = res.getString(R.string.request_success);
        target.refresh_failed = res.getString(R.string.request_failed);
        target.has_no_data = res.getString(R.string.has_no_data);
        target.input_station = res.getString(R.string.input_station);
        target.double_click_hint = res.getString(R.string.double_click_hint);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the view fields are nulled; the colour and strings copied in the constructor remain
        // on the activity.
        target.commonTitle = null;
        target.common_title_bar = null;
        target.ivBack = null;
        target.ivMsg = null;
        target.tvMsgCount = null;
        target.tvSave = null;
        target.etSelectCarInput = null;
        target.tvSelectCarCancel = null;
        target.rlTreeView = null;
        target.lvCarList = null;
        target.llSelectCarInput = null;
        target.tvSelectCarRecentQuery = null;
        target.llCarList = null;
        target.ll_select_car_arrow = null;
        target.iv_select_car_arrow = null;
        target.rl_loading_pic = null;
        target.ivLoadFailed = null;
        target.tvLoading = null;
        target.llLoad = null;
        target.rlLoading = null;
        target.swipe_refresh = null;

        target.tree_view = null;
        target.tv_no_match_result = null;

        // Uses the kept views because the activity's fields were already nulled; the focus
        // listener is detached with setOnFocusChangeListener, matching how it was attached.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        etSelectCarInputView.setOnFocusChangeListener(null);
        etSelectCarInputView = null;
        tvSelectCarCancelView.setOnClickListener(null);
        tvSelectCarCancelView = null;
        llSelectCarArrowView.setOnClickListener(null);
        llSelectCarArrowView = null;

        // Nulled last, so a second unbind stops at the check above instead of touching the
        // already-nulled private views.
        this.target = null;
    }
}
