/*
 * Caches the views of one organization row, looked up once by id from the inflated row so later
 * binds skip findViewById.
 */
package com.prideren.azl.adapter.treeview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prideren.azl.R;

class OrganizationHolder {
    ImageButton cbTreeItem;
    ImageView ivTreeItemArrow;
    TextView tvTreeItemCarTxt;
    RelativeLayout rl_tree_view_organization;
    RelativeLayout rl_tree_view_item;
    /**
     * Unlike the nested holder in the adapter, this one also looks up a loading view,
     * tree_view_item_org_loading.
     */
    RelativeLayout tree_view_item_org_loading;

    OrganizationHolder(View v) {
        cbTreeItem = v.findViewById(R.id.cb_tree_item);
        ivTreeItemArrow = v.findViewById(R.id.iv_tree_item_car_state);
        tvTreeItemCarTxt = v.findViewById(R.id.tv_tree_item_car_txt);
        rl_tree_view_organization = v.findViewById(R.id.rl_tree_view_organization);
        rl_tree_view_item = v.findViewById(R.id.rl_tree_view_item);
        tree_view_item_org_loading = v.findViewById(R.id.tree_view_item_org_loading);
    }
}
