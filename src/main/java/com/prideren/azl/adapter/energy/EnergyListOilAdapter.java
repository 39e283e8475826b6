/*
 * Shows oil-energy records as list rows, one row per entry in the inner data list of an
 * EnergyOilResultBean, and lets later pages be appended to that list. The row count, the item
 * lookup and row binding all read that same nested list, so the bean and its inner list must be
 * non-null whenever the list view asks for rows. getView recycles rows through a ViewHolder kept
 * in the view tag. It then fills ten text fields from one record, turning empty strings into
 * zero-like defaults and adding unit suffixes. loadMore grows the shared list in place and asks
 * the list view to redraw.
 */
package com.prideren.azl.adapter.energy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prideren.azl.R;
import com.prideren.azl.bean.EnergyOilResultBean;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.NumberUtils;
import com.prideren.azl.utils.TimePickUtils;

public class EnergyListOilAdapter extends BaseAdapter {
    private Context context;
    /**
     * Set once at construction; loadMore appends into this bean's inner list rather than replacing
     * the bean.
     */
    EnergyOilResultBean energyOilResultBean;

    public EnergyListOilAdapter(Context context, EnergyOilResultBean energyOilResultBean) {
        this.energyOilResultBean = energyOilResultBean;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is the size of the inner list, so an empty list shows no rows.
        return energyOilResultBean.getData().getData().size();
    }

    @Override
    public Object getItem(int i) {
        return energyOilResultBean.getData().getData().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Views are looked up only when a row is first inflated; the holder is stored as the view
        // tag so that recycled rows skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.layout_energy_list_oil, null);
            holder.tv_energy_end_gas = view.findViewById(R.id.tv_energy_end_gas);
            holder.tv_energy_end_mile = view.findViewById(R.id.tv_energy_end_mile);
            holder.tv_energy_end_time = view.findViewById(R.id.tv_energy_end_time);
            holder.tv_energy_item_100_mile_amount= view.findViewById(R.id.tv_energy_item_100_mile_amount);
            holder.tv_energy_item_day= view.findViewById(R.id.tv_energy_item_day);
            holder.tv_energy_item_day_mile= view.findViewById(R.id.tv_energy_item_day_mile);
            holder.tv_energy_item_total_mile= view.findViewById(R.id.tv_energy_item_total_mile);
            holder.tv_energy_start_gas= view.findViewById(R.id.tv_energy_start_gas);
            holder.tv_energy_start_mile = view.findViewById(R.id.tv_energy_start_mile);
            holder.tv_energy_start_time = view.findViewById(R.id.tv_energy_start_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        EnergyOilResultBean.DataBean.VehicleEnergyBean vehicleEnergyBean = energyOilResultBean.getData().getData().get(i);
       // The per-100km figure and the total mileage are shown as received, while the amounts and
       // begin/end mileages go through NumberUtils.keepTwoDots.
       holder.tv_energy_item_100_mile_amount.setText(vehicleEnergyBean.getOilAmount100km()+"L/100km");
        // An empty total mileage shows as "0km"; otherwise the raw value gets the km suffix.
        holder.tv_energy_item_total_mile.setText(("".equals(vehicleEnergyBean.getTotalMileage())? 0 : vehicleEnergyBean.getTotalMileage())+"km");
        holder.tv_energy_item_day_mile.setText(NumberUtils.keepTwoDots(vehicleEnergyBean.getOilAmount())+"L");
        holder.tv_energy_item_day.setText(TimePickUtils.timeKey(""+vehicleEnergyBean.getTimeKey()));
        // substring(11) keeps characters from index 11 on, which for a value laid out as
        // "yyyy-MM-dd HH:mm:ss" is the HH:mm:ss part, matching the "00:00:00" fallback for an
        // empty time; a non-empty value therefore needs at least 11 characters.
        holder.tv_energy_start_time.setText(  "".equals(vehicleEnergyBean.getBeginOilTime()) ? "00:00:00" : vehicleEnergyBean.getBeginOilTime().substring(11));
        holder.tv_energy_end_time.setText(  "".equals(vehicleEnergyBean.getEndOilTime()) ? "00:00:00" : vehicleEnergyBean.getEndOilTime().substring(11));
        // Each begin/end amount and mileage maps an empty string to "0" before the unit, so
        // keepTwoDots only receives non-empty values.
        holder.tv_energy_start_gas.setText( ( "".equals(vehicleEnergyBean.getBeginOilAmount()) ? "0" : NumberUtils.keepTwoDots(vehicleEnergyBean.getBeginOilAmount()) )+"L");
        holder.tv_energy_end_gas.setText( ( "".equals(vehicleEnergyBean.getEndOilAmount()) ? "0" : NumberUtils.keepTwoDots(vehicleEnergyBean.getEndOilAmount())) +"L");
        holder.tv_energy_start_mile.setText( ( "".equals(vehicleEnergyBean.getBeginTotalMileage()) ? "0" : NumberUtils.keepTwoDots(vehicleEnergyBean.getBeginTotalMileage()) ) + "km");
        holder.tv_energy_end_mile.setText( ( "".equals(vehicleEnergyBean.getEndTotalMileage()) ? "0" : NumberUtils.keepTwoDots(vehicleEnergyBean.getEndTotalMileage()) ) + "km");
        LogUtils.i("生成item数据------->"+i);
        return view;
    }

    public void loadMore(EnergyOilResultBean energyOilResultBean) {
         // The new page's items go after the current ones in the list this adapter already holds,
         // and the passed bean is only read; notifyDataSetChanged then makes the list view query
         // getCount again and rebind the visible rows.
         this.energyOilResultBean.getData().getData().addAll(energyOilResultBean.getData().getData());
        notifyDataSetChanged();
    }

    /**
     * Caches the row's ten TextViews so each inflated row looks them up once.
     */
    class ViewHolder {
        public TextView tv_energy_end_gas;
        public TextView tv_energy_end_mile;
        public TextView tv_energy_end_time;
        public TextView tv_energy_item_100_mile_amount;
        public TextView tv_energy_item_day;
        public TextView tv_energy_item_day_mile;
        public TextView tv_energy_item_total_mile;
        public TextView tv_energy_start_gas;
        public TextView tv_energy_start_mile;
        public TextView tv_energy_start_time;
    }
}
