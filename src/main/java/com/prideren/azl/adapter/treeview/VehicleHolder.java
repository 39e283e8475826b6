/*
 * Caches the six views of one tree row by id, so a list adapter can reuse the row without
 * searching for them again.
 */
package com.prideren.azl.adapter.treeview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prideren.azl.R;

class VehicleHolder {
    ImageButton cbTreeItem;
    ImageView ivTreeItemCarState;
    TextView tvTreeItemCarTxt;
    RelativeLayout rl_tree_view_vehicle;
    ImageView iv_single_select_pic;
    RelativeLayout rl_tree_view_item;

    /**
     * findViewById returns null for any id the row lacks, so the layout passed in should contain
     * all six ids.
     */
    VehicleHolder(View rootView) {
        cbTreeItem = rootView.findViewById(R.id.cb_tree_item);
        ivTreeItemCarState = rootView.findViewById(R.id.iv_tree_item_car_state);
        tvTreeItemCarTxt = rootView.findViewById(R.id.tv_tree_item_car_txt);
        rl_tree_view_vehicle = rootView.findViewById(R.id.rl_tree_view_vehicle);
        iv_single_select_pic = rootView.findViewById(R.id.iv_single_select_pic);
        rl_tree_view_item = rootView.findViewById(R.id.rl_tree_view_item);

    }
}
