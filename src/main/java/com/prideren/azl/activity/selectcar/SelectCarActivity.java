/*
 * Lets the user pick one or more vehicles from an organisation tree or by keyword search, then
 * opens the screen chosen by the intent action held in ACTION_MODULE. initData loads the tree from
 * a saved file or the network, and parseJson builds CarTreeViewAdapter and picks default first,
 * second and third level nodes. Deeper levels are fetched per organisation by
 * downLoadVehicleTreeByOrg and requestTreeNodeAndShow, with CacheUtils in front of the network.
 * Typing in the search box cancels and reissues a tagged keyword query whose hits fill
 * queryCarList and mQueryNodes. Each pick is written to greenDAO tables as recent-search history
 * and parent chains, which showSearchHistory reads back; the monitor module collects many vehicles
 * and confirms with tvSave, while other modules leave on the first pick.
 */
package com.prideren.azl.activity.selectcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.prideren.azl.Interface.SelectedCarCountInterface;
import com.prideren.azl.R;
import com.prideren.azl.activity.alarm.AlarmActivity;
import com.prideren.azl.activity.alarm.CapacityActivity;
import com.prideren.azl.activity.alarm.NTCActivity;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.VehicleMonitoringActivity;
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
import com.prideren.azl.bean.SelectCarBean;
import com.prideren.azl.database.CarTable;
import com.prideren.azl.database.CarTableDao;
import com.prideren.azl.database.SelectCarList;
import com.prideren.azl.database.SelectCarListDao;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.CacheUtils;
import com.prideren.azl.utils.FileUtils;
import com.prideren.azl.utils.ImageUtils;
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
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.Query;
import org.json.JSONObject;

@NBSInstrumented
public class SelectCarActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Every field annotated for ButterKnife is filled by ButterKnife.bind in initView, so these
     * views and resource strings are null until that call.
     */
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_select_car_input)
    ClearEditText etSelectCarInput;
    @BindView(R.id.tv_select_car_cancel)
    TextView tvSelectCarCancel;
    @BindView(R.id.ll_select_car_input)
    LinearLayout llSelectCarInput;
    @BindView(R.id.tv_org_first_level)
    TextView tv_org_first_level;
    @BindView(R.id.tv_org_second_level)
    TextView tv_org_second_level;
    @BindView(R.id.tree_level)
    LinearLayout tree_level;
    @BindView(R.id.tv_select_car_recent_query)
    TextView tvSelectCarRecentQuery;
    @BindView(R.id.ll_load)
    RelativeLayout llLoad;
    @BindView(R.id.tv_no_match_result)
    TextView no_match_result;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.iv_load_failed)
    ImageView ivLoadFailed;
    @BindView(R.id.rl_loading_pic)
    RelativeLayout rl_loading_pic;
    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindString(R.string.load_failed_txt)
    String load_failed_txt;
    @BindString(R.string.select_car_edithint)
    String select_car_edithint;
    @BindString(R.string.please_select_car)
    String please_select_car;
    @BindString(R.string.has_no_data)
    String has_no_data;
    @BindString(R.string.selected_car_greater_than_200)
    String selected_car_greater_than_200;
    @BindString(R.string.confirm)
    String confirm;
    @BindString(R.string.request_data_failed)
    String request_data_failed;
    @BindString(R.string.select_car)
    String selactCar;
    @BindString(R.string.request_success)
    String refresh_success;
    @BindString(R.string.request_failed)
    String refresh_failed;
    @BindColor(R.color.line_color)
    int lineColor;
    @BindView(R.id.ll_select_car_arrow)
    LinearLayout ll_select_car_arrow;
    @BindView(R.id.iv_select_car_arrow)
    ImageView iv_select_car_arrow;
    /**
     * rvSelectCarPop and ibSelectCarDelete are not bound by ButterKnife; showPopWin looks them up
     * in the popup layout every time it opens.
     */
    RecyclerView rvSelectCarPop;
    ImageButton ibSelectCarDelete;
    @BindView(R.id.common_title_bar)
    RelativeLayout common_title_bar;
    @BindView(R.id.ll_car_list)
    LinearLayout llCarList;
    @BindView(R.id.lv_car_list)
    ListView lvCarList;
    @BindView(R.id.rl_tree_View)
    LinearLayout rlTreeView;
    @BindView(R.id.tree_view)
    ListView tree_view;

    /**
     * popupWindow is replaced by a new instance on each showPopWin, while deleteCarPop is inflated
     * once and reused.
     */
    private PopupWindow popupWindow;
    private View deleteCarPop;
    /**
     * adapter stays null until the popup first opens, which is why the tree click listener checks
     * it before notifying.
     */
    private SelectCarPopAdapter adapter;
    /**
     * dialog is created lazily on the first confirm with a selection and then reused;
     * gotoSubActivity and onDestroy dismiss it if it is showing.
     */
    private Dialog dialog;
    /**
     * The sub_ views form the loading, failure and no-data panel over the tree area, kept apart
     * from the llLoad panel used by the first load and the keyword search.
     */
    @BindView(R.id.sub_iv_load_failed)
    ImageView sub_iv_load_failed;
    @BindView(R.id.sub_ll_loading)
    RelativeLayout sub_ll_loading;
    @BindView(R.id.sub_rl_loading)
    RelativeLayout sub_rl_loading;
    @BindView(R.id.sub_rl_loading_pic)
    RelativeLayout sub_rl_loading_pic;
    @BindView(R.id.sub_tv_loading)
    TextView sub_tv_loading;
    //记录是否选中搜索
    private boolean hasFocus;
    //汽车列表，用于recyclerview显示
    private List<ChildrenBean> selectCarList = new ArrayList<>();
    /**
     * Created in buildAdapter from the first parsed response and null before that, so several
     * callers check it for null or wrap its use in try/catch.
     */
    private CarTreeViewAdapter treeViewAdapter;
    //登陆后获取的第一批数据
    private List<ChildrenBean> data;
    //所有车辆，用于查询
    private List<ChildrenBean> allCarList = new ArrayList<>();
    /**
     * queryCarList is the same list handed to queryCarAdapter, so clearing and refilling it in the
     * search callback changes what that adapter shows; its indexes match the list positions used
     * in showQueryData.
     */
    private List<ChildrenBean> queryCarList = new ArrayList<>();
    private QueryCarAdapter queryCarAdapter = new QueryCarAdapter(this, queryCarList, "-1");
    private static final int FINISH_EXPAND = 121;
    /**
     * isdown is true while the selection popup is closed and the arrow points down; the arrow
     * click toggles it and the popup's dismiss listener sets it back to true.
     */
    private boolean isdown = true;
    private boolean isRefreshing = false;
    private SelectCarAdapter selectCarAdapter;
    /**
     * historyLists is rebuilt by showSearchHistory and indexed by list position in its click
     * handler.
     */
    List<ChildrenBean> historyLists = new ArrayList<>();
    /**
     * TAG marks the tree requests so onDestroy can cancel them; QUERY_TAG is separate so a new
     * keystroke cancels only the running keyword query.
     */
    private String TAG = "SelectCarActivity";
    /**
     * KEY_WORDS and QUERY_FIELD are placed as-is into the request bodies built by initData.
     */
    private String KEY_WORDS = "";
    private String QUERY_FIELD = "";
    private String QUERY_TAG = "query_tag";
    /**
     * mQueryNodes holds TreeNodes for search hits and for history chains built by
     * createHistoryNodes; it is passed with the picked bean to setSelectedNode.
     */
    private List<TreeNode> mQueryNodes = new ArrayList<>();
    /**
     * selectNode mirrors the tree adapter's current selection; being a CopyOnWriteArrayList, the
     * background loop in the confirm handler iterates a snapshot even if the UI thread clears and
     * refills it meanwhile.
     */
    private List<TreeNode> selectNode = new CopyOnWriteArrayList<>();
    /**
     * Intent action read in initView; it picks the target screen and whether multi-selection
     * (home_car_monitor) is in effect.
     */
    private String ACTION_MODULE;
    private StringBuffer sb;
    /**
     * Nodes behind the first and second level labels; the pickers open on them, and parseJson,
     * downLoadVehicleTreeByOrg, the pickers and changeSecondAndThirdLevelText update them.
     */
    private TreeNode firstLevelDefaultNode, secondLevelDefaultNode, thirdLevelDefualtNode;
    /**
     * True when the second-level default has at least one child that is not an enterprise or
     * organisation; it makes selectSecondLevelOrg open a one-level picker instead of the two-level
     * one.
     */
    private boolean thirdLevelNotAllOrg;

    /**
     * Sets up the title bar and search box; ButterKnife.bind here fills the view fields that every
     * other method uses.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_select_car);
        ButterKnife.bind(this);
        //初始化界面加载控件
        tvSave.setText(confirm);
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        commonTitle.setText(selactCar);
        ACTION_MODULE = getIntent().getAction();
        // Only the monitor module shows the confirm button, grey and unclickable until
        // buildAdapter's listener sees at least one selected vehicle.
        if (ACTION_MODULE == "home_car_monitor") {
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setClickable(false);
            tvSave.setTextColor(Color.GRAY);
        } else {
            tvSave.setVisibility(View.GONE);
        }
        // Level labels stay unclickable until parseJson has default nodes, because both pickers
        // dereference those nodes.
        tv_org_first_level.setClickable(false);
        tv_org_second_level.setClickable(false);
        //监听搜索框文字变化
        etSelectCarInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.i("allCarList.size():" + allCarList.size());
                etSelectCarInput.setClearIconVisible(s.length() > 0);
                if (s.length() != 0) {
                    // In the monitor module the confirm button is hidden while search results are
                    // listed and shown again when the box is emptied.
                    if (ACTION_MODULE.equals("home_car_monitor")) {
                        rlTreeView.setVisibility(View.INVISIBLE);
                        llCarList.setVisibility(View.VISIBLE);
                        tvSave.setVisibility(View.GONE);
                    }

                    tvSelectCarRecentQuery.setVisibility(View.GONE);
                    getQueryData(s);
                } else {
                    etSelectCarInput.setHint("");
                    showSearchHistory();
                    tvSelectCarRecentQuery.setVisibility(View.VISIBLE);
                    llLoad.setVisibility(View.INVISIBLE);
                    if (ACTION_MODULE.equals("home_car_monitor")) {
                        tvSave.setVisibility(View.VISIBLE);
                    }
                    no_match_result.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.i("变换后........   " + s);
            }
        });
        //搜索框键盘上ok按钮点击响应事件
        etSelectCarInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        //使状态栏透明--兼容--部分手机状态栏颜色改变
        StatusBarCompat.compat(this);
    }

    /**
     * 模糊查询车辆名称或者帐号。以关键字查询
     *
     * @param s 用户输入的关键词
     */
    private void getQueryData(CharSequence s) {
        //取消上次的请求
        cancelTag(QUERY_TAG);
        //重新搜索
        requestQueryVehicle(s);
    }

    //根据关键词查询车
    private void requestQueryVehicle(final CharSequence keyWords) {
        // Puts llLoad into its spinner state before the request; the callbacks then switch it to
        // results, no-match or retry.
        llLoad.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.VISIBLE);
        ivLoadFailed.setVisibility(View.INVISIBLE);
        tvLoading.setText(loading_txt);
        no_match_result.setVisibility(View.GONE);
        // The keyword is escaped with JSONObject.quote so typed quotes or backslashes keep the
        // body valid JSON; the QUERY_TAG tag lets getQueryData cancel this call on the next
        // keystroke.
        OkHttpUtils.postString()
                .url("https://fleet.example/vehicleinfo/getVehicleTreeXny")
                .tag(QUERY_TAG)
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .content("{\"keywords\":" + JSONObject.quote(keyWords.toString()) + ",\"appname\":\"mobile\",\"queryField\":\"" + "vehicleLn" + "\"}")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A call cancelled by a newer keystroke also lands in onError; requiring
                        // non-empty input and a call that was not cancelled keeps those from
                        // showing the retry state.
                        if (etSelectCarInput.getText().toString().length() > 0 && !call.isCanceled()) {
                            showQueryFailed(keyWords);
                        } else {
                            llLoad.setVisibility(View.INVISIBLE);
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.i("response: " + response);
                            Gson gson = new Gson();
                            SelectCarBean selectCarBean = NBSGsonInstrumentation.fromJson(gson, response, SelectCarBean.class);
                            // queryCarList is cleared for every parsed response, so a response
                            // whose code is not 1 leaves the result list empty.
                            queryCarList.clear();
                            if (selectCarBean.getCode() == 1) {
                                if (selectCarBean.getData().size() > 0) {
                                    llLoad.setVisibility(View.INVISIBLE);
                                } else {
                                    // An empty success result shows the no-match text only while
                                    // the box still holds text, and hides the loading panel.
                                    if (etSelectCarInput.getText().toString().length() > 0)
                                        no_match_result.setVisibility(View.VISIBLE);
                                    llLoad.setVisibility(View.GONE);
                                    rl_loading_pic.setVisibility(View.INVISIBLE);
                                    ivLoadFailed.setVisibility(View.VISIBLE);
                                    ivLoadFailed.setBackgroundResource(R.drawable.tips_gray_56px2x);
                                    tvLoading.setText(has_no_data);

                                }
                                // mQueryNodes is rebuilt from scratch, and hanging the hits under
                                // a fresh TreeNode.root() gives each one a parent chain that the
                                // item click uses to find its organisation name.
                                mQueryNodes.clear();
                                createTreeNodes(TreeNode.root(), selectCarBean.getData());
                            }
                            // Runs for every parsed response, rebinding lvCarList to the refilled
                            // queryCarList.
                            showQueryData();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showQueryFailed(keyWords);
                        }
                    }
                });
    }

    /**
     * Switches llLoad to the retry image and text and makes rlLoading rerun the same keyword query
     * when clicked; the listener stays until another one replaces it.
     */
    private void showQueryFailed(final CharSequence keyWords) {
        ivLoadFailed.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.INVISIBLE);
        ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
        tvLoading.setText(load_failed_txt);
        rlLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                requestQueryVehicle(keyWords);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Walks the result depth-first: an entry whose objectType is Vehicle becomes a leaf added to
     * both mQueryNodes and queryCarList, and any other entry is added to the tree and its children
     * walked. Example: org A holding vehicle V1 and org B with vehicle V2 gives queryCarList [V1,
     * V2], each node linked under its org node.
     */
    private void createTreeNodes(TreeNode parent, List<ChildrenBean> childrenBeen) {
        for (ChildrenBean childrenBean : childrenBeen) {
            if (childrenBean.getObjectType().equals("Vehicle")) {
                TreeNode treeNode = new TreeNode(childrenBean);
                mQueryNodes.add(treeNode);
                queryCarList.add(childrenBean);
                parent.addChild(treeNode);
            } else {
                TreeNode node = new TreeNode(childrenBean);
                parent.addChild(node);
                List<ChildrenBean> children = childrenBean.getChildren();
                createTreeNodes(node, children);
            }
        }
    }

    //根据tag取消网络请求
    private void cancelTag(String tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    //将以关键字查询的结果显示
    private void showQueryData() {
        // Binds the search hits to lvCarList, replacing any history adapter there, and installs a
        // click handler that reads queryCarList at the clicked index.
        lvCarList.setAdapter(queryCarAdapter);
        lvCarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                //进入相应的界面
                final String vehicleId = queryCarList.get(i).getObjectId();
                // Outside the monitor module a click opens the target screen at once for a single
                // vehicle; inside it the vehicle is added to the multi-selection instead.
                if (ACTION_MODULE != "home_car_monitor") {
                    Class cls = null;
                    switch (ACTION_MODULE) {
                        case "home_car_energy":
                            cls = EnergyActivity.class;
                            break;
                        case "home_car_path":
                            // For trajectory the screen comes from per-user preferences:
                            // map_default picks PathForGoogleActivity when is_out_of_china is set
                            // and PathForBaiduActivity otherwise, while map_baidu, map_gaode and
                            // map_google pick their screens directly; any other value leaves cls
                            // null.
                            final Boolean is_out_of_china = (Boolean) SPUtils.get("is_out_of_china" + SPUtils.get("username", ""), false);
                            String map_config = SPUtils.get("map_config" + SPUtils.get("username", ""), "map_default").toString();
                            switch (map_config) {
                                case "map_default":
                                    if (is_out_of_china) {
                                        cls = PathForGoogleActivity.class;
                                    } else {
                                        cls = PathForBaiduActivity.class;
                                    }
                                    break;
                                case "map_baidu":
                                    cls = PathForBaiduActivity.class;
                                    break;
                                case "map_gaode":
                                    cls = PathForGaodeActivity.class;
                                    break;
                                case "map_google":
                                    cls = PathForGoogleActivity.class;
                                    break;
                            }
                            break;
                        case "home_car_capacitor":
                            cls = CapacityActivity.class;
                            break;
                        case "home_car_ntc":
                            cls = NTCActivity.class;
                            break;
                        case "home_car_trouble":
                            cls = AlarmActivity.class;
                            break;
                    }
                    Intent intent = new Intent(SelectCarActivity.this, cls);
                    ArrayList<String> vehicleIds = new ArrayList<>();
                    vehicleIds.add(vehicleId);
                    intent.putStringArrayListExtra("vehicleIds", vehicleIds);
                    // Finds the TreeNode for the clicked id to reach its parent organisation and
                    // stops at the first match; any exception from the name lookup or the history
                    // save is logged and the screen still opens.
                    TreeNode parentNode = null;
                    for (TreeNode node : mQueryNodes) {
                        if (((ChildrenBean) node.getValue()).getObjectId().equals(vehicleId)) {
                            parentNode = node.getParent();
                            try {
                                LogUtils.i("保存........................." + TreeUtils.getTreeNodeValue(node).getObjectName());
                                saveSearchHistory(node, TreeUtils.getTreeNodeValue(parentNode).getObjectName());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                    // Only the alarm screen receives orgName, which is empty when no parent node
                    // was found.
                    if (ACTION_MODULE.equals("home_car_trouble")) {
                        ChildrenBean childrenBean = queryCarList.get(i);
                        String name = parentNode == null ? "" : ((ChildrenBean) parentNode.getValue()).getObjectName();
                        intent.putExtra("orgName", name);
                    }
                    // Names and online states go as one-element lists parallel to vehicleIds, the
                    // same extras layout gotoSubActivity builds for several vehicles.
                    String vehicleName = queryCarList.get(i).getObjectName();
                    ArrayList<String> vehicleNames = new ArrayList<>();
                    vehicleNames.add(vehicleName);
                    intent.putStringArrayListExtra("vehicleNames", vehicleNames);
                    ArrayList<Integer> vehicleStates = new ArrayList<>();
                    vehicleStates.add(queryCarList.get(i).getIsOnline());
                    intent.putIntegerArrayListExtra("vehicleStates", vehicleStates);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else {
                    // Selection is capped at 50: at 50 or more the click posts
                    // SelectedCarCountInterface, which onEventMainThread turns into a warning.
                    // Below the cap, clearing the text runs onTextChanged's empty branch and the
                    // focus request moves focus to the input container.
                    if (getSelectedSize() < 50) {
                        ChildrenBean childrenBean = queryCarList.get(i);
                        if (treeViewAdapter != null) {
                            treeViewAdapter.setSelectedNode(childrenBean, mQueryNodes);
                        }
                        etSelectCarInput.setText("");
                        llSelectCarInput.requestFocus();
                    } else {
                        EventBus.getDefault().post(new SelectedCarCountInterface());
                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void initData() {
        String fileStr = FileUtils.readFile(this, "select_car_list.txt");
        if (!TextUtils.isEmpty(fileStr) && !TimePickUtils.isFiveMinsBefore(SPUtils.get("selectCarTime", "11111").toString())) {
            LogUtils.i("拿的是缓存........");
            OkHttpUtils.postString()
                    .url("https://fleet.example/vehicleinfo/getVehicleTreeXny")
                    .tag(TAG)
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .content("{\"keywords\":\"" + KEY_WORDS + "\",\"queryField\":\"" + QUERY_FIELD + "\"}")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // This response only refreshes the file and database through
                            // saveInCache; the screen keeps showing the cached tree parsed below.
                            saveInCache(response);
                            LogUtils.i("缓存数据：" + response);
                        }
                    });
            // Any failure parsing the cached text is only logged, leaving the tree area unchanged.
            try {
                parseJson(fileStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            llLoad.setVisibility(View.VISIBLE);
            rl_loading_pic.setVisibility(View.VISIBLE);
            ivLoadFailed.setVisibility(View.INVISIBLE);
            tvLoading.setText(loading_txt);


            OkHttpUtils.postString()
                    .url("https://fleet.example/vehicleinfo/getVehicleTreeXny")
                    .tag(TAG)
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .content("{\"keywords\":\"" + KEY_WORDS + "\",\"queryField\":\"" + QUERY_FIELD + "\"}")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            ivLoadFailed.setVisibility(View.VISIBLE);
                            rl_loading_pic.setVisibility(View.INVISIBLE);
                            tvLoading.setText(load_failed_txt);
                            ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
                            // The retry reruns initData, which checks the cache again before
                            // requesting.
                            rlLoading.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSEventTraceEngine.onClickEventEnter(view, this);
                                    initData();
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            llLoad.setVisibility(View.INVISIBLE);
                            LogUtils.i("firstTimeResponse: " + response);
                            try {
                                // parseJson runs first, so a response that throws while parsing is
                                // never passed to saveInCache; the catch turns the panel back into
                                // a retry prompt.
                                parseJson(response);
                                saveInCache(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                llLoad.setVisibility(View.VISIBLE);
                                ivLoadFailed.setVisibility(View.VISIBLE);
                                rl_loading_pic.setVisibility(View.INVISIBLE);
                                tvLoading.setText(load_failed_txt);
                                ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
                                rlLoading.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NBSEventTraceEngine.onClickEventEnter(view, this);
                                        initData();
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }

                        }
                    });
        }
    }

    /**
     * Runs on ThreadManager's short pool: parses again and, only for code 1, writes the raw text
     * to select_car_list.txt, records SystemClock.uptimeMillis as selectCarTime and upserts
     * vehicles into CarTable. Any exception is logged.
     */
    private void saveInCache(final String response) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    SelectCarBean selectCarBean = NBSGsonInstrumentation.fromJson(gson, response, SelectCarBean.class);
                    if (selectCarBean.getCode() == 1) {
                        List<ChildrenBean> data = selectCarBean.getData();
                        FileUtils.saveFile(SelectCarActivity.this, response, "select_car_list.txt");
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
     * Keeps the top-level list in data, builds the tree adapter and then decides what to show. If
     * the first entry is not an enterprise or organisation, the whole root is shown and the level
     * bar hidden. Otherwise the first first-level node becomes the default and its second level is
     * shown in place or loaded for its first organisation. Code 0 sends the user to login; other
     * codes leave the screen unchanged.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        SelectCarBean selectCarBean = NBSGsonInstrumentation.fromJson(gson, response, SelectCarBean.class);
        if (selectCarBean.getCode() == 1) {
            data = selectCarBean.getData();
            buildAdapter(data);
            try {
                // data.get(0) throws on an empty list; the catch then shows the no-data panel and,
                // when an entry exists, puts its name on the first label.
                ChildrenBean firstLevelChild = data.get(0);
                //判断是否是企业或者机构
                if (!VehicleUtils.isEntOrOrg(firstLevelChild)) {
                    //如果不是组织说明就是车辆，直接展示数据，隐藏层级选择控件
                    showTreeNode(treeViewAdapter.getRoot());
                    tree_level.setVisibility(View.GONE);

                    // Flagging the first-level node as loaded lets requestTreeNodeAndShow show it
                    // later without a request.
                    getFirstLevelTreeNodes().get(0).setRequestDataSussess(true);
                    return;
                }
                firstLevelDefaultNode = getFirstLevelTreeNodes().get(0);
            } catch (Exception e) {
                e.printStackTrace();
                if (data.size() > 0) {
                    tv_org_first_level.setText(data.get(0).getObjectName());
                    tv_org_second_level.setVisibility(View.GONE);
                }
                showNothing();
                return;
            }
            // The first label becomes clickable only once a first-level default exists.
            tv_org_first_level.setClickable(true);
            firstLevelDefaultNode.setRequestDataSussess(true);
            //判断二级组织因都是组织还是车辆
            secondLevelNotAllOrg = isChildrenNotAllOrg((ChildrenBean) firstLevelDefaultNode.getValue());
            LogUtils.i("secondLevelNotAllOrg:" + secondLevelNotAllOrg);
            if (secondLevelNotAllOrg) {
                showTreeNode(firstLevelDefaultNode);
                tv_org_first_level.setText(TreeUtils.getTreeNodeValue(firstLevelDefaultNode).getObjectName());
                tv_org_second_level.setVisibility(View.GONE);
            } else {//否则全是机构或者企业
                tv_org_second_level.setClickable(true);
                // When all children are organisations, the first one becomes the second-level
                // default and its label is made clickable.
                secondLevelDefaultNode = firstLevelDefaultNode.getChildren().get(0);
                ChildrenBean treeNodeValue = TreeUtils.getTreeNodeValue(secondLevelDefaultNode);
                if (VehicleUtils.isVehicle(treeNodeValue)) {//如果第二级就是车
                    tv_org_first_level.setText(TreeUtils.getTreeNodeValue(firstLevelDefaultNode).getObjectName());
                    tv_org_second_level.setText(treeNodeValue.getObjectName() + "--");
                    showTreeNode(secondLevelDefaultNode);
                } else {//如果第二级不是车而是其它组织
                    LogUtils.i("组织：" + treeNodeValue.getObjectName() + ",他的孩子数量：" + treeNodeValue.getObjectCount());
                    // objectCount arrives as a string and is parsed with Integer.parseInt; a count
                    // above 0 fetches that organisation's subtree, while 0 shows the no-data panel
                    // with a label ending in --.
                    if (Integer.parseInt(treeNodeValue.getObjectCount()) > 0) {//是组织并且有孩子
                        tv_org_first_level.setText(TreeUtils.getTreeNodeValue(firstLevelDefaultNode).getObjectName());
                        downLoadVehicleTreeByOrg(treeNodeValue);
                    } else {
                        tv_org_first_level.setText(TreeUtils.getTreeNodeValue(firstLevelDefaultNode).getObjectName());
                        tv_org_second_level.setText(treeNodeValue.getObjectName() + "--");
                        showNothing();
                    }
                }
            }
        } else if (selectCarBean.getCode() == 0) {//需要重新登录
            gotoLoginActivity();
        }
    }

    /**
     * Set by parseJson; true when the first-level default has at least one non-organisation child.
     */
    private boolean secondLevelNotAllOrg;

    //节点值下的孩子中是否有不是组织（企业或机构）的节点
    private boolean isChildrenNotAllOrg(ChildrenBean childrenBean) {
        boolean notAllOrg = false;
        List<ChildrenBean> children = childrenBean.getChildren();
        for (ChildrenBean bean : children) {
            if (!VehicleUtils.isEntOrOrg(bean)) {
                notAllOrg = true;
                break;
            }
        }
        return notAllOrg;
    }

    //取第一级的所有节点
    private List<TreeNode> getFirstLevelTreeNodes() {
        return treeViewAdapter.getFirstLevelNode();
    }

    //第三级以下的组织树结构从缓存或网络获得
    private void downLoadVehicleTreeByOrg(final ChildrenBean childrenBean) {
        if (CacheUtils.checkCache(childrenBean)) {
            childrenBean.getChildren().clear();
            List<ChildrenBean> beanList = CacheUtils.loadCache(childrenBean);
            childrenBean.setChildren(beanList);
            buildTreeViewWithData(TreeUtils.getTreeNodeValue(secondLevelDefaultNode), childrenBean);
            LogUtils.i("childrenBean:" + childrenBean.getObjectName() + ",secondLevelNode.size():" + secondLevelDefaultNode.size());
            if (secondLevelDefaultNode.size() > 0) {//如果不为0就是机构、企业、车辆,否则为空，有可能是树结构出错
                thirdLevelNotAllOrg = isChildrenNotAllOrg((ChildrenBean) secondLevelDefaultNode.getValue());
                // Any non-organisation child means the second-level node is listed as it is and
                // its label is the organisation name alone.
                if (thirdLevelNotAllOrg) {
                    tv_org_second_level.setText(childrenBean.getObjectName());
                    secondLevelDefaultNode.setRequestDataSussess(true);
                    showTreeNode(secondLevelDefaultNode);
                } else {
                    // Otherwise the first child becomes the third-level default and the label
                    // joins both names with a dash, e.g. East and Depot give East-Depot.
                    TreeNode nextLevel = secondLevelDefaultNode.getChildren().get(0);
                    ChildrenBean nextChildrenBean = TreeUtils.getTreeNodeValue(nextLevel);
                    if (VehicleUtils.isVehicle(nextChildrenBean)) {//如果下一级就是车
                        tv_org_second_level.setText(childrenBean.getObjectName() + "-" + nextChildrenBean.getObjectName());
                        thirdLevelDefualtNode = nextLevel;
                        secondLevelDefaultNode.setRequestDataSussess(true);
                        showTreeNode(nextLevel);
                    } else {//如果下一级不是车而是其它组织
                        // A third-level organisation with children is loaded through
                        // requestTreeNodeAndShow, which shows its own loading panel; one without
                        // children shows the no-data panel.
                        if (Integer.parseInt(nextChildrenBean.getObjectCount()) > 0) {//是组织并且有孩子
                            tv_org_second_level.setText(childrenBean.getObjectName() + "-" + nextChildrenBean.getObjectName());
                            LogUtils.i("再次请求网络的组织名称：" + nextChildrenBean.getObjectName());
                            thirdLevelDefualtNode = nextLevel;
                            secondLevelDefaultNode.setRequestDataSussess(true);
                            requestTreeNodeAndShow(nextLevel);
                        } else {
                            tv_org_second_level.setText(childrenBean.getObjectName() + "-" + nextChildrenBean.getObjectName());
                            showNothing();
                        }
                    }
                }
            } else {
                tv_org_second_level.setText(childrenBean.getObjectName() + "--");
                showNothing();
            }
        } else {
            // The body is RequestTreeNodesByOrgBean built from the organisation's id and type,
            // serialised through NBSGsonInstrumentation.
            OkHttpUtils.postString()
                    .url("https://fleet.example/vehicleinfo/getVehicleTreeNodesByOrg")
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .tag(TAG)
                    .content(NBSGsonInstrumentation.toJson(new Gson(), new RequestTreeNodesByOrgBean(childrenBean.getObjectId(), childrenBean.getObjectType())))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                LogUtils.i("downLoadVehicleTreeByOrg: " + response);
                                Gson gson = new Gson();
                                SelectCarBean selectCarBean = NBSGsonInstrumentation.fromJson(gson, response, SelectCarBean.class);
                                if (selectCarBean.getCode() == 1) {
                                    childrenBean.getChildren().clear();
                                    List<ChildrenBean> beanList = selectCarBean.getData();
                                    childrenBean.setChildren(beanList);
                                    buildTreeViewWithData(null, childrenBean);
                                    // The node is flagged as loaded before the level checks so
                                    // later picks reuse the attached children instead of
                                    // requesting again.
                                    secondLevelDefaultNode.setRequestDataSussess(true);
                                    if (secondLevelDefaultNode.size() > 0) {//如果不为0就是机构、企业、车辆,否则为空，有可能是树结构出错
                                        thirdLevelNotAllOrg = isChildrenNotAllOrg((ChildrenBean) secondLevelDefaultNode.getValue());
                                        if (thirdLevelNotAllOrg) {
                                            tv_org_second_level.setText(childrenBean.getObjectName());
                                            showTreeNode(secondLevelDefaultNode);
                                            return;
                                        } else {
                                            TreeNode nextLevel = secondLevelDefaultNode.getChildren().get(0);

                                            ChildrenBean nextChildrenBean = TreeUtils.getTreeNodeValue(nextLevel);
                                            if (VehicleUtils.isVehicle(nextChildrenBean)) {//如果下一级就是车
                                                tv_org_second_level.setText(childrenBean.getObjectName() + "-" + nextChildrenBean.getObjectName());
                                                showTreeNode(nextLevel);
                                                thirdLevelDefualtNode = nextLevel;
                                            } else {//如果下一级不是车而是其它组织
                                                if (Integer.parseInt(nextChildrenBean.getObjectCount()) > 0) {//是组织并且有孩子

                                                    tv_org_second_level.setText(childrenBean.getObjectName() + "-" + nextChildrenBean.getObjectName());
                                                    LogUtils.i("再次请求网络的组织名称：" + nextChildrenBean.getObjectName());
                                                    thirdLevelDefualtNode = nextLevel;
                                                    requestTreeNodeAndShow(nextLevel);
                                                } else {
                                                    tv_org_second_level.setText(childrenBean.getObjectName() + "-" + nextChildrenBean.getObjectName());
                                                    showNothing();
                                                }
                                            }
                                        }
                                    } else {
                                        tv_org_second_level.setText(childrenBean.getObjectName() + "--");
                                        showNothing();
                                    }
                                    // The raw response is cached under the organisation id for
                                    // CacheUtils.checkCache; the early return for a
                                    // non-organisation child skips this line.
                                    CacheUtils.saveCache(childrenBean.getObjectId(), response);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Shows a node's children, loading them first when needed: a node flagged by
     * setRequestDataSussess is shown at once, a cached organisation is filled from CacheUtils, and
     * otherwise a request runs behind the sub loading panel. The flag is set only after children
     * are attached, so a failed request leaves the node to be fetched again.
     */
    private void requestTreeNodeAndShow(final TreeNode treeNode) {
        if (treeNode.isRequestDataSussess()) {
            showTreeNode(treeNode);
        } else {
            final ChildrenBean childrenBean = TreeUtils.getTreeNodeValue(treeNode);
            if (CacheUtils.checkCache(childrenBean)) {
                childrenBean.getChildren().clear();
                List<ChildrenBean> beanList = CacheUtils.loadCache(childrenBean);
                childrenBean.setChildren(beanList);
                buildTreeViewWithData(null, childrenBean);
                treeNode.setRequestDataSussess(true);
                showTreeNode(treeNode);
            } else {
                sub_ll_loading.setVisibility(View.VISIBLE);
                sub_rl_loading_pic.setVisibility(View.VISIBLE);
                sub_iv_load_failed.setVisibility(View.INVISIBLE);
                sub_tv_loading.setText(loading_txt);
                OkHttpUtils.postString()
                        .url("https://fleet.example/vehicleinfo/getVehicleTreeNodesByOrg")
                        .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                        .tag(TAG)
                        .content(NBSGsonInstrumentation.toJson(new Gson(), new RequestTreeNodesByOrgBean(childrenBean.getObjectId(), childrenBean.getObjectType())))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                // On failure the tree list is emptied and the sub panel offers a
                                // retry that calls this method again with the same node.
                                treeViewAdapter.showNothing();
                                sub_iv_load_failed.setVisibility(View.VISIBLE);
                                sub_rl_loading_pic.setVisibility(View.INVISIBLE);
                                sub_tv_loading.setText(load_failed_txt);
                                sub_iv_load_failed.setBackgroundResource(R.drawable.retry_load);
                                sub_rl_loading.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NBSEventTraceEngine.onClickEventEnter(view, this);
                                        requestTreeNodeAndShow(treeNode);
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    LogUtils.i("请求三级组织下的车辆: " + response);
                                    Gson gson = new Gson();
                                    SelectCarBean selectCarBean = NBSGsonInstrumentation.fromJson(gson, response, SelectCarBean.class);
                                    if (selectCarBean.getCode() == 1) {
                                        childrenBean.getChildren().clear();
                                        List<ChildrenBean> beanList = selectCarBean.getData();
                                        childrenBean.setChildren(beanList);
                                        buildTreeViewWithData(null, childrenBean);
                                        // Flag, show and cache follow the children being attached,
                                        // so the list shows the fresh subtree and the next visit
                                        // to this node skips the request.
                                        treeNode.setRequestDataSussess(true);
                                        showTreeNode(treeNode);
                                        CacheUtils.saveCache(childrenBean.getObjectId(), response);
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Hides the sub panel, then asks the adapter to list the node's children; exceptions, such as
     * a null adapter, are logged and the list keeps its old content.
     */
    private void showTreeNode(TreeNode node) {
        try {
            sub_ll_loading.setVisibility(View.GONE);
            treeViewAdapter.showChildren(node);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the tree list and turns the sub panel into a no-data notice; clearing the click
     * listener removes any retry left by an earlier failure.
     */
    public void showNothing() {
        treeViewAdapter.showNothing();
        sub_ll_loading.setVisibility(View.VISIBLE);
        sub_iv_load_failed.setVisibility(View.VISIBLE);
        sub_rl_loading_pic.setVisibility(View.INVISIBLE);
        sub_tv_loading.setText(has_no_data);
        sub_iv_load_failed.setBackgroundResource(R.drawable.tips_gray_56px2x);
        sub_rl_loading.setOnClickListener(null);
    }

    /**
     * Adds childrenBean's subtree to the adapter under root, then rebuilds allCarList from the
     * whole data list so vehicles attached now are included; failures are logged.
     */
    private void buildTreeViewWithData(ChildrenBean root, ChildrenBean childrenBean) {
        try {
            treeViewAdapter.addIntoTreeView(root, childrenBean);
            queryAllCarInfo(data);//获取所有车辆数据，可以搜索到的数据
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the tree adapter over the top-level data with the module name and wires the
     * selection listener that keeps selectCarList, selectNode, history and the title bar in step
     * with the adapter.
     */
    private void buildAdapter(List<ChildrenBean> data) {
        treeViewAdapter = new CarTreeViewAdapter(tree_view, this, data, 2, ACTION_MODULE);
        treeViewAdapter.setCanShowYes(false);
        treeViewAdapter.setOnTreeViewItemClickListener(new CarTreeViewAdapter.OnTreeViewItemClickListener() {
            @Override
            public void onTreeViewItemClick(int position, List<TreeNode> selectNodes) {
                // Both lists are rebuilt from the adapter's full selection on each callback rather
                // than patched, so removals made inside the adapter are picked up too.
                selectCarList.clear();
                selectNode.clear();
                for (TreeNode selectNode : selectNodes) {
                    ChildrenBean selectChildrenBean = (ChildrenBean) selectNode.getValue();
                    selectCarList.add(selectChildrenBean);
                }
                selectNode.addAll(selectNodes);
                // Outside the monitor module, the first callback with a selection saves history
                // and leaves for the target screen; in the monitor module history is saved and the
                // user stays to pick more.
                if (ACTION_MODULE != "home_car_monitor") {
                    if (selectCarList.size() > 0) {
                        for (TreeNode treeNode : selectNodes) {
                            saveSearchHistory(treeNode, treeViewAdapter.getOrgName(TreeUtils.getTreeNodeValue(treeNode)));
                        }
                        gotoDestActivity();
                    }
                } else {
                    for (TreeNode treeNode : selectNodes) {
                        saveSearchHistory(treeNode, treeViewAdapter.getOrgName(TreeUtils.getTreeNodeValue(treeNode)));
                    }
                }
                // Keeps the popup grid current, since SelectCarPopAdapter reads selectCarList
                // directly.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // The title gets the count appended, e.g. three vehicles give selactCar followed
                // by (3), and the confirm button turns white and clickable; an empty selection
                // restores both.
                if (selectNode.size() > 0 && ACTION_MODULE.equals("home_car_monitor")) {
                    commonTitle.setText(selactCar + "(" + selectNode.size() + ")");
                    iv_select_car_arrow.setVisibility(View.VISIBLE);
                    isdown = true;
                    tvSave.setClickable(true);
                    tvSave.setTextColor(Color.WHITE);
                } else {
                    commonTitle.setText(selactCar);
                    tvSave.setClickable(false);
                    tvSave.setTextColor(Color.GRAY);
                }
            }

            @Override
            public void onChangeVehicleLevel(TreeNode treeNode) {
                LogUtils.i("onChangeVehicleLevel...多选车辆页面点击最近查询+搜索的车辆时时调用：level" + treeNode.getLevel() + ",VehicleName:" + TreeUtils.getTreeNodeValue(treeNode).getObjectName());
                changeSecondAndThirdLevelText(treeNode);//根据节点改变层级显示
            }
        });
        tree_view.setAdapter(treeViewAdapter);
    }

    //根据节点level选择更改层级显示文字
    private void changeSecondAndThirdLevelText(TreeNode treeNode) {
        if (treeNode.getLevel() == 3) {
            TreeNode second = treeNode.getParent();
            secondLevelDefaultNode = second;
            thirdLevelDefualtNode = treeNode;
            firstLevelDefaultNode = second.getParent();
            tv_org_second_level.setText(TreeUtils.getNodeVehicleName(second) + "-" + TreeUtils.getNodeVehicleName(treeNode));
            tv_org_first_level.setText(TreeUtils.getNodeVehicleName(second.getParent()));
        } else if (treeNode.getLevel() <= 2) {//level不超过2，按第二级显示
            tv_org_second_level.setText(TreeUtils.getNodeVehicleName(treeNode) + "--");
            tv_org_first_level.setText(TreeUtils.getNodeVehicleName(treeNode.getParent()));
            firstLevelDefaultNode = treeNode.getParent();
            secondLevelDefaultNode = treeNode;
        } else {//如果超过了三级，继续寻找上上级节点。
            traverseNode(treeNode);
        }
    }

    //向上查找到第三级节点，并据此更新层级显示
    private void traverseNode(TreeNode treeNode) {

        if (treeNode.getLevel() > 3) {
            traverseNode(treeNode.getParent());
        } else {
            TreeNode second = treeNode.getParent();
            secondLevelDefaultNode = second;
            thirdLevelDefualtNode = treeNode;
            firstLevelDefaultNode = second.getParent();
            tv_org_second_level.setText(TreeUtils.getNodeVehicleName(second) + "-" + TreeUtils.getNodeVehicleName(treeNode));
            tv_org_first_level.setText(TreeUtils.getNodeVehicleName(second.getParent()));
        }

    }

    //选择第二级组织结构
    private void selectSecondLevelOrg() {
        tv_org_second_level.setSelected(true);

        LogUtils.i("selectSecondLevelOrg...but thirdLevelNotAllOrg = " + thirdLevelNotAllOrg);
        if (thirdLevelNotAllOrg) {
            //treeNode.getChildren()获取所有第二级节点
            OrgPickUtils.selectOrgPick(this, OrgPickerView.Type.FIRST_LEVEL, firstLevelDefaultNode.getChildren(),
                    secondLevelDefaultNode, null, new OrgPickerView.OnChildrenBeanSelectListener() {
                        @Override
                        public void onChildSelect(final TreeNode[] treeNodes) {
                            // Only an enterprise or organisation pick is loaded and becomes the
                            // second-level default; anything else is logged and ignored.
                            if (!(treeNodes[0] == null) && VehicleUtils.isEntOrOrg(TreeUtils.getTreeNodeValue(treeNodes[0]))) {
                                requestTreeNodeAndShow(treeNodes[0]);
                                tv_org_second_level.setText(TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectName());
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
            OrgPickUtils.selectOrgPick(this, OrgPickerView.Type.SECOND_LEVEL, firstLevelDefaultNode.getChildren(),
                    secondLevelDefaultNode, thirdLevelDefualtNode, new OrgPickerView.OnChildrenBeanSelectListener() {
                        @Override
                        public void onChildSelect(TreeNode[] treeNodes) {
                            // Branches in order: the second pick is a vehicle, the third pick is a
                            // vehicle, the third pick is an organisation with children to load,
                            // else the no-data panel. Afterwards both defaults take the picked
                            // nodes, including a null third.
                            if (treeNodes[0] != null && "Vehicle".equals(TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectType())) {//是车
                                LogUtils.i("第二级是车辆................" + TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectName());
                                buildTreeViewWithData(data.get(0), TreeUtils.getTreeNodeValue(treeNodes[0]));
                                showTreeNode(treeNodes[0]);
                                tv_org_second_level.setText(TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectName() + "--");
                            } else if (treeNodes[1] != null && "Vehicle".equals(TreeUtils.getTreeNodeValue(treeNodes[1]).getObjectType())) {//第三级是车
                                LogUtils.i("第三级是车辆................" + TreeUtils.getTreeNodeValue(treeNodes[1]).getObjectName());
                                buildTreeViewWithData(TreeUtils.getTreeNodeValue(treeNodes[0]), TreeUtils.getTreeNodeValue(treeNodes[1]));
                                showTreeNode(treeNodes[1]);
                                tv_org_second_level.setText(TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectName() + "-" + TreeUtils.getTreeNodeValue(treeNodes[1]).getObjectName());
                            } else if (treeNodes[1] != null && Integer.parseInt(TreeUtils.getTreeNodeValue(treeNodes[1]).getObjectCount()) > 0) {//选中的是第三节点下的组织并且有孩子
                                LogUtils.i("选中的是三级节点下的组织..........................");
                                buildTreeViewWithData(null, TreeUtils.getTreeNodeValue(treeNodes[0]));
                                tv_org_second_level.setText(TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectName() + "-" + TreeUtils.getTreeNodeValue(treeNodes[1]).getObjectName());
                                requestTreeNodeAndShow(treeNodes[1]);

                            } else {
                                LogUtils.i("当前组织下没有孩子。。。。。。。。。。。。。。");
                                tv_org_second_level.setText(TreeUtils.getTreeNodeValue(treeNodes[0]).getObjectName() + "-" + (treeNodes[1] == null ? "-" : TreeUtils.getTreeNodeValue(treeNodes[1]).getObjectName()));
                                showNothing();
                            }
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

    /**
     * Picker over all first-level nodes; picking the current node only relabels, while a different
     * node becomes the default, drops the third-level default and loads its children.
     */
    public void selectFirstLevelOrg() {
        tv_org_first_level.setSelected(true);
        OrgPickUtils.selectOrgPick(this, OrgPickerView.Type.FIRST_LEVEL, getFirstLevelTreeNodes(),
                firstLevelDefaultNode, null, new OrgPickerView.OnChildrenBeanSelectListener() {
                    @Override
                    public void onChildSelect(TreeNode[] selectChildren) {
                        LogUtils.i(selectChildren.length + "  <-------------childrenBean.length");
                        if (selectChildren[0] != null) {
                            tv_org_first_level.setText(TreeUtils.getTreeNodeValue(selectChildren[0]).getObjectName());
                            if (selectChildren[0] != firstLevelDefaultNode) {
                                firstLevelDefaultNode = selectChildren[0];
                                thirdLevelDefualtNode = null;
                                requestTreeNodeAndShow(selectChildren[0]);
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {
                        tv_org_first_level.setSelected(false);
                    }
                });
    }

    //第一次加载所有的车数据
    private void saveCarIntoDatabase(List<ChildrenBean> data) {
        CarnetApplication application = (CarnetApplication) getApplication();
        CarTableDao carTableDao = application.getDaoSession().getCarTableDao();
        try {
            saveCarState(carTableDao, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //保存车辆在线状态
    private void saveCarState(CarTableDao carTableDao, List<ChildrenBean> data) {
        for (ChildrenBean datum : data) {
            if ("Vehicle".equals(datum.getObjectType())) {//如果是车辆
                List<CarTable> carTables = carTableDao.queryBuilder().where(CarTableDao.Properties.VehicleId.eq(datum.getObjectId())).build().list();
                if (carTables.size() > 0) {
                    CarTable carTable = carTables.get(0);
                    carTable.setIs3gOnline(datum.getIs3gOnline());
                    carTable.setIsOnline(datum.getIsOnline() + "");
                    carTable.setIsCar(true);
                    carTable.setMode(treeViewAdapter.getOrgName(datum));
                    carTableDao.update(carTable);
                } else {
                    carTableDao.insert(new CarTable(null, datum.getObjectId(), datum.getIs3gOnline(), datum.getIsOnline() + "",
                            datum.getCreateTime(), datum.getObjectId(), datum.getObjectType(), datum.getParentId(), treeViewAdapter.getOrgName(datum),
                            null, true));
                }
            } else {
                saveCarState(carTableDao, datum.getChildren());
            }
        }
    }

    /**
     * True only when the first adapter item is visible and its view's top edge sits at the list's
     * top, that is, the list is scrolled fully up.
     */
    public boolean isListViewReachTopEdge(final ListView listView) {
        boolean result = false;
        if (listView.getFirstVisiblePosition() == 0) {
            final View topChildView = listView.getChildAt(0);
            result = topChildView.getTop() == 0;
        }
        return result;
    }


    private void queryAllCarInfo(List<ChildrenBean> data) {
        // run() is called directly, so allCarList is rebuilt on the calling thread before this
        // returns.
        new QueryCarRunnable(data).run();
    }

    /**
     * Depth-first collection of every Vehicle entry into allCarList; it only appends, so
     * QueryCarRunnable clears the list first to avoid duplicates.
     */
    private void getAllCar(List<ChildrenBean> data) {
        for (ChildrenBean datum : data) {
            if ("Vehicle".equals(datum.getObjectType())) {
                allCarList.add(datum);
            } else {
                getAllCar(datum.getChildren());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tvSelectCarRecentQuery.getVisibility() == View.VISIBLE) {
            showSearchHistory();
        }
    }

    @OnFocusChange(R.id.et_select_car_input)
    public void onFocusChanged(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            tvSelectCarCancel.setVisibility(View.VISIBLE);
            etSelectCarInput.setHint("");
            rlTreeView.setVisibility(View.INVISIBLE);
            llCarList.setVisibility(View.VISIBLE);
            showSearchHistory();
            tvSelectCarRecentQuery.setVisibility(View.VISIBLE);
            etSelectCarInput.setClearIconVisible(etSelectCarInput.getText().length() > 0);
        } else {
            no_match_result.setVisibility(View.GONE);
            KeyBoardUtils.closeKeybord(etSelectCarInput, this);
            etSelectCarInput.setHint(select_car_edithint);
            tvSelectCarCancel.setVisibility(View.GONE);
            rlTreeView.setVisibility(View.VISIBLE);
            llCarList.setVisibility(View.INVISIBLE);
            etSelectCarInput.setClearIconVisible(false);
        }
    }

    /**
     * 记录查询记录
     *
     * @param treeNode 选中的车辆节点
     * @param orgName  车辆所属组织名称
     */
    public void saveSearchHistory(TreeNode treeNode, String orgName) {
        final ChildrenBean childrenBean = TreeUtils.getTreeNodeValue(treeNode);
        saveCar(orgName, childrenBean);
        CarnetApplication carnetApplication = (CarnetApplication) getApplication();
        CarTableDao carTableDao = carnetApplication.getDaoSession().getCarTableDao();
        List<CarTable> carTables = carTableDao.queryBuilder().where(CarTableDao.Properties.VehicleId.eq(childrenBean.getObjectId())).build().list();
        if (carTables.size() > 0) {
            CarTable carTable = carTables.get(0);
            carTable.setIsOnline(childrenBean.getIsOnline() + "");
            carTable.setIs3gOnline(childrenBean.getIs3gOnline());
            // An existing row takes its parent id from the tree node's parent, skipped when that
            // id is empty.
            String objectId = TreeUtils.getTreeNodeValue(treeNode.getParent()).getObjectId();
            if (!TextUtils.isEmpty(objectId)) {
                carTable.setParentId(objectId);
            }
            carTableDao.update(carTable);
            LogUtils.i("存入的父节点Id：" + objectId);
        } else {
            // A new row takes the bean's own parent id first and falls back to the tree parent's
            // id; the org name is 未知 when no adapter exists yet.
            String parentId = childrenBean.getParentId();
            if (TextUtils.isEmpty(parentId)) {
                parentId = TreeUtils.getTreeNodeValue(treeNode.getParent()).getObjectId();
            }
            carTableDao.insert(new CarTable(null, childrenBean.getObjectId(), childrenBean.getIs3gOnline(), childrenBean.getIsOnline() + "",
                    childrenBean.getCreateTime(), childrenBean.getObjectId(), childrenBean.getObjectType(), parentId, treeViewAdapter != null ? treeViewAdapter.getOrgName(childrenBean) : "未知",
                    null, true));
        }
        saveParent(carTableDao, treeNode);
    }

    //逐级向上保存父节点
    private void saveParent(CarTableDao carTableDao, TreeNode treeNode) {
        if (treeNode != null) {
            ChildrenBean childrenBean = TreeUtils.getTreeNodeValue(treeNode);
            if (childrenBean != null) {
                List<CarTable> carTables = carTableDao.queryBuilder().where(CarTableDao.Properties.VehicleId.eq(childrenBean.getObjectId())).build().list();
                if (carTables.size() == 0) {
                    LogUtils.i("存入的parent:" + childrenBean.getObjectName() + ",childrenBean.getParentId():" + childrenBean.getParentId());
                    carTableDao.insert(new CarTable(null, childrenBean.getObjectId(), childrenBean.getIs3gOnline(), childrenBean.getIsOnline() + "",
                            childrenBean.getCreateTime(), childrenBean.getObjectId(), childrenBean.getObjectType(),
                            VehicleUtils.isVehicle(childrenBean) ? childrenBean.getOrgId() : childrenBean.getParentId(), null, null, null));
                } else {
                    CarTable carTable = carTables.get(0);
                    carTable.setParentId(VehicleUtils.isVehicle(childrenBean) ? childrenBean.getOrgId() : childrenBean.getParentId());
                    carTableDao.update(carTable);
                }
                saveParent(carTableDao, treeNode.getParent());
            }
        }
    }

    /**
     * Upserts the recent-search row matched by user name (Mode) and vehicle id (Location): an
     * existing row gets the current time, org name and car name, otherwise a new row is inserted.
     * The date drives the newest-first order in showSearchHistory.
     */
    private void saveCar(String orgName, ChildrenBean childrenB) {
        LogUtils.i("childrenBean" + childrenB.getObjectName());
        List<SelectCarList> carLists = ((CarnetApplication) getApplication()).getDaoSession().getSelectCarListDao().
                queryBuilder().where(SelectCarListDao.Properties.Mode.eq(SPUtils.get("username", "")),
                SelectCarListDao.Properties.Location.eq(childrenB.getObjectId())).build().list();
        if (carLists.size() > 0) {
            SelectCarList carList = carLists.get(0);
            carList.setDate(new Date().getTime());
            carList.setModule(orgName);
            carList.setCarName(childrenB.getObjectName());
            ((CarnetApplication) getApplication()).getDaoSession().getSelectCarListDao().update(carList);
        } else {
            ((CarnetApplication) getApplication()).getDaoSession().getSelectCarListDao().insert
                    (new SelectCarList(null, orgName, new Date().getTime(), childrenB.getObjectName(),
                            true, childrenB.getObjectId(), SPUtils.get("username", "").toString()));
        }
    }

    /**
     * Loads up to 20 recent rows for the current user with IsCar set, newest first, and turns each
     * into a ChildrenBean using CarTable for online state and parent id. A missing row or empty
     * online value counts as offline (0); the adapter and click handler are replaced on each call.
     */
    private void showSearchHistory() {
        CarnetApplication myApplication = (CarnetApplication) getApplication();
        Query<SelectCarList> carListQuery = myApplication.getDaoSession().getSelectCarListDao().
                queryBuilder().orderDesc(SelectCarListDao.Properties.Date).where(SelectCarListDao.Properties.Mode.eq(SPUtils.get("username", "").toString()), SelectCarListDao.Properties.IsCar.eq(true)).
                limit(20).build();
        List<SelectCarList> carLists = carListQuery.list();
        historyLists.clear();
        CarnetApplication application = (CarnetApplication) getApplication();
        CarTableDao carTableDao = application.getDaoSession().getCarTableDao();
        // If any row throws, e.g. on a non-numeric online value, the loop stops and only the beans
        // built before it are listed.
        try {
            for (int i = 0; i < carLists.size(); i++) {
                String objectId = carLists.get(i).getLocation();
                List<CarTable> carTables = carTableDao.queryBuilder().where(CarTableDao.Properties.VehicleId.eq(objectId)).build().list();
                ChildrenBean childrenBean = new ChildrenBean();
                childrenBean.setIsOnline(carTables.size() > 0 ? Integer.parseInt(TextUtils.isEmpty(carTables.get(0).getIsOnline()) ? "0" : carTables.get(0).getIsOnline()) : 0);
                childrenBean.setObjectId(objectId);
                childrenBean.setObjectName(carLists.get(i).getCarName());
                childrenBean.setParentId(carTables.size() > 0 ? carTables.get(0).getParentId() : "");
                childrenBean.setParentName(carLists.get(i).getModule());
                historyLists.add(childrenBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        selectCarAdapter = new SelectCarAdapter(this, historyLists, "-1");
        lvCarList.setAdapter(selectCarAdapter);
        lvCarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                KeyBoardUtils.closeKeybord(etSelectCarInput, SelectCarActivity.this);
                ChildrenBean childrenBean = historyLists.get(i);
                final String vehicleId = childrenBean.getObjectId();
                //根据不同的模块进入界面

                if (ACTION_MODULE != "home_car_monitor") {
                    Class cls = null;
                    switch (ACTION_MODULE) {
                        case "home_car_energy":
                            cls = EnergyActivity.class;
                            break;
                        case "home_car_path":
                            final Boolean is_out_of_china = (Boolean) SPUtils.get("is_out_of_china" + SPUtils.get("username", ""), false);
                            String map_config = SPUtils.get("map_config" + SPUtils.get("username", ""), "map_default").toString();
                            switch (map_config) {
                                case "map_default":
                                    if (is_out_of_china) {
                                        cls = PathForGoogleActivity.class;
                                    } else {
                                        cls = PathForBaiduActivity.class;
                                    }
                                    break;
                                case "map_baidu":
                                    cls = PathForBaiduActivity.class;
                                    break;
                                case "map_gaode":
                                    cls = PathForGaodeActivity.class;
                                    break;
                                case "map_google":
                                    cls = PathForGoogleActivity.class;
                                    break;
                            }
                            break;
                        case "home_car_capacitor":
                            cls = CapacityActivity.class;
                            break;
                        case "home_car_ntc":
                            cls = NTCActivity.class;
                            break;
                        case "home_car_trouble":
                            cls = AlarmActivity.class;
                            break;
                    }
                    Intent intent = new Intent(SelectCarActivity.this, cls);
                    ArrayList<String> vehicleIds = new ArrayList<>();
                    vehicleIds.add(vehicleId);
                    intent.putStringArrayListExtra("vehicleIds", vehicleIds);
                    String vehicleName = childrenBean.getObjectName();
                    ArrayList<String> vehicleNames = new ArrayList<>();
                    ArrayList<Integer> vehicleStates = new ArrayList<>();
                    vehicleNames.add(vehicleName);
                    intent.putStringArrayListExtra("vehicleNames", vehicleNames);
                    vehicleStates.add(childrenBean.getIsOnline());
                    // saveCar refreshes the entry's date, so it moves to the top the next time
                    // history loads.
                    saveCar(childrenBean.getParentName(), childrenBean);
                    intent.putIntegerArrayListExtra("vehicleStates", vehicleStates);
                    if (ACTION_MODULE.equals("home_car_trouble")) {
                        if (ACTION_MODULE.equals("home_car_trouble")) {
                            intent.putExtra("orgName", childrenBean.getParentName());
                        }
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else {
                    // In the monitor module, under the 50-vehicle cap, the vehicle's ancestor
                    // chain is rebuilt from CarTable into mQueryNodes and passed with the bean to
                    // setSelectedNode; adapter errors are logged.
                    if (getSelectedSize() < 50) {
                        //最近查询
                        CarnetApplication application = (CarnetApplication) getApplication();
                        final CarTableDao carTableDao = application.getDaoSession().getCarTableDao();
                        createHistoryNodes(childrenBean.getObjectId(), carTableDao, null);
                        try {
                            treeViewAdapter.setSelectedNode(childrenBean, mQueryNodes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        etSelectCarInput.setText("");
                        llSelectCarInput.requestFocus();
                    } else {
                        EventBus.getDefault().post(new SelectedCarCountInterface());
                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Builds a chain upward: finds the row whose ObjectId matches, wraps its id, type and parent
     * id in a new node, hangs the previously built node under it, adds it to mQueryNodes and
     * recurses with the parent id. It ends at a null id or an id with no row; e.g. vehicle V under
     * O, where O has no parent row, yields nodes V and O with V as O's child.
     */
    private void createHistoryNodes(String objectId, CarTableDao carTableDao, TreeNode childNode) {
        if (objectId != null) {
            List<CarTable> carTables = carTableDao.queryBuilder().where(CarTableDao.Properties.ObjectId.eq(objectId)).build().list();
            if (carTables.size() > 0) {
                CarTable carTable = carTables.get(0);
                ChildrenBean childrenBean = new ChildrenBean();
                childrenBean.setObjectId(carTable.getObjectId());
                childrenBean.setObjectType(carTable.getObjectType());
                childrenBean.setParentId(carTable.getParentId());
                TreeNode treeNode = new TreeNode(childrenBean);
                if (childNode != null) {
                    treeNode.addChild(childNode);
                }
                mQueryNodes.add(treeNode);
                createHistoryNodes(childrenBean.getParentId(), carTableDao, treeNode);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_select_car_cancel, R.id.tv_save, R.id.ll_select_car_arrow, R.id.tv_org_first_level, R.id.tv_org_second_level})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                selectCarList.clear();
                selectNode.clear();
                finish();
                break;
            case R.id.ll_select_car_arrow:
                // The arrow reacts only when visible, which first happens after a monitor-mode
                // selection.
                if (iv_select_car_arrow.getVisibility() == View.VISIBLE) {
                    if (isdown) {
                        showPopWin();
                        isdown = false;
                        iv_select_car_arrow.setBackgroundResource(R.drawable.select_car_arrow_up);
                    } else {
                        hidePopWin();
                        isdown = true;
                        iv_select_car_arrow.setBackgroundResource(R.drawable.select_car_arrow_down);
                    }
                }
                break;
            case R.id.tv_select_car_cancel:
                // Clearing the text runs onTextChanged's empty branch, and the focus request moves
                // focus to the input container.
                sub_ll_loading.setVisibility(View.GONE);
                llLoad.setVisibility(View.GONE);
                etSelectCarInput.setText("");
                llSelectCarInput.requestFocus();
                break;
            case R.id.tv_org_first_level:
                selectFirstLevelOrg();
                break;
            case R.id.tv_org_second_level:
                selectSecondLevelOrg();
                break;
            case R.id.tv_save:
                // With a selection, shows a non-cancelable loading dialog, saves history for every
                // selected node on the background pool in the monitor module, and leaves through
                // gotoDestActivity, which dismisses the dialog; an empty selection gets a prompt
                // instead.
                if (selectCarList.size() > 0) {
                    if (dialog == null) {
                        dialog = new Dialog(this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View dialogView = View.inflate(this, R.layout.dialog_login, null);
                        TextView tv_loading = dialogView.findViewById(R.id.tv_loading);
                        tv_loading.setText(loading_txt);
                        dialog.setContentView(dialogView);
                        dialog.setCancelable(false);
                    } else if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog.show();
                    LogUtils.i("dialog: " + dialog.isShowing());
                    ThreadManager.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The history save runs off the UI thread while gotoDestActivity
                            // proceeds at once; selectNode's copy-on-write list gives this loop a
                            // fixed snapshot.
                            if (ACTION_MODULE.equals("home_car_monitor")) {
                                for (TreeNode child : selectNode) {
                                    saveSearchHistory(child, treeViewAdapter.getOrgName(TreeUtils.getTreeNodeValue(child)));
                                }
                            }
                        }
                    });
                    gotoDestActivity();
                } else {
                    toastDialog(please_select_car, null, false);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void hidePopWin() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The popup view is inflated once, but its inner views, listener, adapter and the PopupWindow
     * are recreated on each open. It drops below the title bar and dims the window to 0.5; the
     * dismiss listener restores alpha 1 and the down arrow.
     */
    private void showPopWin() {
        if (deleteCarPop == null) {
            deleteCarPop = View.inflate(this, R.layout.layout_popwin_select_car, null);
        }
        rvSelectCarPop = deleteCarPop.findViewById(R.id.rv_select_car_pop);
        ibSelectCarDelete = deleteCarPop.findViewById(R.id.ib_select_car_delete);
        ibSelectCarDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Delete-all clears the grid's views at once; setDeletedAll is asked to clear the
                // tree selection only when something is selected.
                rvSelectCarPop.removeAllViews();
                LogUtils.i("selectNode.size():" + selectNode.size());
                if (selectNode.size() > 0 && treeViewAdapter != null) {
                    treeViewAdapter.setDeletedAll();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        addDeleteItem();
        // The fourth argument makes the popup focusable, and ColorDrawable(0) gives it a
        // transparent background.
        popupWindow = new PopupWindow(deleteCarPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        backgroundAlpha(this, 0.5f);
        popupWindow.showAsDropDown(common_title_bar);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isdown = true;
                iv_select_car_arrow.setBackgroundResource(R.drawable.select_car_arrow_down);
                backgroundAlpha(SelectCarActivity.this, 1f);
            }
        });
    }


    /**
     * Sets the whole window's alpha together with the dim-behind flag: 0.5 while the popup is
     * open, 1 after it closes.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    private void addDeleteItem() {
        // Two-column grid bound to a new SelectCarPopAdapter, whose items come from selectCarList.
        rvSelectCarPop.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new SelectCarPopAdapter();
        rvSelectCarPop.setAdapter(adapter);
    }

    @Override
    public int getSelectedSize() {
        return selectCarList.size();
    }

    /*通过模块跳转至相应的activity*/
    private void gotoDestActivity() {
        Class cls = null;
        Boolean is_out_of_china = (Boolean) SPUtils.get("is_out_of_china" + SPUtils.get("username", ""), false);
        String map_config = SPUtils.get("map_config" + SPUtils.get("username", ""), "map_default").toString();
        switch (ACTION_MODULE) {
            case "home_car_monitor":
                cls = VehicleMonitoringActivity.class;
                break;
            case "home_car_trouble":
                cls = AlarmActivity.class;
                break;
            case "home_car_energy":
                cls = EnergyActivity.class;
                break;
            case "home_car_path":
                //根据地图设置选择轨迹页面，默认设置下国外用谷歌地图，否则用百度地图
                switch (map_config) {
                    case "map_default":
                        if (is_out_of_china)
                            cls = PathForGoogleActivity.class;
                        else
                            cls = PathForBaiduActivity.class;
                        break;
                    case "map_baidu":
                        cls = PathForBaiduActivity.class;
                        break;
                    case "map_gaode":
                        cls = PathForGaodeActivity.class;
                        break;
                    case "map_google":
                        cls = PathForGoogleActivity.class;
                        break;
                    default:
                        break;
                }
                break;
            case "home_car_capacitor":
                cls = CapacityActivity.class;
                break;
            case "home_car_ntc":
                cls = NTCActivity.class;
                break;
        }
        gotoSubActivity(cls);
    }

    /*跳转界面*/
    @Override
    public void gotoSubActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        ArrayList<String> vehicleIds = new ArrayList<>();
        ArrayList<String> vehicleNames = new ArrayList<>();
        ArrayList<Integer> vehicleStates = new ArrayList<>();
        if (selectCarList.size() > 0) {
            for (ChildrenBean childrenBean : selectCarList) {
                vehicleIds.add(childrenBean.getObjectId());
                vehicleNames.add(childrenBean.getObjectName());
                vehicleStates.add(childrenBean.getIsOnline());
            }
            intent.putStringArrayListExtra("vehicleIds", vehicleIds);
            if (ACTION_MODULE.equals("home_car_monitor")) {
                // Ids are joined with commas and the last comma dropped, e.g. [a, b] gives a,b,
                // and then a,b; other modules store only the first id.
                sb = new StringBuffer();
                for (String vehicleId : vehicleIds) {
                    sb.append(vehicleId + ",");
                }
                SPUtils.putInSp(ACTION_MODULE, sb.toString().substring(0, sb.length() - 1));
            } else {
                SPUtils.putInSp(ACTION_MODULE, vehicleIds.get(0));
            }
            intent.putStringArrayListExtra("vehicleNames", vehicleNames);
            intent.putIntegerArrayListExtra("vehicleStates", vehicleStates);
            //报警需要传送车辆的所属机构
            try {
                if (ACTION_MODULE.equals("home_car_trouble")) {
                    // The alarm screen receives the first vehicle's organisation name; a failing
                    // lookup is logged and the extra left out.
                    intent.putExtra("orgName", treeViewAdapter.getOrgName(selectCarList.get(0)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /*选择车辆数量超限时回调*/
    @Subscribe
    public void onEventMainThread(SelectedCarCountInterface selectedCarCountInterface) {
        toastDialog(selected_car_greater_than_200, null, true);
    }

    @Override
    protected void onDestroy() {
        OkHttpUtils.getInstance().cancelTag(TAG);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        CarTreeViewAdapter.carTreeViewAdapter = null;
    }

    /**
     * Clears allCarList and refills it from the list it was given; queryAllCarInfo runs it inline
     * rather than on another thread.
     */
    class QueryCarRunnable implements Runnable {
        private List<ChildrenBean> data;

        public QueryCarRunnable(List<ChildrenBean> data) {
            this.data = data;
        }

        @Override
        public void run() {
            allCarList.clear();
            getAllCar(data);
        }
    }

    /**
     * Grid adapter over selectCarList that shows each selected vehicle with an online or offline
     * icon; a double click on an item asks the tree adapter to remove it.
     */
    public class SelectCarPopAdapter extends RecyclerView.Adapter<SelectCarPopAdapter.SelectCarHoler> {

        @Override
        public SelectCarHoler onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SelectCarHoler(View.inflate(SelectCarActivity.this, R.layout.layout_delete_car_item, null));
        }

        @Override
        public void onBindViewHolder(SelectCarHoler holder, final int position) {
            final ChildrenBean childrenBean = selectCarList.get(position);
            if (childrenBean.getIsOnline() == 1) {
                holder.carState.setBackgroundDrawable(ImageUtils.getTreeViewCarOnline());
            } else {
                holder.carState.setBackgroundDrawable(ImageUtils.getTreeViewCarOffline());
            }
            holder.carText.setText(childrenBean.getObjectName());

            // mHits keeps the last two click times for this bound item; each click shifts them
            // left and stores the new time, so mHits[0] is the previous click. Example: clicks at
            // 10000 and 11500 ms give 1500, within 2000, a double click; on the first click
            // mHits[0] is 0, so the gap is the whole uptime.
            final long[] mHits = new long[2];

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    if (SystemClock.uptimeMillis() - mHits[0] <= 2000) {//两次点击间隔不超过2秒视为双击，删除该车辆
                        if (treeViewAdapter != null) {
                            // Removal goes through the tree adapter's setDeletedNode rather than
                            // editing selectCarList here.
                            treeViewAdapter.setDeletedNode(childrenBean);
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }

        @Override
        public int getItemCount() {
            return selectCarList.size();
        }

        /**
         * Holder whose state icon and name are bound by ButterKnife from the item layout.
         */
        class SelectCarHoler extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_tree_item_car_state)
            ImageView carState;
            @BindView(R.id.tv_tree_item_car_txt)
            TextView carText;
            View itemView;

            public SelectCarHoler(View itemView) {
                super(itemView);
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * This and the following lifecycle overrides report the event to NBSEventTraceEngine or
     * NBSApplicationStateMonitor by simple class name, then delegate to the superclass.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }
}
