/*
 * Lets the user pick one or more chargers from an organisation tree or by name search, then opens
 * a charger fault-detail or charging-record screen chosen by the intent action. The tree is loaded
 * from a cache file when one is present and recent enough; otherwise it comes from a POST request.
 * On each successful parse the tree adapter is rebuilt and a pool thread flattens the tree into a
 * list of its "ElePile" leaves. Name search and recent-history display both read that list under
 * its own lock. Every charger the user chooses is recorded as a history row in the local database,
 * and the chosen ids, names and states go to the next screen as parallel string lists.
 */
package com.prideren.azl.activity.charger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.unnamed.b.atv.model.TreeNode;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.adapter.selectcharger.QueryChargerAdapter;
import com.prideren.azl.adapter.selectcharger.SelectChargerAdapter;
import com.prideren.azl.adapter.treeview.ChargerTreeViewAdapter;
import com.prideren.azl.application.CarnetApplication;
import com.prideren.azl.bean.SelectChargerBean;
import com.prideren.azl.database.ChargerState;
import com.prideren.azl.database.ChargerStateDao;
import com.prideren.azl.database.SelectCarList;
import com.prideren.azl.database.SelectCarListDao;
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
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.greendao.query.Query;

/**
 * Description: 选择充电桩
 */
@NBSInstrumented
public class SelectChargerActivity extends BaseActivity {
    @BindView(R.id.et_select_car_input)
    ClearEditText etSelectCarInput;
    @BindView(R.id.tv_select_car_cancel)
    TextView tvSelectCarCancel;
    @BindView(R.id.tree_view)
    ListView tree_view;
    /**
     * Chargers currently picked in the tree (or in a save action), in selection order;
     * gotoSubActivity reads it to build the outgoing extras.
     */
    private List<SelectChargerBean.ChildrenBean> selectChargerList = new ArrayList<>();
    /**
     * Flattened "ElePile" leaves of the last parsed tree; rebuilt on a pool thread, so every
     * reader and writer synchronizes on this list object.
     */
    private List<SelectChargerBean.ChildrenBean> allChargerList = new ArrayList<>();
    /**
     * Results of the current name search; queryChargerAdapter is built over this same list
     * instance, so clearing and refilling it changes what that adapter shows.
     */
    private List<SelectChargerBean.ChildrenBean> queryChargerList = new ArrayList<>();
    private QueryChargerAdapter queryChargerAdapter = new QueryChargerAdapter(this, queryChargerList, "-1");
    @BindString(R.string.select_charger_edithint)
    String select_charger_edithint;
    @BindString(R.string.please_select_charger)
    String please_select_charger;
    @BindString(R.string.confirm)
    String confirm;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindString(R.string.select_charger)
    String selactCharger;
    @BindView(R.id.ll_car_list)
    LinearLayout llCarList;
    @BindString(R.string.select_charger_kit)
    String selactChargerKit;
    private ChargerTreeViewAdapter treeViewAdapter;
    private SelectChargerAdapter selectChargerAdapter;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    @BindView(R.id.lv_car_list)
    ListView lvCarList;
    @BindView(R.id.ll_select_car_input)
    LinearLayout llSelectCarInput;
    private int selectCount;
    @BindView(R.id.ll_load)
    RelativeLayout llLoad;
    @BindView(R.id.iv_load_failed)
    ImageView ivLoadFailed;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindView(R.id.tv_no_match_result)
    TextView tv_no_match_result;
    @BindString(R.string.request_failed)
    String refresh_failed;
    @BindString(R.string.has_no_data)
    String has_no_data;
    @BindString(R.string.request_success)
    String refresh_success;
    @BindView(R.id.ll_select_car_arrow)
    LinearLayout ll_select_car_arrow;
    @BindView(R.id.rl_loading_pic)
    RelativeLayout rl_loading_pic;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.common_title_bar)
    RelativeLayout common_title_bar;
    @BindView(R.id.tv_select_car_recent_query)
    TextView tvSelectCarRecentQuery;
    @BindColor(R.color.line_color)
    int lineColor;
    @BindView(R.id.iv_select_car_arrow)
    ImageView iv_select_car_arrow;
    /**
     * Intent action copied in initView; it picks the destination screen, the preference key for
     * the first chosen id and whether an org name is attached.
     */
    private String ACTION_MODULE = "";
    /**
     * Guards the pull-to-refresh request so a second swipe while one is in flight sends nothing;
     * cleared in both callbacks.
     */
    private boolean isRefreshing = false;
    /**
     * Rows shown in the recent-history list, rebuilt by showSearchHistory; item clicks index into
     * it by position.
     */
    List<SelectChargerBean.ChildrenBean> historyLists = new ArrayList<>();
    /**
     * Tree nodes behind the current selection, kept alongside selectChargerList and cleared with
     * it.
     */
    private List<TreeNode> selectNode = new ArrayList<>();
    @BindString(R.string.load_failed_txt)
    String load_failed_txt;
    @BindString(R.string.request_data_failed)
    String request_data_failed;
    @BindView(R.id.rl_tree_View)
    LinearLayout rlTreeView;


    @Override
    public void initView() {
        setContentView(R.layout.activity_select_charger);
        ButterKnife.bind(this);
        tvSave.setText(confirm);
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        commonTitle.setText(selactCharger);
        tvSave.setVisibility(View.VISIBLE);
        // Read before any list callback runs, because the switch statements and equals checks
        // below all depend on it.
        ACTION_MODULE = getIntent().getAction();
        commonTitle.setText(selactCharger);
        tvSave.setVisibility(View.GONE);
        //设置加载时的样式
        swipe_refresh.setColorSchemeResources(R.color.sub_color,
                R.color.sub_color, R.color.sub_color, R.color.sub_color);
        //设置下拉监听
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.i("swipe_refresh---------->onRefresh");
                // Only a refresh with no request already pending is sent. The refreshed tree is
                // parsed and shown, but this path does not write it to the cache file.
                if (!isRefreshing) {
                    isRefreshing = true;
                    // The token header comes from the stored "authCode" preference and is an empty
                    // string when none was saved.
                    OkHttpUtils
                            .post()
                            .url("https://charger-api.example/iosapp/getV2ChargingPileTree")//获取充电桩列表
                            .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    e.printStackTrace();
                                    ToastUtils.showToast(refresh_failed);
                                    isRefreshing = false;
                                    swipe_refresh.setRefreshing(false);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    swipe_refresh.setRefreshing(false);
                                    isRefreshing = false;
                                    LogUtils.i("parse:" + response);
                                    try {
                                        // A malformed body or a null bean makes parseJson throw;
                                        // the exception is only printed, so the old tree stays on
                                        // screen.
                                        parseJson(response);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        });
        //添加输入框监听
        etSelectCarInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows the text length on every edit, including the edit made
                // when the cancel button empties the field.
                etSelectCarInput.setClearIconVisible(s.length() > 0);
                tv_no_match_result.setVisibility(View.GONE);
                // Any non-empty text re-runs the search from scratch. Empty text switches the list
                // back to recent history.
                if (s.length() != 0) {
                    queryChargerList.clear();
                    // Locked because QueryCarRunnable may be clearing and refilling allChargerList
                    // on a pool thread at the same moment.
                    synchronized (allChargerList) {
                        for (SelectChargerBean.ChildrenBean children : allChargerList) {
                            // Plain case-sensitive substring match on the name, so typing "A1"
                            // finds both "Pile A1" and "Pile A12".
                            if (children.getObjectName().contains(s)) {
                                queryChargerList.add(children);
                            }
                        }
                    }
                    tvSelectCarRecentQuery.setVisibility(View.GONE);

                    if (queryChargerList.size() > 0) {
                        llLoad.setVisibility(View.GONE);
                    } else {
                        // With no match, the no-match text is shown and the loading block stays
                        // hidden.
                        tv_no_match_result.setVisibility(View.VISIBLE);
                        llLoad.setVisibility(View.GONE);
                        rl_loading_pic.setVisibility(View.INVISIBLE);
                        ivLoadFailed.setVisibility(View.VISIBLE);
                        ivLoadFailed.setBackgroundResource(R.drawable.tips_gray_56px2x);
                        tvLoading.setText(has_no_data);
                    }

                    // The adapter and click listener are set again on each keystroke because
                    // showSearchHistory may have swapped in its own adapter and listener.
                    lvCarList.setAdapter(queryChargerAdapter);

                    lvCarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            NBSEventTraceEngine.onItemClickEnter(view, i, this);
                            // Position i indexes queryChargerList directly, which matches the
                            // adapter because both use the same list.
                            String elePileId = queryChargerList.get(i).getObjectId();
                            Class clazz = null;
                            switch (ACTION_MODULE) {
                                case "home_chager_trouble":
                                    clazz = ChargerFaultDetailActivity.class;
                                    break;
                                case "home_chager_record":
                                    clazz = ChargerRecordActivity.class;
                                    break;
                            }

                            // Each extra list holds exactly one element. The next screen receives
                            // the same keys as a multi-selection from the tree.
                            Intent intent = new Intent(SelectChargerActivity.this, clazz);
                            ArrayList<String> elePileIds = new ArrayList<>();
                            elePileIds.add(elePileId);
                            intent.putStringArrayListExtra("elePileIds", elePileIds);
                            if (ACTION_MODULE.equals("home_chager_trouble")) {
                                SelectChargerBean.ChildrenBean child = queryChargerList.get(i);
                                // Only fault-detail needs the organisation name; it is looked up
                                // through the tree adapter built in parseJson.
                                intent.putExtra("orgName", treeViewAdapter.getOrgName(child));
                            }
                            // Recording the pick refreshes its history date, so the charger moves
                            // to the top of recent history.
                            saveSearchHistory(queryChargerList.get(i));
                            String objectName = queryChargerList.get(i).getObjectName();
                            ArrayList<String> elePileNames = new ArrayList<>();
                            elePileNames.add(objectName);
                            intent.putStringArrayListExtra("elePileNames", elePileNames);

                            ArrayList<String> elePileStates = new ArrayList<>();
                            elePileStates.add(queryChargerList.get(i).getPileState());
                            intent.putStringArrayListExtra("elePileStates", elePileStates);
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            NBSEventTraceEngine.onItemClickExit();
                        }
                    });
                } else {
                    // The hint is cleared while the field is empty and focused; onFocusChanged
                    // restores it when focus leaves.
                    etSelectCarInput.setHint("");
                    showSearchHistory();
                    tvSelectCarRecentQuery.setVisibility(View.VISIBLE);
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
        //读取缓存文件
        String selectChargerFile = FileUtils.readFile(this, "select_charger_list.txt");
        // When no time has been saved, "11111" is passed to the age check so it still has a value
        // to compare.
        String selectChargerTime = SPUtils.get("selectChargerTime", "11111").toString();
        // The cached file is used only when it is non-empty and TimePickUtils says the saved time
        // is not five minutes old.
        if (!TextUtils.isEmpty(selectChargerFile) && !TimePickUtils.isFiveMinsBefore(selectChargerTime)) {
            //缓存未超过五分钟时先显示缓存，并在后台更新本地缓存文件
            OkHttpUtils
                    .post()
                    .url("https://charger-api.example/iosapp/getV2ChargingPileTree")//获取充电桩列表
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            saveInCache(response);
                        }
                    });
            try {
                parseJson(selectChargerFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//若缓存文件不存在或者超时则重新加载请求
            // Shows the spinner state before the request. onError turns the same block into a
            // retry prompt.
            llLoad.setVisibility(View.VISIBLE);
            rl_loading_pic.setVisibility(View.VISIBLE);
            ivLoadFailed.setVisibility(View.INVISIBLE);
            tvLoading.setText(loading_txt);
            OkHttpUtils
                    .post()
                    .url("https://charger-api.example/iosapp/getV2ChargingPileTree")//获取充电桩列表
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            ivLoadFailed.setVisibility(View.VISIBLE);
                            rl_loading_pic.setVisibility(View.INVISIBLE);
                            tvLoading.setText(load_failed_txt);
                            ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
                            // Tapping the loading block re-runs initData, which checks the cache
                            // again before requesting.
                            rl_loading.setOnClickListener(new View.OnClickListener() {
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
                            // The loading block is hidden before parsing. If parsing throws, it is
                            // shown again and onError switches it to the retry prompt.
                            llLoad.setVisibility(View.INVISIBLE);
                            try {
                                parseJson(response);
                                // Caching happens only after a parse that did not throw. A
                                // response with code other than 1 is still passed on, and
                                // saveInCache checks the code again before writing.
                                saveInCache(response);
                            } catch (Exception e) {
                                llLoad.setVisibility(View.VISIBLE);
                                // onError is called with a null Call; its body uses only the
                                // exception, so the retry UI appears just as for a network
                                // failure.
                                onError(null, e, id);
                            }
                        }
                    });
        }
    }

    /**
     * Parses again on a pool thread so disk and database work stay off the UI thread. Any parse
     * failure returns without writing anything.
     */
    private void saveInCache(final String response) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                SelectChargerBean selectChargerBean;
                try {
                    selectChargerBean = NBSGsonInstrumentation.fromJson(gson, response, SelectChargerBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (selectChargerBean != null && selectChargerBean.getCode() == 1) {
                    FileUtils.saveFile(SelectChargerActivity.this, response, "select_charger_list.txt");
                    // The stored time is SystemClock.uptimeMillis() as a string, which is the
                    // value the five-minute check in initData reads back.
                    SPUtils.putInSp("selectChargerTime", SystemClock.uptimeMillis() + "");

                    //缓存充电桩状态
                    List<SelectChargerBean.ChildrenBean> data = selectChargerBean.getData();
                    // The DAO session comes from the application object, so the charger-state
                    // table is shared with any other screen using that session.
                    ChargerStateDao chargerStateDao = ((CarnetApplication) getApplication()).getDaoSession().getChargerStateDao();
                    saveChargerState(chargerStateDao, data);
                }
            }
        });
    }

    /**
     * Walks the tree depth-first. "ElePile" nodes are treated as leaves and stored; any other node
     * is treated as a group and its children are visited. Rows are keyed by the stored username
     * plus the charger objectId. Runs on the pool thread from saveInCache.
     */
    private void saveChargerState(ChargerStateDao chargerStateDao, List<SelectChargerBean.ChildrenBean> data) {
        for (SelectChargerBean.ChildrenBean childrenBean : data) {
            if ("ElePile".equals(childrenBean.getObjectType())) {
                List<ChargerState> chargerStateList = chargerStateDao.queryBuilder()
                        .where(ChargerStateDao.Properties.Username.eq(SPUtils.get("username", "")),
                                ChargerStateDao.Properties.ObjectId.eq(childrenBean.getObjectId()))
                        .build()
                        .list();
                // If several rows match, only the first is updated. An update rewrites parent,
                // name, online flag, state and count, but leaves the stored online count as it
                // was.
                if (chargerStateList.size() > 0) {
                    ChargerState chargerState = chargerStateList.get(0);
                    chargerState.setParentId(childrenBean.getParentId());
                    chargerState.setObjectName(childrenBean.getObjectName());
                    chargerState.setIsOnline(childrenBean.getIsOnline() + "");
                    chargerState.setPileState(childrenBean.getPileState());
                    chargerState.setObjectCount(childrenBean.getObjectCount());
                    chargerStateDao.update(chargerState);
                } else {
                    // A new row is built with a null first argument, and the online flag is stored
                    // as text, such as "true".
                    ChargerState chargerState = new ChargerState(null,
                            childrenBean.getObjectId(),
                            childrenBean.getObjectType(),
                            childrenBean.getParentId(),
                            childrenBean.getObjectName(),
                            childrenBean.getObjectCount(),
                            childrenBean.getOnlineCount(),
                            childrenBean.getIsOnline() + "",
                            childrenBean.getPileState(),
                            null,
                            SPUtils.get("username", "").toString());
                    chargerStateDao.insert(chargerState);
                }
            } else {
                saveChargerState(chargerStateDao, childrenBean.getChildren());
            }
        }
    }

    /**
     * Shared by the cache path, the first load and pull-to-refresh. It throws on a bad body or a
     * null bean, so every caller wraps it. Code 1 builds the tree, code 0 sends the user to login,
     * and any other code changes nothing.
     */
    private void parseJson(String response) {
        LogUtils.i("parseJson: " + response);
        Gson gson = new Gson();
        SelectChargerBean selectChargerBean = NBSGsonInstrumentation.fromJson(gson, response, SelectChargerBean.class);
        if (selectChargerBean.getCode() == 1) {
            List<SelectChargerBean.ChildrenBean> data = selectChargerBean.getData();
            // A new adapter replaces the old one on each parse, so tree selections from before a
            // refresh are not carried over.
            treeViewAdapter = new ChargerTreeViewAdapter(tree_view, this, data, 2, ACTION_MODULE);
            // The "yes" control is hidden here, so a tree click goes straight through
            // onTreeViewItemClick instead of waiting for the save button.
            treeViewAdapter.setCanShowYes(false);
            treeViewAdapter.setOnTreeViewItemClickListener(new ChargerTreeViewAdapter.OnTreeViewItemClickListener() {
                @Override
                public void onTreeViewItemClick(int position, List<TreeNode> selectedNodes) {
                    // The selection is rebuilt from the adapter's full selected-node list on each
                    // click rather than updated one item at a time.
                    selectChargerList.clear();
                    selectNode.clear();
                    for (TreeNode node : selectedNodes) {
                        SelectChargerBean.ChildrenBean childrenBean = (SelectChargerBean.ChildrenBean) node.getValue();
                        selectChargerList.add(childrenBean);
                    }
                    selectNode.addAll(selectedNodes);

                    // Every selected charger is recorded in history before navigation. An empty
                    // selection does nothing.
                    if (selectChargerList.size() > 0) {
                        for (SelectChargerBean.ChildrenBean childrenBean : selectChargerList) {
                            saveSearchHistory(childrenBean);
                        }
                        gotoDestActivity();
                    }

                }
            });
            tree_view.setAdapter(treeViewAdapter);
            // The previous listener is removed before a new one is added, so repeated parses do
            // not stack several listeners on the observer.
            if (scrollChangedListener != null) {
                tree_view.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            }
            scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    try {
                        if (swipe_refresh != null) {
                            // Pull-to-refresh is allowed only while the tree is scrolled to its
                            // very top and the search field is not focused; otherwise a swipe
                            // would be taken as a refresh.
                            swipe_refresh.setEnabled(isListViewReachTopEdge(tree_view) && !hasFocus);
                        }
                        LogUtils.i("" + isListViewReachTopEdge(tree_view));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            tree_view.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
            //缓存全部充电桩信息
            queryAllChargerInfo(data);

        } else if (selectChargerBean.getCode() == 0) {
            gotoLoginActivity();
        }


    }

    /**
     * True only when the first adapter item is visible and its view starts exactly at the list's
     * top. For example, after scrolling 10 px the first child's top is -10, so the result is
     * false.
     */
    public boolean isListViewReachTopEdge(final ListView listView) {
        boolean result = false;
        if (listView.getFirstVisiblePosition() == 0) {
            final View topChildView = listView.getChildAt(0);
            result = topChildView.getTop() == 0;
        }
        return result;
    }

    /**
     * Hands the tree to QueryCarRunnable, which does the clear and refill under the allChargerList
     * lock.
     */
    private void queryAllChargerInfo(List<SelectChargerBean.ChildrenBean> data) {
        ThreadManager.getShortPool().execute(new QueryCarRunnable(data));

    }

    /**
     * Collects leaves depth-first in tree order; a non-leaf node with no children adds nothing.
     * Callers must hold the allChargerList lock, as QueryCarRunnable does.
     */
    private void getAllCharger(List<SelectChargerBean.ChildrenBean> data) {
        for (SelectChargerBean.ChildrenBean childrenBean : data) {
            if ("ElePile".equals(childrenBean.getObjectType())) {
                allChargerList.add(childrenBean);
            } else {
                getAllCharger(childrenBean.getChildren());
            }
        }
    }


    @OnClick({R.id.tv_save, R.id.tv_select_car_cancel, R.id.ll_loading_pic, R.id.iv_back})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaving the screen drops the current selection so nothing stale remains if the
                // activity instance is reused.
                selectCount = 0;
                selectChargerList.clear();
                selectNode.clear();
                finish();
                break;
            case R.id.tv_save:
                if (selectChargerList.size() > 0) {
                    // The monitor and list modes skip history, because their picks are not
                    // recorded here.
                    if (!ACTION_MODULE.equals("home_chager_monitor") && !ACTION_MODULE.equals("home_chager_list")) {
                        for (SelectChargerBean.ChildrenBean childrenBean : selectChargerList) {
                            saveSearchHistory(childrenBean);
                        }
                    }
                    LogUtils.i("tv_save");
                    gotoDestActivity();
                } else {
                    // With nothing selected, a prompt is shown and no screen is opened.
                    toastDialog(please_select_charger, null, false);
                }
                break;
            case R.id.tv_select_car_cancel:
                // Emptying the text triggers onTextChanged with length 0, which switches the list
                // back to recent history.
                etSelectCarInput.setText("");
                llLoad.setVisibility(View.GONE);
                // Focus is requested on the input container so the focus handler can switch the
                // screen back to the tree.
                llSelectCarInput.requestFocus();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Maps the action to the destination: fault-detail for "home_chager_trouble", charging record
     * for "home_chager_record".
     */
    private void gotoDestActivity() {
        Class clazz = null;
        switch (ACTION_MODULE) {

            case "home_chager_trouble":
                clazz = ChargerFaultDetailActivity.class;
                break;
            case "home_chager_record":
                clazz = ChargerRecordActivity.class;
                break;
        }
        gotoSubActivity(clazz);
    }

    @Override
    public void gotoSubActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        if (selectChargerList.size() > 0) {
            ArrayList<String> elePileIds = new ArrayList<>();
            ArrayList<String> elePileNames = new ArrayList<>();
            ArrayList<String> elePileStates = new ArrayList<>();
            for (SelectChargerBean.ChildrenBean child : selectChargerList) {
                elePileIds.add(child.getObjectId());
                elePileNames.add(child.getObjectName());
                elePileStates.add(child.getPileState());
            }
            intent.putStringArrayListExtra("elePileIds", elePileIds);
            // The first chosen id is saved under a preference key equal to the action string, one
            // remembered id per mode.
            SPUtils.putInSp(ACTION_MODULE, elePileIds.get(0));
            intent.putStringArrayListExtra("elePileNames", elePileNames);
            intent.putStringArrayListExtra("elePileStates", elePileStates);
            if (ACTION_MODULE.equals("home_chager_trouble")) {
                SelectChargerBean.ChildrenBean child = selectChargerList.get(0);
                // The organisation name comes from the first selected charger only; it is an empty
                // string if the tree adapter was never built.
                intent.putExtra("orgName", treeViewAdapter != null ? treeViewAdapter.getOrgName(child) : "");
            }
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to the tracing hooks before calling through to the
        // superclass.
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

    /**
     * Runs on the short thread pool. It holds the tree list it was given and rebuilds
     * allChargerList from it inside the lock, so readers never see a half-built list.
     */
    class QueryCarRunnable implements Runnable {
        private List<SelectChargerBean.ChildrenBean> data;

        public QueryCarRunnable(List<SelectChargerBean.ChildrenBean> data) {
            this.data = data;
        }

        @Override
        public void run() {
            synchronized (allChargerList) {
                // Clearing inside the same lock as the refill stops a search from seeing old and
                // new leaves mixed.
                allChargerList.clear();
                getAllCharger(data);
            }
        }
    }

    /**
     * Written by the focus handler and read by the scroll listener, which keeps pull-to-refresh
     * off while searching.
     */
    private boolean hasFocus = false;

    @OnFocusChange(R.id.et_select_car_input)
    public void onFocusChanged(View view, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            tvSelectCarCancel.setVisibility(View.VISIBLE);
            etSelectCarInput.setHint("");
            rlTreeView.setVisibility(View.INVISIBLE);
            llCarList.setVisibility(View.VISIBLE);
            // History is reloaded each time search mode opens, so picks made since the last visit
            // show in date order.
            showSearchHistory();
            tvSelectCarRecentQuery.setVisibility(View.VISIBLE);
            etSelectCarInput.setClearIconVisible(etSelectCarInput.getText().length() > 0);
        } else {
            tv_no_match_result.setVisibility(View.GONE);
            etSelectCarInput.setHint(select_charger_edithint);
            tvSelectCarCancel.setVisibility(View.GONE);
            rlTreeView.setVisibility(View.VISIBLE);
            llCarList.setVisibility(View.GONE);
            KeyBoardUtils.closeKeybord(etSelectCarInput, this);
            etSelectCarInput.setClearIconVisible(false);
        }
    }

    /**
     * 保存搜索历史
     *
     * @param childrenBean
     */
    public void saveSearchHistory(SelectChargerBean.ChildrenBean childrenBean) {
        // Looks up a history row by three conditions: it is not a car, it belongs to the stored
        // username, and it has the charger's objectId. A match only gets its date set to now, so
        // repeat picks never add duplicates. Otherwise a new row is inserted with the current
        // action, time, name and id.
        LogUtils.i("childrenBean" + childrenBean.getObjectName());
        List<SelectCarList> existingRecords = ((CarnetApplication) getApplication()).getDaoSession().getSelectCarListDao().queryBuilder()
                .where(SelectCarListDao.Properties.IsCar.eq(false),
                        SelectCarListDao.Properties.Mode.eq(SPUtils.get("username", "")),
                        SelectCarListDao.Properties.Location.eq(childrenBean.getObjectId()))
                .build()
                .list();
        if (existingRecords.size() > 0) {
            SelectCarList selectCar = existingRecords.get(0);
            // Only the first matching row is touched, even if older data holds several matches.
            selectCar.setDate(new Date().getTime());
            ((CarnetApplication) getApplication()).getDaoSession().getSelectCarListDao().update(selectCar);
        } else {
            SelectCarList selectCarList = new SelectCarList(null, ACTION_MODULE, new Date().getTime(),
                    childrenBean.getObjectName(), false, childrenBean.getObjectId(), SPUtils.get("username", "").toString());
            ((CarnetApplication) getApplication()).getDaoSession().getSelectCarListDao().insert(selectCarList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The recent-history header is visible only while history is the list being shown, so
        // returning from a detail screen re-sorts it by the date just saved.
        if (tvSelectCarRecentQuery.getVisibility() == View.VISIBLE) {
            showSearchHistory();
        }

    }

    private void showSearchHistory() {
        // Loads up to 20 history rows for the current username, newest first and chargers only.
        Query<SelectCarList> selectCarListQuery = ((CarnetApplication) getApplication()).getDaoSession().getSelectCarListDao().queryBuilder()
                .orderDesc(SelectCarListDao.Properties.Date)
                .where(SelectCarListDao.Properties.Mode.eq(SPUtils.get("username", "").toString()), SelectCarListDao.Properties.IsCar.eq(false))
                .limit(20)
                .build();
        List<SelectCarList> chargerLists = selectCarListQuery.list();
        historyLists.clear();
        // the list is rebuilt on a pool thread after each load, under this lock
        synchronized (allChargerList) {
            for (int i = 0; i < chargerLists.size(); i++) {
                // With a loaded charger list, each history row is matched by id to a live leaf so
                // its current state is shown. Rows whose charger has left the tree are dropped;
                // for example, 3 rows with one charger removed show 2.
                if (allChargerList.size() > 0) {
                    for (SelectChargerBean.ChildrenBean childrenBean : allChargerList) {
                        if (chargerLists.get(i).getLocation().equals(childrenBean.getObjectId())) {
                            historyLists.add(childrenBean);
                            break;
                        }
                    }
                } else {
                    // Before the flattened list exists, a placeholder bean is built from the
                    // stored id and name, with a fixed state string.
                    SelectChargerBean.ChildrenBean childrenBean = new SelectChargerBean.ChildrenBean();
                    childrenBean.setPileState("OfffLine");
                    childrenBean.setObjectId(chargerLists.get(i).getLocation());
                    childrenBean.setObjectName(chargerLists.get(i).getCarName());
                    historyLists.add(childrenBean);
                }

            }
        }
        // A new adapter over historyLists replaces whichever adapter the list had, including the
        // search-results adapter.
        selectChargerAdapter = new SelectChargerAdapter(this, historyLists, "-1");
        lvCarList.setAdapter(selectChargerAdapter);
        lvCarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                // Position i indexes historyLists, which is the list this adapter was just built
                // over.
                SelectChargerBean.ChildrenBean childrenBean = historyLists.get(i);
                String chargerId = childrenBean.getObjectId();
                Class clazz = null;
                switch (ACTION_MODULE) {
                    case "home_chager_trouble":
                        clazz = ChargerFaultDetailActivity.class;
                        break;
                    case "home_chager_record":
                        clazz = ChargerRecordActivity.class;
                        break;
                }
                Intent intent = new Intent(SelectChargerActivity.this, clazz);
                ArrayList<String> chargerIds = new ArrayList<>();
                chargerIds.add(chargerId);
                intent.putStringArrayListExtra("elePileIds", chargerIds);
                String objectName = childrenBean.getObjectName();
                ArrayList<String> elePileNames = new ArrayList<>();
                elePileNames.add(objectName);
                intent.putStringArrayListExtra("elePileNames", elePileNames);
                // Recording the pick again refreshes its date, so it moves to the top of the next
                // history load.
                saveSearchHistory(childrenBean);

                if (ACTION_MODULE.equals("home_chager_trouble")) {
                    SelectChargerBean.ChildrenBean child = historyLists.get(i);
                    // The org name is looked up only if a tree adapter exists; history can be
                    // shown before any tree has been parsed.
                    intent.putExtra("orgName", treeViewAdapter != null ? treeViewAdapter.getOrgName(child) : "");
                }
                ArrayList<String> elePileStates = new ArrayList<>();
                elePileStates.add(childrenBean.getPileState());
                intent.putStringArrayListExtra("elePileStates", elePileStates);

                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }
}
