/*
 * Lists charger fault events, one row per entry, showing when each fault began and a localized
 * name for its type. setData copies a new list in and redraws everything. Each bind hands that
 * position's entry to the holder, which formats the start time and asks getEventName for the type
 * label. The context passed to the constructor supplies the resources that getEventName reads.
 */
package com.prideren.azl.activity.charger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prideren.azl.R;
import com.prideren.azl.activity.charger.bean.ChargerFaultBean;
import com.prideren.azl.utils.TimePickUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargerDetailFaultAdapter extends RecyclerView.Adapter<ChargerDetailFaultAdapter.FaultViewHolder> {
    private List<ChargerFaultBean.DataBeanX.DataBean> mData = new ArrayList<>();
    private Context mContext;

    /**
     * Returns the adapter's own list rather than a copy, so edits made through it change what is
     * shown without any notify call.
     */
    public List<ChargerFaultBean.DataBeanX.DataBean> getData() {
        return mData;
    }

    /**
     * The context is used as-is for resource lookups and must not be null when getEventName runs
     * with a non-null name.
     */
    public ChargerDetailFaultAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The entries are copied in, and a null list throws from addAll.
     */
    public void setData(List<ChargerFaultBean.DataBeanX.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FaultViewHolder holder, int position) {
        // Looks up the entry here and passes the object itself, so the holder never sees the
        // position.
        ChargerFaultBean.DataBeanX.DataBean holderData = mData.get(position);
        holder.initData(holderData);
    }

    @Override
    public FaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row type, and the layout is inflated with no parent attached.
        return new FaultViewHolder(View.inflate(parent.getContext(), R.layout.activity_charger_detail_item, null));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class FaultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chargerListViewFaultTimeTv)
        TextView chargerListViewFaultTimeTv;
        @BindView(R.id.chargerListViewFaultTypeTv)
        TextView chargerListViewFaultTypeTv;
        /**
         * Keeps the row view so initData can reach its resources for the no-data text.
         */
        private View itemView;

        FaultViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void initData(ChargerFaultBean.DataBeanX.DataBean item) {
            // Without a start time the row shows the localized no-data text rather than passing
            // null to the formatter.
            if (item.getStartTime() != null){
                this.chargerListViewFaultTimeTv.setText(TimePickUtils.dateFormat(item.getStartTime()));
            }else {
                this.chargerListViewFaultTimeTv.setText(itemView.getResources().getString(R.string.has_no_data));
            }

            // An unrecognized or null fault type yields an empty label, not a dash.
            this.chargerListViewFaultTypeTv.setText(getEventName(item.getFaultType()));
        }
    }

    /**
     * Maps fault-type text to a localized string. Matching is exact, so any other text, and "空闲",
     * returns an empty string. A null argument also returns an empty string.
     */
    public String getEventName(String eventName) {
        String eventTransName = "";
        // Switching on a null String throws, so the null check must come first.
        if (eventName == null) return eventTransName;
        switch (eventName) {
            // Each matched case reads its text from mContext, so the result follows that context's
            // current locale.
            case "绝缘检测异常":
                eventTransName = mContext.getResources().getString(R.string.Inusulation_detection_abnormal);
                break;
            case "输入过压":
                eventTransName = mContext.getResources().getString(R.string.Input_OV_fault);
                break;
            case "输入欠压":
                eventTransName = mContext.getResources().getString(R.string.Input_UV_fault);
                break;
            case "输出过压":
                eventTransName = mContext.getResources().getString(R.string.Output_OV_fault);
                break;
            case "输出短路":
                eventTransName = mContext.getResources().getString(R.string.Output_short_circuit_fault);
                break;
            case "BMS通信超时":
                eventTransName = mContext.getResources().getString(R.string.BMS_communication_timeout_fault);
                break;
            case "BMS数据与充电机数据不一致":
                eventTransName = mContext.getResources().getString(R.string.BMS_and_charge_data_inconsistency_fault);
                break;
            case "充电连接确认信号（CC1、CC2）故障":
                eventTransName = mContext.getResources().getString(R.string.Charge_connection_confirmation_signal);
                break;
            case "电源模块与主控板通信故障":
                eventTransName = mContext.getResources().getString(R.string.Power_module_main_control_board_communication);
                break;
            case "显示屏与主控板通信故障":
                eventTransName = mContext.getResources().getString(R.string.Display_main_control_board_communication);
                break;
            case "读卡器与主控板通信故障":
                eventTransName = mContext.getResources().getString(R.string.Card_reader_main_control_board_communication);
                break;
            case "电表与主控板通信故障":
                eventTransName = mContext.getResources().getString(R.string.Ammeter_main_control_board_communication);
                break;
            case "低压辅助电源异常":
                eventTransName = mContext.getResources().getString(R.string.Abnormal_LV_APS);
                break;
            case "电磁锁故障":
                eventTransName = mContext.getResources().getString(R.string.Electromagnetic_lock_fault_fault);
                break;
            case "电源模块故障":
                eventTransName = mContext.getResources().getString(R.string.Power_module_fault_fault);
                break;
            case "显示屏故障":
                eventTransName = mContext.getResources().getString(R.string.Display_fault_fault);
                break;
            case "读卡器故障":
                eventTransName = mContext.getResources().getString(R.string.Card_reader_fault_fault);
                break;
            case "电表故障":
                eventTransName = mContext.getResources().getString(R.string.Ammeter_fault);
                break;

            // This case has no break of its own but falls into the next case, which only breaks,
            // so the text set here is kept.
            case "负载极性反接":
                eventTransName = mContext.getResources().getString(R.string.Load_reverse_polarity);
            case "空闲":
                break;
        }
        return eventTransName;
    }
}
