/*
 * Shows one vehicle's fault alarm history for a chosen time range, loading it from the server in
 * pages of 20 and listing each record as a fault code with its report time. initView reads the
 * vehicle, its line and its online state from one of three launch intent shapes, and initData then
 * sets the default range and requests the first page. The query button and the confirm event from
 * the fault-code drawer both check the range, reset paging, cancel the tagged request and call
 * requestData. parseFaultRecordJson appends each response to the shared codes and times lists that
 * MyAdapter renders, and pulling the list end calls onLoadMore for the next page. The drawer
 * offers fault codes kept in shared preferences and refreshed from the server.
 */
package com.prideren.azl.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.Interface.FaultCodeFliterInterface;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.application.CarnetApplication;
import com.prideren.azl.bean.Erro;
import com.prideren.azl.bean.ErrorBean;
import com.prideren.azl.bean.FaultCodeResultBean;
import com.prideren.azl.bean.RequestFaultCodeBean;
import com.prideren.azl.database.CarTable;
import com.prideren.azl.database.CarTableDao;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.CodePickUtils;
import com.prideren.azl.utils.ImageUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.TimePickUtils;
import com.prideren.azl.view.codepicker.CodePickerView;
import com.prideren.azl.view.edittext.ClearEditText;
import com.prideren.azl.view.statusbar.StatusBarCompat;
import com.prideren.azl.view.timepicker.TimePickerView;
import com.prideren.azl.view.xlistview.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens for clicks, list paging and code-picker selections itself, so each of those callbacks is
 * routed back into the methods below.
 */
@NBSInstrumented
public class AlarmActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, CodePickerView.OnCodeSelectListener, TraceFieldInterface {

    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    private ImageView iv_back;
    private TextView pretime;
    private TextView lasttime;
    private TextView edit_query;
    private XListView lv_alarm;
    private MyAdapter adapter;
    /**
     * codes and times are parallel lists: entry i of each belongs to the same record, and
     * MyAdapter reads both at the same position, so they must always grow and be cleared together.
     */
    private ArrayList<String> codes = new ArrayList<>();
    private ArrayList<String> times = new ArrayList<>();
    private ImageView iv_energy_car_state; // 车辆状态：在线 or 离线
    private RelativeLayout rl_loading;
    private ImageView iv_load_failed;
    private RelativeLayout rl_loading_pic;
    private TextView tv_carname; // 车牌
    private TextView tv_alarm_belong_line; // 所属线路
    private ProgressBar ivloading;
    private TextView tv_loading;
    private RelativeLayout ll_load;
    @BindView(R.id.fault_code_layout)
    LinearLayout fault_code_layout;
    private TextView tv_alarm_fliter;
    @BindView(R.id.et_fault_code)
    ClearEditText etFaultCode; // 故障码输入框
    @BindView(R.id.tv_btn_confirm)
    TextView tvBtnConfirm;
    private boolean isConfirm;
    private List<FaultCodeResultBean.DataBean.FaultCodeBean> faultCodeBeanList;
    /**
     * False for a first-page request and true for a further page; it decides whether loading shows
     * the full panel or only the list footer, and whether results replace the adapter or extend
     * it.
     */
    private boolean isLoadMore = false;
    /**
     * Current fault-code filter, sent with every record request and shown in the drawer's input;
     * it is empty when no filter is applied.
     */
    private String faultCodes = "";
    private String orgName = "";
    private String vehicleName; // 车牌名
    private String vehicleId; // 车辆id
    /**
     * Fault codes offered by the code picker, rebuilt by parseFaultCodeJson each time a valid code
     * list is parsed.
     */
    private ArrayList<String> alarmCodes = new ArrayList<>();
    @BindView(R.id.right_ivloading)
    ProgressBar right_ivloading;
    @BindView(R.id.right_tv_loading)
    TextView right_tvLoading;
    @BindView(R.id.right_iv_load_failed)
    ImageView right_ivLoadFailed;
    @BindView(R.id.right_rl_loading_pic)
    RelativeLayout right_rl_loading_pic;
    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindString(R.string.load_failed_txt)
    String load_failed_txt;
    @BindView(R.id.right_ll_load)
    RelativeLayout right_llLoad; // 故障码
    @BindView(R.id.right_rl_loading)
    RelativeLayout right_rlLoading;
    @BindString(R.string.pretime_bigthan_last)
    String pretime_bigthan_last;
    @BindString(R.string.request_data_failed)
    String request_data_failed;
    @BindString(R.string.righttimetoast)
    String righttimetoast;
    @BindString(R.string.belong_line)
    String belong;
    @BindString(R.string.has_not_select_fault_code)
    String has_not_select_fault_code;
    @BindString(R.string.has_no_data)
    String has_no_data;
    @BindString(R.string.no_more_data)
    String no_more_data;
    @BindView(R.id.alarm_drawer_layout)
    DrawerLayout alarm_drawer_layout; // 抽屉布局
    private String startTime;
    private String endTime;
    private String pageSize;
    private String TAG = "AlarmActivity";
    /**
     * One-based page number sent to the server; callers reset it to 1 for a new search, and
     * onLoadMore raises it by one.
     */
    private int pageIndex;
    private boolean is_cancel_tag;

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in the inflated content.
        setContentView(R.layout.activity_alarm);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this);
        LogUtils.i("AlarmActivity......Start!!!");
        iv_back = findViewById(R.id.iv_back);
        pretime = findViewById(R.id.pretime);
        lasttime = findViewById(R.id.lasttime);
        edit_query = findViewById(R.id.edit_query);
        lv_alarm = findViewById(R.id.lv_alarm);
        iv_energy_car_state = findViewById(R.id.iv_energy_car_state);
        iv_back.setOnClickListener(this);
        rl_loading_pic = findViewById(R.id.rl_loading_pic);
        iv_load_failed = findViewById(R.id.iv_load_failed);
        rl_loading = findViewById(R.id.rl_loading);
        // Only pull-up loading is used; pull-to-refresh stays off, which is why onRefresh is left
        // empty.
        lv_alarm.setXListViewListener(this);
        lv_alarm.setPullLoadEnable(true);
        lv_alarm.setPullRefreshEnable(false);
        iv_back.setOnClickListener(this);
        edit_query.setOnClickListener(this);
        pretime.setOnClickListener(this);
        lasttime.setOnClickListener(this);
        tv_carname = findViewById(R.id.tv_carname); // 车牌
        tv_alarm_belong_line = findViewById(R.id.tv_alarm_belong_line); // 所属线路
        ivloading = findViewById(R.id.ivloading);
        tv_loading = findViewById(R.id.tv_loading);
        ll_load = findViewById(R.id.ll_load);
        /**  故障码筛选 */
        tv_alarm_fliter = findViewById(R.id.tv_alarm_fliter);
        tv_alarm_fliter.setOnClickListener(this);
        tv_alarm_fliter.setSelected(false);
        /** 报警历史界面数据显示 */
        Intent intent = getIntent();
        String action = intent.getAction();
        LogUtils.w(action + "ssssssssssssssaction");
        // Three launch shapes are handled: "PopWin" and "NEWSCENTER" pass single values under
        // different extra keys, while an intent with no action passes list extras whose first
        // entry is used; any other action leaves the vehicle fields unset.
        if ("PopWin".equals(action)) {
            vehicleName = intent.getStringExtra("vehicleName");
            vehicleId = intent.getStringExtra("vehicleId");
            orgName = intent.getStringExtra("orgName");
            tv_carname.setText(vehicleName);
            // The online icon comes from the locally stored car row with this vehicle id; when no
            // row exists, no state icon is set.
            List<CarTable> carTables = ((CarnetApplication) getApplication()).getDaoSession().getCarTableDao().queryBuilder().where(CarTableDao.Properties.VehicleId.eq(vehicleId)).build().list();
            if (carTables.size() > 0) {
                /** 说明以前保存了车辆信息 */
                CarTable carTable = carTables.get(0);
                String is_online = carTable.getIsOnline();
                // isOnline is a string; "1" picks the online icon and any other number picks the
                // offline one, while a value that does not parse as a number is printed and leaves
                // the icon unchanged.
                try {
                    /** 刚进入 时，车辆状态需要判断 */
                    iv_energy_car_state.setBackgroundDrawable((is_online != null && Integer.parseInt(is_online) == 1) ?
                            ImageUtils.getTreeViewCarOnline() : ImageUtils.getTreeViewCarOffline());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("NEWSCENTER".equals(action)) { // 从消息中心界面报警信息
            // Launched from the message centre, the intent also carries a fault code, which
            // becomes the initial filter and marks the filter button as selected.
            vehicleId = intent.getStringExtra("carId");
            String carname = intent.getStringExtra("Carname"); // 车牌名
            faultCodes = intent.getStringExtra("code");
            orgName = intent.getStringExtra("orgName");
            if (TextUtils.isEmpty(faultCodes)) {
                tv_alarm_fliter.setSelected(false);
            } else {
                tv_alarm_fliter.setSelected(true);
            }
            tv_carname.setText(carname);
            List<CarTable> carTables = ((CarnetApplication) getApplication()).getDaoSession().getCarTableDao().queryBuilder().where(CarTableDao.Properties.VehicleId.eq(vehicleId)).build().list();
            if (carTables.size() > 0) {
                /** 说明以前保存了车辆信息 */
                CarTable carTable = carTables.get(0);
                String is_online = carTable.getIsOnline();
                try {
                    /** 刚进入 时，车辆状态需要判断 */
                    iv_energy_car_state.setBackgroundDrawable((is_online != null && Integer.parseInt(is_online) == 1) ?
                            ImageUtils.getTreeViewCarOnline() : ImageUtils.getTreeViewCarOffline());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (action == null) {
            // Here the vehicle name and id come from the first element of string list extras, and
            // the state from the first element of an integer list, where 1 means online.
            String vehiclename1 = intent.getStringArrayListExtra("vehicleNames").get(0);
            tv_carname.setText(vehiclename1);
            vehicleId = intent.getStringArrayListExtra("vehicleIds").get(0);
            final ArrayList<Integer> energyVehicleStates = intent.getIntegerArrayListExtra("vehicleStates");
            orgName = intent.getStringExtra("orgName");
            // A missing or empty state list falls back to the offline icon.
            iv_energy_car_state.setBackgroundDrawable(energyVehicleStates != null && energyVehicleStates.size() > 0 && energyVehicleStates.get(0) == 1 ? ImageUtils.
                    getTreeViewCarOnline() : ImageUtils.getTreeViewCarOffline());
        }
        // The line label is the "belong" resource prefix followed by the organisation name, or the
        // prefix alone when orgName stayed "".
        tv_alarm_belong_line.setText(belong + orgName);
        // 行为统计
        getUserBehavior();

        // Locked closed, the drawer cannot be opened by swiping; selectFaultCode opens it in code.
        // While it is open, the range, filter and query controls are made unclickable and are
        // restored when it closes.
        alarm_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        alarm_drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                pretime.setClickable(false);
                lasttime.setClickable(false);
                tv_alarm_fliter.setClickable(false);
                edit_query.setClickable(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                pretime.setClickable(true);
                lasttime.setClickable(true);
                tv_alarm_fliter.setClickable(true);
                edit_query.setClickable(true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public String getAction() {
        // Fixed identifier this screen returns for the base class's getAction.
        return "xny_3_2";
    }

    @Override
    public void initData() {
        super.initData();
        /** 获取当前系统时间 */
        Date date = new Date(System.currentTimeMillis());
        // The range labels show yyyy-MM-dd, while startTime and endTime keep yyyyMMddHHmmss
        // strings that are sent to the server; both start on today, from midnight up to the
        // current moment.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String today = sdf.format(date);
        pretime.setText(today);
        lasttime.setText(today);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
        startTime = TimePickUtils.timeFormat(today) + "000000";
        endTime = sdf1.format(date);
        String action = getIntent().getAction();
        if ("NEWSCENTER".equals(action)) {
            // From the message centre, the range instead starts at the fault's own time; endTime
            // keeps that time's first eight characters, the yyyyMMdd day, and appends 235959, so
            // the query runs to the end of that same day.
            startTime = getIntent().getStringExtra("faultTime"); // "yyyyMMddHHmmss"
            endTime = startTime.substring(0, 8) + "235959";
            try {
                pretime.setText(TimePickUtils.getDate(sdf1.parse(startTime)));
                lasttime.setText(TimePickUtils.getDate(sdf1.parse(endTime)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Relies on initView having read vehicleId and bound the views before this first request.
        pageIndex = 1;
        requestData();
    }

    @Override
    public void gotoSubActivity(Class<? extends Activity> clazz) {
        // Passes the current filter to the started screen under the "faultCode" extra and slides
        // it in from the right.
        Intent intent = new Intent(this, clazz);
        intent.putExtra("faultCode", faultCodes);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.stand_alone);
    }

    @Subscribe
    public void onEventMainThread(final FaultCodeFliterInterface faultCodeFliterInterface) {
        LogUtils.i(faultCodeFliterInterface.getCode() + "<------------------faultCodeFliterInterface.getChildrenBean()");
        // Only confirm events act; a filter is stored even when the range check below fails, so
        // the button's selected state follows the entered code either way.
        if (faultCodeFliterInterface.isConfirm()) {
            // 确认按钮
            final String pre = pretime.getText().toString();
            final String last = lasttime.getText().toString();
            faultCodes = faultCodeFliterInterface.getCode();
            LogUtils.i(faultCodes);
            if (TextUtils.isEmpty(faultCodes)) {
                tv_alarm_fliter.setSelected(false);
            } else {
                tv_alarm_fliter.setSelected(true);
            }
            // This check uses the yyyy-MM-dd label texts and day-based helpers, unlike the query
            // button, which checks the yyyyMMddHHmmss fields.
            if (TimePickUtils.compareDay(pre, last) > 0) {
                LogUtils.i("前者时间大于后者时间");
                toastDialog(pretime_bigthan_last, null, false);
            } else if (TimePickUtils.energyDayBetween(pre, last) > 7) {
                LogUtils.i("时间差间隔超过7天");
                toastDialog(righttimetoast, null, false);
            } else if (!TimePickUtils.isHalfYearIn(new Date(TimePickUtils.dateToMillis(pre)))) {
                /** 超过半年时： 给出提示 */
                toastDialog(righttimetoast, null, false);
            } else {
                // A valid range starts a fresh search: page 1, first-page mode, emptied lists and
                // an empty adapter so old rows vanish before the new response arrives.
                pageIndex = 1;
                isLoadMore = false;
                times.clear();
                codes.clear();
                // 首先清空数据
                lv_alarm.setAdapter(new MyAdapter());
                // Paging stays off until parseFaultRecordJson re-enables it based on the size of
                // the first page.
                lv_alarm.setPullLoadEnable(false);
                // Cancelling must come before requestData, because the new request uses the same
                // tag and would otherwise be cancelled too; the old call's onError sees isCanceled
                // and shows no failure panel.
                cancelTag(TAG);
                requestData();
            }
        }
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Applies the given window alpha (1 is opaque, lower values more transparent) together
        // with the dim-behind flag, writing the attributes back so the change takes effect.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Each click is wrapped in the tracing agent's enter and exit calls, which surround every
        // case of the switch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pretime:
                // The picker opens on the current startTime, and a pick updates both the label and
                // startTime, so the next query uses the picked minute rather than midnight.
                TimePickUtils.selectTimePick(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN, new Date(TimePickUtils.dateToMillis1(startTime)),
                        new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date) {
                                LogUtils.i(TimePickUtils.getTime(date));
                                pretime.setText(TimePickUtils.getDate(date));
                                startTime = TimePickUtils.timeFormat1(date);
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                break;
            case R.id.lasttime:
                // Same as the start picker, but for the end of the range and endTime.
                TimePickUtils.selectTimePick(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN, new Date(TimePickUtils.dateToMillis1(endTime)),
                        new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date) {
                                LogUtils.i(TimePickUtils.getTime(date));
                                lasttime.setText(TimePickUtils.getDate(date));
                                endTime = TimePickUtils.timeFormat1(date);
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });

                break;
            case R.id.edit_query:
                // Rejects a start after the end, then a span whose value from energyDayBetween1 is
                // above 604,800,000, the number of milliseconds in seven days, then a start
                // outside the half-year window; each rejection shows a dialog and sends no
                // request.
                if (TimePickUtils.compareDay1(startTime, endTime) > 0) {
                    /** 前者时间大于后者时间 */
                    LogUtils.i("前者时间大于后者时间");
                    toastDialog(pretime_bigthan_last, null, false);
                } else if (TimePickUtils.energyDayBetween1(startTime, endTime) > 7 * 24 * 60 * 60 * 1000) {
                    /** 时间差超过7天 */
                    LogUtils.i("时间差间隔超过7天");
                    toastDialog(righttimetoast, null, false);
                } else if (!TimePickUtils.isHalfYearIn(new Date(TimePickUtils.dateToMillis1(startTime)))) {
                    /** 超过半年时： 给出提示 */
                    toastDialog(righttimetoast, null, false);
                } else {
                    // Resets paging and empties both lists for a new search; unlike the drawer
                    // path, load-more is re-enabled here straight away.
                    pageIndex = 1;
                    isLoadMore = false;
                    times.clear();
                    codes.clear();
                    // 首先清空数据
                    lv_alarm.setAdapter(new MyAdapter());
                    // Cancelled before the new request for the same reason as in the event
                    // handler, so a late response from the old range cannot add rows to the new
                    // list.
                    cancelTag(TAG);
                    lv_alarm.setPullLoadEnable(true);
                    lv_alarm.setPullRefreshEnable(false);
                    requestData();
                }
                break;
            case R.id.tv_alarm_fliter:
                /** 故障码筛选 */
                LogUtils.i("tv_alarm_fliter is clicked here...");
                selectFaultCode();
                break;
            case R.id.tv_btn_confirm:
                /** 点击确认按钮，发送输入的故障码并关闭抽屉 */
                isConfirm = true;
                // Posts the trimmed drawer input as a confirm event; onEventMainThread receives
                // it, stores it as the filter and reruns the search when the range is valid.
                EventBus.getDefault().post(new FaultCodeFliterInterface(etFaultCode.getText().toString().trim(), isConfirm));
                alarm_drawer_layout.closeDrawer(fault_code_layout);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void cancelTag(String TAG) {
        // Cancels every OkHttp request carrying the given tag; requestData clears the flag again
        // when it sends the next request.
        is_cancel_tag = true;
        OkHttpUtils.getInstance().cancelTag(TAG);
    }

    /**
     * 故障码筛选抽屉
     */
    private void selectFaultCode() {
        // Opening the drawer also wires the input, restores the current filter into it and loads
        // the list of fault codes the picker offers.
        if (!alarm_drawer_layout.isDrawerOpen(fault_code_layout)) {
            alarm_drawer_layout.openDrawer(fault_code_layout);
        }
        /** 监听内容的改变， 添加删除图标监听 */
        etFaultCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text.
                etFaultCode.setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etFaultCode.setOnClearClickListener(new ClearEditText.OnClearClickListener() {
            @Override
            public void onClearClick(boolean clearClick) {
                // A false flag means the field itself was tapped rather than the clear icon, so
                // the code picker opens; a chosen code comes back through onCodeSelect.
                LogUtils.i("clearClick------" + clearClick);
                /**　如果删除图标没有点击， 弹出故障码选择框 */
                if (!clearClick) {
                    LogUtils.i("et_fault_code is clicked here...");
                    try {
                        // The picker gets the known codes, the current text and this activity as
                        // its selection listener; any exception it throws is only printed.
                        CodePickUtils.selectCodePick(AlarmActivity.this, alarmCodes, etFaultCode.getText().toString(), AlarmActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Shows the filter now in force, so text typed earlier but never confirmed is replaced.
        etFaultCode.setText(faultCodes);
        final String faultCode = (String) SPUtils.get("faultCode", "");
        // With no cached list the drawer waits on the network; with a cached one, the cached list
        // is parsed at once and a quiet request only rewrites the cache, so a changed list shows
        // up the next time the drawer opens.
        if (faultCode.equals("")) {
            requestFaultCodeData();
        } else {
            // 先用本地缓存的故障码，同时在后台刷新缓存
            OkHttpUtils.postString()
                    .url("https://fleet-server.example/newenergy/getFaultCodeList")
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .content(NBSGsonInstrumentation.toJson(new Gson(), new RequestFaultCodeBean("1",Integer.MAX_VALUE+"")))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.w("requestFaultCodeData:保存在本地----------->" + response);
                    if (FaultCodeActivity.isFaultCodeJsonValid(response)) {
                        SPUtils.putInSp("faultCode", response);
                    }
                }
            });
            // Fills alarmCodes from the cache straight away so the picker works without waiting
            // for the network.
            parseFaultCodeJson(faultCode);
        }
        // The confirm button's listener is attached here, so it takes effect once the drawer has
        // been opened this way.
        tvBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onCodeSelect(String code) {
        // Called by the code picker; it only fills the field, and the filter changes only after
        // confirm.
        etFaultCode.setText(code);
    }

    private void requestFaultCodeData() {
        // Shows the drawer's own loading panel, separate from the list's, while the code list is
        // fetched.
        right_llLoad.setVisibility(View.VISIBLE);
        right_rl_loading_pic.setVisibility(View.VISIBLE);
        right_ivLoadFailed.setVisibility(View.INVISIBLE);
        right_tvLoading.setText(loading_txt);
        OkHttpUtils.postString()
                .url("https://fleet-server.example/newenergy/getFaultCodeList")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .content(NBSGsonInstrumentation.toJson(new Gson(), new RequestFaultCodeBean("1",Integer.MAX_VALUE+"")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                right_ivLoadFailed.setVisibility(View.VISIBLE);
                right_rl_loading_pic.setVisibility(View.INVISIBLE);
                right_tvLoading.setText(load_failed_txt);
                // On failure the panel becomes a retry button that repeats this whole request,
                // loading state included.
                right_llLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        requestFaultCodeData();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.w("requestFaultCodeData:" + response);
                // Hides the panel on any response; an invalid body is neither cached nor parsed,
                // so alarmCodes keeps its previous contents.
                right_llLoad.setVisibility(View.INVISIBLE);
                // The response is cached before parsing, only if it is a valid code list.
                if (FaultCodeActivity.isFaultCodeJsonValid(response)) {
                    SPUtils.putInSp("faultCode", response);
                }
                parseFaultCodeJson(response);
            }
        });
    }

    private void parseFaultCodeJson(String response) {
        // Invalid JSON is dropped early, so the Gson parse below only sees bodies the shared
        // validity check accepted.
        if (!FaultCodeActivity.isFaultCodeJsonValid(response)) {
            LogUtils.i("parseFaultCodeJson---------->故障码请求失败");
            return;
        }
        FaultCodeResultBean faultCodeResultBean = NBSGsonInstrumentation.fromJson(new Gson(), response, FaultCodeResultBean.class);
        // A result code of 1 replaces the picker's codes with the fault code of every returned
        // bean, in server order; any other code leaves them unchanged.
        if (faultCodeResultBean.getCode() == 1) {
            faultCodeBeanList = faultCodeResultBean.getData().getData();
            alarmCodes = new ArrayList<>();
            alarmCodes.clear();
            for (FaultCodeResultBean.DataBean.FaultCodeBean faultCodeBean : faultCodeBeanList) {
                alarmCodes.add(faultCodeBean.getFaultCode());
            }
        } else {
            LogUtils.i("parseFaultCodeJson---------->故障码请求失败");
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        if (!isLoadMore) {
            // A first page shows the full loading panel; a further page hides it and relies on the
            // list footer's own progress.
            LogUtils.w("................");
            ll_load.setVisibility(View.VISIBLE);
            rl_loading_pic.setVisibility(View.VISIBLE);
            iv_load_failed.setVisibility(View.INVISIBLE);
            tv_loading.setText(loading_txt);
        } else {
            LogUtils.w("///////////////");
            ll_load.setVisibility(View.GONE);
        }
        // Marks this as a live request, undoing the flag set by cancelTag.
        is_cancel_tag = false;
        // This page size must match the `< 20` last-page test in parseFaultRecordJson.
        pageSize = "20";
        // The body carries the vehicle, the yyyyMMddHHmmss range, the page size, the page number
        // as a string and the current filter; the TAG tag lets cancelTag abort it.
        OkHttpUtils.postString().url("https://fleet-server.example/newenergy/getFaultRecordList").tag(TAG)
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .content(NBSGsonInstrumentation.toJson(new Gson(), new Erro(vehicleId, startTime, endTime, pageSize, pageIndex + "", faultCodes)))
                .build().execute(new StringCallback() {
            // Cancelled calls are ignored, so abandoning an old search never covers the new one's
            // loading panel with a failure.
            @Override
            public void onError(Call call, Exception e, int id) {
                /** 这里判断如果是取消的tag，就不弹出网络请求失败界面。 */
                if (!call.isCanceled()) {
                    // Network failures and parse failures below both end in the same failure
                    // handling.
                    showRequestFailed();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.w("KKKKKKKKKKKKKKK" + response);
                // Parse errors, such as malformed JSON or a missing data object, are printed and
                // shown as a failed load.
                try {
                    parseFaultRecordJson(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    showRequestFailed();
                }
            }
        });
    }

    /** Stops the footer of a failed further page, or shows the failed first page with a retry that keeps the chosen range. */
    private void showRequestFailed() {
        // For a further page, the footer stops and pageIndex steps back, so the next pull asks for
        // the same page: a failed page 3 leaves pageIndex at 2, and onLoadMore raises it to 3
        // again.
        if (isLoadMore) {
            lv_alarm.stopLoadMore();
            // Without this step back, a failed page would be skipped on the next pull.
            pageIndex--;
            return;
        }
        ll_load.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.INVISIBLE);
        iv_load_failed.setVisibility(View.VISIBLE);
        tv_loading.setText(load_failed_txt);
        iv_load_failed.setBackgroundResource(R.drawable.retry_load);
        // The retry keeps pageIndex, startTime, endTime and the filter as they were, so it resends
        // the same first-page request.
        rl_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                requestData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void parseFaultRecordJson(String response) {
        // Any exception thrown here, such as on a missing data object, reaches the catch in
        // requestData and is shown as a failed load.
        ErrorBean errorBean = NBSGsonInstrumentation.fromJson(new Gson(), response, ErrorBean.class);
        int code = errorBean.getCode();
        // A result code of 0 leaves the list alone and calls gotoLoginActivity instead.
        if (code == 0) {
            gotoLoginActivity();
        } else {
            List<ErrorBean.DataBean.DataBean1> list = errorBean.getData().getData();
            // An empty first page shows the "no data" panel with a grey tip icon and turns paging
            // off; an empty further page falls to the else branch and adds nothing.
            if (list.size() == 0 && !isLoadMore) {
                ll_load.setVisibility(View.VISIBLE);
                rl_loading_pic.setVisibility(View.INVISIBLE);
                iv_load_failed.setVisibility(View.VISIBLE);
                iv_load_failed.setBackgroundResource(R.drawable.tips_gray_56px2x);
                tv_loading.setText(has_no_data);
                lv_alarm.setPullLoadEnable(false);
            } else {
                // A page shorter than 20 rows is taken as the last one and turns pull-to-load off.
                // With exactly 40 records, pages 1 and 2 each return 20 and keep it on, page 3
                // returns 0, and only then is it turned off.
                lv_alarm.stopLoadMore();
                // The 20 here must match the pageSize set in requestData, or paging would stop
                // early or never stop.
                if (list.size() < 20) {
                    lv_alarm.setPullLoadEnable(false);
                } else {
                    lv_alarm.setPullLoadEnable(true);
                }
                ll_load.setVisibility(View.GONE);
                LogUtils.i(list.size() + "<---------------bean1s.size()");
                // Appends each record's code and formatted report time in the same step, keeping
                // codes and times the same length; the callers cleared both lists before any first
                // page.
                for (int i = 0; i < list.size(); i++) {
                    String faultCodeName = list.get(i).getNeFaultCode();
                    codes.add(faultCodeName);
                    String reportTimeL = list.get(i).getReportTime();
                    String reportTimeD = TimePickUtils.dateFormat(reportTimeL);
                    times.add(reportTimeD);
                }
                LogUtils.i(codes.size() + "codes.size()");
                // A first page gets a new adapter; a further page only notifies the adapter that a
                // first page created.
                if (!isLoadMore) {
                    // 设置适配器
                    adapter = new MyAdapter();
                    lv_alarm.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Left empty because pull-to-refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Called by the list when the user pulls past its end while loading is enabled; after a
        // full first page of 20, this asks for page 2.
        isLoadMore = true;
        pageIndex++;
        requestData();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open fault-code drawer first; only a second press leaves the screen.
        if (alarm_drawer_layout.isDrawerOpen(fault_code_layout)) {
            alarm_drawer_layout.closeDrawer(fault_code_layout);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the picker view kept in CodePickUtils's static field, so it does not outlive this
        // activity.
        CodePickUtils.codePickerView = null;
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // These lifecycle overrides report each event to the tracing agent under the class's
        // simple name, then defer to the superclass.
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
     * Holds one row's two text views so recycled rows skip findViewById.
     */
    public class ViewHold {
        public TextView troublecode; // 故障码
        public TextView uploadtime; // 上传时间
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows codes; times must be the same length because getView reads both at
            // every position.
            return codes.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View newView;
            ViewHold vh;
            // A null convertView inflates a new row and stores its holder as the tag; a recycled
            // row reuses the holder from its tag.
            if (view == null) {
                newView = View.inflate(AlarmActivity.this, R.layout.item_alarm, null);
                vh = new ViewHold();
                vh.troublecode = newView.findViewById(R.id.troublecode);
                vh.uploadtime = newView.findViewById(R.id.uploadtime);
                newView.setTag(vh);
            } else {
                newView = view;
                vh = (ViewHold) newView.getTag();
            }
            // Both texts come from the parallel lists at the same index, so each row pairs a fault
            // code with its own report time.
            vh.troublecode.setText(codes.get(position));
            vh.uploadtime.setText(times.get(position));
            LogUtils.i(position + "<---------------position");
            return newView;
        }
    }
}
