/*
 * Supplies list rows for electric energy records held in an EnergyElecResultBean. Its inner list
 * getData().getData() is the single source for the count, the items and each row's contents.
 * getView fills one recycled row per record, turning empty strings into 0 or 00:00:00 before
 * formatting. loadMore appends a further page to that same list and refreshes the view.
 */
package com.prideren.azl.adapter.energy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prideren.azl.R;
import com.prideren.azl.bean.EnergyElecResultBean;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.NumberUtils;
import com.prideren.azl.utils.TimePickUtils;

public class EnergyListElecAdapter extends BaseAdapter {
    private Context context;
    /**
     * The inner list of this bean is read on every adapter call and grown in place by loadMore.
     */
    EnergyElecResultBean energyElecResultBean;
    public EnergyListElecAdapter(Context context, EnergyElecResultBean energyElecResultBean) {
        this.energyElecResultBean = energyElecResultBean;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count follows the inner list's current size, so records appended by loadMore appear
        // once notifyDataSetChanged runs.
        return energyElecResultBean.getData().getData().size();
    }

    @Override
    public Object getItem(int position) {
        return energyElecResultBean.getData().getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated and its twelve text views cached in a ViewHolder tag only when no
        // recycled view is offered; recycled rows reuse the cached lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_energy_list_elec, null);
            holder.tv_energy_end_mile = convertView.findViewById(R.id.tv_energy_end_mile);
            holder.tv_energy_end_time = convertView.findViewById(R.id.tv_energy_end_time);
            holder.tv_energy_start_mile = convertView.findViewById(R.id.tv_energy_start_mile);
            holder.tv_energy_start_time = convertView.findViewById(R.id.tv_energy_start_time);
            holder.tv_energy_item_100_mile_amount = convertView.findViewById(R.id.tv_energy_item_100_mile_amount);
            holder.tv_energy_item_day_mile = convertView.findViewById(R.id.tv_energy_item_day_mile);
            holder.tv_energy_item_total_mile = convertView.findViewById(R.id.tv_energy_item_total_mile);
            holder.tv_energy_item_day = convertView.findViewById(R.id.tv_energy_item_day);
            holder.tv_energy_start_elec_pos_txt = convertView.findViewById(R.id.tv_energy_start_elec_pos_txt);
            holder.tv_energy_start_elec_rev_txt = convertView.findViewById(R.id.tv_energy_start_elec_rev_txt);
            holder.tv_energy_end_elec_pos_txt = convertView.findViewById(R.id.tv_energy_end_elec_pos_txt);
            holder.tv_energy_end_elec_rev_txt = convertView.findViewById(R.id.tv_energy_end_elec_rev_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EnergyElecResultBean.DataBean.VehicleEnergyBean vehicleEnergyBean= energyElecResultBean.getData().getData().get(position);
        holder.tv_energy_item_100_mile_amount.setText(NumberUtils.keepTwoDots(vehicleEnergyBean.getElecAmount100km()) + "kW·h/100km");
        holder.tv_energy_item_day.setText(TimePickUtils.timeKey(vehicleEnergyBean.getTimeKey() + ""));
        holder.tv_energy_item_total_mile.setText(("".equals(vehicleEnergyBean.getTotalMileage()) ? 0 : vehicleEnergyBean.getTotalMileage()) + "km");
        // The day's energy is the total mileage divided by 100, times the per-100 km amount, with
        // empty strings read as 0. For example, 250 km and 15 gives 2.5 * 15 = 37.5, and the
        // string "37.5" is passed to keepTwoDots. A value that is not a number makes parseFloat
        // throw.
        holder.tv_energy_item_day_mile.setText(NumberUtils.keepTwoDots((Float.parseFloat("".equals(vehicleEnergyBean.getTotalMileage()) ? "0" : vehicleEnergyBean.getTotalMileage()) / 100F) * (Float.parseFloat("".equals(vehicleEnergyBean.getElecAmount100km()) ? "0" : vehicleEnergyBean.getElecAmount100km())) + "") + "kW·h");
        // substring(11) keeps the text from index 11 onward, which for a value laid out as
        // yyyy-MM-dd HH:mm:ss is the HH:mm:ss part. A value shorter than 11 characters throws, and
        // so does null, since only "" is caught.
        holder.tv_energy_start_time.setText("".equals(vehicleEnergyBean.getBeginElecTime()) ? "00:00:00" : vehicleEnergyBean.getBeginElecTime().substring(11));
        holder.tv_energy_end_time.setText("".equals(vehicleEnergyBean.getEndElecTime()) ? "00:00:00" : vehicleEnergyBean.getEndElecTime().substring(11));
        // Empty values are shown as a plain 0 without going through keepTwoDots.
        holder.tv_energy_start_mile.setText(("".equals(vehicleEnergyBean.getBeginTotalMileage()) ? "0" : NumberUtils.keepTwoDots(vehicleEnergyBean.getBeginTotalMileage())) + "km");
        holder.tv_energy_end_mile.setText(("".equals(vehicleEnergyBean.getEndTotalMileage()) ? "0" : NumberUtils.keepTwoDots(vehicleEnergyBean.getEndTotalMileage())) + "km");
        holder.tv_energy_start_elec_pos_txt.setText(("".equals(vehicleEnergyBean.getBeginPositiveTPower()) ? "0" : NumberUtils.keepTwoDots(vehicleEnergyBean.getBeginPositiveTPower())) + "kW·h");
        holder.tv_energy_start_elec_rev_txt.setText(("".equals(vehicleEnergyBean.getBeginReverseTPower()) ? "0" : NumberUtils.keepTwoDots(vehicleEnergyBean.getBeginReverseTPower())) + "kW·h");
        holder.tv_energy_end_elec_pos_txt.setText(("".equals(vehicleEnergyBean.getEndPositiveTPower()) ? "0" : NumberUtils.keepTwoDots(vehicleEnergyBean.getEndPositiveTPower())) + "kW·h");
        holder.tv_energy_end_elec_rev_txt.setText(("".equals(vehicleEnergyBean.getEndReverseTPower()) ? "0" : NumberUtils.keepTwoDots(vehicleEnergyBean.getEndReverseTPower())) + "kW·h");
        // Logs once for every row bound, including rows that are recycled.
        LogUtils.i("生成item数据------->" + position);
        return convertView;
    }

    public void loadMore(EnergyElecResultBean energyElecResultBean) {
        // Appends the new page to the list held by the first bean, changing that bean in place;
        // the list of the bean passed in is only read.
        this.energyElecResultBean.getData().getData().addAll(energyElecResultBean.getData().getData());
        notifyDataSetChanged();
    }

    /**
     * Caches a row's text views in the row's tag so that getView looks them up once per inflated
     * row.
     */
    class ViewHolder {
        public TextView tv_energy_item_day_mile;
        public TextView tv_energy_item_100_mile_amount;
        public TextView tv_energy_item_total_mile;
        public TextView tv_energy_item_day;
        public TextView tv_energy_start_time;
        public TextView tv_energy_end_time;
        public TextView tv_energy_start_mile;
        public TextView tv_energy_end_mile;
        public TextView tv_energy_start_elec_pos_txt;
        public TextView tv_energy_start_elec_rev_txt;
        public TextView tv_energy_end_elec_pos_txt;
        public TextView tv_energy_end_elec_rev_txt;
    }

}
