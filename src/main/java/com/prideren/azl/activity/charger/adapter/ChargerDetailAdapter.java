/*
 * Shows one row per charging gun. setData replaces the whole list and setDataAtPosition swaps a
 * single row, and each bind reads the row at its position and writes that entry's state into eight
 * views. What is filled in depends on the charge state: no state yields dashes, Working shows the
 * current charge level as a clipped bar and a percentage, Completed shows a full bar, and Waiting
 * shows an empty one. A Completed row whose vehicle number and energy are both "-" asks the
 * registered callback to fetch data for that position.
 */
package com.prideren.azl.activity.charger.adapter;

import android.graphics.drawable.ClipDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.StringUtils;

import com.prideren.azl.R;
import com.prideren.azl.activity.charger.bean.ChargerGunBean;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.NumberUtils;
import com.prideren.azl.utils.TimePickUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargerDetailAdapter extends RecyclerView.Adapter<ChargerDetailAdapter.BaseDetailHolder> {
    private List<ChargerGunBean.DataBeanX.DataBean> mData = new ArrayList<>();

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show here; a null list throws from addAll.
     */
    public void setData(List<ChargerGunBean.DataBeanX.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * position must already exist in the list, since set replaces rather than appends; only that
     * row is redrawn.
     */
    public void setDataAtPosition(ChargerGunBean.DataBeanX.DataBean data, int position) {
        mData.set(position, data);
        notifyItemChanged(position);
    }

    private DoGetDataCallBack callBack;

    public void setCallBack(DoGetDataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onBindViewHolder(BaseDetailHolder holder, int position) {
        holder.initData(position);
    }

    @Override
    public BaseDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row type exists, so viewType is ignored; inflating without a parent drops the
        // root's XML layout params.
        return new BaseDetailHolder(View.inflate(parent.getContext(), R.layout.activity_charger_detail_list, null));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class BaseDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chargerDetailgunName)
        TextView chargerDetailGunName;
        @BindView(R.id.gunChargerCountTv)
        TextView gunChargerCountTv;
        @BindView(R.id.gunChargerCountProgressIv)
        ImageView gunChargerCountProgressIv;
        @BindView(R.id.chargerDetailBusNumberTv)
        TextView chargerDetailBusNumberTv;
        @BindView(R.id.chargerDetailGunCarIDTv)
        TextView chargerDetailGunCarIDTv;
        @BindView(R.id.chargerDetailGunStartSOCTv)
        TextView chargerDetailGunStartSOCTv;
        @BindView(R.id.chargerDetailGunStartTimeTv)
        TextView chargerDetailGunStartTimeTv;
        @BindView(R.id.gunChargerCountTextTv)
        TextView gunChargerCountTextTv;
        @BindString(R.string.has_charged)
        String has_charged;

        BaseDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void initData(final int position) {
            try {
                ChargerGunBean.DataBeanX.DataBean holderData = mData.get(position);
                if (holderData.getChargeState() == null) {
                    chargerDetailGunName.setText("-");
                    gunChargerCountTv.setText("-");
                    chargerDetailBusNumberTv.setText("-");
                    chargerDetailGunCarIDTv.setText("-");
                    chargerDetailGunStartSOCTv.setText("-");
                    chargerDetailGunStartTimeTv.setText("-");
                    gunChargerCountTextTv.setText("-");
                    ((ClipDrawable) gunChargerCountProgressIv.getDrawable()).setLevel(0);
                    return;
                }
                chargerDetailGunName.setText(holderData.getChargeMachineIndex());
                String chargerElectricity = holderData.getChargedElectricity();
                if (StringUtils.isBlank(chargerElectricity) || chargerElectricity.equals("-")) {
                    chargerElectricity = "-";
                } else {
                    chargerElectricity = NumberUtils.transformHomeInfo(NumberUtils.keepOneDots(chargerElectricity));
                }
                // Builds, for example, the vehicle number, then has_charged in small grey type,
                // then the energy value, then a small grey kW·h unit.
                Spanned word = Html.fromHtml(holderData.getVehicleNumber() + "<font color=\"" + "#333333" + "\"><small>" +
                        has_charged + "</small></font>" + chargerElectricity + "<font color=\"" + "#333333" + "\"><small>kW·h" +
                        "</small></font>");
                gunChargerCountTv.setText(word);
                chargerDetailBusNumberTv.setText(holderData.getVehicleJobNumber() + "");
                chargerDetailGunCarIDTv.setText(holderData.getChargeCardId());

                String beginSoc;
                try {
                    // 0.456 becomes 45 after truncation and is formatted as "45 %"; a null or
                    // unparsable start SOC lands in the catch and shows "-".
                    beginSoc = (String.format((int) (Double.parseDouble(holderData.getBeginSoc().toString()) * 100) + "%s", " %"));
                } catch (Exception e) {
                    beginSoc = "-";
                    e.printStackTrace();
                }
                chargerDetailGunStartSOCTv.setText(beginSoc);
                chargerDetailGunStartTimeTv.setText(TimePickUtils.getTimeHMS(holderData.getBeginTime()));
                ClipDrawable clipDrawable = (ClipDrawable) gunChargerCountProgressIv.getDrawable();
                if (holderData.getChargeState().equals("Working")) {
                    // A current SOC of exactly 0 shows an empty bar and "0 %".
                    // Otherwise 0.5 gives 50, which becomes level 5000 out of ClipDrawable's
                    // 10000.
                    if (holderData.getCurrentSoc() != 0d) {
                        // The cast truncates, so 0.999 shows 99 % and sets level 9900.
                        int countNumber = (int) (holderData.getCurrentSoc() * 100);
                        clipDrawable.setLevel(countNumber * 100);
                        gunChargerCountTextTv.setText(String.format(countNumber + "%s", " %"));
                    } else {
                        clipDrawable.setLevel(0);
                        gunChargerCountTextTv.setText(String.format(0 + "%s", " %"));
                    }

                } else if (holderData.getChargeState().equals("Completed")) {
                    // 10000 is the ClipDrawable maximum, so the bar is full; the text reads "100 %
                    // " with a trailing space.
                    clipDrawable.setLevel( 100 * 100);
                    gunChargerCountTextTv.setText(String.format("100%s ", " %"));
                    // The callback gets the row position and the job number, and nothing is
                    // requested when no callback has been set.
                    if (holderData.getVehicleNumber().equals("-") && holderData.getChargedElectricity().equals("-") && callBack != null) {
                        callBack.startGetNetData(position, holderData.getVehicleJobNumber());
                    }

                } else if (holderData.getChargeState().equals("Waiting")) {
                    // A waiting row gets an empty bar, and its percentage text shows "-".
                    clipDrawable.setLevel(0);
                    gunChargerCountTextTv.setText("-");
                }

            } catch (Exception e) {
                // Any failure while filling the row is logged, and the views keep whatever was set
                // before the failure.
                LogUtils.e(this.getClass().getSimpleName(), "数据赋值：" + e.toString());
            }


        }
    }

    /**
     * Implemented by the adapter's owner to load data for a Completed row that has none yet.
     */
    public interface DoGetDataCallBack {
        void startGetNetData(int position, String jobNumber);
    }
}
