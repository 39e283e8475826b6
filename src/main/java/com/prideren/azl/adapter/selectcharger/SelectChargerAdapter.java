/*
 * Adapts a list of ChildrenBean piles to rows showing a state icon, the pile name, and a marker
 * for the chosen row. The chosen row is the one whose position, written as text, equals
 * current_index. The list and the index are held by reference. Changing the index through
 * setCurrent_index takes effect only when the list view next asks for its rows, because nothing
 * here triggers a refresh.
 */
package com.prideren.azl.adapter.selectcharger;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prideren.azl.R;
import com.prideren.azl.bean.SelectChargerBean;
import com.prideren.azl.utils.ImageUtils;
import com.prideren.azl.utils.LogUtils;

import java.util.List;

public class SelectChargerAdapter extends BaseAdapter {

    private Context context;
    private List<SelectChargerBean.ChildrenBean> pileLists;
    /**
     * Stores the chosen position as a string, not an int, and compares it with the row position
     * text. A null value matches no row.
     */
    private String current_index;

    public void setCurrent_index(String current_index) {
        this.current_index = current_index;
    }

    public SelectChargerAdapter(Context context, List<SelectChargerBean.ChildrenBean> pileLists, String current_index) {
        this.context = context;
        this.pileLists = pileLists;
        this.current_index = current_index;
    }

    @Override
    public int getCount() {
        return pileLists.size();
    }

    @Override
    public Object getItem(int i) {

        return pileLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they describe slots, not particular piles.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // A new row is inflated and its ViewHolder stored as the tag. Recycled rows reuse that
        // tag, which saves the lookups but requires every convertView to come from this adapter.
        if (view == null) {
            view = View.inflate(context, R.layout.layout_selectcar_history_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        SelectChargerBean.ChildrenBean childrenBean = pileLists.get(i);

        // The exact, case-sensitive strings "Idle", "Working", "Fault" and "OffLine" each pick
        // their own icon. A null state or any other string gets the offline icon, and equals on
        // the literal keeps null from throwing.
        if ("Idle".equals(childrenBean.getPileState())) {
            viewHolder.ivTreeItemCarLogo.setBackgroundDrawable(ImageUtils.getTreeViewPileIdle());
        } else if ("Working".equals(childrenBean.getPileState())) {
            viewHolder.ivTreeItemCarLogo.setBackgroundDrawable(ImageUtils.getTreeViewPileWorking());
        } else if ("Fault".equals(childrenBean.getPileState())) {
            viewHolder.ivTreeItemCarLogo.setBackgroundDrawable(ImageUtils.getTreeViewPileFault());
        } else if ("OffLine".equals(childrenBean.getPileState())) {
            viewHolder.ivTreeItemCarLogo.setBackgroundDrawable(ImageUtils.getTreeViewPileOffLine());
        } else {
            viewHolder.ivTreeItemCarLogo.setBackgroundDrawable(ImageUtils.getTreeViewPileOffLine());
        }

        viewHolder.tvTreeItemCarName.setText(childrenBean.getObjectName());

        // For example, with current_index "0" only the first row shows the marker, and "03"
        // matches no row at all.
        if (("" + i).equals(current_index)) {
            viewHolder.iv_tree_item_pick_state.setVisibility(View.VISIBLE);
        } else {
            // Recycled views must be reset on every call or a stale marker would stay. INVISIBLE
            // keeps the layout width, so unmarked rows line up with the marked one.
            viewHolder.iv_tree_item_pick_state.setVisibility(View.INVISIBLE);
        }
        LogUtils.i(i + ":" + current_index);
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
