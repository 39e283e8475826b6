/*
 * Binds the view and string fields of ChargerRecordDetailActivity for ButterKnife. The constructor
 * looks up each required view by id under source, casts it to the field's type and assigns it on
 * target, then loads every bound string from source's resources. unbind clears the view fields and
 * drops the target, so a binding can be released only once. The string fields keep their values
 * after unbind.
 */
package com.prideren.azl.activity.charger;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prideren.azl.R;

/**
 * Generic over T so that the same binder serves the activity and any subclass of it.
 */
public class ChargerRecordDetailActivity_ViewBinding<T extends ChargerRecordDetailActivity> implements Unbinder {
    /**
     * Holds the target from construction until unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Annotated to run on the UI thread, where view lookups belong.
     */
    @UiThread
    public ChargerRecordDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class; the quoted field name goes into that error message.
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvCahrgerDetailWhere = Utils.findRequiredViewAsType(source, R.id.tv_cahrger_detail_where, "field 'tvCahrgerDetailWhere'", TextView.class);
        target.tvChargerQuantity = Utils.findRequiredViewAsType(source, R.id.tv_charger_quantity, "field 'tvChargerQuantity'", TextView.class);
        target.tvChargerName = Utils.findRequiredViewAsType(source, R.id.tv_charger_name, "field 'tvChargerName'", TextView.class);
        target.tvChargerGunName = Utils.findRequiredViewAsType(source, R.id.tv_charger_gun_name, "field 'tvChargerGunName'", TextView.class);
        target.tvStopReason = Utils.findRequiredViewAsType(source, R.id.tv_stop_reason, "field 'tvStopReason'", TextView.class);
        target.tvStartEndDay = Utils.findRequiredViewAsType(source, R.id.tv_start_end_day, "field 'tvStartEndDay'", TextView.class);
        target.tvStartEndTime = Utils.findRequiredViewAsType(source, R.id.tv_start_end_time, "field 'tvStartEndTime'", TextView.class);
        target.tvStartSoc = Utils.findRequiredViewAsType(source, R.id.tv_start_soc, "field 'tvStartSoc'", TextView.class);
        target.tvEndSoc = Utils.findRequiredViewAsType(source, R.id.tv_end_soc, "field 'tvEndSoc'", TextView.class);
        // Strings come from the source view's Resources, so they follow that context's
        // configuration, such as its locale, and must be loaded after the view lookups have
        // succeeded.
        Resources res = source.getResources();
        target.charger_baterry = res.getString(R.string.charger_baterry);
        target.mannual_operation_failed = res.getString(R.string.mannual_operation_failed);
        target.plug_removal_failed = res.getString(R.string.plug_removal_failed);
        target.cut_off_failed = res.getString(R.string.cut_off_failed);
        target.expected_charge_condition_failed = res.getString(R.string.expected_charge_condition_failed);
        target.insulation_detection_abnormal = res.getString(R.string.insulation_detection_abnormal);
        target.Input_OV = res.getString(R.string.Input_OV);
        target.Input_UV = res.getString(R.string.Input_UV);
        target.Output_OV = res.getString(R.string.Output_OV);
        target.Output_short_circuit = res.getString(R.string.Output_short_circuit);
        target.BMS_communication_timeout = res.getString(R.string.BMS_communication_timeout);
        target.BMS_and_charge_data_inconsistency = res.getString(R.string.BMS_and_charge_data_inconsistency);
        target.Charge_connection_confirmation_signal_fault = res.getString(R.string.Charge_connection_confirmation_signal_fault);
        target.Power_module_master_control_board_communication_fault = res.getString(R.string.Power_module_master_control_board_communication_fault);
        target.Display_master_control_board_communication_fault_caused_failure = res.getString(R.string.Display_master_control_board_communication_fault_caused_failure);
        target.Card_reader_master_control_board_communication_fault = res.getString(R.string.Card_reader_master_control_board_communication_fault);
        target.Ammeter_master_control_board_communication_fault = res.getString(R.string.Ammeter_master_control_board_communication_fault);
        target.LV_APS_abnormal = res.getString(R.string.LV_APS_abnormal);
        target.Electromagnetic_lock_fault = res.getString(R.string.Electromagnetic_lock_fault);
        target.Power_module_fault = res.getString(R.string.Power_module_fault);
        target.Display_fault = res.getString(R.string.Display_fault);
        target.Card_reader_fault = res.getString(R.string.Card_reader_fault);
        target.Ammeter_fault_load_reverse_polarity = res.getString(R.string.Ammeter_fault_load_reverse_polarity);
        target.Output_disconnection_others_remain = res.getString(R.string.Output_disconnection_others_remain);
        target.Inusulation_detection_abnormal = res.getString(R.string.Inusulation_detection_abnormal);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commonTitle = null;
        target.ivBack = null;
        target.tvCahrgerDetailWhere = null;
        target.tvChargerQuantity = null;
        target.tvChargerName = null;
        target.tvChargerGunName = null;
        target.tvStopReason = null;
        target.tvStartEndDay = null;
        target.tvStartEndTime = null;
        target.tvStartSoc = null;
        target.tvEndSoc = null;

        // Clearing the reference makes any later unbind call hit the check above.
        this.target = null;
    }
}
