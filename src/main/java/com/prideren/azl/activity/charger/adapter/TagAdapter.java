/*
 * Supplies fault-type tags as CheckBox items for an AdapterView. setData replaces the list and
 * resetCheckedCode sets the selected event name. Both trigger a redraw in which only the matching
 * tag is checked and shown in white, with the others in black. Clicks are passed to the registered
 * callback together with the item's position.
 */
package com.prideren.azl.activity.charger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.trinea.android.common.util.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prideren.azl.R;
import com.prideren.azl.activity.charger.ChargerFaultDetailActivity;
import com.prideren.azl.activity.charger.bean.ChargerFaultTypeBean;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter {
    /**
     * Owned by the adapter; its contents change only through setData.
     */
    private final List<ChargerFaultTypeBean.DataBean.DatasBean> mDataList; // 数据源
    private final Context mContext;
    private OnClickItemCallBack callBack = null;
    /**
     * Compared by equals against each item's event name, so it must not be null.
     */
    private String checkFaultCode = "";//当前选中的故障类型

    public TagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    public interface OnClickItemCallBack {
        /**
         * Receives the clicked CheckBox and the adapter position it was bound to.
         */
        void onClick(CheckBox textView, int position);
    }

    public void setCallBack(OnClickItemCallBack listener) {
        this.callBack = listener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public ChargerFaultTypeBean.DataBean.DatasBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when setData reorders items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolderItem holder = null;

        if (convertView == null) { // Populate a new item layout
            // Inflated with no parent, so the item root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_tag_item, null);
            holder = new ViewHolderItem();
            holder.textView = convertView.findViewById(R.id.chargerStateFailType);
            // The holder is stored on the view so recycled views skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderItem) convertView.getTag();
        }

        ChargerFaultTypeBean.DataBean.DatasBean item = mDataList.get(position);
        // Requires mContext to be a ChargerFaultDetailActivity; any other context throws
        // ClassCastException. A blank name clears the recycled view's old text.
        if (!StringUtils.isBlank(item.getEventName())) {
            holder.textView.setText(((ChargerFaultDetailActivity) mContext).getEventName(item.getEventName()));
        } else {
            holder.textView.setText("");
        }
        //根据当前是否选中该故障类型适配UI
        if (checkFaultCode.equals(item.getEventName())) {
            holder.textView.setChecked(true);
        } else {
            holder.textView.setChecked(false);
        }
        if (holder.textView.isChecked()) {
            holder.textView.setTextColor(mContext.getResources().getColor(android.R.color.white));
        } else {
            holder.textView.setTextColor(mContext.getResources().getColor(android.R.color.black));
        }
        // A new listener is set on each bind, capturing this item's position and replacing the one
        // left by a recycled view. The callback is read at click time, so a later setCallBack
        // still takes effect.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (callBack != null) {
                    callBack.onClick((CheckBox) v, position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    class ViewHolderItem {
        CheckBox textView;
    }

    /**
     * addAll copies the elements, so later changes to the caller's list do not affect the adapter.
     * A null list throws.
     */
    public void setData(List<ChargerFaultTypeBean.DataBean.DatasBean> datas) {
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 选中当前故障类型
     */
    public void resetCheckedCode(String faultCode) {
        // The redraw updates every visible tag's checked state and text colour.
        this.checkFaultCode = faultCode;
        notifyDataSetChanged();
    }

}
