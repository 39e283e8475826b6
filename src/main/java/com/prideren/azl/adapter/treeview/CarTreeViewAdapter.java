/*
 * Flattens a tree of ChildrenBean records (organizations and vehicles) into ListView rows. The
 * constructor builds TreeNode objects under a synthetic root and records them in mAllNodes, while
 * mVisibleNodes holds only the rows on screen and drives getCount and getView; it stays empty
 * until showChildren fills it. Tapping an organization row expands or collapses it, fetching its
 * children from the server or CacheUtils when they are not loaded yet. Tapping a checkbox or
 * vehicle row toggles selection through performCheck and reports the selected vehicles to
 * OnTreeViewItemClickListener. Search-driven selection climbs a separate query tree to the nearest
 * loaded ancestor and then requests each level downward; every network callback edits the same
 * shared lists and calls notifyDataSetChanged.
 */
package com.prideren.azl.adapter.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.gson.Gson;
import com.unnamed.b.atv.model.TreeNode;
import com.prideren.azl.Interface.SelectedCarCountInterface;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.ChildrenBean;
import com.prideren.azl.bean.RequestTreeNodesByOrgBean;
import com.prideren.azl.bean.SelectCarBean;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.builder.PostStringBuilder;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.CacheUtils;
import com.prideren.azl.utils.DensityUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.TreeUtils;
import com.prideren.azl.utils.VehicleUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for checkboxes and rows. onClick reads the row position from the
 * view's tag and uses the row type, plus whether the view is an ImageButton, to decide what the
 * click means.
 */
public class CarTreeViewAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Rebuilt from scratch by getSelectedTreeNode on each call and handed to the listener as the
     * same list object, so a listener that keeps the reference sees it cleared and refilled later.
     * getView checks membership here to decide whether to show the tick on a vehicle row.
     */
    ArrayList<TreeNode> selectedNodes = new ArrayList<>();
    /**
     * Returned by getItemViewType; the two values must stay within 0..getViewTypeCount()-1 so the
     * ListView recycles each layout only into rows of the same type.
     */
    private static final int TYPE_VEHICLE = 0;
    private static final int TYPE_ORGANIZATION = 1;
    private final TreeNode root;
    /**
     * Every node the adapter has created. createTreeNodes appends a parent before its subtree, and
     * createChildNodes inserts children right after their parent. Every lookup by objectId scans
     * this list and keeps the first match.
     */
    private List<TreeNode> mAllNodes = new ArrayList<>();
    /**
     * The rows currently shown. Every position passed to getView, onClick and performCheck indexes
     * into this list, so inserting or removing entries shifts the positions stored in view tags
     * and in loadingPositons.
     */
    private List<TreeNode> mVisibleNodes = new ArrayList<>();
    /**
     * Left padding of a row is defaultMargin + (level - defaultLevel) * levelMargin. With
     * defaultMargin 0, levelMargin 20dp and defaultLevel 2, a level-4 node is indented by 40dp.
     */
    private int defaultMargin;
    private int levelMargin;
    private Context mContext;
    private List<ChildrenBean> datas;
    /**
     * The tree level drawn with no indent. It stays 0 until showChildren sets it to the level of
     * the first shown row.
     */
    private int defaultLevel;
    /**
     * When this equals "home_car_monitor", rows get a checkbox and any number of vehicles can be
     * selected, up to the limit in performCheck. With any other value the checkbox is hidden and
     * one vehicle at a time is selected.
     */
    private String ACTION_MODULE = "";
    /**
     * Also used as the tag on every OkHttp request here, so cancelTag can cancel all of this
     * adapter's pending requests at once.
     */
    private String TAG = "CarTreeViewAdapter";
    private OnTreeViewItemClickListener onTreeViewItemClickListener;
    ListView listview;
    /**
     * One-shot flags set by downLoadChildrenWithNode and cleared by the first recursion level of
     * expandNode or collpaseChild, so only the clicked node's direct children change their
     * expanded state.
     */
    private boolean expandNodeFlag;
    private boolean collpaseFlag;
    /**
     * getVisibleNodesUntilLevel3 compares parent levels against DETAIL_LEVEL - 1, which is 3.
     */
    private int DETAIL_LEVEL = 4;
    /**
     * Gates the tick icon on selected vehicle rows. Changing it repaints nothing until the next
     * notifyDataSetChanged.
     */
    private boolean isCanShowYes = false;
    /**
     * Row positions, stored as strings, whose organization row shows a loading spinner. Each add
     * here is preceded by clear(), so it holds at most one position at a time.
     */
    private ArrayList<String> loadingPositons = new ArrayList<String>();
    /**
     * Running totals that getChildVehicleCount adds to but never resets; callers zero them before
     * counting.
     */
    private int childCount;
    private int onLineCount;

    public void setCanShowYes(boolean canShowYes) {
        this.isCanShowYes = canShowYes;
    }

    private boolean isCanShowYes() {
        return isCanShowYes;
    }

    /**
     * Points to the most recently constructed adapter and is returned by getInstance. Each new
     * instance overwrites it.
     */
    public static CarTreeViewAdapter carTreeViewAdapter;

    /**
     * Builds the complete node tree from the initial data but shows no rows yet. The caller must
     * invoke showChildren before the list has anything to display. levelMargin is 20dp converted
     * to pixels for this context.
     */
    public CarTreeViewAdapter(ListView listview, Context context, List<ChildrenBean> datas, int defaultExpandLevel, String action_module) {
        this.listview = listview;
        mContext = context;
        ACTION_MODULE = action_module;
        root = TreeNode.root();
        root.setExpanded(true);
        this.datas = datas;
        carTreeViewAdapter = this;
        createTreeNodes(root, datas);
        defaultMargin = DensityUtils.dip2px(mContext, 0);
        levelMargin = DensityUtils.dip2px(mContext, 20);
    }

    public TreeNode getRoot() {
        return root;
    }

    public static CarTreeViewAdapter getInstance() {
        return carTreeViewAdapter;
    }


    /**
     * Recursively mirrors the bean tree into TreeNodes. A vehicle is always added. An organization
     * is added, and its children walked, only when objectCount parses to a number above zero; a
     * count of "0" drops the organization together with everything under it. objectCount must be a
     * numeric string or parseInt throws. Each node enters mAllNodes before its descendants, which
     * keeps the list in depth-first order.
     */
    public void createTreeNodes(TreeNode treeNode, List<ChildrenBean> datas) {
        for (ChildrenBean children : datas) {
            if (children.getObjectType().equals("Vehicle")) {
                TreeNode vehicle = new TreeNode(children);
                mAllNodes.add(vehicle);
                treeNode.addChild(vehicle);
            } else {
                if (Integer.parseInt(children.getObjectCount()) > 0) {
                    TreeNode organization = new TreeNode(children);
                    mAllNodes.add(organization);
                    treeNode.addChild(organization);
                    createTreeNodes(organization, children.getChildren());
                } else {
                    LogUtils.i("该组织下啥也没有...");
                }
            }
            LogUtils.i(children.getObjectName() + ":" + children.getObjectType());
        }
    }

    /**
     * Returns root's own child list rather than a copy, so changes made by the caller affect the
     * tree.
     */
    public List<TreeNode> getFirstLevelNode() {
        LogUtils.i("root.size:" + root.size());
        return root.getChildren();
    }

    /*
    * 一级节点下属二级节点的展示（虽然创建了总的树状结构，但是请求是一级一级的请求到更底层）
    * */
    public void createChildNodes(TreeNode treeNode, List<ChildrenBean> datas) {
        // Creates only one level: child organizations are not recursed into, and organizations
        // whose objectCount is 0 are skipped. The whole child list of treeNode is then spliced
        // into mAllNodes right after treeNode. Callers therefore clear treeNode's children first,
        // or the old children would be inserted a second time. If treeNode is absent from
        // mAllNodes, index is -1 and the children go to the front of the list.
        int index = mAllNodes.indexOf(treeNode);
        for (ChildrenBean children : datas) {
            if (children.getObjectType().equals("Vehicle")) {
                TreeNode vehicle = new TreeNode(children);
                treeNode.addChild(vehicle);
            } else {
                String objectCount = children.getObjectCount();
                if (Integer.parseInt(objectCount) > 0) {
                    TreeNode organization = new TreeNode(children);
                    treeNode.addChild(organization);
                }
            }
            LogUtils.i(children.getObjectName() + ":" + children.getObjectType());
        }
        // Keeps each parent immediately before its children in mAllNodes.
        mAllNodes.addAll(index + 1, treeNode.getChildren());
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
        // Rows have no stable id; the id is just the current index in mVisibleNodes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any objectType other than "Vehicle" is treated as an organization row.
        String objectType = ((ChildrenBean) mVisibleNodes.get(position).getValue()).getObjectType();
        return "Vehicle".equals(objectType) ? TYPE_VEHICLE : TYPE_ORGANIZATION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // The vehicle and online counters are zeroed on every row bind, so any count a caller
        // needs must be read before the next getView.
        childCount = 0;
        onLineCount = 0;
        final TreeNode treeNode = (TreeNode) getItem(position);
        final ChildrenBean value = (ChildrenBean) treeNode.getValue();
        switch (type) {
            case TYPE_VEHICLE:
                VehicleHolder ViewHolder = null;
                // Standard holder reuse: a fresh layout is inflated and tagged with its holder,
                // and a recycled one gets its holder back from the tag. The cast is safe because
                // getItemViewType keeps the layout types apart.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.layout_treeview_vehicle, null);
                    ViewHolder = new VehicleHolder(convertView);
                    convertView.setTag(ViewHolder);
                } else {
                    ViewHolder = (VehicleHolder) convertView.getTag();
                }
                ViewHolder.rl_tree_view_vehicle.setPadding(ViewHolder.rl_tree_view_vehicle.getPaddingLeft(), 0, 0, 0);
                // Example: a level-3 vehicle under defaultLevel 2 gets 1 * levelMargin of left
                // padding. This call overrides the padding set on the line just before.
                ViewHolder.rl_tree_view_vehicle.setPadding(defaultMargin + (treeNode.getLevel() - defaultLevel) * levelMargin, 0, 0, 0);

                // The checkbox exists only in the "home_car_monitor" module. There it takes its
                // drawable from the node's selection state via TreeUtils, and it carries the row
                // position so onClick can find the node.
                if (!ACTION_MODULE.equals("home_car_monitor")) {
                    ViewHolder.cbTreeItem.setVisibility(View.GONE);
                } else {
                    ViewHolder.cbTreeItem.setBackgroundDrawable(TreeUtils.getNodeDrawable(treeNode, mContext));
                    ViewHolder.cbTreeItem.setTag(position);
                    ViewHolder.cbTreeItem.setOnClickListener(this);
                }

                ViewHolder.tvTreeItemCarTxt.setText(value.getObjectName());
                if (value.getIsOnline() == 1) {
                    ViewHolder.ivTreeItemCarState.setBackgroundResource(R.drawable.treeview_item_car_online);
                } else {
                    ViewHolder.ivTreeItemCarState.setBackgroundResource(R.drawable.treeview_item_car_offline);
                }
                // The tick appears only when the node is in the last list built by
                // getSelectedTreeNode and isCanShowYes is on. Otherwise it stays INVISIBLE so the
                // row keeps its width.
                if (selectedNodes.contains(treeNode)) {
                    ViewHolder.iv_single_select_pic.setVisibility(isCanShowYes() ? View.VISIBLE : View.INVISIBLE);
                } else {
                    ViewHolder.iv_single_select_pic.setVisibility(View.INVISIBLE);
                }
                ViewHolder.rl_tree_view_item.setBackgroundResource(R.drawable.treeview_item_bg_selector);
                // The position tag is an Integer that onClick unboxes. It goes stale if
                // mVisibleNodes changes before the row is rebound.
                ViewHolder.rl_tree_view_item.setTag(position);
                ViewHolder.rl_tree_view_item.setOnClickListener(this);
                break;
            case TYPE_ORGANIZATION:
                OrganizationHolder OrgViewHolder = null;
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.layout_treeview_organization, null);
                    OrgViewHolder = new OrganizationHolder(convertView);
                    convertView.setTag(OrgViewHolder);
                } else {
                    OrgViewHolder = (OrganizationHolder) convertView.getTag();
                }

                //是否开启数据加载
                if (loadingPositons.contains("" + position)) {
                    OrgViewHolder.tree_view_item_org_loading.setVisibility(View.VISIBLE);
                } else {
                    OrgViewHolder.tree_view_item_org_loading.setVisibility(View.GONE);
                }

                // Shows online and total counts taken from the bean, for example "Depot(3/10)" for
                // 3 online out of 10.
                OrgViewHolder.tvTreeItemCarTxt.setText(value.getObjectName() + "(" + value.getOnlineCount() + "/" + value.getObjectCount() + ")");

                if (!ACTION_MODULE.equals("home_car_monitor")) {
                    OrgViewHolder.cbTreeItem.setVisibility(View.GONE);
                } else {
                    OrgViewHolder.cbTreeItem.setBackgroundDrawable(TreeUtils.getNodeDrawable(treeNode, mContext));
                    OrgViewHolder.cbTreeItem.setTag(position);
                    OrgViewHolder.cbTreeItem.setOnClickListener(this);
                }
                OrgViewHolder.rl_tree_view_organization.setPadding(defaultMargin + (treeNode.getLevel() - defaultLevel) * levelMargin, 0, 0, 0);
                OrgViewHolder.rl_tree_view_item.setBackgroundResource(R.drawable.treeview_item_bg_selector);
                OrgViewHolder.rl_tree_view_item.setTag(position);
                OrgViewHolder.rl_tree_view_item.setOnClickListener(this);
                // A down arrow when TreeUtils reports the node as expanded, otherwise a right
                // arrow.
                OrgViewHolder.ivTreeItemArrow.setBackgroundResource(TreeUtils.getExpandable(treeNode) ? R.drawable.treeview_item_arrow_down : R.drawable.treeview_item_arrow_right);
                break;
        }
        return convertView;
    }

    /**
     * Vehicle rows and vehicle checkboxes toggle selection at once. An organization checkbox goes
     * through checkChildSuccess, which may first load the whole subtree; an organization row goes
     * through downLoadChildrenWithNode to expand, collapse or load. The final notifyDataSetChanged
     * repaints synchronous changes, and the asynchronous paths notify again when they finish.
     */
    @Override
    public void onClick(View view) {
        final int position = (int) view.getTag();
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_VEHICLE:
                performCheck(position);
                if (onTreeViewItemClickListener != null) {
                    onTreeViewItemClickListener.onTreeViewItemClick(position, getSelectedTreeNode(position));
                }
                break;
            case TYPE_ORGANIZATION:
                // Only the checkbox view is expected to be an ImageButton; any other clicked view
                // of an organization row counts as a row tap.
                if (view instanceof ImageButton) {
                    checkChildSuccess(mVisibleNodes.get(position), position);
                } else {
                    downLoadChildrenWithNode(position);
                }
                break;
        }

        notifyDataSetChanged();
    }

    /**
     * Selects an organization only once its vehicles are known. It counts the vehicles already
     * present in the bean subtree and compares that with objectCount. Example: objectCount "5"
     * with all 5 vehicles present selects immediately; with 3 present it checks whether the
     * organization is empty, then whether every node below it has loaded. If neither holds, it
     * cancels pending requests and loads the subtree, and the selection then happens inside a
     * response callback.
     */
    private void checkChildSuccess(TreeNode clickNode, int position) {
        ChildrenBean clickBean = (ChildrenBean) clickNode.getValue();
        childCount = 0;
        getChildVehicleCount(clickBean);
        if (childCount == Integer.parseInt(clickBean.getObjectCount())) {
            performCheck(position);
            if (onTreeViewItemClickListener != null) {
                onTreeViewItemClickListener.onTreeViewItemClick(position, getSelectedTreeNode(position));
            }
        } else {
            if (VehicleUtils.hasNoChild(clickBean)) {
                // This branch selects the node without calling the listener.
                performCheck(position);
            } else {
                if (VehicleUtils.isRequestSuccessNodeAll(clickNode)) {
                    performCheck(position);
                    if (onTreeViewItemClickListener != null) {
                        onTreeViewItemClickListener.onTreeViewItemClick(position, getSelectedTreeNode(position));
                    }
                } else {
                    // Cancels every request still running under TAG once per check, so the
                    // subtree's own sibling requests do not cancel each other.
                    cancelTag();
                    downLoadChildrenByOrg(clickNode, clickNode, position);
                }
            }
        }
    }

    /**
     * Walks the loaded part of the subtree under clickNode, descending into child organizations,
     * and sends a request for each organization that has no child nodes yet. parentNode and
     * position always refer to the originally tapped organization and its row, so every response
     * checks that same node for completeness and shows the spinner on that row. Responses recurse
     * back here for newly found sub-organizations, so one tap can fan out into many requests.
     */
    private void downLoadChildrenByOrg(final TreeNode clickNode, final TreeNode parentNode, final int position) {
        List<TreeNode> childNodes = clickNode.getChildren();
        if (childNodes.size() > 0) {
            for (TreeNode treeNode : childNodes) {
                ChildrenBean value = (ChildrenBean) treeNode.getValue();
                if (!VehicleUtils.isVehicle(value)) {
                    if (VehicleUtils.hasNoChild(value)) {
                        // An organization with no children is marked as loaded so the completeness
                        // check on parentNode does not wait on it.
                        treeNode.setRequestDataSussess(true);
                        continue;
                    }
                    downLoadChildrenByOrg(treeNode, parentNode, position);
                }
            }
            LogUtils.i("downLoadChildrenByOrg：当前节点下有车辆.................");
        } else {
            // Only the tapped row's spinner is shown, however deep the organization being fetched.
            loadingPositons.clear();
            loadingPositons.add("" + position);
            notifyDataSetChanged();
            final ChildrenBean children = (ChildrenBean) clickNode.getValue();
            // POSTs the organization's id and type as JSON, with the auth value from SPUtils
            // "authCode" (empty string if unset), tagged with TAG so cancelTag can stop it.
            PostStringBuilder postStringBuilder = OkHttpUtils.postString()
                    .url("https://api.example/vehicleinfo/getVehicleTreeNodesByOrg")
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .tag(TAG);
            Gson gson = new Gson();
            RequestTreeNodesByOrgBean requestTreeNodesByOrgBean = new RequestTreeNodesByOrgBean(children.getObjectId(), children.getObjectType());
            String jsonRequestTreeNodesByOrgBean = gson.toJson(requestTreeNodesByOrgBean);
            postStringBuilder.content(jsonRequestTreeNodesByOrgBean)
                    .build()
                    .execute(new StringCallback() {
                        // On failure only the spinner is cleared. The node stays not loaded, so a
                        // later tap sends the request again.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            loadingPositons.remove("" + position);
                            notifyDataSetChanged();
                        }

                        // Only a response whose code is 1 changes anything. Any other code leaves
                        // the tree, the selection and loadingPositons as they were.
                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i("点击的ImageButton的response: " + response);
                            Gson gson = new Gson();
                            SelectCarBean selectCarBean = gson.fromJson(response, SelectCarBean.class);
                            if (selectCarBean.getCode() == 1) {
                                //成功请求到数据
                                children.getChildren().clear();
                                List<ChildrenBean> data = selectCarBean.getData();
                                children.setChildren(data);
                                clickNode.setRequestDataSussess(true);
                                clickNode.getChildren().clear();
                                // Adds the new nodes to mAllNodes after clickNode but not to
                                // mVisibleNodes, so fetching for a selection does not expand any
                                // rows.
                                createChildNodes(clickNode, data);
                                for (TreeNode treeNode : clickNode.getChildren()) {
                                    ChildrenBean value = (ChildrenBean) treeNode.getValue();
                                    if (!VehicleUtils.isVehicle(value)) {
                                        if (VehicleUtils.hasNoChild(value)) {
                                            treeNode.setRequestDataSussess(true);
                                            continue;
                                        }
                                        downLoadChildrenByOrg(treeNode, parentNode, position);
                                    }
                                }
                                // Stores the raw response under the organization id, letting
                                // downLoadChildrenWithNode later rebuild this level from
                                // CacheUtils without a request.
                                CacheUtils.saveCache(children.getObjectId(), response);

                                LogUtils.i("点击的ImageButton->父节点的索引位置：" + mVisibleNodes.indexOf(clickNode));

                                // Finishes only on a response after which TreeUtils reports
                                // parentNode's subtree fully loaded. At that point the spinner is
                                // removed, the tapped row is selected and the listener is told.
                                if (VehicleUtils.isRequestSuccessNodeAll(parentNode) || VehicleUtils.isRequestSuccessAll(parentNode)) {
                                    loadingPositons.remove("" + position);
                                    performCheck(position);
                                    notifyDataSetChanged();
                                    if (onTreeViewItemClickListener != null) {
                                        onTreeViewItemClickListener.onTreeViewItemClick(position, getSelectedTreeNode(position));
                                    }
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Adds to childCount and onLineCount instead of returning a value, walking the bean tree
     * rather than TreeNodes, so it counts only what the beans already hold. Example: one vehicle
     * online, one offline, and a sub-organization with one online vehicle add 3 to childCount and
     * 2 to onLineCount.
     */
    public void getChildVehicleCount(ChildrenBean clickBean) {
        List<ChildrenBean> children = clickBean.getChildren();
        if (children.size() > 0) {
            for (ChildrenBean child : children) {
                String objectType = child.getObjectType();
                if ("Vehicle".equals(objectType)) {
                    childCount += 1;
                    if (child.getIsOnline() == 1) {
                        onLineCount += 1;
                    }
                } else {
                    getChildVehicleCount(child);
                }
            }
        }
    }

    /**
     * For a loaded organization this toggles between expanded and collapsed. Otherwise it fills
     * the children from the cache or the server and shows them right under the row.
     */
    private void downLoadChildrenWithNode(final int position) {
        final TreeNode parent = mVisibleNodes.get(position);
        final ChildrenBean children = (ChildrenBean) parent.getValue();
        // The node counts as expanded if any direct child has isExpanded set, so collapsing wins
        // whenever one child is open.
        if (parent.isRequestDataSussess()) {
            List<TreeNode> childNodes = parent.getChildren();
            boolean isExpand = false;
            for (TreeNode treeNode : childNodes) {
                if (treeNode.isExpanded()) {
                    isExpand = true;
                    break;
                }
            }
            if (isExpand) {
                // The flag makes collpaseChild reset the expanded state of the direct children
                // before hiding the whole subtree.
                collpaseFlag = true;
                collpaseChild(childNodes);
            } else {
                expandNodeFlag = true;
                expandNode(parent, childNodes);
            }
            LogUtils.i("父节点名称：" + children.getObjectName() + ", 是否已经展开：" + isExpand + " , 可见集合数量的size：" + mVisibleNodes.size());
            notifyDataSetChanged();
        } else {
            // Drops direct child nodes left over from an earlier partial load from both lists
            // before the children are rebuilt. Otherwise createChildNodes would add duplicates
            // after the parent.
            List<TreeNode> childNodes = parent.getChildren();
            for (TreeNode treeNode : childNodes) {
                if (mAllNodes.contains(treeNode)) {
                    mAllNodes.remove(treeNode);
                    mVisibleNodes.remove(treeNode);
                }
            }

            parent.getChildren().clear();
            // With a cached response the children are rebuilt synchronously and inserted after the
            // parent row, skipping the network and the spinner.
            if (CacheUtils.checkCache(children)) {
                List<ChildrenBean> data = CacheUtils.loadCache(children);
                children.getChildren().clear();
                children.setChildren(data);
                parent.getChildren().clear();
                createChildNodes(parent, data);
                parent.setRequestDataSussess(true);
                LogUtils.i("加载缓存：" + mVisibleNodes.indexOf(parent));
                // TreeUtils picks which of the new children become visible, and they are spliced
                // in right after the parent so they appear under it.
                mVisibleNodes.addAll(mVisibleNodes.indexOf(parent) + 1, TreeUtils.filterVisibleChildrenNode(parent.getChildren(), parent));
                notifyDataSetChanged();
            } else {
                // Cancels every pending request from this adapter, including selection loads,
                // before starting this one.
                cancelTag();
                parent.setRequestDataSussess(false);
                loadingPositons.clear();
                loadingPositons.add("" + position);
                notifyDataSetChanged();

                PostStringBuilder postStringBuilder = OkHttpUtils.postString()
                        .url("https://api.example/vehicleinfo/getVehicleTreeNodesByOrg")
                        .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                        .tag(TAG);
                Gson gson = new Gson();
                RequestTreeNodesByOrgBean requestTreeNodesByOrgBean = new RequestTreeNodesByOrgBean(children.getObjectId(), children.getObjectType());
                String jsonRequestTreeNodesByOrgBean = gson.toJson(requestTreeNodesByOrgBean);
                postStringBuilder.content(jsonRequestTreeNodesByOrgBean)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                loadingPositons.remove("" + position);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i("请求三级组织下的车辆: " + response);
                                Gson gson = new Gson();
                                SelectCarBean selectCarBean = gson.fromJson(response, SelectCarBean.class);
                                if (selectCarBean.getCode() == 1) {

                                    //成功请求到数据
                                    children.getChildren().clear();
                                    List<ChildrenBean> data = selectCarBean.getData();
                                    children.setChildren(data);
                                    // Marked loaded before the children are built, so the next tap
                                    // on this row takes the expand/collapse path.
                                    parent.setRequestDataSussess(true);
                                    parent.getChildren().clear();
                                    createChildNodes(parent, data);
                                    LogUtils.i("父节点的索引位置：" + mVisibleNodes.indexOf(parent));
                                    mVisibleNodes.addAll(mVisibleNodes.indexOf(parent) + 1, TreeUtils.filterVisibleChildrenNode(parent.getChildren(), parent));
                                    // Removes the spinner by the position captured at tap time. If
                                    // rows moved in between, this string may no longer match the
                                    // spinner shown.
                                    loadingPositons.remove("" + position);
                                    notifyDataSetChanged();

                                    CacheUtils.saveCache(children.getObjectId(), response);
                                }
                            }
                        });
            }

        }
    }

    /**
     * Reinserts a node's descendants into mVisibleNodes after it. On the first call the flag is
     * set: all direct children are inserted in order and marked expanded, and the flag is cleared,
     * so every deeper call uses the second mode. The second mode walks children from last to
     * first, inserting each one still marked showVisible right after the parent, which restores
     * their original order. Example: A, B, C gives C, then B before C, then A before B. Each
     * child's subtree is processed right after that child is inserted, so it lands directly below
     * it.
     */
    private void expandNode(TreeNode parent, List<TreeNode> childNodes) {
        if (childNodes.size() > 0) {
            if (expandNodeFlag) {
                expandNodeFlag = false;
                mVisibleNodes.addAll(mVisibleNodes.indexOf(parent) + 1, childNodes);
                for (TreeNode treeNode : childNodes) {
                    treeNode.setExpanded(true);
                    List<TreeNode> childrens = treeNode.getChildren();
                    expandNode(treeNode, childrens);
                }
            } else {
                for (int i = childNodes.size() - 1; i >= 0; i--) {
                    TreeNode treeNode = childNodes.get(i);
                    if (treeNode.isShowVisible()) {
                        mVisibleNodes.add(mVisibleNodes.indexOf(parent) + 1, treeNode);
                    }
                    List<TreeNode> childrens = treeNode.getChildren();
                    expandNode(treeNode, childrens);
                }
            }
        }
    }

    /**
     * Hides a node's whole subtree. Only the first call, with the flag set, marks the direct
     * children as not expanded. Every descendant is then removed from mVisibleNodes, and
     * showVisible records whether it was on screen, so expandNode can later bring back the same
     * set of rows.
     */
    private void collpaseChild(List<TreeNode> childNodes) {
        if (childNodes.size() > 0) {
            if (collpaseFlag) {
                for (TreeNode treeNode : childNodes) {
                    treeNode.setExpanded(false);
                }
                collpaseFlag = false;
            }
            for (TreeNode treeNode : childNodes) {
                if (mVisibleNodes.contains(treeNode)) {
                    mVisibleNodes.remove(treeNode);
                    treeNode.setShowVisible(true);
                } else {
                    treeNode.setShowVisible(false);
                }
                List<TreeNode> children = treeNode.getChildren();
                collpaseChild(children);
            }
        }
    }

    /**
     * Attaches data for a node that already exists in mAllNodes. When parent is a vehicle, a node
     * for it is added under the node whose id equals child's id, right after that node in
     * mAllNodes. Otherwise the node with parent's id gets one level of children from parent's
     * child beans. Either way nothing happens when the found node already has children, and
     * mVisibleNodes is not refreshed.
     */
    public void addIntoTreeView(ChildrenBean child, ChildrenBean parent) {
        if ("Vehicle".equals(parent.getObjectType())) {
            TreeNode currentNode = null;
            for (TreeNode treeNode : mAllNodes) {
                if (((ChildrenBean) treeNode.getValue()).getObjectId().equals(child.getObjectId())) {
                    currentNode = treeNode;
                    break;
                }
            }
            if (currentNode.getChildren().size() > 0) {
                LogUtils.i("该车辆已经在组织中了");
            } else {
                TreeNode vehicle = new TreeNode(parent);
                mAllNodes.add(mAllNodes.indexOf(currentNode) + 1, vehicle);
                currentNode.addChild(vehicle);
            }
            LogUtils.i(parent.getObjectName() + ":" + parent.getObjectType());
        } else {
            TreeNode currentNode = null;
            for (TreeNode treeNode : mAllNodes) {
                if (((ChildrenBean) treeNode.getValue()).getObjectId().equals(parent.getObjectId())) {
                    currentNode = treeNode;
                    break;
                }
            }
            if (currentNode.getChildren().size() > 0) {
                LogUtils.i("该组织已经在组织中了");
            } else {
                createChildNodes(currentNode, parent.getChildren());
            }
        }
    }

    /**
     * 以指定节点为起点重建可见节点列表
     *
     * @param showNode
     */
    public void showChildren(TreeNode showNode) {
        // The given node is swapped for the node in mAllNodes with the same objectId, keeping
        // showNode itself if there is none. A vehicle becomes the only row, unindented. For an
        // organization, its direct children are marked expanded, its expanded descendants are
        // listed without the organization row itself, and defaultLevel is one below it so its
        // children start at the left edge.
        if (showNode != root) {
            ChildrenBean parent = TreeUtils.getTreeNodeValue(showNode);
            TreeNode currentNode = showNode;
            for (TreeNode treeNode : mAllNodes) {
                if (((ChildrenBean) treeNode.getValue()).getObjectId().equals(parent.getObjectId())) {
                    currentNode = treeNode;
                    break;
                }
            }
            if ("Vehicle".equals(parent.getObjectType())) {
                mVisibleNodes.clear();
                mVisibleNodes.add(currentNode);
                defaultLevel = currentNode.getLevel();
            } else {
                LogUtils.i("变化前：" + TreeUtils.getNodeVehicleName(currentNode) + ",mVisibleNode.size:" + mVisibleNodes.size() + "，currentNode.size():" + currentNode.size());
                mVisibleNodes.clear();

                for (TreeNode treeNode : currentNode.getChildren()) {//让所有的子节点都展开
                    treeNode.setExpanded(true);
                }

                filterVisibleNodes(currentNode);
                defaultLevel = currentNode.getLevel() + 1;
                LogUtils.i("变化后" + TreeUtils.getNodeVehicleName(currentNode) + ",mVisibleNode.size:" + mVisibleNodes.size() + "，currentNode.size():" + currentNode.size());
            }
            LogUtils.i("孩子的数量：" + mAllNodes.size());
            // Spinners are cleared because every row position has just changed.
            loadingPositons.clear();
            notifyDataSetChanged();
        } else {
            mVisibleNodes.clear();
            // The root case shows the first top-level node with its expanded descendants, so at
            // least one top-level node must exist.
            TreeNode currentNode = root.getChildren().get(0);
            mVisibleNodes.add(currentNode);
            if (currentNode.getChildren().size() > 0) {
                for (TreeNode treeNode : currentNode.getChildren()) {
                    treeNode.setExpanded(true);
                }
                filterVisibleNodes(currentNode);
            }
            defaultLevel = currentNode.getLevel();
            loadingPositons.clear();
            notifyDataSetChanged();
        }
    }

    //清空可见节点
    public void showNothing() {
        mVisibleNodes.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds nodes in depth-first order, only those marked expanded. An organization that is not
     * expanded is skipped together with its whole subtree, and vehicles are never descended into.
     */
    private void filterVisibleNodes(TreeNode currentNode) {
        List<TreeNode> children = currentNode.getChildren();
        for (TreeNode treeNode : children) {
            if (treeNode.isExpanded()) {
                if ("Vehicle".equals(TreeUtils.getTreeNodeValue(treeNode).getObjectType())) {
                    mVisibleNodes.add(treeNode);
                } else {
                    mVisibleNodes.add(treeNode);
                    filterVisibleNodes(treeNode);
                }
            }
        }
    }

    /**
     * 取消网络请求
     */
    private void cancelTag() {
        // This also stops downloads started by other taps, and their spinners and loaded flags
        // stay as they were.
        OkHttpUtils.getInstance().cancelTag(TAG);
    }

    /**
     * onTreeViewItemClick receives the tapped row position, or -1 when selection changed without a
     * tap, together with the list from getSelectedTreeNode.
     */
    public interface OnTreeViewItemClickListener {
        void onTreeViewItemClick(int position, List<TreeNode> selectedResults);

        void onChangeVehicleLevel(TreeNode iconTreeItem);
    }

    /**
     * In multi-select mode it collects every selected vehicle in mAllNodes order. In single-choice
     * mode the vehicle at the given row becomes the only selected vehicle and every other vehicle
     * node is deselected.
     */
    private List<TreeNode> getSelectedTreeNode(int position) {
        selectedNodes.clear();
        if (ACTION_MODULE.equals("home_car_monitor")) {
            for (TreeNode treeNode : mAllNodes) {
                if (treeNode.isSelected() && "Vehicle".equals(((ChildrenBean) treeNode.getValue()).getObjectType())) {
                    selectedNodes.add(treeNode);
                }
            }
        } else {
            for (TreeNode treeNode : mAllNodes) {
                if ("Vehicle".equals(((ChildrenBean) treeNode.getValue()).getObjectType())) {
                    if (treeNode == mVisibleNodes.get(position)) {
                        selectedNodes.add(treeNode);
                        treeNode.setSelected(true);
                    } else {
                        treeNode.setSelected(false);
                    }
                }
            }
        }
        return selectedNodes;
    }

    /**
     * Only the list used for the tick is emptied; the nodes' selection state is left as it is.
     */
    public void clearSelectedNode() {
        selectedNodes.clear();
        notifyDataSetChanged();
    }

    public void setOnTreeViewItemClickListener(OnTreeViewItemClickListener onTreeViewItemClickListener) {
        this.onTreeViewItemClickListener = onTreeViewItemClickListener;
    }

    /**
     * How many vehicles the current tap would newly select, compared against the limit in
     * performCheck.
     */
    private int checkNodeCount;

    /**
     * Adds one to checkNodeCount for each unselected vehicle among the loaded descendant nodes.
     * Organizations are walked but never counted, and the field must be zeroed first.
     */
    public void getChildVehicleUnSelectedCount(TreeNode treeNode) {
        List<TreeNode> children = treeNode.getChildren();
        if (children.size() > 0) {
            for (TreeNode child : children) {
                ChildrenBean childrenBean = (ChildrenBean) child.getValue();
                String objectType = childrenBean.getObjectType();
                if ("Vehicle".equals(objectType) && !child.isSelected()) {
                    checkNodeCount += 1;
                }
                getChildVehicleUnSelectedCount(child);
            }
        }
    }

    /**
     * Toggles the row's selection and spreads it through TreeUtils to children and ancestors.
     * Selecting is refused when it would push the host's selected count above 50. Example: 48
     * already selected plus an organization with 3 unselected vehicles gives 51, so an event is
     * posted and nothing changes. Deselecting a fully selected node is never refused. mContext
     * must be a BaseActivity, or the casts throw.
     */
    private void performCheck(int position) {
        final TreeNode clickNode = mVisibleNodes.get(position);
        boolean isSelected = false;
        TreeNode.SelectState mNodeSelectState = clickNode.getSelectState();

        if (ACTION_MODULE.equals("home_car_monitor")) {
            checkNodeCount = 0;
            ChildrenBean childrenBean = (ChildrenBean) clickNode.getValue();
            String objectType = childrenBean.getObjectType();
            if ("Vehicle".equals(objectType)) {
                if (!clickNode.isSelected()) {
                    checkNodeCount += 1;
                }
            } else {
                getChildVehicleUnSelectedCount(clickNode);
            }
        } else {
            //其余地方控制选择一辆车
            checkNodeCount = 1;
        }


        LogUtils.i(((BaseActivity) mContext).getSelectedSize() + checkNodeCount + "<------------");
        if (((BaseActivity) mContext).getSelectedSize() + checkNodeCount > 50 && mNodeSelectState != TreeNode.SelectState.ALL) {
            EventBus.getDefault().post(new SelectedCarCountInterface());
        } else {
            // Both checks compare against the state captured before any change, so a NONE or PART
            // node that the first branch sets to ALL is not switched straight back by the second.
            if (mNodeSelectState == TreeNode.SelectState.NONE || mNodeSelectState == TreeNode.SelectState.PART) {
                isSelected = true;
                clickNode.setSelectState(TreeNode.SelectState.ALL);
            }
            if (mNodeSelectState == TreeNode.SelectState.ALL) {
                isSelected = false;
                clickNode.setSelectState(TreeNode.SelectState.NONE);
            }
            clickNode.setSelected(isSelected);
            TreeUtils.checkChildrenState(clickNode);
            TreeUtils.checkParentState(clickNode);
        }
    }

    /**
     * When the searched record already has a node in mAllNodes it is selected directly. Otherwise
     * the levels between the nearest loaded ancestor and the record are fetched first, using the
     * query tree mQueryNodes.
     */
    public void setSelectedNode(ChildrenBean childrenBean, List<TreeNode> mQueryNodes) {
        TreeNode hasTreeNode = checkHasVehicle(childrenBean);
        if (hasTreeNode != null) {
            showVehicle(hasTreeNode);
        } else {
            checkHasParentOrg(childrenBean, mQueryNodes);
        }
    }

    /**
     * Forces the node to fully selected and updates its ancestors, then reports with position -1.
     * It does not expand or scroll to the node.
     */
    private void showVehicle(TreeNode treeNode) {
        treeNode.setSelectState(TreeNode.SelectState.ALL);
        treeNode.setSelected(true);
        TreeUtils.checkParentState(treeNode);
        if (onTreeViewItemClickListener != null) {
            onTreeViewItemClickListener.onTreeViewItemClick(-1, getSelectedTreeNode(-1));
        }
        notifyDataSetChanged();
    }

    /**
     * Appends every expanded node from mAllNodes without clearing mVisibleNodes first.
     */
    private void showVisibleNodes() {
        for (TreeNode treeNode : mAllNodes) {
            if (treeNode.isExpanded()) {
                mVisibleNodes.add(treeNode);
            }
        }
    }

    /**
     * Walks up while the parent's level is at least 3, expanding each parent's children. Example:
     * starting at level 5, it expands under the level-4 and level-3 parents, then stops at a
     * level-2 parent, leaving defaultLevel at 4.
     */
    private void getVisibleNodesUntilLevel3(TreeNode treeNode) {
        TreeNode parent = treeNode.getParent();
        if (parent.getLevel() >= DETAIL_LEVEL - 1) {
            List<TreeNode> children = parent.getChildren();
            for (TreeNode node : children) {
                node.setExpanded(true);
            }
            defaultLevel = treeNode.getLevel();
            getVisibleNodesUntilLevel3(parent);
        }
    }


    /**
     * Returns the first node in mAllNodes with the same objectId, whatever its type, or null when
     * none matches.
     */
    private TreeNode checkHasVehicle(ChildrenBean childrenBean) {
        for (TreeNode treeNode : mAllNodes) {
            ChildrenBean value = (ChildrenBean) treeNode.getValue();
            if (value.getObjectId().equals(childrenBean.getObjectId())) {
                return treeNode;
            }
        }
        return null;
    }

    private TreeNode currentHasParentNode;

    /**
     * Finds the query-tree node for the searched record. The loop does not break, so with
     * duplicate ids the last match is used; a record absent from mQueryNodes leaves
     * currentQueryNode null.
     */
    private void checkHasParentOrg(ChildrenBean childrenBean, List<TreeNode> mQueryNodes) {
        Gson gson = new Gson();
        LogUtils.i("搜索节点：" + gson.toJson(childrenBean));
        TreeNode currentQueryNode = null;
        for (TreeNode treeNode : mQueryNodes) {
            ChildrenBean listBean = TreeUtils.getTreeNodeValue(treeNode);
            if (listBean.getObjectId().equals(childrenBean.getObjectId())) {
                currentQueryNode = treeNode;
            }
        }
        LogUtils.i("currentQueryNode:" + TreeUtils.getTreeNodeValue(currentQueryNode).getObjectName());
        markNeedRequestNodes(currentQueryNode, currentQueryNode, mQueryNodes);
    }

    /**
     * Climbs the query tree, flagging each ancestor with setSearchForShow, until it reaches one
     * whose objectId is present in mAllNodes. The request chain then starts from that loaded
     * ancestor, and the flags tell it which child to descend into at each level.
     */
    private void markNeedRequestNodes(TreeNode queryNode, TreeNode currentQueryNode, List<TreeNode> mQueryNodes) {
        TreeNode parent = queryNode.getParent();
        parent.setSearchForShow(true);
        TreeNode currentParent = containsObjectId(parent);
        if (currentParent != null) {
            //请求第current层之后的节点
            requestSearchTreeNodes(parent, currentParent, currentQueryNode);
        } else {
            markNeedRequestNodes(parent, currentQueryNode, mQueryNodes);
        }
    }

    private TreeNode currentSearchForParentNode;

    /**
     * parentNode belongs to the query tree, and currentParent is its counterpart among the
     * adapter's nodes. Each response rebuilds currentParent's children, then follows the flagged
     * child in the query tree to its match among the new nodes and requests the next level. When
     * no flagged child remains, the searched record is looked for among the new children and
     * selected. A failed request only prints the error, so the search stops at that level.
     */
    private void requestSearchTreeNodes(final TreeNode parentNode, final TreeNode currentParent, final TreeNode queryNode) {
        LogUtils.i("搜索的时候要请求网络的父节点：" + TreeUtils.getNodeVehicleName(currentParent) + ",queryNode:" + TreeUtils.getTreeNodeValue(queryNode).getObjectName());
        final ChildrenBean children = TreeUtils.getTreeNodeValue(parentNode);
        PostStringBuilder postStringBuilder = OkHttpUtils.postString()
                .url("https://api.example/vehicleinfo/getVehicleTreeNodesByOrg")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .tag(TAG);
        Gson gson = new Gson();
        RequestTreeNodesByOrgBean requestTreeNodesByOrgBean = new RequestTreeNodesByOrgBean(children.getObjectId(), children.getObjectType());
        String jsonRequestTreeNodesByOrgBean = gson.toJson(requestTreeNodesByOrgBean);
        postStringBuilder.content(jsonRequestTreeNodesByOrgBean)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("点击的ImageButton的response: " + response);
                        Gson gson = new Gson();
                        SelectCarBean selectCarBean = gson.fromJson(response, SelectCarBean.class);
                        if (selectCarBean.getCode() == 1) {
                            //成功请求到数据
                            TreeUtils.getTreeNodeValue(currentParent).getChildren().clear();
                            List<ChildrenBean> data = selectCarBean.getData();
                            TreeUtils.getTreeNodeValue(currentParent).setChildren(data);
                            currentParent.setRequestDataSussess(true);
                            currentParent.getChildren().clear();
                            createChildNodes(currentParent, data);
                            // A non-null result means there is at least one more level between
                            // here and the searched record.
                            TreeNode currentWillRequestNode = getCurrentWillRequestNode(parentNode);
                            if (currentWillRequestNode != null) {
                                for (TreeNode treeNode : currentParent.getChildren()) {
                                    ChildrenBean value = TreeUtils.getTreeNodeValue(treeNode);
                                    if (value.getObjectId().equals(TreeUtils.getTreeNodeValue(currentWillRequestNode).getObjectId())) {
                                        requestSearchTreeNodes(currentWillRequestNode, treeNode, queryNode);
                                        break;
                                    }
                                }
                            } else {
                                LogUtils.i("是时候展示搜索的节点了.......:" + TreeUtils.getTreeNodeValue(queryNode).getObjectName() + "currentParent:" + TreeUtils.getTreeNodeValue(currentParent).getObjectName());
                                for (TreeNode treeNode : currentParent.getChildren()) {
                                    ChildrenBean value = TreeUtils.getTreeNodeValue(treeNode);
                                    if (value.getObjectId().equals(TreeUtils.getTreeNodeValue(queryNode).getObjectId())) {
                                        LogUtils.i("搜索的时候要选中的子节点：" + TreeUtils.getNodeVehicleName(treeNode));
                                        // Re-fetched from mAllNodes by id, so the node selected is
                                        // the first one with that id.
                                        TreeNode hasTreeNode = checkHasVehicle(TreeUtils.getTreeNodeValue(treeNode));
                                        showVehicle(hasTreeNode);
                                        break;
                                    }
                                }
                            }
                            CacheUtils.saveCache(children.getObjectId(), response);
                        }
                    }

                    // Returns the first child flagged by markNeedRequestNodes, or null when this
                    // level holds the searched record.
                    private TreeNode getCurrentWillRequestNode(TreeNode parentNode) {
                        for (TreeNode node : parentNode.getChildren()) {
                            if (node.isSearchForShow()) {
                                return node;
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Matches a query-tree node to the adapter's own node by objectId; returns null when that
     * level has not been loaded yet.
     */
    private TreeNode containsObjectId(TreeNode parent) {
        for (TreeNode treeNode : mAllNodes) {
            if (TreeUtils.getTreeNodeValue(treeNode).getObjectId().equals(TreeUtils.getTreeNodeValue(parent).getObjectId())) {
                return treeNode;
            }
        }
        return null;
    }

    /**
     * Deselects the first node with the record's id, propagates through TreeUtils, repaints and
     * reports the new selection with position -1. If the id is not in mAllNodes, nothing happens.
     */
    public void setDeletedNode(ChildrenBean childrenBean) {
        for (TreeNode treeNode : mAllNodes) {
            if (((ChildrenBean) treeNode.getValue()).getObjectId().equals(childrenBean.getObjectId())) {
                treeNode.setSelectState(TreeNode.SelectState.NONE);
                treeNode.setSelected(false);
                TreeUtils.checkChildrenState(treeNode);
                TreeUtils.checkParentState(treeNode);
                notifyDataSetChanged();
                if (onTreeViewItemClickListener != null) {
                    onTreeViewItemClickListener.onTreeViewItemClick(-1, getSelectedTreeNode(-1));
                }
                break;
            }
        }
    }

    /**
     * Same as setDeletedNode but without calling the listener.
     */
    public void setDeletedNodeForSingleChoise(ChildrenBean childrenBean) {
        for (TreeNode treeNode : mAllNodes) {
            if (((ChildrenBean) treeNode.getValue()).getObjectId().equals(childrenBean.getObjectId())) {
                treeNode.setSelectState(TreeNode.SelectState.NONE);
                treeNode.setSelected(false);
                TreeUtils.checkChildrenState(treeNode);
                TreeUtils.checkParentState(treeNode);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Every level-1 node in mAllNodes is cleared, with its subtree and ancestors.
     */
    public void setDeletedAll() {
        // After all level-1 nodes are cleared, the listener receives a freshly rebuilt selection
        // with position -1.
        for (TreeNode treeNode : mAllNodes) {
            if (treeNode.getLevel() == 1) {
                treeNode.setSelected(false);
                TreeUtils.checkChildrenState(treeNode);
                TreeUtils.checkParentState(treeNode);
                treeNode.setSelectState(TreeNode.SelectState.NONE);
            }
        }
        notifyDataSetChanged();
        if (onTreeViewItemClickListener != null) {
            onTreeViewItemClickListener.onTreeViewItemClick(-1, getSelectedTreeNode(-1));
        }
    }

    /**
     * Returns the objectName of the parent of the first node with the record's id, or an empty
     * string when the id is not in mAllNodes.
     */
    public String getOrgName(ChildrenBean child) {
        for (TreeNode treeNode : mAllNodes) {
            ChildrenBean childbren = (ChildrenBean) treeNode.getValue();
            if (child.getObjectId().equals(childbren.getObjectId())) {
                return ((ChildrenBean) treeNode.getParent().getValue()).getObjectName();
            }
        }
        return "";
    }


}
