/*
 * Shows the details of one charging record. It reads plain values passed as Intent extras, formats
 * them, and writes them into views that ButterKnife binds in initView, along with localized
 * strings. initData fills the location sentence according to the app language, along with the
 * energy and state-of-charge figures and the start and end day and time. It then maps the
 * stop-reason label to a resource string. The shared SimpleDateFormat is re-patterned while
 * formatting, so parsing must come before any formatting, and the remaining lifecycle overrides
 * only add tracing calls around super.
 */
package com.prideren.azl.activity.charger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.utils.AppUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.NumberUtils;
import com.prideren.azl.utils.TimePickUtils;
import com.prideren.azl.view.statusbar.StatusBarCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@NBSInstrumented
public class ChargerRecordDetailActivity extends BaseActivity implements TraceFieldInterface {

    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cahrger_detail_where)
    TextView tvCahrgerDetailWhere;
    @BindView(R.id.tv_charger_quantity)
    TextView tvChargerQuantity;
    @BindView(R.id.tv_charger_name)
    TextView tvChargerName;
    @BindView(R.id.tv_charger_gun_name)
    TextView tvChargerGunName;

    @BindView(R.id.tv_stop_reason)
    TextView tvStopReason;
    @BindView(R.id.tv_start_end_day)
    TextView tvStartEndDay;
    @BindView(R.id.tv_start_end_time)
    TextView tvStartEndTime;
    @BindView(R.id.tv_start_soc)
    TextView tvStartSoc;
    @BindView(R.id.tv_end_soc)
    TextView tvEndSoc;
    /**
     * Prefix for the energy line; like the stop-reason strings below, it is filled from resources
     * at bind time, and caculateStopReason picks one of those strings for the matching label.
     */
    @BindString(R.string.charger_baterry)
    String charger_baterry;

    @BindString(R.string.mannual_operation_failed)
    String mannual_operation_failed;
    @BindString(R.string.plug_removal_failed)
    String plug_removal_failed;
    @BindString(R.string.cut_off_failed)
    String cut_off_failed;
    @BindString(R.string.expected_charge_condition_failed)
    String expected_charge_condition_failed;
    @BindString(R.string.insulation_detection_abnormal)
    String insulation_detection_abnormal;
    @BindString(R.string.Input_OV)
    String Input_OV;
    @BindString(R.string.Input_UV)
    String Input_UV;
    @BindString(R.string.Output_OV)
    String Output_OV;
    @BindString(R.string.Output_short_circuit)
    String Output_short_circuit;
    @BindString(R.string.BMS_communication_timeout)
    String BMS_communication_timeout;
    @BindString(R.string.BMS_and_charge_data_inconsistency)
    String BMS_and_charge_data_inconsistency;
    @BindString(R.string.Charge_connection_confirmation_signal_fault)
    String Charge_connection_confirmation_signal_fault;
    @BindString(R.string.Power_module_master_control_board_communication_fault)
    String Power_module_master_control_board_communication_fault;
    @BindString(R.string.Display_master_control_board_communication_fault_caused_failure)
    String Display_master_control_board_communication_fault_caused_failure;
    @BindString(R.string.Card_reader_master_control_board_communication_fault)
    String Card_reader_master_control_board_communication_fault;
    @BindString(R.string.Ammeter_master_control_board_communication_fault)
    String Ammeter_master_control_board_communication_fault;
    @BindString(R.string.LV_APS_abnormal)
    String LV_APS_abnormal;
    @BindString(R.string.Electromagnetic_lock_fault)
    String Electromagnetic_lock_fault;
    @BindString(R.string.Power_module_fault)
    String Power_module_fault;
    @BindString(R.string.Display_fault)
    String Display_fault;
    @BindString(R.string.Card_reader_fault)
    String Card_reader_fault;
    @BindString(R.string.Ammeter_fault_load_reverse_polarity)
    String Ammeter_fault_load_reverse_polarity;
    @BindString(R.string.Output_disconnection_others_remain)
    String Output_disconnection_others_remain;
    @BindString(R.string.Inusulation_detection_abnormal)
    String Inusulation_detection_abnormal;

    /**
     * Both are set by caculateTime; if the begin time fails to parse, neither is assigned in that
     * call.
     */
    private Date beginDate;
    private Date endDate;
    /**
     * Starts with the compact timestamp pattern used by the beginTime and endTime extras;
     * caculateTime replaces the pattern while formatting and leaves it as HH:mm:ss, so any later
     * parse with this object would use that last pattern.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the bound views inside
        // it.
        setContentView(R.layout.activity_charger_record_detail);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit trace calls bracket finish so the agent records the click.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Relies on the views bound in initView, so it must run after it. Missing string extras arrive
     * as null; the vehicle name and SOC values fall back to a dash, and the energy amount falls
     * back to 0 through the getDoubleExtra default.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        String vehicleName = intent.getStringExtra("vehicleName");
        if (TextUtils.isEmpty(vehicleName)) {
            vehicleName = "-";
        }
        String chargerName = intent.getStringExtra("chargerName");
        Double chargeElectricQuantity = intent.getDoubleExtra("chargeElectricQuantity", 0);
        String batteryCharger = intent.getStringExtra("batteryCharger");
        String nozzleConnectionState = intent.getStringExtra("nozzleConnectionState");
        String stopReason = intent.getStringExtra("stopReason");
        String beginTime = intent.getStringExtra("beginTime");
        String endTime = intent.getStringExtra("endTime");
        String beginSOC = intent.getStringExtra("beginSOC");
        String endSOC = intent.getStringExtra("endSOC");
        LogUtils.i("beginTime:" + beginTime + ",endTIme:" + endTime);
        String localeLanguage = AppUtils.getLocaleLanguage();
        // Picks the sentence by the language name AppUtils returns; any value other than France or
        // English, including null, gets the Chinese sentence.
        if ("France".equals(localeLanguage)) {
            tvCahrgerDetailWhere.setText(vehicleName + " est en recharge à la " + chargerName);
        } else if ("English".equals(localeLanguage)) {
            tvCahrgerDetailWhere.setText(vehicleName + " in " + chargerName +" charging");
        } else {
            tvCahrgerDetailWhere.setText(vehicleName + "在充电站" + chargerName + "充电");
        }

        if (TextUtils.isEmpty(chargeElectricQuantity.toString())) {
            tvChargerQuantity.setText(charger_baterry + "-kW·h");
        } else {
            LogUtils.i("充电量" + NumberUtils.transformHomeInfo(chargeElectricQuantity.toString()));
            // The amount goes through keepTwoDots and then transformHomeInfo, and the kW·h unit is
            // appended after the resource prefix.
            tvChargerQuantity.setText(charger_baterry + NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(chargeElectricQuantity.toString())) + "kW·h");
        }
        tvChargerName.setText(batteryCharger);
        tvChargerGunName.setText(nozzleConnectionState);
        if (TextUtils.isEmpty(beginSOC)) {
            beginSOC = "-";
        } else {
            // Only a non-empty value is passed through keepOneDots and then transformHomeInfo.
            beginSOC = NumberUtils.transformHomeInfo(NumberUtils.keepOneDots(beginSOC));
        }
        // The percent sign is added on both branches, so a missing start SOC shows as -%; the end
        // SOC below follows the same rule.
        tvStartSoc.setText(beginSOC + "%");
        if (TextUtils.isEmpty(endSOC)) {
            endSOC = "-";
        } else {
            endSOC = NumberUtils.transformHomeInfo(NumberUtils.keepOneDots(endSOC));

        }
        tvEndSoc.setText(endSOC + "%");

        // A ParseException from either timestamp is only printed: the day and time views keep
        // their layout text, and the stop reason below is still shown.
        try {
            caculateTime(beginTime, endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        caculateStopReason(stopReason);
    }


    /**
     * Compares the stop-reason text for an exact match against a fixed set of Chinese labels and
     * shows the localized resource string for the label that matches. Text that matches no label
     * leaves tvStopReason unchanged. Spacing, the full-width parentheses and the semicolon in the
     * labels must match the sender's text character for character.
     */
    private void caculateStopReason(String stopReason) {
        switch (stopReason){
            case "人工操作中止":
                tvStopReason.setText(mannual_operation_failed);
                break;
            case "拔枪中止":
                tvStopReason.setText(plug_removal_failed);
                break;
            case "断电中止":
                tvStopReason.setText(cut_off_failed);
                break;
            case "达到本充电模式的预设条件中止":
                tvStopReason.setText(expected_charge_condition_failed);
                break;
            case "绝缘检测异常自动中止":
                tvStopReason.setText(insulation_detection_abnormal);
                break;
            case "输入过压自动中止":
                tvStopReason.setText(Input_OV);
                break;
            case "输入欠压自动中止":
                tvStopReason.setText(Input_UV);
                break;
            case "输出过压自动中止":
                tvStopReason.setText(Output_OV);
                break;
            case "输出短路自动中止":
                tvStopReason.setText(Output_short_circuit);
                break;
            case "BMS通信超时自动中止":
                tvStopReason.setText(BMS_communication_timeout);
                break;
            case "BMS数据与充电机数据不一致自动中止":
                tvStopReason.setText(BMS_and_charge_data_inconsistency);
                break;
            case "充电连接确认信号（CC1、CC2）故障自动中止":
                tvStopReason.setText(Charge_connection_confirmation_signal_fault);
                break;
            case "电源模块与主控板通信故障自动中止":
                tvStopReason.setText(Power_module_master_control_board_communication_fault);
                break;
            case "显示屏与主控板通信故障自动中止":
                tvStopReason.setText(Display_master_control_board_communication_fault_caused_failure);
                break;
            case "读卡器与主控板通信故障自动中止":
                tvStopReason.setText(Card_reader_master_control_board_communication_fault);
                break;
            case "电表与主控板通信故障自动中止":
                tvStopReason.setText(Ammeter_master_control_board_communication_fault);
                break;
            case "低压辅助电源异常自动中止":
                tvStopReason.setText(LV_APS_abnormal);
                break;
            case "电磁锁故障自动中止":
                tvStopReason.setText(Electromagnetic_lock_fault);
                break;
            case "电源模块故障自动中止":
                tvStopReason.setText(Power_module_fault);
                break;
            case "显示屏故障自动中止":
                tvStopReason.setText(Display_fault);
                break;
            case "读卡器故障自动中止":
                tvStopReason.setText(Card_reader_fault);
                break;
            case "电表故障负载极性反接自动中止":
                tvStopReason.setText(Ammeter_fault_load_reverse_polarity);
                break;
            case "输出断路中止;其余保留":
                tvStopReason.setText(Output_disconnection_others_remain);
                break;
            case "绝缘检测异常":
                tvStopReason.setText(Inusulation_detection_abnormal);
                break;
        }


    }

    /**
     * Parses both timestamps with the compact pattern, then reuses sdf with new patterns to fill
     * the day and clock views. Example: a begin at 142000 on one day and an end at 081500 on the
     * next give the begin date as yyyy-MM-dd, then ----, then the end as MM-dd; the time text is
     * 14:20:00----08:15:00.
     */
    private void caculateTime(String beginTime, String endTime) throws ParseException {
        beginDate = sdf.parse(beginTime);
        endDate = sdf.parse(endTime);
        boolean isSameDay = TimePickUtils.isSameDay(beginDate, endDate);
        // A same-day record shows a single date; the calendar comparison itself is done by
        // TimePickUtils.
        if (isSameDay) {
            sdf.applyPattern("yyyy-MM-dd");
            tvStartEndDay.setText(sdf.format(beginDate));
        } else {
            sdf.applyPattern("yyyy-MM-dd");
            String begin = sdf.format(beginDate);
            sdf.applyPattern("MM-dd");
            String end = sdf.format(endDate);
            tvStartEndDay.setText(begin + "----" + end);
        }
        // Clock times are written on both paths, so a span across midnight shows an end time
        // earlier than its start, and the day line carries the date change.
        sdf.applyPattern("HH:mm:ss");
        tvStartEndTime.setText(sdf.format(beginDate) + "----" + sdf.format(endDate));
    }

    /**
     * Each lifecycle override below reports the activity's simple class name to the tracing agent
     * before delegating to super.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop go to the application state monitor singleton rather than to the event
        // trace engine used by the other overrides.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }
}
