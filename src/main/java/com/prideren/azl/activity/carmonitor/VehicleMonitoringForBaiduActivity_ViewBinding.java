/*
 * Connects a map activity's views and strings to its fields. The constructor looks up each
 * required view in the source view by ID and casts it into the target's field. It also wires the
 * location switch and the close button to the target's onClickLocationSwitch through debouncing
 * listeners and copies nine string resources into the target. unbind nulls those view fields and
 * detaches both listeners, and it may run only once per binding.
 */
package com.prideren.azl.activity.carmonitor;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prideren.azl.R;

public class VehicleMonitoringForBaiduActivity_ViewBinding<T extends VehicleMonitoringForBaiduActivity> implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null and uses that null to detect a second call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on the switch view.
     */
    private View mapLocationSwitchView;
    @UiThread
    public VehicleMonitoringForBaiduActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the ID is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.mapLocationSwitch, "field 'locationSwitch' and method 'onClickLocationSwitch'");
        target.locationSwitch = Utils.castView(view, R.id.mapLocationSwitch, "field 'locationSwitch'", CheckBox.class);
        mapLocationSwitchView = view;
        // The debouncing listener ignores clicks that follow too closely on an earlier one before
        // calling the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLocationSwitch(p0);
            }
        });


        // The close button calls the same handler as the switch, so onClickLocationSwitch receives
        // either view as its argument.
        view = Utils.findRequiredView(source, R.id.myMapLocationCloseBtn, "field 'myMapLocationCloseBtn' and method 'onClickLocationSwitch'");
        target.myMapLocationCloseBtn = Utils.castView(view, R.id.myMapLocationCloseBtn, "field 'myMapLocationCloseBtn'", ImageView.class);
        myMapLocationCloseBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLocationSwitch(p0);
            }
        });

        target.myMapLocationTextTv = Utils.findRequiredViewAsType(source, R.id.myMapLocationTextTv, "field 'myMapLocationTextTv'", TextView.class);
        target.myLocationLayout = Utils.findRequiredViewAsType(source, R.id.myLocationLayout, "field 'myLocationLayout'", RelativeLayout.class);
        target.goThere = Utils.findRequiredViewAsType(source, R.id.goWhereTv, "field 'goThere'", TextView.class);

        // The strings come from the source view's resources, so they follow that view's
        // configuration, such as its locale.
        Resources res = source.getResources();
        target.righttimetoast = res.getString(R.string.righttimetoast);
        target.pretime_bigthan_last = res.getString(R.string.pretime_bigthan_last);
        target.load_failed_txt = res.getString(R.string.load_failed_txt);
        target.request_data_failed = res.getString(R.string.request_data_failed);
        target.has_no_data = res.getString(R.string.has_no_data);
        target.loading_txt = res.getString(R.string.loading_txt);
        target.can_not_get_loacation = res.getString(R.string.can_not_get_loacation);
        target.confirm = res.getString(R.string.confirm);
        target.has_no_data_counttxt = res.getString(R.string.has_no_data_count);
    }

    @CallSuper @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.locationSwitch = null;
        target.myMapLocationCloseBtn = null;
        target.myMapLocationTextTv = null;
        target.myLocationLayout=null;
        target.goThere=null;

        // Detaching the listeners stops later clicks from reaching the unbound activity.
        mapLocationSwitchView.setOnClickListener(null);
        mapLocationSwitchView = null;

        myMapLocationCloseBtnView.setOnClickListener(null);
        myMapLocationCloseBtnView = null;

        this.target = null;
    }

    /**
     * Used like mapLocationSwitchView: it holds the close button so unbind can remove that view's
     * listener.
     */
    private View myMapLocationCloseBtnView;
}
