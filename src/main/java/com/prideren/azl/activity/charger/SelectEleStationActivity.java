/*
 * Lets the user pick charging stations from a tree of stations and piles, then opens a monitor or
 * list screen with the chosen ids. Tree data comes from a cached JSON file when it is fresh
 * enough, otherwise from a POST request. parseJson builds the tree adapter, resets the selection
 * and starts a background pass that fills allStationList; the search box filters that list under a
 * lock on the list itself. Successful responses are written back to the file, and their pile
 * records are upserted into the local ChargerState table off the main thread. Tree clicks rebuild
 * selectChargerList and selectNode, which drive the title count, the confirm button and a popup
 * grid where a double tap removes one selection.
 */
package com.prideren.azl.activity.charger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.unnamed.b.atv.model.TreeNode;
import com.prideren.azl.Interface.SelectedCarCountInterface;
import com.prideren.azl.R;
import com.prideren.azl.activity.charger.popupwindow.AutoLayoutItem;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.adapter.selectcar.SelectCarAdapter;
import com.prideren.azl.adapter.selectcharger.SelectChargerAdapter;
import com.prideren.azl.adapter.selectstation.QueryStationAdapter;
import com.prideren.azl.adapter.treeview.StationTreeViewAdapter;
import com.prideren.azl.application.CarnetApplication;
import com.prideren.azl.bean.SelectChargerBean;
import com.prideren.azl.database.ChargerState;
import com.prideren.azl.database.ChargerStateDao;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.FileUtils;
import com.prideren.azl.utils.KeyBoardUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.ThreadManager;
import com.prideren.azl.utils.TimePickUtils;
import com.prideren.azl.utils.ToastUtils;
import com.prideren.azl.view.edittext.ClearEditText;
import com.prideren.azl.view.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择电站
 */
@NBSInstrumented
public class SelectEleStationActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Views and resources below are injected by ButterKnife.bind in initView, so none of them may
     * be touched before that call.
     */
    @BindView(R.id.common_title_bar)
    RelativeLayout common_title_bar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.iv_select_car_arrow)
    ImageView iv_select_car_arrow;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.tree_view)
    ListView tree_view;
    @BindView(R.id.rl_tree_View)
    LinearLayout rlTreeView;
    @BindView(R.id.lv_car_list)
    ListView lvCarList;
    @BindView(R.id.ll_car_list)
    LinearLayout llCarList;
    @BindView(R.id.ll_load)
    RelativeLayout llLoad;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.tv_no_match_result)
    TextView tv_no_match_result;
    @BindView(R.id.rl_loading_pic)
    RelativeLayout rl_loading_pic;
    @BindView(R.id.iv_load_failed)
    ImageView ivLoadFailed;
    @BindView(R.id.ll_select_car_arrow)
    LinearLayout ll_select_car_arrow;
    @BindView(R.id.ll_select_car_input)
    LinearLayout llSelectCarInput;
    @BindView(R.id.tv_select_car_cancel)
    TextView tvSelectCarCancel;
    @BindView(R.id.et_select_car_input)
    ClearEditText etSelectCarInput;
    @BindView(R.id.tv_select_car_recent_query)
    TextView tvSelectCarRecentQuery;
    /**
     * selactChargerKit is the title base; while confirming is allowed, the selection count is
     * appended to it as "(n)".
     */
    @BindString(R.string.select_charger)
    String selactCharger;
    @BindString(R.string.select_charger_kit)
    String selactChargerKit;
    @BindColor(R.color.line_color)
    int lineColor;
    @BindString(R.string.confirm)
    String confirm;
    @BindString(R.string.load_failed_txt)
    String load_failed_txt;
    @BindString(R.string.input_station)
    String input_station;
    @BindString(R.string.has_no_data)
    String has_no_data;
    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindString(R.string.request_failed)
    String refresh_failed;
    @BindString(R.string.request_success)
    String refresh_success;
    @BindString(R.string.request_data_failed)
    String request_data_failed;
    @BindString(R.string.double_click_hint)
    String double_click_hint;
    @BindString(R.string.please_select_car)
    String please_select_car;
    /**
     * These popup views are looked up from the popup layout in showPopWin rather than bound by
     * ButterKnife, so they stay null until the popup is first shown.
     */
    RecyclerView rvSelectCarPop;
    ImageButton ibSelectCarDelete;
    private TextView tv_double_click_hint;
    private StringBuffer sb;
    /**
     * Created only when the popup opens; until then the null checks elsewhere skip notifying it.
     */
    private SelectCarPopAdapter adapter;
    private SelectChargerAdapter selectChargerAdapter;
    private PopupWindow popupWindow;
    /**
     * Inflated once and reused by every later popup.
     */
    private View deleteChargerPop;
    /**
     * Mirrors the beans of the nodes currently ticked in the tree; it feeds the popup grid, the
     * confirm check and the extras sent to the next screen.
     */
    private List<SelectChargerBean.ChildrenBean> selectChargerList = new ArrayList<>();
    /**
     * Holds every EleStation node. It is filled on a worker thread, and every access is
     * synchronized on the list itself.
     */
    private List<SelectChargerBean.ChildrenBean> allStationList = new ArrayList<>();
    /**
     * queryChargerAdapter is constructed over this same list instance, so the list is cleared and
     * refilled rather than replaced.
     */
    private List<SelectChargerBean.ChildrenBean> queryChargerList = new ArrayList<>();
    private QueryStationAdapter queryChargerAdapter = new QueryStationAdapter(this, queryChargerList, "-1");
    /**
     * The launching intent's action; it decides both whether confirming is allowed and which
     * screen opens.
     */
    private String ACTION_MODULE = "";
    private int selectCount;
    /**
     * True means the popup is closed and the arrow points down.
     */
    private boolean isdown = true;
    /**
     * Tracks the search field's focus so pull-to-refresh stays off while typing.
     */
    private boolean hasFocus;
    /**
     * Blocks a second refresh request while one is in flight.
     */
    private boolean isRefreshing = false;
    List<SelectChargerBean.ChildrenBean> historyLists = new ArrayList<>();
    private StationTreeViewAdapter treeViewAdapter;
    /**
     * Holds the tree nodes behind selectChargerList, in the same order.
     */
    private List<TreeNode> selectNode = new ArrayList<>();
    /**
     * Kept so the previous listener can be removed when parseJson runs again.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    @Override
    public void initView() {
        // Layout and binding come first because every later line uses bound fields and strings.
        setContentView(R.layout.activity_select_charger);
        ButterKnife.bind(this);

        tvSave.setText(confirm);
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        commonTitle.setText(selactCharger);
        tvSave.setVisibility(View.VISIBLE);
        ACTION_MODULE = getIntent().getAction();
        tvSave.setVisibility(View.VISIBLE);
        // Confirm starts disabled and grey until a selection is made in an allowed module.
        tvSave.setClickable(false);
        commonTitle.setText(selactChargerKit);
        tvSave.setTextColor(Color.GRAY);
        etSelectCarInput.setHint(input_station);
        swipe_refresh.setColorSchemeResources(R.color.sub_color, R.color.sub_color, R.color.sub_color, R.color.sub_color);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.i("swipe_refresh---------->onRefresh");
                // A pull while a request is pending is ignored; the pending request's callback
                // stops the spinner.
                if (!isRefreshing) {
                    isRefreshing = true;
                    // Refresh re-parses the server tree and drops any current selection, but it
                    // does not write the cache file.
                    OkHttpUtils.post().url("https://charging.example/iosapp/getV2ChargingPileTree")
                            .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            ToastUtils.showToast(refresh_failed);
                            isRefreshing = false;
                            swipe_refresh.setRefreshing(false);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Flags are reset before parsing so a parse exception cannot leave
                            // refresh locked.
                            swipe_refresh.setRefreshing(false);
                            isRefreshing = false;
                            try {
                                parseJson(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        // Typing switches the screen between the tree and a flat list of matching stations.
        etSelectCarInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etSelectCarInput.setClearIconVisible(s.length() > 0);
                tv_no_match_result.setVisibility(View.GONE);
                // Non-empty text hides the tree and confirm button and shows matches; empty text
                // restores the tree.
                if (s.length() != 0) {
                    rlTreeView.setVisibility(View.INVISIBLE);
                    llCarList.setVisibility(View.VISIBLE);
                    tvSave.setVisibility(View.GONE);
                    queryChargerList.clear();
                    // Same lock as QueryCarRunnable, so the scan waits for a running rebuild to
                    // finish instead of reading a half-built list.
                    synchronized (allStationList) {
                        for (SelectChargerBean.ChildrenBean info : allStationList) {
                            // Plain case-sensitive substring test on the station name: typing
                            // "North" matches "North Depot" but not "north depot".
                            if (info.getObjectName().contains(s)) {
                                queryChargerList.add(info);
                            }
                        }
                    }
                    tvSelectCarRecentQuery.setVisibility(View.GONE);
                    // Zero matches shows the no-data state with the gray tips image.
                    if (queryChargerList.size() > 0) {
                        llLoad.setVisibility(View.GONE);
                    } else {
                        tv_no_match_result.setVisibility(View.VISIBLE);
                        llLoad.setVisibility(View.GONE);
                        rl_loading_pic.setVisibility(View.INVISIBLE);
                        ivLoadFailed.setVisibility(View.VISIBLE);
                        ivLoadFailed.setBackgroundResource(R.drawable.tips_gray_56px2x);
                        tvLoading.setText(has_no_data);
                    }
                    // Adapter and click listener are set again on every keystroke; the adapter
                    // reads queryChargerList, so it shows the matches just gathered.
                    lvCarList.setAdapter(queryChargerAdapter);
                    lvCarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            NBSEventTraceEngine.onItemClickEnter(view, position, this);
                            //判断是否大于200
                            if (getSelectedSize() < 200) {
                                // Reached only while getSelectedSize() is below 200; at 200 or
                                // more, the click posts a SelectedCarCountInterface event on the
                                // default EventBus instead.
                                SelectChargerBean.ChildrenBean childrenBean = queryChargerList.get(position);
                                treeViewAdapter.setSelectedNode(childrenBean);
                                // Clearing the text fires onTextChanged with empty input, which
                                // hides the results and shows the tree again; focus is then
                                // requested for the input container.
                                etSelectCarInput.setText("");
                                llSelectCarInput.requestFocus();
                            } else {
                                EventBus.getDefault().post(new SelectedCarCountInterface());
                            }
                            NBSEventTraceEngine.onItemClickExit();
                        }
                    });
                } else {
                    // The hint is cleared here; onFocusChanged restores it when focus leaves the
                    // field.
                    etSelectCarInput.setHint("");
                    rlTreeView.setVisibility(View.VISIBLE);
                    llCarList.setVisibility(View.INVISIBLE);
                    tvSave.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        StatusBarCompat.compat(this);
    }

    @Override
    public void initData() {
        // The cached tree is used only when the file is non-empty and TimePickUtils does not
        // report the stored time as five minutes old.
        String selectChargerJson = FileUtils.readFile(this, "select_charger_list.txt");
        String auxiliaryTime = SPUtils.get("selectChargerTime", "11111").toString();
        if (!TextUtils.isEmpty(selectChargerJson) && !TimePickUtils.isFiveMinsBefore(auxiliaryTime)) {
            // Cache path: this request only refreshes the file and database. The screen is built
            // from the cache right away and is not rebuilt when the reply arrives.
            OkHttpUtils.post().url("https://charging.example/iosapp/getV2ChargingPileTree")
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    saveInCache(response);
                }
            });
            // Parse errors from a bad cache file are only logged, which leaves the tree unset.
            try {
                parseJson(selectChargerJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No usable cache: show the spinner and fetch.
            llLoad.setVisibility(View.VISIBLE);
            rl_loading_pic.setVisibility(View.VISIBLE);
            ivLoadFailed.setVisibility(View.INVISIBLE);
            tvLoading.setText(loading_txt);
            OkHttpUtils.post().url("https://charging.example/iosapp/getV2ChargingPileTree")
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    // Failure swaps the spinner for a retry image. Tapping the loading area calls
                    // initData again, which checks the cache first.
                    ivLoadFailed.setVisibility(View.VISIBLE);
                    rl_loading_pic.setVisibility(View.INVISIBLE);
                    tvLoading.setText(load_failed_txt);
                    ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
                    rlLoading.setOnClickListener(new View.OnClickListener() {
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
                    llLoad.setVisibility(View.INVISIBLE);
                    try {
                        // The cache is written only after the response parses without throwing.
                        parseJson(response);
                        saveInCache(response);
                    } catch (Exception e) {
                        // A parse failure is routed to onError with a null call, so the same retry
                        // state appears.
                        llLoad.setVisibility(View.VISIBLE);
                        onError(null, e, id);
                    }

                }
            });
        }
    }

    /**
     * Parses off the main thread. Only for code 1 does it write the raw response to the cache
     * file, stamp selectChargerTime and sync pile rows; other codes or unparsable JSON leave the
     * cache untouched.
     */
    private void saveInCache(final String response) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                final SelectChargerBean selectChargerBean;
                try {
                    selectChargerBean = NBSGsonInstrumentation.fromJson(gson, response, SelectChargerBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (selectChargerBean != null && selectChargerBean.getCode() == 1) {
                    FileUtils.saveFile(SelectEleStationActivity.this, response, "select_charger_list.txt");
                    // The stamp is uptime since boot, not wall-clock time; initData later passes
                    // this value to TimePickUtils.
                    SPUtils.putInSp("selectChargerTime", "" + SystemClock.uptimeMillis());
                    List<SelectChargerBean.ChildrenBean> carnetList = selectChargerBean.getData();
                    ChargerStateDao chargerStateDao = ((CarnetApplication) getApplication()).getDaoSession().getChargerStateDao();
                    saveChargerState(chargerStateDao, carnetList);

                }
            }
        });
    }

    /**
     * Walks the tree recursively: ElePile nodes are upserted, and every other node type descends
     * into its children. Rows are keyed by the stored username plus objectId; when several match,
     * only the first is updated.
     */
    private void saveChargerState(ChargerStateDao chargerStateDao, List<SelectChargerBean.ChildrenBean> carnetList) {
        for (SelectChargerBean.ChildrenBean info : carnetList) {
            if ("ElePile".equals(info.getObjectType())) {
                List<ChargerState> list = chargerStateDao.queryBuilder()
                        .where(ChargerStateDao.Properties.Username.eq(SPUtils.get("username", "")),
                                ChargerStateDao.Properties.ObjectId.eq(info.getObjectId()))
                        .build()
                        .list();
                if (list.size() > 0) {
                    ChargerState chargerState = list.get(0);
                    chargerState.setParentId(info.getParentId());
                    chargerState.setObjectName(info.getObjectName());
                    // Concatenating with an empty string stores isOnline in its string form.
                    chargerState.setIsOnline(info.getIsOnline() + "");
                    chargerState.setPileState(info.getPileState());
                    chargerState.setObjectCount(info.getObjectCount());
                    chargerStateDao.update(chargerState);
                } else {
                    // Only the insert stores objectType and onlineCount; the update branch above
                    // leaves both as first saved.
                    ChargerState chargerState = new ChargerState(null, info.getObjectId(), info.getObjectType(),
                            info.getParentId(), info.getObjectName(), info.getObjectCount(),
                            info.getOnlineCount(), info.getIsOnline() + "",
                            info.getPileState(), null, SPUtils.get("username", "").toString());
                    chargerStateDao.insert(chargerState);
                }

            } else {
                saveChargerState(chargerStateDao, info.getChildren());
            }
        }
    }

    /**
     * Runs on the main thread and can throw on bad JSON, so every caller catches. Code 1 rebuilds
     * the tree screen, code 0 sends the user to login, and any other code changes nothing.
     */
    private void parseJson(String response) {
        LogUtils.i(response + "_________SelectStation++++++++++++++++++=+++++++++parseJson");
        Gson gson = new Gson();
        SelectChargerBean selectChargerBean = NBSGsonInstrumentation.fromJson(gson, response, SelectChargerBean.class);
        if (selectChargerBean.getCode() == 1) {//获取数据成功
            List<SelectChargerBean.ChildrenBean> carnetList = selectChargerBean.getData();
            LogUtils.i("ACTION_MODULE:" + ACTION_MODULE);
            // A new adapter is built on every parse, so earlier tree selections are lost; that is
            // why both selection lists are cleared and the popup adapter is refreshed.
            treeViewAdapter = new StationTreeViewAdapter(tree_view, this, carnetList, 2, ACTION_MODULE);
            treeViewAdapter.setCanShowYes(false);
            selectChargerList.clear();
            selectNode.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Title and confirm button are reset to match the now-empty selection.
            commonTitle.setText(selactChargerKit);
            tvSave.setClickable(false);
            tvSave.setTextColor(Color.GRAY);
            treeViewAdapter.setOnTreeViewItemClickListener(new StationTreeViewAdapter.OnTreeViewItemClickListener() {
                @Override
                public void onTreeViewItemClick(int position, List<TreeNode> mSelectedNodes) {
                    // The tree adapter passes its whole current selection on each click, so both
                    // lists are rebuilt from it rather than edited.
                    selectChargerList.clear();
                    selectNode.clear();
                    for (TreeNode treeNode : mSelectedNodes) {
                        SelectChargerBean.ChildrenBean info = (SelectChargerBean.ChildrenBean) treeNode.getValue();
                        selectChargerList.add(info);
                    }
                    selectNode.addAll(mSelectedNodes);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Confirm is enabled only when at least one node is selected and the action is
                    // one of the two modules gotoDestActivity handles. For example, three nodes
                    // under home_chager_list give a title of selactChargerKit followed by "(3)".
                    if (selectNode.size() > 0 && ((ACTION_MODULE.equals("home_chager_monitor")) || (ACTION_MODULE.equals("home_chager_list")))) {
                        commonTitle.setText(selactChargerKit + "(" + selectNode.size() + ")");
                        iv_select_car_arrow.setVisibility(View.VISIBLE);
                        // Marks the popup as closed so the next arrow tap opens it.
                        isdown = true;
                        tvSave.setClickable(true);
                        tvSave.setTextColor(Color.WHITE);
                    } else {
                        commonTitle.setText(selactChargerKit);
                        tvSave.setClickable(false);
                        tvSave.setTextColor(Color.GRAY);
                    }
                }
            });
            tree_view.setAdapter(treeViewAdapter);
            // Removing the prior listener keeps repeated refreshes from stacking one listener per
            // parse.
            if (scrollChangedListener != null) {
                tree_view.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            }
            scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    try {
                        if (swipe_refresh != null) {
                            // Pull-to-refresh is allowed only when the tree's first row sits flush
                            // with the top and the search field lacks focus.
                            swipe_refresh.setEnabled(isListViewReachTopEdge(tree_view) && !hasFocus);
                        }
                        LogUtils.i(isListViewReachTopEdge(tree_view) + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            tree_view.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
            // The search index is rebuilt on a worker thread from the same list the tree was built
            // from.
            queryAllChargerInfo(carnetList);
        } else if (selectChargerBean.getCode() == 0) {
            gotoLoginActivity();
        }
    }

    /**
     * 判断ListView是否滑动到顶端。 ListView本身不带此功能，需要自己添加。
     */
    public boolean isListViewReachTopEdge(final ListView listView) {
        // True only when the first adapter row is visible and its view's top is exactly 0; a first
        // row scrolled partly off, with a top of -12, gives false.
        boolean result = false;
        if (listView.getFirstVisiblePosition() == 0) {
            final View topChildView = listView.getChildAt(0);
            result = topChildView.getTop() == 0;
        }
        return result;
    }

    private void queryAllChargerInfo(final List<SelectChargerBean.ChildrenBean> data) {
        // A short-pool thread builds the index so the recursive walk stays off the main thread.
        ThreadManager.getShortPool()
                .execute(new QueryCarRunnable(data));
    }

    private void getAllStation(List<SelectChargerBean.ChildrenBean> data) {
        // Collects EleStation nodes, skips ElePile nodes and recurses into any other type, so a
        // station's own children are never searched. It appends without clearing; QueryCarRunnable
        // clears first under the list lock.
        for (SelectChargerBean.ChildrenBean info : data) {
            if ("EleStation".equals(info.getObjectType())) {
                allStationList.add(info);
            } else if (!"ElePile".equals(info.getObjectType())) {
                getAllStation(info.getChildren());
            }
        }
    }

    @OnFocusChange(R.id.et_select_car_input)
    public void onFocusChanged(View v, boolean hasFocus) {
        // Stored for the scroll listener that gates pull-to-refresh.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            etSelectCarInput.setHint("");
            tvSelectCarCancel.setVisibility(View.VISIBLE);
            rlTreeView.setVisibility(View.VISIBLE);
            llCarList.setVisibility(View.INVISIBLE);
            // An empty SelectCarAdapter replaces whatever result list was shown before.
            lvCarList.setAdapter(new SelectCarAdapter(this, new ArrayList<>(), "-1"));
            tvSelectCarRecentQuery.setVisibility(View.GONE);
            etSelectCarInput.setClearIconVisible(etSelectCarInput.getText().length() > 0);
        } else {
            tv_no_match_result.setVisibility(View.GONE);
            etSelectCarInput.setHint(input_station);
            tvSelectCarCancel.setVisibility(View.GONE);
            rlTreeView.setVisibility(View.VISIBLE);
            llCarList.setVisibility(View.INVISIBLE);
            // Losing focus also hides the soft keyboard and the clear icon.
            KeyBoardUtils.closeKeybord(etSelectCarInput, this);
            etSelectCarInput.setClearIconVisible(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_back, R.id.ll_select_car_arrow, R.id.tv_save, R.id.tv_select_car_cancel})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                // Back drops the selection before finishing.
                selectCount = 0;
                selectChargerList.clear();
                selectNode.clear();
                finish();
                break;
            case R.id.ll_select_car_arrow://arrow
                // The arrow acts only once a selection has made it visible; isdown decides whether
                // this tap opens or closes the popup.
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
                etSelectCarInput.setText("");
                llLoad.setVisibility(View.GONE);
                // Cancel empties the field, which restores the tree through the text watcher, then
                // requests focus for the input container.
                llSelectCarInput.requestFocus();
                break;
            case R.id.tv_save:
                LogUtils.i("点击保存按钮...");
                // Confirm proceeds only with at least one selected station; otherwise a dialog
                // asks for a selection.
                if (selectChargerList.size() > 0) {
                    gotoDestActivity();
                } else {
                    toastDialog(please_select_car, null, false);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void hidePopWin() {
        // Dismissing fires the listener set in showPopWin, which restores the arrow and window
        // alpha.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showPopWin() {
        // The content view is inflated once; each opening wraps it in a fresh PopupWindow.
        if (deleteChargerPop == null) {
            deleteChargerPop = View.inflate(this, R.layout.layout_popwin_select_car, null);
        }
        rvSelectCarPop = deleteChargerPop.findViewById(R.id.rv_select_car_pop);
        ibSelectCarDelete = deleteChargerPop.findViewById(R.id.ib_select_car_delete);
        tv_double_click_hint = deleteChargerPop.findViewById(R.id.tv_double_click_hint);
        tv_double_click_hint.setText(double_click_hint);
        ibSelectCarDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Empties the grid at once, then asks the tree adapter to clear every selected
                // node when any exist.
                rvSelectCarPop.removeAllViews();
                if (selectNode.size() > 0) {
                    treeViewAdapter.setDeletedAll();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        addDeleteItem();
        // Being focusable with a non-null background lets a touch outside close the popup.
        popupWindow = new PopupWindow(deleteChargerPop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the activity window to half alpha while the popup is open.
        backgroundAlpha(this, 0.5f);
        popupWindow.showAsDropDown(common_title_bar);
        // Runs on every dismissal, including outside taps, so isdown and the arrow stay in step
        // with the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                isdown = true;
                iv_select_car_arrow.setBackgroundResource(R.drawable.select_car_arrow_down);
                backgroundAlpha(SelectEleStationActivity.this, 1f);
            }
        });
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the window alpha and adds the dim-behind flag; passing 1f restores full opacity,
        // though the flag stays set.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    private void addDeleteItem() {
        //设置布局管理器
        rvSelectCarPop.setLayoutManager(new GridLayoutManager(SelectEleStationActivity.this, 2));
        //设置适配器
        adapter = new SelectCarPopAdapter();
        rvSelectCarPop.setAdapter(adapter);
    }

    private void gotoDestActivity() {//ACTION_MODULE//实时监控//充电枪列表
        // Only home_chager_monitor and home_chager_list map to a screen. For the monitor, the
        // stored map setting picks one of the map-specific monitor activities, and map_default
        // chooses between two of them by the stored out-of-china flag.
        Class<? extends Activity> clazz = null;
        switch (ACTION_MODULE) {
            case "home_chager_monitor":
                // Both preference keys are suffixed with the username, so each account keeps its
                // own choice; user "u1" reads the key "map_configu1".
                Boolean is_out_of_china = (Boolean) SPUtils.get("is_out_of_china" + SPUtils.get("username", ""), false);
                String map_config = SPUtils.get("map_config" + SPUtils.get("username", ""), "map_default").toString();
                LogUtils.i("map_config:" + map_config + ",is_out_of_china:" + is_out_of_china);
                switch (map_config) {
                    case "map_default":
                        if (is_out_of_china) {
                            clazz = ChargerMonitorForGoogleActivity.class;
                        } else {
                            clazz = ChargerMonitorForBaiduActivity.class;
                        }
                        break;
                    case "map_baidu":
                        clazz = ChargerMonitorForBaiduActivity.class;
                        break;
                    case "map_google":
                        clazz = ChargerMonitorForGoogleActivity.class;
                        break;
                    case "map_gaode":
                        clazz = ChargerMonitorForGaodeActivity.class;
                        break;
                }
                break;
            case "home_chager_list":
                clazz = ChargerListActivity.class;
                break;
        }
        gotoSubActivity(clazz);
    }

    @Override
    public void gotoSubActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        // Nothing starts when the selection is empty.
        if (selectChargerList.size() > 0) {
            ArrayList<String> chargeStationIds = new ArrayList<>();
            ArrayList<AutoLayoutItem> chargeStationNames = new ArrayList<>();
            for (SelectChargerBean.ChildrenBean childrenBean : selectChargerList) {
                chargeStationIds.add(childrenBean.getObjectId());
                chargeStationNames.add(new AutoLayoutItem(childrenBean.getObjectName(), childrenBean.getObjectId()));
            }
            sb = new StringBuffer();
            // Ids are joined with commas and the trailing comma is cut: ids 12 and 34 build
            // "12,34," and are sent as "12,34".
            for (String stationId : chargeStationIds) {
                sb.append(stationId + ",");
            }
            intent.putExtra("chargeStationIds", sb.toString().substring(0, sb.length() - 1));
            // Only the list screen also receives the names, the count and a type marker.
            if (ACTION_MODULE.equals("home_chager_list")) {
                intent.putExtra("chargeStationNames", chargeStationNames);
                intent.putExtra("chargeStationCount", chargeStationIds.size());
                intent.setType("INTENT_FROM_LIST");
            }
            startActivity(intent);
            // Slide-in transition for the next screen.
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports the class's simple name to the trace engine before
        // calling super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(bundle);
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

    /**
     * 弹窗的Adapter
     */
    public class SelectCarPopAdapter extends RecyclerView.Adapter<SelectCarPopAdapter.SelectCarHoler> {
        @Override
        public SelectCarHoler onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row comes from layout_delete_station_item, inflated with no parent.
            return new SelectCarHoler(View.inflate(SelectEleStationActivity.this, R.layout.layout_delete_station_item, null));
        }

        @Override
        public void onBindViewHolder(final SelectCarHoler holder, int position) {
            // Rows read selectChargerList directly, so a notifyDataSetChanged after each selection
            // change is what keeps the grid current.
            final SelectChargerBean.ChildrenBean childrenBean = selectChargerList.get(position);
            holder.carText.setText(childrenBean.getObjectName());
            // Holds the two most recent tap times for this row; a new array on each bind resets
            // the count.
            final long[] mHits = new long[2];
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Shifts the older time out and stores now at the end. A tap counts as a
                    // double tap when the previous one was at most 2000 ms earlier: taps at 10000
                    // and 11500 ms differ by 1500, so the node is removed from the tree selection.
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    if (SystemClock.uptimeMillis() - mHits[0] <= 2000) {//双击
                        treeViewAdapter.setDeletedNode(childrenBean);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The grid always has as many rows as there are selected stations.
            return selectChargerList.size();
        }

        class SelectCarHoler extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_tree_item_car_txt)
            TextView carText;
            @BindView(R.id.iv_tree_item_car_state)
            ImageView carState;
            View itemView;

            public SelectCarHoler(View itemView) {
                super(itemView);
                // Kept on the holder so onBindViewHolder can attach the tap listener.
                this.itemView = itemView;
                // Binds carText and carState through the ViewBinding class for this holder.
                ButterKnife.bind(this, itemView);
            }

        }
    }

    /**
     * 查询所有电站的线程
     */
    class QueryCarRunnable implements Runnable {
        /**
         * The top-level tree list to index, shared with the tree adapter.
         */
        private List<SelectChargerBean.ChildrenBean> data;

        public QueryCarRunnable(List<SelectChargerBean.ChildrenBean> data) {
            this.data = data;
        }

        @Override
        public void run() {
            // Clear and refill happen in one locked block, so the search never sees a partly
            // rebuilt list.
            synchronized (allStationList) {
                allStationList.clear();
                getAllStation(data);
            }
        }
    }
}
