/*
 * Drives an organization picker with one or two scroll wheels. The first wheel lists the given
 * tree nodes. In two-level mode, each first-wheel selection fills the second wheel with that
 * node's children, taken in turn from the already loaded node, from a cache, or from a POST
 * request. A tappable overlay over the second wheel shows loading or failure and retries on tap.
 * The orgs list, second_level_adapter and the tree nodes (their children and loaded flag) are the
 * state shared by the constructor, the selection callbacks and the asynchronous response handlers.
 */
package com.prideren.azl.view.orgpicker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.unnamed.b.atv.model.TreeNode;
import com.prideren.azl.Interface.OnItemSelectedListener;
import com.prideren.azl.R;
import com.prideren.azl.adapter.orgpicker.OrgWheelAdapter;
import com.prideren.azl.adapter.treeview.CarTreeViewAdapter;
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
import com.prideren.azl.view.timepicker.WheelView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

public class WheelOrg implements OnItemSelectedListener, View.OnClickListener {
    private WheelView org_first_level;
    private WheelView org_second_level;
    private RelativeLayout rl_second_level;
    private ImageView iv_load_failed;
    private RelativeLayout progress;
    private TextView tv_loading;
    private OrgWheelAdapter first_level_adapter;
    private OrgWheelAdapter second_level_adapter;
    private RelativeLayout rl_loading;
    private View view;
    private OrgPickerView.Type type;
    private TreeNode secondChild;
    private TreeNode firstChild = null;
    /**
     * A private copy of the caller's list, so first-wheel positions always index into this list,
     * and later changes to the caller's list do not shift them.
     */
    private List<TreeNode> orgs = new ArrayList<TreeNode>();
    private Comparator<String> comparator = new Comparator<String>() {
        @Override
        public int compare(String pre, String last) {
            return pre.compareTo(last);
        }
    };
    /**
     * Used as the request tag, so that cancelTag can abort pending downloads started here by this
     * tag value.
     */
    private String TAG = "WheelOrg";
    SecondLevelState currentState = SecondLevelState.STATE_LOADING;

    /**
     * In SECOND_LEVEL mode, a non-null secondChildren preselects the second wheel and skips the
     * initial load. That path reads firstChild's children directly, so it expects them to be
     * loaded already.
     */
    public WheelOrg(View view, OrgPickerView.Type type, List<TreeNode> orgs, TreeNode children, TreeNode secondChildren) {
        this.view = view;
        this.type = type;
        this.orgs.clear();
        if (orgs != null) {
            this.orgs.addAll(orgs);
        }
        this.firstChild = children;
        this.secondChild = secondChildren;
        LogUtils.i("第一个孩子：firstChild:"+ TreeUtils.getTreeNodeValue(children).getObjectName()+",有无第二个孩子："+secondChildren);
        // setPicker looks up every wheel and overlay view from this.view, so the view must be
        // stored before it runs.
        setView(view);
        setPicker();
    }


    public void setPicker() {
        int textSize = 0;

        Context context = view.getContext();
        // 组织
        org_first_level = view.findViewById(R.id.org_first_level);
        org_second_level = view.findViewById(R.id.org_second_level);
        rl_second_level = view.findViewById(R.id.rl_second_level);
        iv_load_failed = view.findViewById(R.id.iv_load_failed);
        progress = view.findViewById(R.id.progress);
        tv_loading = view.findViewById(R.id.tv_loading);

        org_first_level.setDEFAULT_GRAVITY_WIDTH(0.5);
        org_second_level.setDEFAULT_GRAVITY_WIDTH(0.5);

        // 设置是组织单位滚轮
        org_first_level.setIsOrg(true);
        org_second_level.setIsOrg(true);

        rl_loading = view.findViewById(R.id.rl_loading);
        rl_loading.setOnClickListener(this);

        org_first_level.setCyclic(true);
        org_first_level.setOnItemSelectedListener(this);
        org_second_level.setOnItemSelectedListener(this);

        // In one-level mode the whole second-wheel container is hidden and no second adapter is
        // created.
        if (type == OrgPickerView.Type.FIRST_LEVEL) {
            rl_second_level.setVisibility(View.GONE);
            org_first_level.setAdapter(new OrgWheelAdapter(orgs));

            // indexOf uses equals. If firstChild is null or not in the list, this gives -1 and the
            // wheel falls back to position 0.
            int treeNode_index = orgs.indexOf(firstChild);
            org_first_level.setCurrentItem(treeNode_index >= 0 ? treeNode_index : 0);
        } else {//二级选择
            org_second_level.setVisibility(View.VISIBLE);
            // The overlay stays visible until the second wheel is filled, whether from loaded
            // children, the cache or the network.
            rl_loading.setVisibility(View.VISIBLE);
            first_level_adapter = new OrgWheelAdapter(orgs);
            org_first_level.setAdapter(first_level_adapter);

            int treeNode_index = orgs.indexOf(firstChild);
            org_first_level.setCurrentItem(treeNode_index >= 0 ? treeNode_index : 0);


            // Starts empty with a blank placeholder. performClickLevelOne and the download
            // callbacks later swap the children and switch the placeholder to "-".
            second_level_adapter = new OrgWheelAdapter(null);

            second_level_adapter.setDEFAULT_STR("");
            // With no preselected child, the second wheel is resolved for the first-wheel
            // position. For example, firstChild at index 3 loads org 3's children, and a missing
            // firstChild loads org 0's.
            if (secondChild == null) {
                //初始化二级菜单
                performClickLevelOne(treeNode_index >= 0 ? treeNode_index : 0);
            } else {
                //有第二个孩子，直接显示
                second_level_adapter.setChildren(firstChild.getChildren());

                int index_secondLevel = firstChild.getChildren().indexOf(secondChild);
                org_second_level.setCurrentItem(index_secondLevel);
                changeSecondLevelState(WheelOrg.SecondLevelState.STATE_INVISIBLE);
            }
            // The adapter is attached only after the preselect branch has set its children, so the
            // wheel is first drawn with the right data.
            org_second_level.setAdapter(second_level_adapter);

        }
        org_second_level.setCyclic(true);

        // The 22sp size is converted to pixels once and applied to both wheels.
        textSize = DensityUtils.sp2px(context, 22);
        org_first_level.setTextSize(textSize);
        org_second_level.setTextSize(textSize);
    }


    /**
     * FAILED shows the overlay with the failure icon and text. INVISIBLE hides the overlay. Any
     * other state, which is LOADING, shows the spinner and loading text. The overlay is the only
     * view wired to onClick, so tapping it retries.
     */
    public void changeSecondLevelState(SecondLevelState state) {
        LogUtils.i(state.toString());
        if (state == SecondLevelState.STATE_FAILED) {
            rl_loading.setVisibility(View.VISIBLE);
            iv_load_failed.setVisibility(View.VISIBLE);
            progress.setVisibility(View.INVISIBLE);
            tv_loading.setText(R.string.load_failed_txt);
        } else if (state == SecondLevelState.STATE_INVISIBLE) {
            rl_loading.setVisibility(View.INVISIBLE);
        } else {
            rl_loading.setVisibility(View.VISIBLE);
            iv_load_failed.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.VISIBLE);
            tv_loading.setText(R.string.loading);
        }
    }


    /**
     * Overrides the cyclic setting that setPicker gives both wheels.
     */
    public void setCyclic(boolean cyclic) {
        org_first_level.setCyclic(cyclic);
        org_second_level.setCyclic(cyclic);
    }


    /**
     * Returns a two-slot array: slot 0 is the org at the first wheel's position and slot 1 is the
     * chosen child, or null. Slot 1 is filled only in SECOND_LEVEL mode, for a non-vehicle org
     * whose object count is above zero. With an empty orgs list both slots are null and the array
     * is only logged.
     */
    public TreeNode[] getChildrenBean() {
        TreeNode[] childrenBeen = new TreeNode[2];
        if (orgs.size() > 0) {
            if (type == OrgPickerView.Type.FIRST_LEVEL) {
                childrenBeen[0] = orgs.get(org_first_level.getCurrentItem());
            } else {
                childrenBeen[0] = orgs.get(org_first_level.getCurrentItem());

                if (VehicleUtils.isVehicle(TreeUtils.getTreeNodeValue(childrenBeen[0]))) {
                    LogUtils.i("getChildrenBean...........is vehicle");
                } else if (Integer.parseInt(TreeUtils.getTreeNodeValue(childrenBeen[0]).getObjectCount()) > 0) {
                    // The org's children may not be loaded yet, or the wheel position may fall
                    // outside them. The exception is printed and slot 1 stays null.
                    try {

                        childrenBeen[1] = childrenBeen[0].getChildren().get(org_second_level.getCurrentItem());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LogUtils.i("childrenBean :" + childrenBeen[1]);
                }

                LogUtils.i("getChildrenBean........... second level");
            }
        } else {
            Gson gson = new Gson();

            LogUtils.i(NBSGsonInstrumentation.toJson(gson, childrenBeen));
        }
        return childrenBeen;
    }


    public View getView() {
        return view;
    }

    /**
     * Only swaps the stored reference. Wheels already bound by setPicker keep pointing at the old
     * view's children.
     */
    public void setView(View view) {
        this.view = view;
    }


    /**
     * Both wheels report here, and the external listener gets only the index, not which wheel
     * moved. In SECOND_LEVEL mode, only a first-wheel change reloads the second wheel; a
     * second-wheel change does nothing more.
     */
    @Override
    public void onItemSelected(WheelView wheelView, int index) {

        if (onItemOrgSelectedListener != null) {
            onItemOrgSelectedListener.onItemOrgSelected(index);
        }
        LogUtils.i("Index:" + index);
        int startCurrentItem = org_first_level.getCurrentItem();
        if (type == OrgPickerView.Type.SECOND_LEVEL) {
            if (wheelView == org_first_level) {

                performClickLevelOne(startCurrentItem);
            }

        }
    }

    /**
     * Fills the second wheel for the org at the given first-wheel position. It takes the first
     * source available: a vehicle gets a "-" placeholder, then the node's own loaded children,
     * then cached children, and last a network download.
     */
    private void performClickLevelOne(int startCurrentItem) {
        TreeNode treeNode = orgs.get(startCurrentItem);
        ChildrenBean childrenBean = TreeUtils.getTreeNodeValue(treeNode);
        LogUtils.i("startCuurrentItem:" + startCurrentItem + "," +
                "车名：" + childrenBean.getObjectName() + ",车id：" + childrenBean.getObjectId() +
                "，车的完整信息" + NBSGsonInstrumentation.toJson(new Gson(), childrenBean));

        // A vehicle has no sub-level, so the overlay is hidden and the wheel shows only the "-"
        // placeholder.
        if ("Vehicle".equals(childrenBean.getObjectType())) {
            // 如果是车
            changeSecondLevelState(SecondLevelState.STATE_INVISIBLE);
            second_level_adapter.setChildren(null);
            second_level_adapter.setDEFAULT_STR("-");
            second_level_adapter.notifyDataSetChanged(org_second_level);
            org_second_level.setCurrentItem(0);
        } else {

            // The flag is set after any cache or network success, so repeated selections of the
            // same org reuse its child nodes without a request.
            if (treeNode.isRequestDataSussess()) {
                //该节点，请求成功了
                changeSecondLevelState(SecondLevelState.STATE_INVISIBLE);
                List<TreeNode> children = treeNode.getChildren();
                second_level_adapter.setChildren(children);
                second_level_adapter.setDEFAULT_STR("-");

                second_level_adapter.notifyDataSetChanged(org_second_level);
                org_second_level.setCurrentItem(0);
                LogUtils.i("当前的treeNode已经请求成功isRequestDataSussess.....无需在请求");
            } else {
                // On a cache hit the bean's child list is replaced and child tree nodes are built.
                // The node is then marked loaded, so the next selection takes the branch above.
                if (CacheUtils.checkCache(childrenBean)) {
                    //获取缓存
                    List<ChildrenBean> jsonArray = CacheUtils.loadCache(childrenBean);
                    changeSecondLevelState(SecondLevelState.STATE_INVISIBLE);
                    childrenBean.getChildren().clear();
                    childrenBean.setChildren(jsonArray);
                    CarTreeViewAdapter.getInstance().createChildNodes(treeNode, jsonArray);
                    treeNode.setRequestDataSussess(true);
                    second_level_adapter.setChildren(treeNode.getChildren());
                    second_level_adapter.setDEFAULT_STR("-");

                    second_level_adapter.notifyDataSetChanged(org_second_level);
                    org_second_level.setCurrentItem(0);
                } else {
                    //没有请求成功，也没有缓存
                    cancelTag();
                    downLoadData(treeNode);
                }
            }
        }
    }


    /**
     * Fires only from the loading overlay. It reruns the lookup for the current first-wheel
     * position, so a failed download is retried. The trace engine's enter and exit calls bracket
     * the handler.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int startCurrentItem = org_first_level.getCurrentItem();
        performClickLevelOne(startCurrentItem);
        NBSEventTraceEngine.onClickEventExit();
    }

    enum SecondLevelState {
        STATE_LOADING, STATE_FAILED, STATE_INVISIBLE
    }

    /**
     * Blanks the second wheel and shows the spinner. It then posts the org's id and type as JSON,
     * with the stored auth code as header, or "" if none is stored. Results arrive asynchronously
     * through the callback below.
     */
    private void downLoadData(final TreeNode treeNode) {
        LogUtils.i("downLoadData");
        second_level_adapter.setChildren(null);

        second_level_adapter.setDEFAULT_STR("");

        second_level_adapter.notifyDataSetChanged(org_second_level);
        org_second_level.setCurrentItem(0);
        changeSecondLevelState(WheelOrg.SecondLevelState.STATE_LOADING);
        final ChildrenBean childrenBean = TreeUtils.getTreeNodeValue(treeNode);
        // -------------------------------------------------------------------------------Start_loadData
        PostStringBuilder builder = OkHttpUtils.postString()
                .url("https://fleet.example/vehicleinfo/getVehicleTreeNodesByOrg")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", "")).tag(TAG);
        builder.content(NBSGsonInstrumentation.toJson(new Gson(), new RequestTreeNodesByOrgBean(childrenBean.getObjectId(), childrenBean.getObjectType())))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();

                // A failure is shown only if this org is still selected, so an error for an org
                // the user scrolled past does not cover a newer selection.
                if (orgs.get(org_first_level.getCurrentItem()) == treeNode) {
                    changeSecondLevelState(WheelOrg.SecondLevelState.STATE_FAILED);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("downLoadData--------------response:" + response);
                SelectCarBean selectCarBean = NBSGsonInstrumentation.fromJson(new Gson(), response, SelectCarBean.class);
                // The overlay is hidden for any parsed response while this org is still selected.
                // When the code is not 1, the
                // second wheel stays empty with the blank default, and nothing is cached or marked
                // as loaded.
                boolean stillSelected = orgs.get(org_first_level.getCurrentItem()) == treeNode;
                if (stillSelected) {
                    changeSecondLevelState(WheelOrg.SecondLevelState.STATE_INVISIBLE);
                }
                // Only code 1 counts as success. Only then are the children stored, the node
                // marked loaded, and the response cached.
                if (selectCarBean.getCode() == 1) {

                    //如果成功了
                    childrenBean.getChildren().clear();
                    List<ChildrenBean> jsonArray = selectCarBean.getData();
                    childrenBean.setChildren(jsonArray);

                    treeNode.setRequestDataSussess(true);
                    // Child nodes are built even when the org is no longer selected, so scrolling
                    // back to it later is served from memory.
                    CarTreeViewAdapter.getInstance().createChildNodes(treeNode, jsonArray);
                    if (!stillSelected) {
                        LogUtils.i("downLoadData--------------org no longer selected");
                    } else if (treeNode.size() > 0) {
                        second_level_adapter.setChildren(treeNode.getChildren());

                        second_level_adapter.notifyDataSetChanged(org_second_level);
                        org_second_level.setCurrentItem(0);

                    } else {
                        second_level_adapter.setChildren(null);
                        second_level_adapter.setDEFAULT_STR("-");

                        second_level_adapter.notifyDataSetChanged(org_second_level);
                        org_second_level.setCurrentItem(0);
                    }
                    // The raw response is cached under the org's object id, whether or not the org
                    // is still selected, for the cache branch to use later.
                    CacheUtils.saveCache(childrenBean.getObjectId(), response);
                }

            }
        });

        // -------------------------------------------------------------------------------End_loadData
    }


    private void cancelTag() {
        LogUtils.i("cancelTag");
        OkHttpUtils.getInstance().cancelTag(TAG);
    }

    /**
     * Null until set. onItemSelected checks for null before calling it.
     */
    private OnItemOrgSelectedListener onItemOrgSelectedListener;

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setOnItemChildrenBeanSelectedListener(OnItemOrgSelectedListener onItemOrgSelectedListener) {
        this.onItemOrgSelectedListener = onItemOrgSelectedListener;


    }


    /**
     * Gets the raw wheel index from either wheel, so a listener that needs the selected nodes
     * should call getChildrenBean.
     */
    public interface OnItemOrgSelectedListener {
        void onItemOrgSelected(int index);
    }
}
