/*
 * Supplies list rows for gas energy records held in an EnergyGasResultBean, using its inner list
 * getData().getData() for the count, the items and the row contents. For each row, getView first
 * picks the unit, kg or m3, from the per-100 km cubic-metre figure, then uses it for the day's
 * amount and the start and end amounts. loadMore appends another page to the same list and
 * refreshes the view.
 */
package com.prideren.azl.adapter.energy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prideren.azl.R;
import com.prideren.azl.bean.EnergyGasResultBean;
import com.prideren.azl.utils.NumberUtils;
import com.prideren.azl.utils.TimePickUtils;

public class EnergyListGasAdapter extends BaseAdapter {
    private Context context;
    /**
     * The inner list of this bean is read on every call and grown in place by loadMore.
     */
    EnergyGasResultBean energyGasResultBean;

    public EnergyListGasAdapter(Context context, EnergyGasResultBean energyGasResultBean) {
        this.energyGasResultBean = energyGasResultBean;
        this.context = context;
    }

    @Override
    public int getCount() {
        return energyGasResultBean.getData().getData().size();
    }

    @Override
    public Object getItem(int position) {
        return energyGasResultBean.getData().getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated and its ten text views cached in a ViewHolder tag only when no
        // recycled view is offered.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_energy_list_gas, null);
            holder.tv_energy_end_gas = convertView.findViewById(R.id.tv_energy_end_gas);
            holder.tv_energy_end_mile = convertView.findViewById(R.id.tv_energy_end_mile);
            holder.tv_energy_end_time = convertView.findViewById(R.id.tv_energy_end_time);
            holder.tv_energy_item_100_mile_amount = convertView.findViewById(R.id.tv_energy_item_100_mile_amount);
            holder.tv_energy_item_day = convertView.findViewById(R.id.tv_energy_item_day);
            holder.tv_energy_item_day_mile = convertView.findViewById(R.id.tv_energy_item_day_mile);
            holder.tv_energy_item_total_mile = convertView.findViewById(R.id.tv_energy_item_total_mile);
            holder.tv_energy_start_gas = convertView.findViewById(R.id.tv_energy_start_gas);
            holder.tv_energy_start_mile = convertView.findViewById(R.id.tv_energy_start_mile);
            holder.tv_energy_start_time = convertView.findViewById(R.id.tv_energy_start_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EnergyGasResultBean.DataBean.VehicleEnergyBean vehicleEnergyBean = energyGasResultBean.getData().getData().get(position);
        // One unit is chosen per row and shared by the day, start and end gas amounts, so the
        // three always agree.
        String unit;
        // The exact string "0" for the cubic-metre figure selects kg: "0" shows the kg per 100 km
        // value, while "12.5" shows 12.5m3/100km. A value such as "0.00" is not equal to "0" and
        // so takes the m3 branch.
        if ("0".equals(vehicleEnergyBean.getGasAmountCubicMetre100km())) {
            holder.tv_energy_item_100_mile_amount.setText(vehicleEnergyBean.getGasAmount100km() + "kg/100km");
            unit = "kg";
        } else {
            holder.tv_energy_item_100_mile_amount.setText(vehicleEnergyBean.getGasAmountCubicMetre100km() + "m3/100km");
            unit = "m3";
        }
        // An empty total mileage shows as 0km; any other value is shown as given, without
        // rounding.
        holder.tv_energy_item_total_mile.setText(("".equals(vehicleEnergyBean.getTotalMileage()) ? 0 : vehicleEnergyBean.getTotalMileage()) + "km");
        holder.tv_energy_item_day_mile.setText(NumberUtils.keepTwoDots(vehicleEnergyBean.getGasAmount()) + unit);
        holder.tv_energy_item_day.setText(TimePickUtils.timeKey(vehicleEnergyBean.getTimeKey() + ""));
        // Keeps the text from index 11 onward, the time part of a yyyy-MM-dd HH:mm:ss value; an
        // empty string shows 00:00:00, but shorter text or null throws.
        holder.tv_energy_start_time.setText("".equals(vehicleEnergyBean.getBeginGasTime()) ? "00:00:00" : vehicleEnergyBean.getBeginGasTime().substring(11));
        holder.tv_energy_end_time.setText("".equals(vehicleEnergyBean.getEndGasTime()) ? "00:00:00" : vehicleEnergyBean.getEndGasTime().substring(11));
        // Empty start and end amounts show as 0 followed by the row's unit, skipping keepTwoDots.
        holder.tv_energy_start_gas.setText(("".equals(vehicleEnergyBean.getBeginGasAmount()) ? "0" : NumberUtils.keepTwoDots(vehicleEnergyBean.getBeginGasAmount())) + unit);
        holder.tv_energy_end_gas.setText(("".equals(vehicleEnergyBean.getEndGasAmount()) ? "0" : NumberUtils.keepTwoDots(vehicleEnergyBean.getEndGasAmount())) + unit);
        holder.tv_energy_start_mile.setText(("".equals(vehicleEnergyBean.getBeginTotalMileage()) ? "0" : NumberUtils.keepTwoDots(vehicleEnergyBean.getBeginTotalMileage())) + "km");
        holder.tv_energy_end_mile.setText(("".equals(vehicleEnergyBean.getEndTotalMileage()) ? "0" : NumberUtils.keepTwoDots(vehicleEnergyBean.getEndTotalMileage())) + "km");
        return convertView;
    }

    public void loadMore(EnergyGasResultBean energyGasResultBean) {
        // Merges the next page into the list held by the first bean, so that bean grows in place,
        // then asks the list view to redraw.
        this.energyGasResultBean.getData().getData().addAll(energyGasResultBean.getData().getData());
        notifyDataSetChanged();
    }

    /**
     * Holds a row's text views in the row's tag so that each recycled row skips findViewById.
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
        public TextView tv_energy_start_gas;
        public TextView tv_energy_end_gas;
    }

}
