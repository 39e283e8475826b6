/*
 * Lets the user choose vehicles from an organisation tree, a keyword search or a per-user history
 * list, then opens AlarmActivity, a map path activity or EnergyActivity with the chosen vehicles
 * passed as intent extras. initData shows the tree from a cached response or from the server, and
 * parseJson builds a CarTreeViewAdapter and descends the first organisation levels, with
 * downLoadVehicleTreeByOrg and requestTreeNodeAndShow fetching deeper children on demand from
 * CacheUtils or the network. Typing in the search box drives requestQueryVehicle, while an empty
 * or newly focused box shows history from the SelectCarList table. Tree, query and history clicks
 * each replace the shared selectCarList and selectNode pair, which the module buttons built by
 * confirmAuth read before calling gotoSubActivity. Chosen vehicles and their ancestors are also
 * written to the CarTable and SelectCarList tables.
 */
package com.prideren.azl.activity.selectcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.unnamed.b.atv.model.TreeNode;
import com.prideren.azl.Interface.OnTreeItemSelectedListener;
import com.prideren.azl.R;
import com.prideren.azl.activity.alarm.AlarmActivity;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.activity.energy.EnergyActivity;
import com.prideren.azl.activity.trace.PathForBaiduActivity;
import com.prideren.azl.activity.trace.PathForGaodeActivity;
import com.prideren.azl.activity.trace.PathForGoogleActivity;
import com.prideren.azl.adapter.selectcar.QueryCarAdapter;
import com.prideren.azl.adapter.selectcar.SelectCarAdapter;
import com.prideren.azl.adapter.treeview.CarTreeViewAdapter;
import com.prideren.azl.application.CarnetApplication;
import com.prideren.azl.bean.ChildrenBean;
import com.prideren.azl.bean.RequestTreeNodesByOrgBean;
import com.prideren.azl.bean.RoleAuthBean;
import com.prideren.azl.bean.SelectCarBean;
import com.prideren.azl.database.CarTable;
import com.prideren.azl.database.CarTableDao;
import com.prideren.azl.database.SelectCarList;
import com.prideren.azl.database.SelectCarListDao;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.builder.PostStringBuilder;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.CacheUtils;
import com.prideren.azl.utils.FileUtils;
import com.prideren.azl.utils.KeyBoardUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.OrgPickUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.ThreadManager;
import com.prideren.azl.utils.TimePickUtils;
import com.prideren.azl.utils.TreeUtils;
import com.prideren.azl.utils.VehicleUtils;
import com.prideren.azl.view.edittext.ClearEditText;
import com.prideren.azl.view.orgpicker.OrgPickerView;
import com.prideren.azl.view.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.greendao.query.Query;

/**
 * Screen logic sits in the overridden initView and initData hooks and in the ButterKnife-bound
 * handlers; the last four lifecycle overrides only forward events to the tracing agent before or
 * after calling super.
 */
@NBSInstrumented
public class VPlusActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Tag shared by the tree, sub-organisation and role-permission requests, so onDestroy can
     * cancel all of them with one cancelTag call.
     */
    private static final String TAG = "VPlusActivity";
    /**
     * Top-level nodes from the last successful parseJson; buildTreeViewWithData rescans this whole
     * list into allCarList, and the two-level picker grafts second-level vehicles under its first
     * element.
     */
    private List<ChildrenBean> data;
    /**
     * Rows built by showSearchHistory; a history row's click position indexes straight into this
     * list, so it must stay in the same order as the adapter built from it.
     */
    List<ChildrenBean> historyLists = new ArrayList<>();
    /**
     * Current selection that the module buttons and gotoSubActivity read; element 0 also supplies
     * the orgName extra. It is emptied on every keystroke and replaced by each tree, query or
     * history click.
     */
    private List<ChildrenBean> selectCarList = new ArrayList<>();
    /**
     * Every vehicle found anywhere under data, refilled from scratch by QueryCarRunnable each time
     * new children are grafted into the tree.
     */
    private List<ChildrenBean> allCarList = new ArrayList<>();
    /**
     * Vehicles from the last keyword search in the order createTreeNodes visited them, matching
     * the rows of queryCarAdapter so a click position can index it.
     */
    private List<ChildrenBean> queryCarList = new ArrayList<>();
    @BindView(R.id.common_title_bar)
    RelativeLayout commonTitleBar;
    @BindView(R.id.lv_car_list)
    ListView lvCarList;
    @BindView(R.id.tree_view)
    ListView tree_view;
    @BindView(R.id.tv_org_first_level)
    TextView tv_org_first_level;
    @BindView(R.id.tv_org_second_level)
    TextView tv_org_second_level;
    @BindView(R.id.et_select_car_input)
    ClearEditText etSelectCarInput;
    @BindView(R.id.tv_select_car_cancel)
    TextView tvSelectCarCancel;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_v_bottom)
    ImageView ivVBottom;

    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.ll_v_rawone)
    LinearLayout llVRawone;

    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;

    @BindView(R.id.rl_loading_pic)
    RelativeLayout rl_loading_pic;

    @BindView(R.id.ll_load)
    RelativeLayout llLoad;

    @BindView(R.id.ll_car_list)
    LinearLayout llCarList;
    @BindView(R.id.rl_tree_View)
    LinearLayout rlTreeView;

    @BindView(R.id.iv_load_failed)
    ImageView ivLoadFailed;

    @BindView(R.id.tv_loading)
    TextView tvLoading;

    @BindView(R.id.sub_iv_load_failed)
    ImageView sub_iv_load_failed;

    @BindView(R.id.sub_rl_loading_pic)
    RelativeLayout sub_rl_loading_pic;

    @BindView(R.id.sub_rl_loading)
    RelativeLayout sub_rl_loading;

    @BindView(R.id.sub_ll_loading)
    RelativeLayout sub_ll_loading;

    @BindView(R.id.sub_tv_loading)
    TextView sub_tv_loading;

    @BindView(R.id.tree_level)
    LinearLayout tree_level;

    @BindString(R.string.request_failed)
    String refresh_failed;

    @BindString(R.string.request_data_failed)
    String request_data_failed;

    @BindString(R.string.request_success)
    String refresh_success;

    @BindString(R.string.loading_txt)
    String loading_txt;

    @BindString(R.string.load_failed_txt)
    String load_failed_txt;

    @BindString(R.string.has_no_data)
    String has_no_data;

    @BindString(R.string.please_select_car)
    String please_select_car;

    @BindString(R.string.select_car)
    String selactCar;

    @BindString(R.string.select_car_edithint)
    String select_car_edithint;


    @BindString(R.string.confirm)
    String confirm;


    @BindColor(R.color.line_color)
    int lineColor;

    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;

    @BindView(R.id.tv_no_match_result)
    TextView no_match_result;

    @BindView(R.id.ll_select_car_input)
    LinearLayout llSelectCarInput;

    @BindView(R.id.tv_select_car_recent_query)
    TextView tvSelectCarRecentQuery;

    private CarTreeViewAdapter treeViewAdapter;

    /**
     * Position of the highlighted query row, -1 meaning none; the adapters take it as a string, so
     * -1 is passed as "-1".
     */
    private Integer current_index = -1;
    /**
     * Built while the activity object is constructed, after current_index has been set by the
     * earlier initializer, so the adapter starts with "-1" and no highlighted row.
     */
    private QueryCarAdapter queryCarAdapter = new QueryCarAdapter(this, queryCarList, "" + current_index);
    private SelectCarAdapter selectCarAdapter;
    /**
     * Empty module name handed to CarTreeViewAdapter when buildAdapter creates it.
     */
    private String ACTION_MODULE = "";
    private Animation startAnim;
    private Animation endAnim;
    private List<OnTreeItemSelectedListener> treeItemSelectedListeners = new ArrayList<>();
    /**
     * Position of the highlighted history row, written only by the history list click handler.
     */
    private Integer current_his_index = -1;
    /**
     * Separate tag for keyword searches, so a new keystroke can cancel just the pending search
     * without cancelling tree loads that use TAG.
     */
    private String QUERY_TAG = "query_tag";
    /**
     * Both stay empty, so the full-tree request body is {"keywords":"","queryField":""}.
     */
    private String KEY_WORDS = "";
    private String QUERY_FIELD = "";
    /**
     * Vehicle TreeNodes produced by createTreeNodes; the query click handler searches them by
     * objectId to reach the vehicle's parent organisation node.
     */
    private List<TreeNode> mQueryNodes = new ArrayList<>();
    /**
     * Permission keys that produced a module button in the last confirmAuth call; its size decides
     * how many placeholder cells pad the row.
     */
    private List<String> showCarList = new ArrayList<>();
    /**
     * Mirrors the search box focus as last reported to onFocusChanged.
     */
    private boolean hasFocus;
    /**
     * Set by a history or query row click; when the box later loses focus, either flag makes
     * onFocusChanged drop the tree selection and selectCarList.
     */
    private boolean historyClick;
    private boolean queryClick;
    /**
     * TreeNodes parallel to selectCarList; the module buttons walk this list to write search
     * history before leaving the screen.
     */
    private List<TreeNode> selectNode = new ArrayList<>();
    /**
     * Organisation nodes currently shown at levels one, two and three; the org pickers receive
     * them as their preselected entries and replace them when the user picks something else.
     */
    private TreeNode firstLevelDefaultNode;
    private TreeNode secondLevelDefaultNode;
    private TreeNode thirdLevelDefualtNode;

    @Override
    public void initView() {
        // Views become usable only after ButterKnife.bind, so every later step here relies on that
        // call having run first.
        setContentView(R.layout.activity_vplus);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this);
        tvSave.setText(confirm);
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        commonTitle.setText(selactCar);
        tvSave.setVisibility(View.GONE);
        // Both level labels stay unclickable until parseJson has loaded a root organisation and
        // enables them, so the pickers never open over an empty tree.
        tv_org_first_level.setClickable(false);
        tv_org_second_level.setClickable(false);
        etSelectCarInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while there is text to clear.
                etSelectCarInput.setClearIconVisible(s.length() > 0);
                if (s.length() != 0) {
                    //开始输入字符，则取消选中树的节点，否则可能会保存上去
                    current_index = -1;

                    if (treeViewAdapter != null) {
                        treeViewAdapter.clearSelectedNode();
                    }

                    // The query adapter is then told "-1", so no query row stays highlighted from
                    // an earlier search while fresh results load.
                    selectCarList.clear();
                    queryCarAdapter.setCurrent_index("" + String.valueOf(current_index));
                    tvSelectCarRecentQuery.setVisibility(View.GONE);
                    // Each keystroke starts a new search; getQueryData cancels the one still in
                    // flight first.
                    getQueryData(s);
                } else {//输入框被清空，显示查询历史
                    // Clearing the hint and showing history here mirrors what gaining focus does,
                    // so emptying the box returns the list to the recent-history view and hides
                    // any no-match notice and loading overlay.
                    etSelectCarInput.setHint("");
                    showSearchHistory();
                    llCarList.setVisibility(View.VISIBLE);
                    llLoad.setVisibility(View.INVISIBLE);
                    tvSelectCarRecentQuery.setVisibility(View.VISIBLE);
                    no_match_result.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Cancelling before sending means an older, slower search cannot overwrite the list; its
     * onError sees call.isCanceled() and only hides the overlay instead of showing a failure.
     */
    private void getQueryData(CharSequence s) {//请求模糊查询的车辆数据
        cancelTag(QUERY_TAG);
        requestQueryVehicle(s);
    }

    /**
     * Shows the loading overlay, posts the keywords, and on a code 1 reply rebuilds queryCarList
     * through createTreeNodes before showQueryData rebinds the list. Gson quotes and escapes the
     * text, so typing AB sends {"keywords":"AB","appname":"mobile","queryField":"vehicleLn"} and a
     * typed double quote arrives escaped inside the string.
     */
    private void requestQueryVehicle(final CharSequence keyWords) {

        llLoad.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.VISIBLE);
        ivLoadFailed.setVisibility(View.INVISIBLE);
        tvLoading.setText(loading_txt);
        no_match_result.setVisibility(View.GONE);

        OkHttpUtils
                .postString()
                .url("https://vehicle.example/vehicleinfo/getVehicleTreeXny")
                .tag(QUERY_TAG)
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                //关键字按JSON字符串转义后再拼接
                .content("{\"keywords\":" + new Gson().toJson(keyWords.toString()) + ",\"appname\":\"mobile\",\"queryField\":\"vehicleLn\"}")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A failure screen with retry appears only if the box still holds text and
                        // the call was not cancelled by a newer keystroke; otherwise the overlay
                        // is just hidden.
                        if (etSelectCarInput.getText().toString().length() > 0 &&
                                !call.isCanceled()) {
                            showQueryFailed(keyWords);
                        } else {
                            llLoad.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.i("response: " + response);
                            SelectCarBean selectCarBean = NBSGsonInstrumentation.fromJson(new Gson(), response, SelectCarBean.class);

                            // Cleared before the code check, so a reply with any other code leaves
                            // an empty result list when showQueryData runs.
                            queryCarList.clear();
                            if (selectCarBean.getCode() == 1) {
                                // An empty result hides the overlay and shows the no-match text
                                // while the box still has text; the gray tip icon and no-data text
                                // are set on the overlay's inner views for the next time it
                                // becomes visible.
                                if (selectCarBean.getData().size() > 0) {
                                    llLoad.setVisibility(View.INVISIBLE);
                                } else {
                                    if (etSelectCarInput.getText().toString().length() > 0) {
                                        no_match_result.setVisibility(View.VISIBLE);
                                    }
                                    llLoad.setVisibility(View.GONE);
                                    rl_loading_pic.setVisibility(View.INVISIBLE);
                                    ivLoadFailed.setVisibility(View.VISIBLE);
                                    ivLoadFailed.setBackgroundResource(R.drawable.tips_gray_56px2x);
                                    tvLoading.setText(has_no_data);
                                }
                                // A fresh root is used per search so each vehicle node's parent is
                                // its own organisation from this reply, which the click handler
                                // later reads for the history label.
                                createTreeNodes(TreeNode.root(), selectCarBean.getData());
                            }
                            showQueryData();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showQueryFailed(keyWords);
                        }
                    }
                });
    }

    /**
     * Turns the loading overlay into a retry panel; tapping it re-sends the captured keywords, not
     * whatever the box holds at that moment.
     */
    private void showQueryFailed(final CharSequence keyWords) {
        ivLoadFailed.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.INVISIBLE);
        ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
        tvLoading.setText(load_failed_txt);
        rl_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                requestQueryVehicle(keyWords);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Depth-first walk that mirrors the server tree under root. Nodes whose objectType is
     * "Vehicle" are leaves collected into mQueryNodes and queryCarList; any other node is recursed
     * into. Example: org A holding vehicle V1 and sub-org B holding V2 yields queryCarList [V1,
     * V2], with V1's parent node A and V2's parent node B.
     */
    private void createTreeNodes(TreeNode root, List<ChildrenBean> dataList) {
        for (ChildrenBean child : dataList) {
            if (child.getObjectType().equals("Vehicle")) {
                TreeNode treeNode = new TreeNode(child);
                mQueryNodes.add(treeNode);
                queryCarList.add(child);
                root.addChild(treeNode);
            } else {
                TreeNode treeNode = new TreeNode(child);
                root.addChild(treeNode);
                createTreeNodes(treeNode, child.getChildren());
            }
        }
    }

    /**
     * Cancels every request sent with the given tag through the shared OkHttpUtils instance.
     */
    private void cancelTag(String query_tag) {
        OkHttpUtils.getInstance().cancelTag(query_tag);
    }

    /**
     * 显示模糊查询到的车辆列表
     */
    private void showQueryData() {
        // The adapter is re-set on each call, which forces the list to redraw from queryCarList. A
        // row click replaces the whole selection with that one vehicle, records it in history
        // under its parent organisation's name, highlights it and closes the keyboard.
        lvCarList.setAdapter(queryCarAdapter);
        lvCarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                ChildrenBean queryedCar = queryCarList.get(position);
                LogUtils.i(selectCarList.size() + "---------size");
                if (treeViewAdapter != null) {
                    treeViewAdapter.clearSelectedNode();
                }

                selectCarList.clear();
                selectNode.clear();
                TreeNode selectNodeForQuery = null;
                TreeNode mVehicleNode = null;
                // Nodes are matched by objectId and the loop stops at the first hit; a failure
                // while writing history is logged so the selection below still goes ahead.
                for (TreeNode mVhcileNode : mQueryNodes) {
                    if (((ChildrenBean) mVhcileNode.getValue()).getObjectId().equals(queryedCar.getObjectId())) {
                        mVehicleNode = mVhcileNode;
                        selectNodeForQuery = mVhcileNode.getParent();
                        try {
                            saveSearchHistory(mVehicleNode, TreeUtils.getTreeNodeValue(selectNodeForQuery).getObjectName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }

                queryClick = true;
                // The parent organisation's name is stored on the bean because gotoSubActivity and
                // the module buttons fall back to parentName when the tree adapter cannot give an
                // organisation path.
                queryedCar.setParentName(((ChildrenBean) selectNodeForQuery.getValue()).getObjectName());
                selectNode.add(mVehicleNode);
                selectCarList.add(queryedCar);

                // The clicked position becomes the highlighted row before the adapter is
                // refreshed.
                current_index = position;
                queryCarAdapter.setCurrent_index("" + String.valueOf(current_index));
                queryCarAdapter.notifyDataSetChanged();
                KeyBoardUtils.closeKeybord(etSelectCarInput, VPlusActivity.this);
                NBSEventTraceEngine.onItemClickExit();
            }

        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window gains focus; fillAfter keeps the icon at the rotated end
        // position until vPlusPicAnim plays the reverse rotation.
        if (hasFocus) {
            startAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_forward);
            startAnim.setInterpolator(new LinearInterpolator());
            startAnim.setFillAfter(true);
            ivVBottom.startAnimation(startAnim);
        }
    }

    @Override
    public void initData() {
        //读取缓存的json文件
        String selectCarList = FileUtils.readFile(this, "select_car_list.txt");
        // "11111" is the fallback when no refresh time has been stored yet.
        String selectCarTime = SPUtils.get("selectCarTime", "11111").toString();
        // The cache is used only when the saved file is non-empty and
        // TimePickUtils.isFiveMinsBefore returns false for the stored time; otherwise the tree is
        // loaded from the server with a loading overlay.
        if (!TextUtils.isEmpty(selectCarList) && !TimePickUtils.isFiveMinsBefore(selectCarTime)) {
            // Background refresh: its reply only rewrites the cache through saveInCache and does
            // not redraw the tree already built from the cached text.
            OkHttpUtils
                    .postString()
                    .url("https://vehicle.example/vehicleinfo/getVehicleTreeXny")
                    .tag(TAG)
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .content("{\"keywords\":\"" + KEY_WORDS + "\"," + "\"queryField\":\"" + QUERY_FIELD + "\"}")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            saveInCache(response);// 不阻塞主进程，在后台更新缓存
                        }
                    });

            // Runs right after the refresh is queued and before its reply arrives, so the cached
            // tree appears at once.
            parseJson(selectCarList);

        } else {//第一次请求VehicleSelector

            // First load or stale cache: the overlay spins until the reply is parsed.
            llLoad.setVisibility(View.VISIBLE);
            rl_loading_pic.setVisibility(View.VISIBLE);
            ivLoadFailed.setVisibility(View.INVISIBLE);
            tvLoading.setText(loading_txt);

            OkHttpUtils
                    .postString()
                    .url("https://vehicle.example/vehicleinfo/getVehicleTreeXny")
                    .tag(TAG)
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .content("{\"keywords\":\"" + KEY_WORDS + "\"," + "\"queryField\":\"" + QUERY_FIELD + "\"}")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network error the overlay becomes a retry panel; tapping it
                            // reruns the whole of initData, including the permission request.
                            e.printStackTrace();
                            ivLoadFailed.setVisibility(View.VISIBLE);
                            rl_loading_pic.setVisibility(View.INVISIBLE);
                            tvLoading.setText(load_failed_txt);
                            ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
                            rl_loading.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    initData();
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The overlay is hidden before parsing, and the cache is written only
                            // after parseJson returns; any exception raised while parsing, such as
                            // bad JSON, brings the overlay back as a retry panel and skips
                            // caching.
                            try {
                                llLoad.setVisibility(View.INVISIBLE);
                                LogUtils.i("firstTimeResponse: " + response);
                                parseJson(response);
                                saveInCache(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                llLoad.setVisibility(View.VISIBLE);
                                ivLoadFailed.setVisibility(View.VISIBLE);
                                rl_loading_pic.setVisibility(View.INVISIBLE);
                                tvLoading.setText(load_failed_txt);
                                ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
                                rl_loading.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        initData();
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                        }
                    });
        }

        //权限
        OkHttpUtils
                .get()
                .url("https://vehicle.example/sysauth/getAllAuthByRoleIds")
                .tag(TAG)
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .addParams("roleIds", SPUtils.get("roleIds", "").toString())
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    // A successful permission reply calls confirmAuth again, which clears and
                    // rebuilds the button row drawn from the stored or default list below.
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("用户角色权限信息 ：" + response);
                        parseRoleAuthJson(response);
                    }
                });

        // Comma-separated permission keys read from preferences, with a built-in default list.
        // Only three keys create buttons in confirmAuth, so the default list yields the breakdown,
        // track and energy buttons plus one placeholder cell.
        String roleAuths = SPUtils.get("roleAuths", "eap.phone.realtime.monitoring," +
                "eap.phone.breakdown.detai,eap.phone.track,eap.phone.energy.consumption" +
                ",eap.phone.ntc.alarm,eap.phone.super.cap.over.alarm").toString();

        // Called before the permission reply arrives, so the button row is drawn immediately and
        // then replaced when parseRoleAuthJson runs.
        confirmAuth(roleAuths);
    }

    /**
     * Parses and stores the reply on a ShortPool worker. A code 1 reply is written to the cache
     * file, the current SystemClock.uptimeMillis() is saved as the refresh time checked by
     * initData, and every vehicle is upserted into CarTable; any exception is only logged.
     */
    private void saveInCache(final String response) {

        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SelectCarBean selectCarBean = NBSGsonInstrumentation.fromJson(new Gson(), response, SelectCarBean.class);

                    if (selectCarBean.getCode() == 1) {
                        List<ChildrenBean> data = selectCarBean.getData();
                        FileUtils.saveFile(VPlusActivity.this, response, "select_car_list.txt");
                        SPUtils.putInSp("selectCarTime", SystemClock.uptimeMillis() + "");
                        saveCarIntoDatabase(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gets the CarTable DAO from the application's greenDAO session and logs any exception from
     * the recursive save.
     */
    private void saveCarIntoDatabase(List<ChildrenBean> data) {
        CarnetApplication application = (CarnetApplication) getApplication();
        CarTableDao carTableDao = application.getDaoSession().getCarTableDao();
        try {
            saveCarState(carTableDao, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursive walk over the tree. Each "Vehicle" node is matched by VehicleId equal to its
     * objectId: the first matching row has its online flags refreshed, otherwise a new row is
     * inserted. Organisation nodes are not stored here, only descended into.
     */
    private void saveCarState(CarTableDao carTableDao, List<ChildrenBean> datas) {
        for (ChildrenBean child : datas) {
            if ("Vehicle".equals(child.getObjectType())) {
                List<CarTable> carTableList = carTableDao.queryBuilder().where(CarTableDao.Properties.VehicleId.eq(child.getObjectId())).build().list();
                if (carTableList.size() > 0) {
                    CarTable carTable = carTableList.get(0);
                    carTable.setIs3gOnline(child.getIs3gOnline());
                    carTable.setIsOnline(child.getIsOnline() + "");
                    carTable.setIsCar(true);
                    // On update the Mode column is rewritten only when the tree adapter exists; on
                    // insert a fixed placeholder label is used when it does not.
                    if (treeViewAdapter != null) {//数据库中的中文路径
                        carTable.setMode(treeViewAdapter.getOrgName(child));
                    }
                    carTableDao.update(carTable);

                } else {

                    carTableDao.insert(new CarTable(null,
                            child.getObjectId(),
                            child.getIs3gOnline(),
                            child.getIsOnline() + "",
                            child.getCreateTime(),
                            child.getObjectId(),
                            child.getObjectType(),
                            child.getParentId(),
                            treeViewAdapter != null ? treeViewAdapter.getOrgName(child) : "未知",//数据库中的中文路径
                            null,
                            true));//是否是车辆
                }
            } else {
                saveCarState(carTableDao, child.getChildren());
            }
        }
    }

    /**
     * 解析用户角色权限
     */

    private void parseRoleAuthJson(String response) {
        // A reply with code 1 rebuilds the module buttons from the server's auth string; any other
        // code is logged and the buttons already drawn stay as they are.
        RoleAuthBean roleAuthBean = NBSGsonInstrumentation.fromJson(new Gson(), response, RoleAuthBean.class);
        if (roleAuthBean.getCode() == 1) {
            String roleAuths = roleAuthBean.getData().getAuths();
            confirmAuth(roleAuths);
        } else {
            LogUtils.i("请求权限信息失败--->返回code ： " + roleAuthBean.getCode());
        }
    }

    /**
     * 权限判断
     */

    public void confirmAuth(String roleAuths) {
        // Clearing both the key list and the row first lets this run repeatedly, with the default
        // list and then the server list, without duplicating buttons.
        showCarList.clear();
        llVRawone.removeAllViews();

        // Keys must match exactly: "eap.phone.track,eap.phone.energy.consumption" splits into two
        // entries and enables the track and energy buttons.
        String[] auths = roleAuths.split(",");
        // Weight 1 with MATCH_PARENT gives each of the cells added below an equal share of the
        // row.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        final List<String> authsList = Arrays.asList(auths);

        // Buttons are added in this fixed order: breakdown, then track, then energy. Each one
        // writes history for the current selection before opening its screen, or shows the
        // please-select-car dialog when nothing is selected.
        if (authsList.contains("eap.phone.breakdown.detai")) {//故障详情
            showCarList.add("eap.phone.breakdown.detai");
            View carTrouble = View.inflate(this, R.layout.home_car_trouble, null);
            llVRawone.addView(carTrouble, params);
            carTrouble.findViewById(R.id.home_car_trouble)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (selectCarList.size() > 0) {
                                for (TreeNode itemNode : selectNode) {
                                    ChildrenBean carInfo = TreeUtils.getTreeNodeValue(itemNode);
                                    // The organisation label comes from the tree adapter's path
                                    // when available, otherwise from the bean's parentName, which
                                    // the query click handler sets.
                                    saveSearchHistory(itemNode, treeViewAdapter == null || TextUtils.isEmpty(treeViewAdapter.getOrgName(carInfo)) ? carInfo.getParentName() : treeViewAdapter.getOrgName(carInfo));
                                }
                                LogUtils.i("车辆selectCarList......");
                                gotoSubActivity(AlarmActivity.class);
                            } else {
                                toastDialog(please_select_car, null, true);
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
        }
        if (authsList.contains("eap.phone.track")) {//轨迹
            showCarList.add("eap.phone.track");
            View carPath = View.inflate(this, R.layout.home_car_path, null);
            llVRawone.addView(carPath, params);
            carPath.findViewById(R.id.home_car_path)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (selectCarList.size() > 0) {
                                for (TreeNode itemNode : selectNode) {
                                    ChildrenBean carInfo = TreeUtils.getTreeNodeValue(itemNode);
                                    saveSearchHistory(itemNode, treeViewAdapter == null || TextUtils.isEmpty(treeViewAdapter.getOrgName(carInfo)) ? carInfo.getParentName() : treeViewAdapter.getOrgName(carInfo));
                                }
                                // Both preferences are keyed per user by appending the username.
                                // With map_config "map_default", is_out_of_china true opens the
                                // Google path screen and false the Baidu one; "map_baidu",
                                // "map_gaode" and "map_google" pick their screen directly.
                                Boolean is_out_of_china = (Boolean) SPUtils.get("is_out_of_china" + SPUtils.get("username", ""), false);
                                String map_config = SPUtils.get("map_config" + SPUtils.get("username", ""), "map_default").toString();
                                Class pathActivity = null;
                                switch (map_config){
                                    case "map_default":
                                        if (is_out_of_china){
                                            pathActivity = PathForGoogleActivity.class;
                                        }else {
                                            pathActivity = PathForBaiduActivity.class;
                                        }
                                        break;
                                    case "map_baidu":
                                        pathActivity = PathForBaiduActivity.class;
                                        break;
                                    case "map_gaode":
                                        pathActivity = PathForGaodeActivity.class;
                                        break;
                                    case "map_google":
                                        pathActivity = PathForGoogleActivity.class;
                                        break;
                                    default:
                                        break;
                                }
                                gotoSubActivity(pathActivity);
                            } else {
                                toastDialog(please_select_car, null, true);
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
        }
        if (authsList.contains("eap.phone.energy.consumption")) {//能耗
            showCarList.add("eap.phone.energy.consumption");
            View carEnergy = View.inflate(this, R.layout.home_car_energy, null);
            llVRawone.addView(carEnergy, params);
            carEnergy.findViewById(R.id.home_car_energy)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (selectCarList.size() > 0) {
                                for (TreeNode itemNode : selectNode) {
                                    ChildrenBean carInfo = TreeUtils.getTreeNodeValue(itemNode);
                                    saveSearchHistory(itemNode, treeViewAdapter == null || TextUtils.isEmpty(treeViewAdapter.getOrgName(carInfo)) ? carInfo.getParentName() : treeViewAdapter.getOrgName(carInfo));
                                }
                                gotoSubActivity(EnergyActivity.class);
                            } else {
                                toastDialog(please_select_car, null, true);
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
        }

        // Pads the row with placeholders up to four cells. Only three keys can add buttons, so at
        // least one placeholder is added; with two enabled modules i runs 2 and 3 and adds two.
        for (int i = showCarList.size(); i < 4; i++) {
            View defaultCarModule = View.inflate(this, R.layout.home_car_default, null);
            llVRawone.addView(defaultCarModule, params);
        }
        // The row is only ever made visible here; with no enabled modules its visibility is left
        // unchanged.
        if (showCarList.size() > 0) {
            llVRawone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the root organisation's children include a non-organisation node; the root is then
     * shown directly and the second label is hidden.
     */
    private boolean secondLevelNotAllOrg;
    /**
     * True when the second-level node's children include a non-organisation node;
     * selectSecondLevelOrg then uses a one-level picker instead of a two-level one.
     */
    private boolean thirdLevelNotAllOrg;

    //子节点中存在非组织节点时返回true
    private boolean isChildrenNotAllOrg(ChildrenBean data) {
        // Stops at the first child that VehicleUtils.isEntOrOrg rejects; an empty child list
        // returns false.
        boolean notAllOrg = false;
        for (ChildrenBean child : data.getChildren()) {
            if (!VehicleUtils.isEntOrOrg(child)) {
                notAllOrg = true;
                break;
            }
        }
        return notAllOrg;
    }

    /**
     * For code 1, builds the tree adapter over the full data and then descends default nodes:
     * root, its first child, and that child's first child, either showing a node, loading it, or
     * showing the no-data placeholder. Code 0 goes to the login screen and other codes do nothing.
     * getObjectCount values are parsed with Integer.parseInt, so they must be decimal strings.
     */
    private void parseJson(String response) {

        SelectCarBean selectCarBean = NBSGsonInstrumentation.fromJson(new Gson(), response, SelectCarBean.class);

        if (selectCarBean.getCode() == 1) {
            data = selectCarBean.getData();
            buildAdapter(data);
            try{
                // An empty data list or an empty first level throws here and is handled by the
                // catch below, which shows the placeholder.
                ChildrenBean child = data.get(0);
                if (!VehicleUtils.isEntOrOrg(child)){//根节点是车辆，直接展示
                    //根节点直接获取子节点展示
                    showTreeNode(treeViewAdapter.getRoot());
                    // A vehicle root needs no organisation levels, so the level bar is hidden and
                    // the root is marked as loaded so it is not fetched again.
                    tree_level.setVisibility(View.GONE);
                    //设置根节点数据已经请求成功
                    getFirstLevelTreeNodes().get(0).setRequestDataSussess(true);
                    return;

                }else {//根节点是组织，走下边的逻辑
                    firstLevelDefaultNode = getFirstLevelTreeNodes().get(0);
                }
            }catch (Exception e){
                // The first root's name is still shown in the first label when one exists, with
                // the second label hidden.
                e.printStackTrace();//根节点没有下级组织或者车辆
                if (data.size() > 0){
                    tv_org_first_level.setText(data.get(0).getObjectName());
                    tv_org_second_level.setVisibility(View.GONE);
                }
                //展示占位图
                showNothing();
                return;
            }
            tv_org_first_level.setClickable(true);
            //设置根节点数据已经请求成功
            firstLevelDefaultNode.setRequestDataSussess(true);
            //判断根节点的下级节点是否全部是组织
            secondLevelNotAllOrg = isChildrenNotAllOrg((ChildrenBean) firstLevelDefaultNode.getValue());
            // Reached only when the root is an organisation; firstLevelDefaultNode has just been
            // marked loaded and enabled for the picker.
            LogUtils.i("secondLevelNotAllOrg:" + secondLevelNotAllOrg);
            // A root that directly holds vehicles is shown as one level, so the second label is
            // hidden.
            if (secondLevelNotAllOrg) {
                //如果根节点下有车就直接展示
                showTreeNode(firstLevelDefaultNode);
                tv_org_first_level.setText(TreeUtils.getTreeNodeValue(firstLevelDefaultNode).getObjectName());
                tv_org_second_level.setVisibility(View.GONE);
            } else {
                // Every child is an organisation here, so the first child becomes the level-two
                // default and the second label becomes clickable.
                tv_org_second_level.setClickable(true);
                //展示根节点的第一个子节点
                secondLevelDefaultNode = firstLevelDefaultNode.getChildren().get(0);

                ChildrenBean secondLevelTreeNodeValue = TreeUtils.getTreeNodeValue(secondLevelDefaultNode);

                if (VehicleUtils.isVehicle(secondLevelTreeNodeValue)) {//展示根节点下的第一个车辆
                    tv_org_first_level.setText(TreeUtils.getTreeNodeValue(firstLevelDefaultNode).getObjectName());
                    tv_org_second_level.setText(secondLevelTreeNodeValue.getObjectName() + "--");
                    showTreeNode(secondLevelDefaultNode);

                } else {//根节点下子节点(组织)的逻辑
                    LogUtils.i("组织：" + secondLevelTreeNodeValue.getObjectName() + ",他的孩子数量：" + secondLevelTreeNodeValue.getObjectCount());
                    // A count above zero means the organisation has children to fetch; otherwise
                    // the label reads as "name--" (for example "Fleet A--") and the placeholder is
                    // shown.
                    if (Integer.parseInt(secondLevelTreeNodeValue.getObjectCount()) > 0) {
                        tv_org_first_level.setText(TreeUtils.getTreeNodeValue(firstLevelDefaultNode).getObjectName());
                        //有孩子，去请求第一个组织下的节点
                        downLoadVehicleTreeByOrg(secondLevelTreeNodeValue);
                    } else {
                        tv_org_first_level.setText(TreeUtils.getTreeNodeValue(firstLevelDefaultNode).getObjectName());
                        tv_org_second_level.setText(secondLevelTreeNodeValue.getObjectName() + "--");
                        showNothing();
                    }
                }
            }
        } else if (selectCarBean.getCode() == 0) {
            gotoLoginActivity();
        }
    }

    /**
     * Requires treeViewAdapter, which only buildAdapter creates.
     */
    private List<TreeNode> getFirstLevelTreeNodes() {
        return treeViewAdapter.getFirstLevelNode();
    }

    /**
     * Loads the children of the level-two organisation, first from CacheUtils and otherwise from
     * the server, grafts them into the tree, then picks the level-three view: the organisation
     * itself when it directly holds vehicles, else its first child shown, loaded, or replaced by
     * the placeholder. Labels use "second-third"; "second--" means no third level exists.
     */
    private void downLoadVehicleTreeByOrg(final ChildrenBean childrenBean) {
        if (CacheUtils.checkCache(childrenBean)) {
            childrenBean.getChildren().clear();
            List<ChildrenBean> data = CacheUtils.loadCache(childrenBean);
            childrenBean.setChildren(data);
            // The cache path passes the second-level node's value as parent while the network path
            // passes null; both graft childrenBean's new children through the adapter.
            buildTreeViewWithData(TreeUtils.getTreeNodeValue(secondLevelDefaultNode), childrenBean);
            LogUtils.i("childrenBean:" + childrenBean.getObjectName() + ",secondLevelNode.size():" + secondLevelDefaultNode.size());
            // size() counts the node's children after grafting; zero children gives the "name--"
            // label and the placeholder.
            if (secondLevelDefaultNode.size() > 0) {
                thirdLevelNotAllOrg = isChildrenNotAllOrg((ChildrenBean) secondLevelDefaultNode.getValue());
                if (thirdLevelNotAllOrg){
                    tv_org_second_level.setText(childrenBean.getObjectName());
                    //第三级不全是组织
                    secondLevelDefaultNode.setRequestDataSussess(true);
                    showTreeNode(secondLevelDefaultNode);
                }else {
                    TreeNode thirdLeval = secondLevelDefaultNode.getChildren().get(0);

                    ChildrenBean thirdLevelTreeNodeValue = TreeUtils.getTreeNodeValue(thirdLeval);

                    // The first child becomes the level-three default so the two-level picker
                    // opens with it preselected.
                    if (VehicleUtils.isVehicle(thirdLevelTreeNodeValue)) {
                        //且默认第一个组织下的为车子
                        tv_org_second_level.setText(childrenBean.getObjectName() + "-" + thirdLevelTreeNodeValue.getObjectName());
                        //设置第三级的选择项为第一个元素
                        thirdLevelDefualtNode = thirdLeval;
                        secondLevelDefaultNode.setRequestDataSussess(true);
                        showTreeNode(thirdLeval);
                    } else {

                        if (Integer.parseInt(thirdLevelTreeNodeValue.getObjectCount()) > 0) {
                            tv_org_second_level.setText(childrenBean.getObjectName() + "-" + thirdLevelTreeNodeValue.getObjectName());
                            LogUtils.i("再次请求网络的组织名称：" + thirdLevelTreeNodeValue.getObjectName());
                            //有孩子，那就去请求
                            //设置第三级的选择项为第一个元素
                            thirdLevelDefualtNode = thirdLeval;
                            secondLevelDefaultNode.setRequestDataSussess(true);
                            requestTreeNodeAndShow(thirdLeval);
                        } else {
                            tv_org_second_level.setText(childrenBean.getObjectName() + "-" + thirdLevelTreeNodeValue.getObjectName());
                            showNothing();
                        }
                    }
                }
            } else {
                tv_org_second_level.setText(childrenBean.getObjectName() + "--");
                showNothing();
            }

        } else {
            // Body is the Gson form of RequestTreeNodesByOrgBean built from the organisation's
            // objectId and objectType.
            PostStringBuilder builder = OkHttpUtils
                    .postString()
                    .url("https://vehicle.example/vehicleinfo/getVehicleTreeNodesByOrg")
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .tag(TAG);
            builder.content(NBSGsonInstrumentation.toJson(new Gson(), new RequestTreeNodesByOrgBean(childrenBean.getObjectId(), childrenBean.getObjectType())))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network error is only logged; the tree keeps whatever it showed
                            // before.
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i("downLoadVehicleTreeByOrg: " + response);
                            SelectCarBean selectCarBean = NBSGsonInstrumentation.fromJson(new Gson(), response, SelectCarBean.class);
                            if (selectCarBean.getCode() == 1) {
                                // The old children are replaced rather than appended, so a repeat
                                // fetch cannot duplicate nodes.
                                childrenBean.getChildren().clear();
                                List<ChildrenBean> data = selectCarBean.getData();
                                childrenBean.setChildren(data);
                                buildTreeViewWithData(null, childrenBean);

                                // Marked loaded before branching, so a later picker choice of this
                                // node reuses the grafted children instead of fetching again.
                                secondLevelDefaultNode.setRequestDataSussess(true);
                                if (secondLevelDefaultNode.size() > 0) {
                                    thirdLevelNotAllOrg = isChildrenNotAllOrg((ChildrenBean) secondLevelDefaultNode.getValue());
                                    if (thirdLevelNotAllOrg) {
                                        tv_org_second_level.setText(childrenBean.getObjectName());
                                        showTreeNode(secondLevelDefaultNode);
                                        return;
                                    } else {
                                        TreeNode threeLvNode = secondLevelDefaultNode.getChildren().get(0);
                                        ChildrenBean threelvChildren = TreeUtils.getTreeNodeValue(threeLvNode);
                                        if (VehicleUtils.isVehicle(threelvChildren)) {
                                            tv_org_second_level.setText(childrenBean.getObjectName() + "-" + threelvChildren.getObjectName());
                                            showTreeNode(threeLvNode);
                                            //设置第三级的选择项为第一个元素
                                            thirdLevelDefualtNode = threeLvNode;
                                        } else {
                                            if (Integer.parseInt(threelvChildren.getObjectCount()) > 0) {
                                                tv_org_second_level.setText(childrenBean.getObjectName() + "-" + threelvChildren.getObjectName());
                                                LogUtils.i("再次请求网络的组织名称：" + threelvChildren.getObjectName());
                                                //设置第三级的选择项为第一个元素
                                                thirdLevelDefualtNode = threeLvNode;
                                                requestTreeNodeAndShow(threeLvNode);
                                            } else {
                                                tv_org_second_level.setText(childrenBean.getObjectName() + "-" + threelvChildren.getObjectName());
                                                showNothing();
                                            }
                                        }
                                    }
                                } else {
                                    tv_org_second_level.setText(childrenBean.getObjectName() + "--");
                                    showNothing();
                                }

                                //请求完毕车辆数据，然后对其进行缓存
                                CacheUtils.saveCache(childrenBean.getObjectId(), response);
                            }
                        }
                    });
        }
    }

    /**
     * Shows a node's children through one of three paths: already loaded, show at once; cached,
     * graft from CacheUtils then show; otherwise fetch under the sub-list overlay, graft, mark
     * loaded, show and cache. On network failure the adapter shows nothing and the overlay offers
     * a retry for the same node.
     */
    private void requestTreeNodeAndShow(final TreeNode treeNode) {

        if (treeNode.isRequestDataSussess()) {//已经请求过数据
            showTreeNode(treeNode);
        } else {

            final ChildrenBean childrenBean = TreeUtils.getTreeNodeValue(treeNode);
            if (CacheUtils.checkCache(childrenBean)) {

                childrenBean.getChildren().clear();
                List<ChildrenBean> data = CacheUtils.loadCache(childrenBean);
                childrenBean.setChildren(data);
                buildTreeViewWithData(null, childrenBean);
                treeNode.setRequestDataSussess(true);
                showTreeNode(treeNode);

            } else {

                sub_ll_loading.setVisibility(View.VISIBLE);
                sub_rl_loading_pic.setVisibility(View.VISIBLE);
                sub_iv_load_failed.setVisibility(View.INVISIBLE);
                sub_tv_loading.setText(loading_txt);

                PostStringBuilder builder = OkHttpUtils
                        .postString()
                        .url("https://vehicle.example/vehicleinfo/getVehicleTreeNodesByOrg")
                        .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                        .tag(TAG);
                builder.content(NBSGsonInstrumentation.toJson(new Gson(), new RequestTreeNodesByOrgBean(childrenBean.getObjectId(), childrenBean.getObjectType())))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();

                                // The previous node's children are cleared from the list so they
                                // are not shown under the failure panel.
                                treeViewAdapter.showNothing();
                                sub_iv_load_failed.setVisibility(View.VISIBLE);
                                sub_rl_loading_pic.setVisibility(View.INVISIBLE);
                                sub_tv_loading.setText(load_failed_txt);
                                sub_iv_load_failed.setBackgroundResource(R.drawable.retry_load);
                                sub_rl_loading.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        // The retry goes back through requestTreeNodeAndShow, so a
                                        // cache entry written in the meantime is used.
                                        requestTreeNodeAndShow(treeNode);
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i("请求三级组织下的车辆: " + response);
                                SelectCarBean selectCarBean = NBSGsonInstrumentation.fromJson(new Gson(), response, SelectCarBean.class);
                                if (selectCarBean.getCode() == 1) {
                                    childrenBean.getChildren().clear();
                                    List<ChildrenBean> data = selectCarBean.getData();
                                    childrenBean.setChildren(data);
                                    buildTreeViewWithData(null, childrenBean);
                                    // Marking loaded after grafting means the next call for this
                                    // node takes the first branch and skips the cache and network.
                                    treeNode.setRequestDataSussess(true);
                                    showTreeNode(treeNode);
                                    //请求完毕车辆数据，然后对其进行缓存
                                    CacheUtils.saveCache(childrenBean.getObjectId(), response);
                                }
                            }
                        });
            }
        }
    }

    private void showTreeNode(TreeNode node) {
        // Hides any loading, failure or no-data panel left from an earlier node so it cannot cover
        // the new children.
        sub_ll_loading.setVisibility(View.GONE);
        treeViewAdapter.showChildren(node);
    }

    //没有孩子时显示无数据占位图
    public void showNothing() {
        //需要把子组件的显示都给缓存关闭,且置位不可请求
        treeViewAdapter.showNothing();

        // The sub overlay turns into a gray no-data panel; removing its click listener stops a
        // retry from an earlier failure from firing on it.
        sub_ll_loading.setVisibility(View.VISIBLE);
        sub_iv_load_failed.setVisibility(View.VISIBLE);
        sub_rl_loading_pic.setVisibility(View.INVISIBLE);
        sub_tv_loading.setText(has_no_data);
        sub_iv_load_failed.setBackgroundResource(R.drawable.tips_gray_56px2x);
        sub_rl_loading.setOnClickListener(null);
    }

    private void buildTreeViewWithData(ChildrenBean parent, ChildrenBean child) {

        // After grafting, the whole data tree is rescanned so allCarList includes the new
        // vehicles.
        treeViewAdapter.addIntoTreeView(parent, child);

        queryAllCarInfo(data);
    }

    /**
     * A new adapter is created on each parse, replacing the previous one and its selection. The
     * click listener replaces selectCarList and selectNode with the nodes the adapter reports as
     * selected, in the same order, and writes each one to history under its organisation path.
     */
    private void buildAdapter(List<ChildrenBean> dataNodes) {

        //创建Adapter
        treeViewAdapter = new CarTreeViewAdapter(
                tree_view, this, dataNodes, 2, ACTION_MODULE);

        //不过滤,子车辆
        treeViewAdapter.setCanShowYes(true);

        treeViewAdapter.setOnTreeViewItemClickListener(new CarTreeViewAdapter.OnTreeViewItemClickListener() {
            @Override
            public void onTreeViewItemClick(int position, List<TreeNode> selectedNodes) {
                selectCarList.clear();
                selectNode.clear();

                for (TreeNode tn : selectedNodes) {
                    ChildrenBean value = (ChildrenBean) tn.getValue();
                    selectCarList.add(value);
                    selectNode.add(tn);
                }//一个个的放入列表

                //单选多选都是集合了
                for (TreeNode selectNode : selectedNodes) {
                    //保存选中节点到查询历史
                    saveSearchHistory(selectNode, treeViewAdapter.getOrgName(TreeUtils.getTreeNodeValue(selectNode)));
                }
            }

            @Override
            public void onChangeVehicleLevel(TreeNode treeNode) {
            }
        });

        tree_view.setAdapter(treeViewAdapter);
    }

    /**
     * Marks the second label selected while a picker is open; onDismiss clears it. When
     * thirdLevelNotAllOrg is true a one-level picker over the root's children accepts only
     * organisations. Otherwise a two-level picker returns [second, third], and the branches below
     * handle a vehicle at either level, a third-level organisation with children, or nothing to
     * show.
     */
    private void selectSecondLevelOrg() {
        tv_org_second_level.setSelected(true);

        LogUtils.i("selectSecondLevelOrg...but thirdLevelNotAllOrg = " + thirdLevelNotAllOrg);
        if (thirdLevelNotAllOrg) {
            OrgPickUtils.selectOrgPick(this, OrgPickerView.Type.FIRST_LEVEL,
                    firstLevelDefaultNode.getChildren(), secondLevelDefaultNode, null,
                    new OrgPickerView.OnChildrenBeanSelectListener() {
                        @Override
                        public void onChildSelect(TreeNode[] treeNodes) {
                            // A null or non-organisation choice is logged and changes neither the
                            // view nor secondLevelDefaultNode.
                            if (treeNodes[0] != null && VehicleUtils.isEntOrOrg(TreeUtils.getTreeNodeValue(treeNodes[0]))) {

                                requestTreeNodeAndShow(treeNodes[0]);
                                tv_org_second_level.setText(TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectName());

                                //重置二级默认选择项
                                secondLevelDefaultNode = treeNodes[0];
                            } else {
                                LogUtils.i("onChildSelect...什么鬼...没选到组织？");
                            }
                            LogUtils.i("onChildSelect...");
                        }

                        @Override
                        public void onDismiss() {
                            tv_org_second_level.setSelected(false);
                        }
                    });
        } else {

            OrgPickUtils.selectOrgPick(this, OrgPickerView.Type.SECOND_LEVEL,
                    firstLevelDefaultNode.getChildren(), secondLevelDefaultNode, thirdLevelDefualtNode,
                    new OrgPickerView.OnChildrenBeanSelectListener() {
                        @Override
                        public void onChildSelect(TreeNode[] treeNodes) {
                            if (treeNodes[0] != null &&
                                    "Vehicle".equals(TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectType())) {
                                LogUtils.i("第二级是车辆................" +
                                        TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectName());

                                // A vehicle chosen at level two is grafted under the first root
                                // node before being shown.
                                buildTreeViewWithData(data.get(0), TreeUtils.getTreeNodeValue(treeNodes[0]));

                                showTreeNode(treeNodes[0]);

                                tv_org_second_level.setText(TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectName() + "--");

                            } else if (treeNodes[1] != null &&
                                    "Vehicle".equals(TreeUtils.getTreeNodeValue(treeNodes[1]).getObjectType())) {
                                LogUtils.i("第三级是车辆................" + TreeUtils.getTreeNodeValue(treeNodes[1]).getObjectName());
                                buildTreeViewWithData(TreeUtils.getTreeNodeValue(treeNodes[0]), TreeUtils.getTreeNodeValue(treeNodes[1]));
                                showTreeNode(treeNodes[1]);

                                tv_org_second_level.setText(TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectName() +
                                        "-" + TreeUtils.getTreeNodeValue(treeNodes[1]).getObjectName());
                            } else if (treeNodes[1] != null && Integer.parseInt(TreeUtils.getTreeNodeValue(treeNodes[1]).getObjectCount()) > 0) {
                                LogUtils.i("选中的是三级节点下的组织..........................");
                                buildTreeViewWithData(null, TreeUtils.getTreeNodeValue(treeNodes[0]));
                                tv_org_second_level.setText(TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectName() +
                                        "-" + TreeUtils.getTreeNodeValue(treeNodes[1]).getObjectName());
                                requestTreeNodeAndShow(treeNodes[1]);
                            } else {
                                LogUtils.i("当前组织下没有孩子。。。。。。。。。。。。。。");
                                // With no third node the label becomes name plus "-" plus "-",
                                // e.g. "Fleet A--".
                                tv_org_second_level.setText((TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectName() +
                                        "-" + (treeNodes[1] == null ? "-" : TreeUtils.getTreeNodeValue(treeNodes[1]).getObjectName())));
                                showNothing();

                            }
                            //重置二级默认选择项
                            secondLevelDefaultNode = treeNodes[0];
                            thirdLevelDefualtNode = treeNodes[1];
                        }

                        @Override
                        public void onDismiss() {
                            tv_org_second_level.setSelected(false);
                        }
                    });
        }
    }

    public void selectFirstLevelOrg() {
        tv_org_first_level.setSelected(true);
        // Picking the node already shown only refreshes the label; picking another one resets the
        // level-three default and loads the new node through requestTreeNodeAndShow.
        OrgPickUtils.selectOrgPick(this, OrgPickerView.Type.FIRST_LEVEL,
                getFirstLevelTreeNodes(), firstLevelDefaultNode, null,
                new OrgPickerView.OnChildrenBeanSelectListener() {
                    @Override
                    public void onChildSelect(TreeNode[] treeNodes) {
                        LogUtils.i(treeNodes.length + "  <-------------childrenBean.length");
                        if (treeNodes[0] != null) {
                            tv_org_first_level.setText(TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectName());
                            if (treeNodes[0] != firstLevelDefaultNode) {
                                //重置一级默认选择项
                                firstLevelDefaultNode = treeNodes[0];
                                thirdLevelDefualtNode = null;
                                requestTreeNodeAndShow(treeNodes[0]);
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {
                        tv_org_first_level.setSelected(false);
                    }
                });
    }

    /**
     * True only when the first item is visible and its top edge sits exactly at the list's top;
     * scrolled 10 pixels down, the top is -10 and the result is false.
     */
    public boolean isListViewReachTopEdge(ListView tree_view) {
        boolean result = false;
        if (tree_view.getFirstVisiblePosition() == 0) {
            View topChildView = tree_view.getChildAt(0);
            result = topChildView.getTop() == 0;
        }
        return result;
    }

    private void queryAllCarInfo(List<ChildrenBean> data) {
        // run() is called directly rather than through a thread, so allCarList is fully rebuilt
        // before this method returns.
        new QueryCarRunnable(data).run();
    }

    class QueryCarRunnable implements Runnable {

        private List<ChildrenBean> data;

        public QueryCarRunnable(List<ChildrenBean> data) {
            this.data = data;
        }

        @Override
        public void run() {
            // Clearing first means each run reflects only the tree as it stands now.
            allCarList.clear();
            getAllCar(data);
        }
    }

    /**
     * Depth-first: nodes whose objectType is "Vehicle" are collected, every other node is
     * descended into through its children.
     */
    private void getAllCar(List<ChildrenBean> data) {
        for (ChildrenBean child : data) {
            if ("Vehicle".equals(child.getObjectType())) {
                allCarList.add(child);
            } else {
                getAllCar(child.getChildren());
            }
        }
    }

    @OnFocusChange(R.id.et_select_car_input)
    public void onFocusChanged(View view, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // Gaining focus switches to search mode: the tree is hidden and the history list is shown.
        // Losing focus returns to the tree, closes the keyboard and restores the hint.
        if (hasFocus) {//获取焦点时显示查询历史
            etSelectCarInput.setHint("");
            tvSelectCarCancel.setVisibility(View.VISIBLE);
            rlTreeView.setVisibility(View.INVISIBLE);
            llCarList.setVisibility(View.VISIBLE);
            showSearchHistory();
            etSelectCarInput.setClearIconVisible(etSelectCarInput.getText().length() > 0);
        } else {
            // A selection made from history or search results is dropped when leaving search mode,
            // along with any tree selection.
            if (historyClick || queryClick) {
                if (treeViewAdapter != null) {
                    treeViewAdapter.clearSelectedNode();
                }
                selectCarList.clear();
            }
            no_match_result.setVisibility(View.GONE);
            etSelectCarInput.setHint(select_car_edithint);
            tvSelectCarCancel.setVisibility(View.GONE);
            rlTreeView.setVisibility(View.VISIBLE);
            llCarList.setVisibility(View.GONE);
            KeyBoardUtils.closeKeybord(etSelectCarInput, this);
            etSelectCarInput.setClearIconVisible(false);
        }
    }

    /**
     * Records the vehicle in the user's history with nodeName as its organisation label, then
     * ensures a CarTable row exists for the node and for each ancestor reached through getParent.
     */
    public void saveSearchHistory(TreeNode treeNode, String nodeName) {// 保存查询历史

        ChildrenBean car = TreeUtils.getTreeNodeValue(treeNode);

        saveCar(nodeName, car);

        CarnetApplication application = (CarnetApplication) getApplication();
        CarTableDao carTableDao = application.getDaoSession().getCarTableDao();
        saveParent(carTableDao, treeNode);
    }

    /**
     * Walks upward until a null node or a node without a value. Missing rows are inserted with
     * parent id set to orgId for vehicles and parentId for other nodes; existing rows get that
     * parent id only when it is non-empty.
     */
    private void saveParent(CarTableDao carTableDao, TreeNode treeNode) {
        if (treeNode != null) {
            ChildrenBean childrenBean = TreeUtils.getTreeNodeValue(treeNode);
            if (childrenBean != null) {
                List<CarTable> list = carTableDao.queryBuilder().where(CarTableDao.Properties.VehicleId.eq(childrenBean.getObjectId())).build().list();
                if (list.size() == 0) {
                    LogUtils.i("存入的parent:" + childrenBean.getObjectName() + ",childrenBean.getParentId():" + childrenBean.getParentId());
                    carTableDao.insert(new CarTable(null, childrenBean.getObjectId(), childrenBean.getIs3gOnline(), childrenBean.getIsOnline() + "", childrenBean.getCreateTime(), childrenBean.getObjectId(), childrenBean.getObjectType(), VehicleUtils.isVehicle(childrenBean) ? childrenBean.getOrgId() : childrenBean.getParentId(), null, null, null));
                } else {
                    CarTable carTable = list.get(0);
                    String parentId = VehicleUtils.isVehicle(childrenBean) ? childrenBean.getOrgId() : childrenBean.getParentId();
                    if (!TextUtils.isEmpty(parentId)) {
                        carTable.setParentId(parentId);
                        carTableDao.update(carTable);
                    }
                }

                saveParent(carTableDao, treeNode.getParent());
            }
        }
    }

    /**
     * History rows are keyed by the Mode column holding the username and the Location column
     * holding the vehicle's objectId. An existing row gets the current time and new label;
     * otherwise a row is inserted. The vehicle's CarTable row is then refreshed with its online
     * flags or inserted.
     */
    private void saveCar(String nodeName, ChildrenBean car) {
        LogUtils.i("childrenBean" + car.getObjectName());

        List<SelectCarList> list = ((CarnetApplication) getApplication()).getDaoSession().getSelectCarListDao().queryBuilder()
                .where(SelectCarListDao.Properties.Mode.eq(SPUtils.get("username", "")), SelectCarListDao.Properties.Location.eq(car.getObjectId())).build().list();

        if (list.size() > 0) {
            SelectCarList selectCarList = list.get(0);
            selectCarList.setDate(new Date().getTime());
            selectCarList.setModule(nodeName);
            ((CarnetApplication) getApplication()).getDaoSession().getSelectCarListDao().update(selectCarList);
        } else {
            ((CarnetApplication) getApplication()).getDaoSession().getSelectCarListDao().insert(new SelectCarList(null, nodeName, new Date().getTime(), car.getObjectName(), true, car.getObjectId(), SPUtils.get("username", "").toString()));
        }

        CarnetApplication application = (CarnetApplication) getApplication();
        CarTableDao carTableDao = application.getDaoSession().getCarTableDao();
        List<CarTable> carTableList = carTableDao.queryBuilder().where(CarTableDao.Properties.VehicleId.eq(car.getObjectId())).build().list();
        if (carTableList.size() > 0) {
            CarTable carTable = carTableList.get(0);
            carTable.setIsOnline(car.getIsOnline() + "");
            carTable.setIs3gOnline(car.getIs3gOnline());
            carTableDao.update(carTable);
        } else {
            carTableDao.insert(new CarTable(null, car.getObjectId(), car.getIs3gOnline(), car.getIsOnline() + "", car.getCreateTime(), car.getObjectId(), car.getObjectType(), car.getParentId(), treeViewAdapter != null ? treeViewAdapter.getOrgName(car) : "未知", null, true));
        }
    }

    /**
     * Lists the user's 20 most recent vehicle history rows, newest first, taking each online state
     * from CarTable. An empty or missing IsOnline value gives 0, so stored "1" shows as 1 and ""
     * as 0. An exception stops the loop and keeps the rows built so far.
     */
    private void showSearchHistory() {
        CarnetApplication application = (CarnetApplication) getApplication();

        Query<SelectCarList> carListQuery = application.getDaoSession().getSelectCarListDao().queryBuilder()
                .orderDesc(SelectCarListDao.Properties.Date)
                .where(SelectCarListDao.Properties.Mode.eq(SPUtils.get("username", "").toString()), SelectCarListDao.Properties.IsCar.eq(true))
                .limit(20)
                .build();
        List<SelectCarList> carLists = carListQuery.list();//历史

        historyLists.clear();

        //从CarTable中取车辆的在线状态
        CarTableDao carTableDao = application.getDaoSession().getCarTableDao();

        try {
            for (int i = 0; i < carLists.size(); i++) {

                String objectId = carLists.get(i).getLocation();
                List<CarTable> carTableList = carTableDao.queryBuilder()
                        .where(CarTableDao.Properties.VehicleId.eq(objectId))
                        .build()
                        .list();

                ChildrenBean childrenBean = new ChildrenBean();
                childrenBean.setIsOnline(carTableList.size() > 0 ? Integer.parseInt(TextUtils.isEmpty(carTableList.get(0).getIsOnline())
                        ? "0" : carTableList.get(0).getIsOnline()) : 0);
                childrenBean.setObjectId(objectId);
                childrenBean.setObjectName(carLists.get(i).getCarName());
                childrenBean.setParentName(carLists.get(i).getModule());

                historyLists.add(childrenBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new adapter starting at "-1" is created on every call, so no history row is
        // highlighted when the list is reopened.
        selectCarAdapter = new SelectCarAdapter(this, historyLists, "-1");
        lvCarList.setAdapter(selectCarAdapter);
        lvCarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                current_his_index = position;
                //查询历史列表 拿到当前索引  查询列表 不复用  每次new  不需要索引状态
                selectCarAdapter.setCurrent_index("" + String.valueOf(current_his_index));
                selectCarAdapter.notifyDataSetChanged();
                historyClick = true;
                ChildrenBean childrenBean = historyLists.get(position);
                if (selectCarList.size() > 0) {
                    // The previously selected vehicle is passed to the tree adapter before the
                    // selection is cleared.
                    if (treeViewAdapter != null) {
                        treeViewAdapter.setDeletedNodeForSingleChoise(selectCarList.get(0));
                    }
                }
                if (treeViewAdapter != null) {
                    treeViewAdapter.clearSelectedNode();
                }
                selectCarList.clear();
                selectNode.clear();
                selectCarList.add(childrenBean);
                // A new, unattached TreeNode wraps the history entry, so the module buttons can
                // write history for it like any tree selection.
                selectNode.add(new TreeNode(childrenBean));
                KeyBoardUtils.closeKeybord(etSelectCarInput, VPlusActivity.this);
                NBSEventTraceEngine.onItemClickExit();
            }

        });


    }


    @OnClick({R.id.iv_back, R.id.tv_select_car_cancel, R.id.tv_org_first_level, R.id.tv_org_second_level, R.id.iv_v_bottom})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back :
                finish();
                break ;

            case R.id.tv_select_car_cancel://此时editText失去焦点并且需要关闭软键盘
                // Clearing the text makes the watcher show history, and moving focus to the
                // container lets onFocusChanged leave search mode and close the keyboard.
                etSelectCarInput.setText("");
                llSelectCarInput.requestFocus();
                break;
            case R.id.tv_org_first_level:
                selectFirstLevelOrg();
                break;
            case R.id.tv_org_second_level:
                selectSecondLevelOrg();
                break;
            // The bottom icon closes the screen like the back icon.
            case R.id.iv_v_bottom:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Builds three parallel extras in selectCarList order: two cars give vehicleIds [id1, id2]
     * with names and online states at the same indexes. orgName comes from the first car, using
     * the tree adapter's path or else its parentName. With no selection the intent carries no
     * extras.
     */
    @Override
    public void gotoSubActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        if (selectCarList.size() > 0) {
            ArrayList<String> vehicleIds = new ArrayList<>();
            ArrayList<String> vehicleNames = new ArrayList<>();
            ArrayList<Integer> vehicleStates = new ArrayList<>();
            for (ChildrenBean childrenBean : selectCarList) {
                vehicleIds.add(childrenBean.getObjectId());
                vehicleNames.add(childrenBean.getObjectName());
                vehicleStates.add(childrenBean.getIsOnline());
            }
            intent.putStringArrayListExtra("vehicleNames", vehicleNames);
            intent.putStringArrayListExtra("vehicleIds", vehicleIds);
            intent.putIntegerArrayListExtra("vehicleStates", vehicleStates);

            intent.putExtra("orgName",
                    treeViewAdapter == null || TextUtils.isEmpty(treeViewAdapter.getOrgName(selectCarList.get(0)))
                            ? selectCarList.get(0).getParentName() : treeViewAdapter.getOrgName(selectCarList.get(0)));
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests tagged TAG before the activity is torn down, then releases the
        // adapter's static reference.
        OkHttpUtils.getInstance().cancelTag(TAG);
        super.onDestroy();
        CarTreeViewAdapter.carTreeViewAdapter = null;
    }

    @Override
    public void finishAnim() {
        // Exit transition used when the screen closes.
        overridePendingTransition(R.anim.stand_alone, R.anim.out_to_up);
    }

    @Override
    public void vPlusPicAnim() {
        // A forward rotation still running is cancelled so the reverse one starts from a known
        // state; fillAfter keeps the final pose.
        if (startAnim != null) {
            if (!startAnim.hasEnded()) {
                startAnim.cancel();
            }
        }
        endAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_reverse);
        endAnim.setInterpolator(new LinearInterpolator());
        endAnim.setFillAfter(true);
        ivVBottom.startAnimation(endAnim);
    }


    // NBS add
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The tracing agent is told about post-create and post-resume before super, and about
        // start and stop before the framework handles them.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }
}
