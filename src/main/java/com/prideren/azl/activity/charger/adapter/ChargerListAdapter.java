/*
 * Lists charger machines and opens a detail screen when a row in a suitable pile state is tapped.
 * Each bind fills the row through its holder and attaches a fresh click listener that captures
 * that row's entry. The click passes the pile id, the machine number and the entry itself to the
 * detail screen.
 */
package com.prideren.azl.activity.charger.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.trinea.android.common.util.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prideren.azl.R;
import com.prideren.azl.activity.charger.ChargerDetailActivity;
import com.prideren.azl.activity.charger.ChargerListActivity;
import com.prideren.azl.activity.charger.bean.ChargerMachineBean;

import java.util.ArrayList;
import java.util.List;

public class ChargerListAdapter extends RecyclerView.Adapter<ChargerListItemViewHolder> {
    private ChargerListActivity activity;

    /**
     * The context must be a ChargerListActivity, or this cast throws; the activity is later used
     * to start the detail screen.
     */
    public ChargerListAdapter(Context context) {
        this.activity = (ChargerListActivity) context;
    }

    private List<ChargerMachineBean.DataBeanX.DataBean> mData = new ArrayList<>();

    public void setData(List<ChargerMachineBean.DataBeanX.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ChargerListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChargerListItemViewHolder(View.inflate(parent.getContext(), R.layout.activity_charger_list_item, null));
    }

    @Override
    public void onBindViewHolder(ChargerListItemViewHolder holder, int position) {
        final ChargerMachineBean.DataBeanX.DataBean itemData = mData.get(position);
        holder.initData(itemData);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Only pile states "2" and "3" react to a tap; calling equals on the literal keeps
                // a null state from throwing.
                if ("2".equals(itemData.getPileState()) || "3".equals(itemData.getPileState())) {
                    if (StringUtils.isBlank(itemData.getChargeMachineNumber())){
                        // The blank number is overwritten in the entry itself, so it stays "-" for
                        // later binds as well.
                        itemData.setChargeMachineNumber("-");
                    }
                    // Putting the entry in the Intent requires its class to be Serializable or
                    // Parcelable.
                    activity.startActivity(new Intent(activity, ChargerDetailActivity.class)
                            .putExtra("chargerPileId", itemData.getPileId())
                            .putExtra("chargerName",itemData.getChargeMachineNumber())
                            .putExtra("chargerListItemData", itemData));
                    activity.startAmin();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
