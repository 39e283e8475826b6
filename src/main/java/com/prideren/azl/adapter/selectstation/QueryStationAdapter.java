/*
 * Backs an AdapterView list of stations; getView recycles row views through a tag-held ViewHolder
 * and marks the selected row by comparing its position, as text, with current_index.
 */
package com.prideren.azl.adapter.selectstation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.azl.R;
import com.prideren.azl.bean.SelectChargerBean;
import com.prideren.azl.utils.ImageUtils;

import java.util.List;

/**
 * 电站搜索结果列表：电站图标、电站名称，current_index 所在行显示选中标记
 */
public class QueryStationAdapter extends BaseAdapter {

    private Context context;
    private List<SelectChargerBean.ChildrenBean> stationLists;
    /**
     * Row position stored as a string; null or a non-numeric value matches no row.
     */
    private String current_index;

    public QueryStationAdapter(Context context, List<SelectChargerBean.ChildrenBean> stationLists, String current_index) {
        this.context = context;
        this.stationLists = stationLists;
        this.current_index = current_index;
    }

    @Override
    public int getCount() {
        // stationLists must be non-null; the list is used as given, so later changes to it show
        // after notifyDataSetChanged.
        return stationLists.size();
    }

    @Override
    public Object getItem(int i) {
        return stationLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only once
        // per inflated row.
        if (view == null) {
            view = View.inflate(context, R.layout.layout_selectcar_history_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SelectChargerBean.ChildrenBean childrenBean = stationLists.get(i);
        viewHolder.ivTreeItemCarLogo.setBackgroundDrawable(ImageUtils.getTreeViewEleStation());
        viewHolder.tvTreeItemCarName.setText(childrenBean.getObjectName());
        // For example, position 3 becomes "3" and shows the mark only if current_index is exactly
        // "3", not "03".
        if (("" + i).equals(current_index)) {
            viewHolder.iv_tree_item_pick_state.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, and the reset is needed because a
            // recycled row may still show it.
            viewHolder.iv_tree_item_pick_state.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    class ViewHolder {
        ImageView ivTreeItemCarLogo;
        TextView tvTreeItemCarName;
        ImageView iv_tree_item_pick_state;

        ViewHolder(View view) {
            ivTreeItemCarLogo = view.findViewById(R.id.iv_tree_item_car_logo);
            tvTreeItemCarName = view.findViewById(R.id.tv_tree_item_car_name);
            iv_tree_item_pick_state = view.findViewById(R.id.iv_tree_item_pick_state);
        }
    }
}
