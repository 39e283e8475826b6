/*
 * Adapts a tree of organizations and charging piles to a ListView, showing only the expanded
 * branches as rows. The constructor builds TreeNode objects from the bean list into mAllNodes, and
 * TreeUtils.filterVisibleNode derives mVisibleNodes, which getCount, getItem and getView index by
 * row position. Clicks carry that row position as the view tag. onClick either toggles expansion
 * or runs performCheck, which pushes the select state down through checkChildrenState and up
 * through checkParentState before the selected piles are reported to the listener. In the modules
 * "home_chager_monitor" and "home_chager_list", rows show tri-state checkboxes and many piles may
 * be chosen; elsewhere a row click selects a single pile.
 */
package com.prideren.azl.adapter.treeview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.unnamed.b.atv.model.TreeNode;
import com.prideren.azl.Interface.SelectedCarCountInterface;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.SelectChargerBean;
import com.prideren.azl.utils.DensityUtils;
import com.prideren.azl.utils.ImageUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.TreeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 充电桩树Treeview适配器
 */
public class ChargerTreeViewAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * View type for pile rows; any object type other than "ElePile" uses TYPE_ORGANIZATION.
     */
    private static final int TYPE_ElEPilE = 0;
    private static final int TYPE_ORGANIZATION = 1;
    /**
     * Rows currently shown, rebuilt from mAllNodes after each expand or collapse; row positions
     * stored in view tags index into this list, so they hold only until it is rebuilt.
     */
    private List<TreeNode> mVisibleNodes;
    /**
     * Every node in depth-first order, each parent before its children, as filled by
     * createTreeNodes.
     */
    private List<TreeNode> mAllNodes = new ArrayList<TreeNode>();
    private Context mContext;
    /**
     * Pixel indents: a row's left padding is defaultMargin plus one levelMargin per level below
     * level 1.
     */
    private int defaultMargin;
    private int levelMargin;
    /**
     * Module key that chooses multi-select (the two home charger modules) or single-select
     * behaviour.
     */
    private String ACTION_MODULE = "";
    /**
     * When true, a selected pile row shows its tick image; set through setCanShowYes.
     */
    private boolean isCanShowYes = false;
    /**
     * Scratch count of piles a pending check would add, reset in performCheck and accumulated by
     * getChildElePileUnSelectedCount.
     */
    private int checkNodeCount;

    /**
     * Shared list handed to the listener; it is cleared and refilled on each getSelectedTreeNode
     * call, so anyone holding an earlier result sees it change.
     */
    ArrayList<TreeNode> selectedNodes = new ArrayList<TreeNode>();
    private OnTreeViewItemClickListener onTreeViewItemClickListener;
    /**
     * Scrolled by setSelectedNode to bring a chosen pile into view.
     */
    ListView listview;

    public void setCanShowYes(boolean canShowYes) {
        isCanShowYes = canShowYes;
    }


    /**
     * Builds the whole node tree under an expanded root and converts the 0 dp and 20 dp indents to
     * pixels, then keeps only nodes within defaultExpandLevel as the initial rows.
     */
    public ChargerTreeViewAdapter(ListView lv, Context context, List<SelectChargerBean.ChildrenBean> datas, int defaultExpandLevel, String action_module) {
        this.listview = lv;
        mContext = context;
        ACTION_MODULE = action_module;
        TreeNode rootNode = TreeNode.root();
        rootNode.setExpanded(true);
        createTreeNodes(rootNode, datas);

        defaultMargin = DensityUtils.dip2px(mContext, 0);
        levelMargin = DensityUtils.dip2px(mContext, 20);
        mVisibleNodes = TreeUtils.filterVisibleNode(mAllNodes, defaultExpandLevel);
        Log.i(getClass().getName(), "CarTreeViewAdapter------>allNodes:" + mAllNodes.size() + ",mVisibleNodes:" + mVisibleNodes.size());
    }

    //递归生成树结构节点
    private void createTreeNodes(TreeNode parent, List<SelectChargerBean.ChildrenBean> childrens) {
        // Piles are leaves; every other object type is treated as an organization, and its
        // getChildren list is walked recursively, so an organization bean needs a non-null
        // children list.
        for (SelectChargerBean.ChildrenBean cb : childrens) {
            if (cb.getObjectType().equals("ElePile")) {
                TreeNode nodePile = new TreeNode(cb);
                mAllNodes.add(nodePile);
                parent.addChild(nodePile);
            } else {
                TreeNode nodeOrgan = new TreeNode(cb);
                mAllNodes.add(nodeOrgan);
                parent.addChild(nodeOrgan);
                createTreeNodes(nodeOrgan, cb.getChildren());
            }
        }

    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change whenever the visible list is rebuilt.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        SelectChargerBean.ChildrenBean cb = (SelectChargerBean.ChildrenBean) mVisibleNodes.get(position).getValue();
        // For example, "ElePile" gives 0 (pile layout), while any other string gives 1
        // (organization layout).
        return "ElePile".equals(cb.getObjectType()) ? TYPE_ElEPilE : TYPE_ORGANIZATION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        TreeNode node = (TreeNode) getItem(position);
        SelectChargerBean.ChildrenBean cb = (SelectChargerBean.ChildrenBean) node.getValue();
        ElePileHolder eh = null;
        OrganizationHolder oh = null;
        switch (type) {
            case TYPE_ElEPilE:
                // Rows are recycled only within their own view type, so a convertView here already
                // carries an ElePileHolder tag.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.layout_treeview_vehicle, null);
                    eh = new ElePileHolder(convertView);
                    convertView.setTag(eh);
                } else {
                    eh = (ElePileHolder) convertView.getTag();
                }
                //设置margin
                eh.rl_tree_view_elepile.setPadding(eh.rl_tree_view_elepile.getPaddingLeft(), 0, 0, 0);
                // Indent grows with depth: a level-3 pile gets 0 + (3 - 1) × 20 dp = 40 dp of left
                // padding.
                eh.rl_tree_view_elepile.setPadding(defaultMargin + (node.getLevel() - 1) * levelMargin, 0, 0, 0);
                //多选框设置
                if (ACTION_MODULE.equals("home_chager_monitor") || ACTION_MODULE.equals("home_chager_list")) {
                    eh.cbTreeItem.setBackgroundDrawable(getNodeDrawable(node));
                    eh.cbTreeItem.setTag(position);
                    eh.cbTreeItem.setOnClickListener(this);
                } else {
                    eh.cbTreeItem.setVisibility(View.GONE);
                }
                //充电桩名称设置
                eh.tvTreeItemCarTxt.setText(cb.getObjectName());
                // Each state name maps to an icon; an unrecognized or null state falls back to the
                // offline icon.
                if ("OffLine".equals(cb.getPileState())) {
                    eh.ivTreeItemCarState.setBackgroundDrawable(ImageUtils.getTreeViewPileOffLine());
                } else if ("Idle".equals(cb.getPileState())) {
                    eh.ivTreeItemCarState.setBackgroundDrawable(ImageUtils.getTreeViewPileIdle());
                } else if ("Working".equals(cb.getPileState())) {
                    eh.ivTreeItemCarState.setBackgroundDrawable(ImageUtils.getTreeViewPileWorking());
                } else if ("Fault".equals(cb.getPileState())) {
                    eh.ivTreeItemCarState.setBackgroundDrawable(ImageUtils.getTreeViewPileFault());
                } else {
                    eh.ivTreeItemCarState.setBackgroundDrawable(ImageUtils.getTreeViewPileOffLine());
                }
                LogUtils.i("pileState:" + cb.getPileState());

                // The tick appears only for a pile in selectedNodes, and only while showing it is
                // enabled.
                if (selectedNodes.contains(node)) {
                    eh.iv_single_select_pic.setVisibility(isCanShowYes() ? View.VISIBLE : View.INVISIBLE);
                } else {
                    eh.iv_single_select_pic.setVisibility(View.INVISIBLE);
                }

                eh.rl_tree_view_item.setBackgroundResource(R.drawable.treeview_item_bg_selector);
                // A whole-row click also goes through onClick with the position tag; for piles it
                // checks the pile just as the checkbox does.
                eh.rl_tree_view_item.setTag(position);
                eh.rl_tree_view_item.setOnClickListener(this);
                break;
            case TYPE_ORGANIZATION:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.layout_treeview_organization, null);
                    oh = new OrganizationHolder(convertView);
                    convertView.setTag(oh);
                } else {
                    oh = (OrganizationHolder) convertView.getTag();
                }
                // The label shows online count over total, e.g. name "Depot" with 3 of 10 online
                // gives "Depot(3/10)".
                oh.tvTreeItemCarTxt.setText(cb.getObjectName() + "(" + cb.getOnlineCount() + "/" + cb.getObjectCount() + ")");

                if (ACTION_MODULE.equals("home_chager_monitor") || ACTION_MODULE.equals("home_chager_list")) {
                    oh.cbTreeItem.setBackgroundDrawable(getNodeDrawable(node));
                    oh.cbTreeItem.setTag(position);
                    oh.cbTreeItem.setOnClickListener(this);
                } else {
                    oh.cbTreeItem.setVisibility(View.GONE);
                }

                oh.rl_tree_view_organization.setPadding(defaultMargin + (node.getLevel() - 1) * levelMargin, 0, 0, 0);
                oh.rl_tree_view_item.setBackgroundResource(R.drawable.treeview_item_bg_selector);
                oh.rl_tree_view_item.setTag(position);
                oh.rl_tree_view_item.setOnClickListener(this);
                // The arrow points down when the branch is open, as judged by getExpandable.
                oh.ivTreeItemArrow.setBackgroundResource(getExpandable(node) ? R.drawable.treeview_item_arrow_down : R.drawable.treeview_item_arrow_right);
                break;
        }
        return convertView;
    }

    private boolean isCanShowYes() {
        return isCanShowYes;
    }

    /**
     * Reads the expansion flag of the first child, because expandOrCollapse flips the flag on the
     * children rather than on the clicked node; a node without children counts as closed.
     */
    private boolean getExpandable(TreeNode node) {
        List<TreeNode> children = node.getChildren();
        if (children.size() > 0) {
            TreeNode childNode = children.get(0);
            return childNode.isExpanded();
        }
        return false;
    }

    /**
     * Maps the tri-state select state to a checkbox image; any other state returns null.
     */
    private Drawable getNodeDrawable(TreeNode node) {
        Drawable drawable = null;
        TreeNode.SelectState state = node.getSelectState();
        if (state == TreeNode.SelectState.NONE) {
            drawable = ImageUtils.getTreeViewSelectNone(mContext);
        } else if (state == TreeNode.SelectState.ALL) {
            drawable = ImageUtils.getTreeViewSelectAll(mContext);
        } else if (state == TreeNode.SelectState.PART) {
            drawable = ImageUtils.getTreeViewSelectPart(mContext);
        }
        return drawable;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Log.i(getClass().getName(), "TAG:" + v.getTag());
        int type = -1;
        // The position comes from the tag set in getView on either the checkbox or the row.
        int position = (int) v.getTag();
        type = getItemViewType(position);
        switch (type) {
            case TYPE_ElEPilE:
                performCheck(position);

                if (onTreeViewItemClickListener != null) {
                    onTreeViewItemClickListener.onTreeViewItemClick(position, getSelectedTreeNode(position));
                }
                break;
            case TYPE_ORGANIZATION:
                // On an organization row only the checkbox (an ImageButton) checks the branch; a
                // click on the row itself opens or closes it.
                if (v instanceof ImageButton) {
                    performCheck(position);

                    if (onTreeViewItemClickListener != null) {
                        onTreeViewItemClickListener.onTreeViewItemClick(position, getSelectedTreeNode(position));
                    }
                } else {
                    expandOrCollapse(position);
                }
                break;
        }
        // Redraws after any change, including a visible list rebuilt by an expand.
        notifyDataSetChanged();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * In single-select modules, the pile at position becomes the only selected pile and all other
     * piles are cleared; with a negative position, the piles already marked selected are kept. In
     * multi-select modules it gathers every selected pile. Organizations are never included.
     */
    private List<TreeNode> getSelectedTreeNode(int position) {
        selectedNodes.clear();
        if (!ACTION_MODULE.equals("home_chager_monitor") && !ACTION_MODULE.equals("home_chager_list")) {
            for (TreeNode node : mAllNodes) {
                SelectChargerBean.ChildrenBean cb = (SelectChargerBean.ChildrenBean) node.getValue();
                String objectType = cb.getObjectType();
                if ("ElePile".equals(objectType)) {
                    // For example, position 4 selects only the pile shown in row 4, while position
                    // -1 leaves existing selections as they are.
                    if (position >= 0 ? node == mVisibleNodes.get(position) : node.isSelected()) {
                        selectedNodes.add(node);
                        node.setSelected(true);
                    } else {
                        node.setSelected(false);
                    }
                }
            }

        } else {
            for (TreeNode node : mAllNodes) {
                if (node.isSelected()) {
                    SelectChargerBean.ChildrenBean cb = (SelectChargerBean.ChildrenBean) node.getValue();
                    String objectType = cb.getObjectType();
                    if ("ElePile".equals(objectType)) {
                        selectedNodes.add(node);
                    }
                }
            }
        }
        return selectedNodes;
    }

    /**
     * Finds the node with the same object id and returns its parent's name; returns "" when no
     * node matches.
     */
    public String getOrgName(SelectChargerBean.ChildrenBean selectCarCb) {
        String orgName = "";
        for (TreeNode node : mAllNodes) {
            SelectChargerBean.ChildrenBean cb = (SelectChargerBean.ChildrenBean) node.getValue();
            if (selectCarCb.getObjectId().equals(cb.getObjectId())) {
                TreeNode parent = node.getParent();
                SelectChargerBean.ChildrenBean org_cb = (SelectChargerBean.ChildrenBean) parent.getValue();
                orgName = org_cb.getObjectName();
                break;
            }
        }
        return orgName;
    }

    public void setOnTreeViewItemClickListener(ChargerTreeViewAdapter.OnTreeViewItemClickListener listener) {
        this.onTreeViewItemClickListener = listener;
    }


    //点击时打开或者收起子层级
    private void expandOrCollapse(int position) {
        // Toggles every child of the clicked node, then recomputes the visible rows with
        // TreeUtils.filterVisibleNode.
        TreeNode node = mVisibleNodes.get(position);
        for (TreeNode n : node.getChildren()) {
            n.setExpanded(!n.isExpanded());
        }
        mVisibleNodes = TreeUtils.filterVisibleNode(mAllNodes);
    }

    /**
     * Adds to checkNodeCount, which is not reset here, one for each unselected pile at any depth
     * below node; organizations are walked but not counted.
     */
    public void getChildElePileUnSelectedCount(TreeNode node) {
        List<TreeNode> children = node.getChildren();
        if (children.size() > 0) {
            for (TreeNode treeNode : children) {
                SelectChargerBean.ChildrenBean cb = (SelectChargerBean.ChildrenBean) treeNode.getValue();
                String objectType = cb.getObjectType();
                if ("ElePile".equals(objectType)) {
                    if (!treeNode.isSelected()) {
                        checkNodeCount++;
                    }
                }
                getChildElePileUnSelectedCount(treeNode);
            }
        }
    }

    //点击时check
    private void performCheck(int position) {
        // Counts the piles this click could newly select: 1 for an unselected pile, 0 for a
        // selected one, or every unselected descendant pile of an organization; single-select
        // modules always count 1.
        TreeNode node = mVisibleNodes.get(position);
        boolean pendingState = false;
        TreeNode.SelectState state = node.getSelectState();
        if (ACTION_MODULE.equals("home_chager_monitor") || ACTION_MODULE.equals("home_chager_list")) {
            checkNodeCount = 0;
            SelectChargerBean.ChildrenBean cb = (SelectChargerBean.ChildrenBean) node.getValue();
            String objectType = cb.getObjectType();
            if ("ElePile".equals(objectType)) {
                if (!node.isSelected()) {
                    checkNodeCount++;
                }
            } else {
                getChildElePileUnSelectedCount(node);
            }
        } else {
            checkNodeCount = 1;
        }
        LogUtils.i(((BaseActivity) mContext).getSelectedSize() + checkNodeCount + "<------------");
        // For example, 195 already selected in the activity plus 8 new piles gives 203 > 200, so
        // an event is posted instead of checking. Unchecking a fully selected node (ALL) skips
        // this limit. mContext must be a BaseActivity.
        if (((BaseActivity) mContext).getSelectedSize() + checkNodeCount > 200 && state != TreeNode.SelectState.ALL) {
            EventBus.getDefault().post(new SelectedCarCountInterface());
        } else {
            // NONE or PART becomes ALL and selected; ALL becomes NONE and unselected.
            if (state == TreeNode.SelectState.NONE || state == TreeNode.SelectState.PART) {
                pendingState = true;
                node.setSelectState(TreeNode.SelectState.ALL);
            }
            if (state == TreeNode.SelectState.ALL) {
                pendingState = false;
                node.setSelectState(TreeNode.SelectState.NONE);
            }
            node.setSelected(pendingState);
            // Children are updated first, so the parent pass sees the new child flags when it
            // recounts.
            checkChildrenState(node);
            checkParentState(node);
        }
    }

    //递归检查父层级的状态
    private void checkParentState(TreeNode node) {
        // Recomputes the parent from all its children. All selected gives ALL; none selected and
        // none partial gives NONE; a mix gives PART. For example, siblings A selected and B
        // unselected make the parent PART and not selected. It then repeats upward to the root.
        if (node.getParent() != null) {
            boolean hasNoSelectedChild = false;
            boolean hasSelectedChild = false;
            List<TreeNode> childrens = node.getParent().getChildren();
            for (TreeNode n : childrens) {
                if (!n.isSelected()) {
                    hasNoSelectedChild = true;
                } else {
                    hasSelectedChild = true;
                }
                // A partial child counts as having a selection, so a parent with one PART child
                // and no fully selected ones becomes PART rather than NONE.
                if (n.getSelectState() == TreeNode.SelectState.PART) {
                    hasSelectedChild = true;
                }
            }
            if (hasNoSelectedChild && hasSelectedChild) {
                node.getParent().setSelectState(TreeNode.SelectState.PART);
            }
            if (hasNoSelectedChild && !hasSelectedChild) {
                node.getParent().setSelectState(TreeNode.SelectState.NONE);
            }
            if (!hasNoSelectedChild && hasSelectedChild) {
                node.getParent().setSelectState(TreeNode.SelectState.ALL);
            }
            node.getParent().setSelected(!hasNoSelectedChild);
            checkParentState(node.getParent());
        }
    }

    //递归检查子层级的状态
    private void checkChildrenState(TreeNode node) {
        // Pushes the node's selected flag to all descendants and sets each one to ALL or NONE to
        // match.
        boolean pendingState = node.isSelected();
        List<TreeNode> childrens = node.getChildren();
        if (childrens.size() > 0) {
            for (TreeNode n : childrens) {
                if (pendingState) {
                    n.setSelectState(TreeNode.SelectState.ALL);
                } else {
                    n.setSelectState(TreeNode.SelectState.NONE);
                }
                n.setSelected(pendingState);
                checkChildrenState(n);
            }
        }
    }

    /**
     * Caches pile row views; rl_tree_view_elepile maps to the rl_tree_view_vehicle id of
     * layout_treeview_vehicle.
     */
    class ElePileHolder {
        ImageButton cbTreeItem;
        ImageView ivTreeItemCarState;
        TextView tvTreeItemCarTxt;
        RelativeLayout rl_tree_view_elepile;
        ImageView iv_single_select_pic;
        RelativeLayout rl_tree_view_item;

        ElePileHolder(View v) {
            cbTreeItem = v.findViewById(R.id.cb_tree_item);
            ivTreeItemCarState = v.findViewById(R.id.iv_tree_item_car_state);
            tvTreeItemCarTxt = v.findViewById(R.id.tv_tree_item_car_txt);
            rl_tree_view_elepile = v.findViewById(R.id.rl_tree_view_vehicle);
            iv_single_select_pic = v.findViewById(R.id.iv_single_select_pic);
            rl_tree_view_item = v.findViewById(R.id.rl_tree_view_item);
        }
    }

    /**
     * Caches organization row views; the arrow sits in the view with id iv_tree_item_car_state.
     */
    class OrganizationHolder {
        ImageButton cbTreeItem;
        ImageView ivTreeItemArrow;
        TextView tvTreeItemCarTxt;
        RelativeLayout rl_tree_view_organization;
        RelativeLayout rl_tree_view_item;

        OrganizationHolder(View v) {
            cbTreeItem = v.findViewById(R.id.cb_tree_item);
            ivTreeItemArrow = v.findViewById(R.id.iv_tree_item_car_state);
            tvTreeItemCarTxt = v.findViewById(R.id.tv_tree_item_car_txt);
            rl_tree_view_organization = v.findViewById(R.id.rl_tree_view_organization);
            rl_tree_view_item = v.findViewById(R.id.rl_tree_view_item);
        }
    }

    /**
     * position is the clicked row, or -1 when the selection was changed by code; the list holds
     * the selected pile nodes.
     */
    public interface OnTreeViewItemClickListener {
        void onTreeViewItemClick(int position, List<TreeNode> selectedTreeNode);
    }

    /**
     * Selects the pile with the given object id, updates its ancestors, opens the path to it,
     * reports selections and scrolls to its row. It stops at the first match and does nothing if
     * none match.
     */
    public void setSelectedNode(SelectChargerBean.ChildrenBean cb) {
        for (TreeNode node : mAllNodes) {
            SelectChargerBean.ChildrenBean child_cb = (SelectChargerBean.ChildrenBean) node.getValue();
            if (child_cb.getObjectId().equals(cb.getObjectId())) {
                node.setSelectState(TreeNode.SelectState.ALL);
                node.setSelected(true);
                checkParentState(node);
                expandSelectedNode(node);
                notifyDataSetChanged();
                if (onTreeViewItemClickListener != null) {
                    // The index is taken after expandSelectedNode rebuilt the rows, so it points
                    // at the node's current row.
                    onTreeViewItemClickListener.onTreeViewItemClick(-1, getSelectedTreeNode(mVisibleNodes.indexOf(node)));
                }

                listview.smoothScrollToPosition(mVisibleNodes.indexOf(node));
                break;
            }
        }

    }

    /**
     * Opens every ancestor and marks each sibling of the node and of each ancestor as expanded,
     * which includes the node itself, before recomputing the rows.
     */
    public void expandSelectedNode(TreeNode selectedNode) {
        expandParent(selectedNode);
        expandParentChildren(selectedNode);
        mVisibleNodes = TreeUtils.filterVisibleNode(mAllNodes);
        LogUtils.i("mVisibleNodes:" + mVisibleNodes.size());
        notifyDataSetChanged();
    }

    //expand all children of parent
    private void expandParentChildren(TreeNode selectedNode) {
        TreeNode parent = selectedNode.getParent();
        if (parent != null) {
            List<TreeNode> children = parent.getChildren();
            for (TreeNode treeNode : children) {
                treeNode.setExpanded(true);
            }
            expandParentChildren(parent);
        }
    }

    //递归展开所有父节点
    private void expandParent(TreeNode selectedNode) {
        TreeNode parent = selectedNode.getParent();
        if (parent != null) {
            parent.setExpanded(true);
            //递归展开所有父节点
            expandParent(parent);
        }
    }

    /**
     * Unselects the matching node and its descendants and recounts its ancestors. It then reports
     * the remaining selections with -1, so single-select mode keeps existing choices.
     */
    public void setDeletedNode(SelectChargerBean.ChildrenBean cb) {
        for (TreeNode node : mAllNodes) {
            SelectChargerBean.ChildrenBean child_cb = (SelectChargerBean.ChildrenBean) node.getValue();
            if (child_cb.getObjectId().equals(cb.getObjectId())) {
                node.setSelectState(TreeNode.SelectState.NONE);
                node.setSelected(false);
                checkChildrenState(node);
                checkParentState(node);
                notifyDataSetChanged();
                if (onTreeViewItemClickListener != null) {
                    onTreeViewItemClickListener.onTreeViewItemClick(-1, getSelectedTreeNode(-1));
                }
                break;
            }
        }
    }

    /**
     * Same as setDeletedNode, but the listener is not notified.
     */
    public void setDeletedNodeForSingleChoise(SelectChargerBean.ChildrenBean cb) {
        for (TreeNode node : mAllNodes) {
            SelectChargerBean.ChildrenBean child_cb = (SelectChargerBean.ChildrenBean) node.getValue();
            if (child_cb.getObjectId().equals(cb.getObjectId())) {
                node.setSelectState(TreeNode.SelectState.NONE);
                node.setSelected(false);
                checkChildrenState(node);
                checkParentState(node);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Clears each top-level branch; setSelected(false) must come first because checkChildrenState
     * copies that flag down.
     */
    public void setDeletedAll() {
        for (TreeNode node : mAllNodes) {
            if (node.getLevel() == 1) {
                node.setSelected(false);
                checkChildrenState(node);
                checkParentState(node);
                // Set after checkParentState, so each top-level node ends in NONE.
                node.setSelectState(TreeNode.SelectState.NONE);
            }
        }
        notifyDataSetChanged();
        if (onTreeViewItemClickListener != null) {
            onTreeViewItemClickListener.onTreeViewItemClick(-1, getSelectedTreeNode(-1));
        }
    }
}
