/*
 * Shows a tree of organizations and stations as an indented, collapsible list whose rows carry
 * tri-state checkboxes. The constructor flattens the bean tree into mAllNodes and filters it into
 * mVisibleNodes, the rows getView draws; expandOrCollapse and expandSelectedNode change expanded
 * flags and then rebuild that row list. Clicks reach onClick through the row position stored in
 * each view's tag. performCheck then toggles the node, pushes the new state down with
 * checkChildrenState and up with checkParentState, and the listener receives the list built by
 * getSelectedTreeNode. The module string set in the constructor picks multi-select with checkboxes
 * or single station selection. The public setters select, deselect or clear nodes from outside and
 * keep the same state in step.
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

public class StationTreeViewAdapter extends BaseAdapter implements
        View.OnClickListener {
    private Context mContext;
    /**
     * Rows currently shown, in display order; replaced as a whole whenever expanded flags change,
     * so positions stored in view tags index this list.
     */
    private List<TreeNode> mVisibleNodes;
    /**
     * Every organization and EleStation node in pre-order, without the synthetic root or any
     * ElePile entry; all searches and bulk updates walk this list.
     */
    private List<TreeNode> mAllNodes = new ArrayList<TreeNode>();
    private OnTreeViewItemClickListener onTreeViewItemClickListener;
    /**
     * Row indent in pixels: level 1 starts at defaultMargin and each deeper level adds
     * levelMargin.
     */
    private int defaultMargin;
    private int levelMargin;
    /**
     * These values double as view types, so they must stay between 0 and getViewTypeCount() minus
     * one for row recycling to work.
     */
    private static final int TYPE_ElESTATION = 0;
    private static final int TYPE_ORGANIZATION = 1;
    /**
     * Scratch count of stations a pending check would add; performCheck resets it before each use.
     */
    private int checkNodeCount;
    /**
     * Assigned only in the constructor; the two home_chager values enable multi-select checkboxes,
     * and any other value gives single station selection.
     */
    private String ACTION_MODULE = "";
    private boolean isCanShowYes = false;//是否展示对号
    /**
     * Result of the last getSelectedTreeNode call; getView also reads it to decide where the
     * single-select tick appears.
     */
    ArrayList<TreeNode> selectedNodes = new ArrayList<TreeNode>();
    /**
     * Scrolled by setSelectedNode to bring a found node into view.
     */
    ListView listview;

    public void setCanShowYes(boolean canShowYes) {
        isCanShowYes = canShowYes;
    }

    /**
     * Builds the node tree under an expanded synthetic root, converts the margins from dp and
     * filters the first rows by defaultExpandLevel. createTreeNodes must run before the filter,
     * which reads mAllNodes.
     */
    public StationTreeViewAdapter(ListView listview, Context context, List<SelectChargerBean.ChildrenBean> data, int defaultExpandLevel, String module) {
        this.listview = listview;
        this.mContext = context;
        this.ACTION_MODULE = module;
        TreeNode root = TreeNode.root();
        root.setExpanded(true);
        createTreeNodes(root, data);
        defaultMargin = DensityUtils.dip2px(mContext, 0);
        levelMargin = DensityUtils.dip2px(mContext, 20);
        mVisibleNodes = TreeUtils.filterVisibleNode(mAllNodes, defaultExpandLevel);
        Log.i(getClass().getName(), "CarTreeViewAdapter------>allNodes:" + mAllNodes.size()
            + ",mVisibleNodes:" + mVisibleNodes.size());
    }


    /**
     * Depth-first copy of the bean tree. EleStation entries become leaves and their children are
     * not visited, ElePile entries are dropped with their subtrees, and any other type becomes a
     * node whose children are added recursively. Each node is appended before its children, so
     * mAllNodes ends up in pre-order. A null object type, or a null children list on a non-station
     * entry, throws.
     */
    private void createTreeNodes(TreeNode parent, List<SelectChargerBean.ChildrenBean> data) {
        for (SelectChargerBean.ChildrenBean child : data) {
            String type = child.getObjectType();
            if (type.equals("EleStation")) {
                TreeNode treeNode = new TreeNode(child);
                mAllNodes.add(treeNode);
                parent.addChild(treeNode);
            } else if (!type.equals("ElePile")) {
                TreeNode treeNode = new TreeNode(child);
                mAllNodes.add(treeNode);
                parent.addChild(treeNode);
                createTreeNodes(treeNode, child.getChildren());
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
        // Ids are positions in the current row list, so they change when rows are expanded or
        // collapsed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // EleStation rows use the station layout; every other type, unknown ones included, is
        // drawn as an organization.
        TreeNode node = mVisibleNodes.get(position);
        SelectChargerBean.ChildrenBean children = (SelectChargerBean.ChildrenBean) node.getValue();
        String type = children.getObjectType();
        return "EleStation".equals(type) ? TYPE_ElESTATION : TYPE_ORGANIZATION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        TreeNode treeNode = (TreeNode) getItem(position);
        SelectChargerBean.ChildrenBean children = (SelectChargerBean.ChildrenBean) treeNode.getValue();
        switch (type) {
            case TYPE_ElESTATION:
                EleStationHolder stationHolder;
                // The list only hands back a convertView of the same view type, so its tag is the
                // holder made for this layout.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.layout_treeview_vehicle, null);
                    stationHolder = new EleStationHolder(convertView);
                    convertView.setTag(stationHolder);
                } else {
                    stationHolder = (EleStationHolder) convertView.getTag();
                }

                stationHolder.rl_tree_view_elepile.setPadding(stationHolder.rl_tree_view_elepile.getPaddingLeft(), 0, 0, 0);
                // Example: a level-3 node gets 0 + (3 - 1) * 20dp, which is 40dp in pixels;
                // level-1 nodes get no indent.
                int marginEleStation = defaultMargin + (treeNode.getLevel() - 1) * levelMargin;
                stationHolder.rl_tree_view_elepile.setPadding(marginEleStation, 0, 0, 0);

                // Only the two multi-select modules show the tri-state checkbox; its drawable
                // follows the node's SelectState, and the position tag lets onClick find the row.
                if (ACTION_MODULE.equals("home_chager_monitor") || ACTION_MODULE.equals("home_chager_list")) {
                    stationHolder.cbTreeItem.setBackgroundDrawable(getNodeDrawable(treeNode));
                    stationHolder.cbTreeItem.setTag(position);
                    stationHolder.cbTreeItem.setOnClickListener(this);
                } else {
                    // ACTION_MODULE cannot change after construction, so a recycled view hidden
                    // here never has to be shown again.
                    stationHolder.cbTreeItem.setVisibility(View.GONE);
                }
                // Label reads name (online/total) from the bean's counts.
                stationHolder.tvTreeItemCarTxt.setText(children.getObjectName() + "(" + children.getOnlineCount() + "/" + children.getObjectCount() + ")");
                stationHolder.ivTreeItemCarState.setBackgroundDrawable(ImageUtils.getTreeViewEleStation());
                // The tick marks the single selected station; INVISIBLE rather than GONE keeps the
                // icon's space so the row layout does not shift.
                if (this.selectedNodes.contains(treeNode)) {
                    stationHolder.iv_single_select_pic.setVisibility(this.isCanShowYes() ? View.VISIBLE : View.INVISIBLE);
                } else {
                    stationHolder.iv_single_select_pic.setVisibility(View.INVISIBLE);
                }
                stationHolder.rl_tree_view_item.setBackgroundResource(R.drawable.treeview_item_bg_selector);
                // Whole-row clicks also go to onClick, which tells the row and the checkbox apart
                // by view class.
                stationHolder.rl_tree_view_item.setTag(position);
                stationHolder.rl_tree_view_item.setOnClickListener(this);


                break;
            case TYPE_ORGANIZATION:
                OrganizationHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.layout_treeview_organization, null);
                    holder = new OrganizationHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (OrganizationHolder) convertView.getTag();
                }
                holder.tvTreeItemCarTxt.setText(children.getObjectName() + "(" + children.getOnlineCount() + "/" + children.getObjectCount() + ")");
                if (ACTION_MODULE.equals("home_chager_monitor") || ACTION_MODULE.equals("home_chager_list")) {
                    holder.cbTreeItem.setBackgroundDrawable(getNodeDrawable(treeNode));
                    holder.cbTreeItem.setTag(position);
                    holder.cbTreeItem.setOnClickListener(this);
                } else {
                    holder.cbTreeItem.setVisibility(View.GONE);
                }

                int margin = defaultMargin + (treeNode.getLevel() - 1) * levelMargin;
                holder.rl_tree_view_organization.setPadding(margin, 0, 0, 0);
                holder.rl_tree_view_item.setBackgroundResource(R.drawable.treeview_item_bg_selector);
                holder.rl_tree_view_item.setTag(position);
                holder.rl_tree_view_item.setOnClickListener(this);
                // Arrow points down when the first child is expanded, which getExpandable takes as
                // the state of the whole group.
                holder.ivTreeItemArrow.setBackgroundResource(getExpandable(treeNode) ? R.drawable.treeview_item_arrow_down : R.drawable.treeview_item_arrow_right);

                break;
        }
        return convertView;
    }

    private boolean isCanShowYes() {
        return this.isCanShowYes;
    }

    /**
     * Reads only the first child's expanded flag. expandOrCollapse flips all direct children
     * together, so one child stands for the group. A node with no children reports false.
     */
    private boolean getExpandable(TreeNode node) {
        boolean isExpandable = false;
        List<TreeNode> children = node.getChildren();
        if (children.size() > 0) {
            TreeNode treeNode = children.get(0);
            isExpandable = treeNode.isExpanded();
        }
        return isExpandable;
    }

    /**
     * 根据节点状态获取节点的drawable
     *
     * @param node
     * @return
     */
    private Drawable getNodeDrawable(TreeNode node) {
        // Returns null if the state is none of the three handled values.
        Drawable drawable = null;
        TreeNode.SelectState selectState = node.getSelectState();
        if (selectState == TreeNode.SelectState.NONE) {
            drawable = ImageUtils.getTreeViewSelectNone(mContext);
        } else if (selectState == TreeNode.SelectState.ALL) {
            drawable = ImageUtils.getTreeViewSelectAll(mContext);
        } else if (selectState == TreeNode.SelectState.PART) {
            drawable = ImageUtils.getTreeViewSelectPart(mContext);
        }
        return drawable;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Log.i(getClass().getName(), "TAG:" + v.getTag());
        // Each clickable view carries its row position as an Integer tag set in getView.
        int position = (int) v.getTag();
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_ORGANIZATION:
                // For organizations the ImageButton is the checkbox and toggles selection; a click
                // anywhere else on the row expands or collapses it.
                if (v instanceof ImageButton) {
                    performCheck(position);
                    if (onTreeViewItemClickListener != null) {
                        onTreeViewItemClickListener.onTreeViewItemClick(position, getSelectedTreeNode(position));
                    }
                } else {
                    expandOrCollapse(position);
                }
                break;
            // On station rows a checkbox click and a row click both toggle selection and report to
            // the listener.
            case TYPE_ElESTATION:
                performCheck(position);
                if (onTreeViewItemClickListener != null) {
                    onTreeViewItemClickListener.onTreeViewItemClick(position, getSelectedTreeNode(position));
                }
                break;
        }
        // Redraw after any change so checkbox drawables, arrows and the tick show the updated
        // nodes.
        notifyDataSetChanged();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取选中的节点对象
     *
     * @param position 当前点击的位置
     * @return
     */
    private List<TreeNode> getSelectedTreeNode(int position) {
        // The field list is cleared and refilled on each call and returned itself, so every caller
        // gets the same instance, overwritten by the next call.
        selectedNodes.clear();
        // Multi-select collects every selected station in pre-order. Organization nodes are never
        // returned, even when fully selected.
        if (ACTION_MODULE.equals("home_chager_monitor") || ACTION_MODULE.equals("home_chager_list")) {
            for (TreeNode node : mAllNodes) {
                if (node.isSelected()) {
                    SelectChargerBean.ChildrenBean value = (SelectChargerBean.ChildrenBean) node.getValue();
                    String type = value.getObjectType();
                    if ("EleStation".equals(type))
                        selectedNodes.add(node);
                }
            }
        } else {
            // With a row position, single selection makes the station at that row the only
            // selected one. With -1, as the public setters pass, stations keep their current
            // flags. Example: clicking the station at row 4 selects it and clears every other
            // station.
            for (TreeNode node : mAllNodes) {
                SelectChargerBean.ChildrenBean value = (SelectChargerBean.ChildrenBean) node.getValue();
                String type = value.getObjectType();
                if ("EleStation".equals(type)) {
                    if (position >= 0 ? node == mVisibleNodes.get(position) : node.isSelected()) {
                        selectedNodes.add(node);
                        node.setSelected(true);
                    } else {
                        node.setSelected(false);
                    }
                }
            }
        }


        return selectedNodes;
    }

    /**
     * Finds the first node with the same object id and returns its parent's name; returns an empty
     * string if no node matches.
     */
    public String getOrgName(SelectChargerBean.ChildrenBean children) {
        String orgName = "";
        for (TreeNode node : mAllNodes) {
            SelectChargerBean.ChildrenBean value = (SelectChargerBean.ChildrenBean) node.getValue();
            if (children.getObjectId().equals(value.getObjectId())) {
                orgName = ((SelectChargerBean.ChildrenBean) node.getParent().getValue()).getObjectName();
                return orgName;
            }
        }
        return orgName;
    }

    public void setOnTreeViewItemClickListener(
            OnTreeViewItemClickListener onTreeViewItemClickListener) {
        this.onTreeViewItemClickListener = onTreeViewItemClickListener;
    }


    /**
     * 包含所选节点
     */
    public interface OnTreeViewItemClickListener {
        public void onTreeViewItemClick(int position, List<TreeNode> selectedNodes);
    }

    /**
     * Flips the expanded flag of each direct child of the clicked organization, then rebuilds the
     * rows from mAllNodes; deeper descendants keep their own flags.
     */
    private void expandOrCollapse(int position) {
        TreeNode rootNode = mVisibleNodes.get(position);
        List<TreeNode> children = rootNode.getChildren();
        for (TreeNode node : children) {
            node.setExpanded(!node.isExpanded());
        }
        mVisibleNodes = TreeUtils.filterVisibleNode(mAllNodes);
    }

    /**
     * Adds to checkNodeCount instead of returning a value: one for each unselected EleStation
     * anywhere below node. The caller must reset the field first.
     */
    public void getChildEleStationUnSelectedCount(TreeNode node) {
        List<TreeNode> children = node.getChildren();
        if (children.size() > 0) {
            for (TreeNode treeNode : children) {
                SelectChargerBean.ChildrenBean value = (SelectChargerBean.ChildrenBean) treeNode.getValue();
                String type = value.getObjectType();
                if ("EleStation".equals(type) && !treeNode.isSelected())
                    checkNodeCount++;
                getChildEleStationUnSelectedCount(treeNode);
            }
        }

    }


    /**
     * 处理选中或者取消选中节点的操作
     *
     * @param position 当前点击位置
     */
    private void performCheck(int position) {
        TreeNode clickNode = mVisibleNodes.get(position);
        boolean isSelected = false;
        TreeNode.SelectState mNodeSelectState = clickNode.getSelectState();
        // Counts the stations this click would add. In multi-select a station counts 1 only if it
        // is unselected, and an organization counts its unselected descendant stations; single
        // selection always counts 1.
        if (ACTION_MODULE.equals("home_chager_monitor") || ACTION_MODULE.equals("home_chager_list")) {
            checkNodeCount = 0;
            SelectChargerBean.ChildrenBean value = (SelectChargerBean.ChildrenBean) clickNode.getValue();
            String type = value.getObjectType();
            if ("EleStation".equals(type)) {
                if (!clickNode.isSelected())
                    checkNodeCount++;
            } else {
                getChildEleStationUnSelectedCount(clickNode);
            }
        } else {
            checkNodeCount = 1;
        }
        LogUtils.i(((BaseActivity) mContext).getSelectedSize() + checkNodeCount + "<------------");
        // Adds the count held by the hosting BaseActivity, so mContext must be one. Exceeding 200
        // only blocks nodes not already ALL, so deselecting is never blocked. Example: 195 already
        // selected plus an organization with 7 unselected stations gives 202, so an event is
        // posted and nothing changes.
        if (((BaseActivity) mContext).getSelectedSize() + checkNodeCount > 200 && mNodeSelectState != TreeNode.SelectState.ALL) {
            EventBus.getDefault().post(new SelectedCarCountInterface());
        } else {
            // NONE and PART both become ALL, and ALL becomes NONE. Both checks read the state
            // saved before the change, so the second check never undoes the first.
            if (mNodeSelectState == TreeNode.SelectState.NONE || mNodeSelectState == TreeNode.SelectState.PART) {
                isSelected = true;
                clickNode.setSelectState(TreeNode.SelectState.ALL);
            }
            if (mNodeSelectState == TreeNode.SelectState.ALL) {
                isSelected = false;
                clickNode.setSelectState(TreeNode.SelectState.NONE);
            }
            clickNode.setSelected(isSelected);
            // The new flag goes to the whole subtree, then each ancestor up to the root is
            // recomputed from its children.
            checkChildrenState(clickNode);
            checkParentState(clickNode);
        }

    }


    /**
     * 更新父节点状态(选中还是未选中状态)
     *
     * @param clickNode
     */
    private void checkParentState(TreeNode clickNode) {
        // Recomputes the parent from all its children. An unselected child sets noneState and a
        // selected or PART child sets checkState; both flags give PART, only noneState gives NONE,
        // only checkState gives ALL. A PART child left unselected, as this method leaves it, sets
        // both flags and so alone makes the parent PART.
        if (clickNode.getParent() != null) {
            boolean noneState = false;
            boolean checkState = false;
            List<TreeNode> children = clickNode.getParent().getChildren();
            for (TreeNode node : children) {
                if (!node.isSelected()) {
                    noneState = true;

                } else {
                    checkState = true;
                }

                if (node.getSelectState() == TreeNode.SelectState.PART) {
                    checkState = true;
                }
            }
            if (checkState && noneState) {
                clickNode.getParent().setSelectState(TreeNode.SelectState.PART);
            }
            if (noneState && !checkState) {
                clickNode.getParent().setSelectState(TreeNode.SelectState.NONE);
            }
            if (!noneState && checkState) {
                clickNode.getParent().setSelectState(TreeNode.SelectState.ALL);
            }
            // The parent counts as selected only when no child is unselected. The recursion
            // repeats this for each ancestor and stops after the root, whose parent is null.
            clickNode.getParent().setSelected(!noneState);
            checkParentState(clickNode.getParent());
        }
    }

    /**
     * 更新所有子节点的状态
     *
     * @param clickNode
     */
    private void checkChildrenState(TreeNode clickNode) {
        // Copies the node's selected flag to its whole subtree, setting ALL or NONE to match; the
        // node's own SelectState is left to the caller.
        boolean state = clickNode.isSelected();
        List<TreeNode> children = clickNode.getChildren();
        if (children.size() > 0) {
            for (TreeNode treeNode : children) {
                if (state) {
                    treeNode.setSelectState(TreeNode.SelectState.ALL);
                } else {
                    treeNode.setSelectState(TreeNode.SelectState.NONE);
                }
                treeNode.setSelected(state);

                checkChildrenState(treeNode);
            }
        }
    }


    /**
     * 设置选中状态
     *
     * @param value
     */
    public void setSelectedNode(SelectChargerBean.ChildrenBean value) {
        // Marks the first node with a matching object id as fully selected, updates its ancestors,
        // expands the path to it and reports with -1 so single selection keeps it. It does not
        // check the 200 limit or touch descendants, as performCheck does.
        for (TreeNode treeNode : mAllNodes) {
            SelectChargerBean.ChildrenBean data = (SelectChargerBean.ChildrenBean) treeNode.getValue();
            if (data.getObjectId().equals(value.getObjectId())) {
                treeNode.setSelectState(TreeNode.SelectState.ALL);
                treeNode.setSelected(true);
                checkParentState(treeNode);
                expandSelectedNode(treeNode);
                notifyDataSetChanged();
                if (onTreeViewItemClickListener != null) {
                    onTreeViewItemClickListener.onTreeViewItemClick(-1, getSelectedTreeNode(-1));
                }

                // Scrolls to the node's index in the row list that expandSelectedNode just
                // rebuilt.
                listview.smoothScrollToPosition(mVisibleNodes.indexOf(treeNode));

                break;
            }
        }
    }


    /**
     * 显示搜索到的节点
     *
     * @param node
     */
    public void expandSelectedNode(TreeNode node) {
        // Expands each ancestor and each ancestor's children so the path from the root down to
        // node shows, then rebuilds the rows.
        expandParent(node);
        expandParentChildren(node);
        mVisibleNodes = TreeUtils.filterVisibleNode(mAllNodes);
        LogUtils.i("mVisibleNodes:" + mVisibleNodes.size());
        notifyDataSetChanged();
    }

    /**
     * 获取所有子节点，设置为显示的
     *
     * @param node
     */
    private void expandParentChildren(TreeNode node) {
        TreeNode parent = node.getParent();
        if (parent != null) {
            List<TreeNode> children = parent.getChildren();
            for (TreeNode n : children) {
                n.setExpanded(true);
            }
            expandParentChildren(parent);
        }
    }

    /**
     * 将自己的父节点全部显示
     *
     * @param node
     */
    private void expandParent(TreeNode node) {
        TreeNode parent = node.getParent();
        if (parent != null) {
            parent.setExpanded(true);
            expandParent(parent);
        }
    }


    /**
     * 处理删除选中节点的操作
     *
     * @param value
     */

    public void setDeletedNode(SelectChargerBean.ChildrenBean value) {
        // Clears the first matching node and its subtree, recomputes its ancestors and reports
        // what stays selected; -1 leaves the flags of other stations as they are.
        for (TreeNode treeNode : mAllNodes) {
            SelectChargerBean.ChildrenBean data = (SelectChargerBean.ChildrenBean) treeNode.getValue();
            if (data.getObjectId().equals(value.getObjectId())) {
                treeNode.setSelectState(TreeNode.SelectState.NONE);
                treeNode.setSelected(false);
                checkChildrenState(treeNode);
                checkParentState(treeNode);
                notifyDataSetChanged();
                if (onTreeViewItemClickListener != null) {
                    onTreeViewItemClickListener.onTreeViewItemClick(-1, getSelectedTreeNode(-1));
                }
                break;
            }
        }
    }


    /**
     * Same clearing as setDeletedNode, but the listener is not called.
     */
    public void setDeletedNodeForSingleChoise(SelectChargerBean.ChildrenBean value) {
        for (TreeNode treeNode : mAllNodes) {
            SelectChargerBean.ChildrenBean data = (SelectChargerBean.ChildrenBean) treeNode.getValue();
            if (data.getObjectId().equals(value.getObjectId())) {
                treeNode.setSelectState(TreeNode.SelectState.NONE);
                treeNode.setSelected(false);
                checkChildrenState(treeNode);
                checkParentState(treeNode);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * 取消全部选中
     */
    public void setDeletedAll() {
        for (TreeNode node : mAllNodes) {
            // Every level 1 node is cleared, together with its subtree and ancestors.
            if (node.getLevel() == 1) {
                node.setSelected(false);
                checkChildrenState(node);
                checkParentState(node);
                node.setSelectState(TreeNode.SelectState.NONE);
            }
        }
        notifyDataSetChanged();
        if (onTreeViewItemClickListener != null) {
            // Reports what stays selected; -1 leaves the station flags unchanged.
            onTreeViewItemClickListener.onTreeViewItemClick(-1, getSelectedTreeNode(-1));
        }
    }


    /**
     * Views of an organization row; the arrow image is found under the same id that station rows
     * use for their state icon.
     */
    class OrganizationHolder {
        ImageButton cbTreeItem;
        ImageView ivTreeItemArrow;
        TextView tvTreeItemCarTxt;
        RelativeLayout rl_tree_view_organization;
        RelativeLayout rl_tree_view_item;

        OrganizationHolder(View rootView) {
            cbTreeItem = rootView.findViewById(R.id.cb_tree_item);
            ivTreeItemArrow = rootView.findViewById(R.id.iv_tree_item_car_state);
            tvTreeItemCarTxt = rootView.findViewById(R.id.tv_tree_item_car_txt);
            rl_tree_view_organization = rootView.findViewById(R.id.rl_tree_view_organization);
            rl_tree_view_item = rootView.findViewById(R.id.rl_tree_view_item);

        }
    }

    /**
     * Views of a station row from the vehicle layout; the indent container is found under that
     * layout's vehicle id.
     */
    class EleStationHolder {
        ImageButton cbTreeItem;
        ImageView ivTreeItemCarState;
        TextView tvTreeItemCarTxt;
        RelativeLayout rl_tree_view_elepile;
        ImageView iv_single_select_pic;
        RelativeLayout rl_tree_view_item;

        EleStationHolder(View rootView) {
            cbTreeItem = rootView.findViewById(R.id.cb_tree_item);
            ivTreeItemCarState = rootView.findViewById(R.id.iv_tree_item_car_state);
            tvTreeItemCarTxt = rootView.findViewById(R.id.tv_tree_item_car_txt);
            rl_tree_view_elepile = rootView.findViewById(R.id.rl_tree_view_vehicle);
            iv_single_select_pic = rootView.findViewById(R.id.iv_single_select_pic);
            rl_tree_view_item = rootView.findViewById(R.id.rl_tree_view_item);
        }
    }


}
