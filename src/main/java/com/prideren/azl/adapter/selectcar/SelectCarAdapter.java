/*
 * Lists every car in a ChildrenBean list, using the same row layout as the history picker. Each
 * row shows an online or offline logo, the object name and a marker on the selected row. Selection
 * is the string current_index, matched against the row position as text and changed through
 * setCurrent_index. Rows are recycled with a ButterKnife-bound ViewHolder kept in the view tag.
 */
package com.prideren.azl.adapter.selectcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prideren.azl.R;
import com.prideren.azl.bean.ChildrenBean;
import com.prideren.azl.utils.ImageUtils;
import com.prideren.azl.utils.LogUtils;

import java.util.List;

public class SelectCarAdapter extends BaseAdapter {
    private Context context;
    private List<ChildrenBean> carLists;
    /**
     * Decimal text of the selected position, such as "0"; null selects nothing.
     */
    private String current_index; //当前选择状态

    public void setCurrent_index(String current_index) {
        this.current_index = current_index;
    }

    public SelectCarAdapter(Context context, List<ChildrenBean> carLists, String current_index) {
        this.context = context;
        this.carLists = carLists;
        this.current_index = current_index;
    }

    @Override
    public int getCount() {
        // Every entry becomes a row with no cap, unlike QueryCarAdapter, which stops at 40.
        return carLists.size();
    }

    @Override
    public Object getItem(int i) {
        return carLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.layout_selectcar_history_item, null);
            // Binding happens in the holder's constructor; once it is stored as the tag, the read
            // below serves new and reused rows the same way.
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        // Only 1 means online; every other value shows the offline logo.
        if (carLists.get(i).getIsOnline() == 1) {
            holder.ivTreeItemCarLogo.setBackgroundDrawable(ImageUtils.getTreeViewCarOnline());
        } else {
            holder.ivTreeItemCarLogo.setBackgroundDrawable(ImageUtils.getTreeViewCarOffline());
        }
        holder.tvTreeItemCarName.setText(carLists.get(i).getObjectName());
        // Row 5 shows the marker only when current_index is exactly "5"; INVISIBLE hides the
        // marker but keeps its layout space.
        if((""+i).equals(current_index)){
            holder.iv_tree_item_pick_state.setVisibility(View.VISIBLE);
        }else{
            holder.iv_tree_item_pick_state.setVisibility(View.INVISIBLE);
        }
        LogUtils.i(i+":"+current_index);
        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_tree_item_car_logo)
        ImageView ivTreeItemCarLogo;
        @BindView(R.id.tv_tree_item_car_name)
        TextView tvTreeItemCarName;
        @BindView(R.id.iv_tree_item_pick_state)
        ImageView iv_tree_item_pick_state;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
