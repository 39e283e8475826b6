/*
 * Fills a list with charging-pile rows, one per ChildrenBean. Each row shows an icon chosen from
 * the pile's state string, the pile's name, and a pick marker. The marker appears only on the row
 * whose position matches current_index. The adapter keeps the list and the index by reference.
 * setCurrent_index does not call notifyDataSetChanged, so a new mark appears only when the list
 * next redraws its rows.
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

public class QueryChargerAdapter extends BaseAdapter {

    private Context context;
    private List<SelectChargerBean.ChildrenBean> pileLists;
    /**
     * Holds the selected row's position as a decimal string, which getView compares with each
     * row's position text. A null or non-matching value leaves every marker hidden.
     */
    private String current_index;

    public void setCurrent_index(String current_index) {
        this.current_index = current_index;
    }

    public QueryChargerAdapter(Context context, List<SelectChargerBean.ChildrenBean> pileLists, String current_index) {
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
        // The position doubles as the id, so an id follows the slot rather than the pile when the
        // list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder as its tag, so view lookups run once per
        // inflated row. The cast assumes every convertView passed in was inflated here.
        if (view == null) {
            view = View.inflate(context, R.layout.layout_selectcar_history_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        SelectChargerBean.ChildrenBean childrenBean = pileLists.get(i);

        // The literal-first equals means a null state does not throw; it falls through to the last
        // branch. Matching is exact, so a state such as "offline" in another case also gets the
        // offline icon.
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

        // Logs the raw state string, which shows why a row got the fallback icon.
        LogUtils.i(childrenBean.getPileState());
        viewHolder.tvTreeItemCarName.setText(childrenBean.getObjectName());

        // Turns the position into text so it can match the string index. For example, with
        // current_index "2" only the row at position 2 shows the marker.
        if (("" + i).equals(current_index)) {
            viewHolder.iv_tree_item_pick_state.setVisibility(View.VISIBLE);
        } else {
            // Every row sets the marker explicitly, because a recycled view would otherwise keep
            // the mark from its earlier position. INVISIBLE keeps the marker's space, so names
            // stay aligned.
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
