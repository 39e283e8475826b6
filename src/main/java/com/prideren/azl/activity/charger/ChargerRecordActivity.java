/*
 * Shows a paged list of charging records for one charging pile over a chosen date range. initView
 * reads the pile's id, name and state from the launching intent, defaults the range to the last
 * seven days, and sets up the list for pull-up paging only. Tapping query calls initData, which
 * resets to page 1 and calls requestData. requestData validates the displayed dates and posts the
 * range and page as JSON. parseJson then either replaces the shared chargerRecordList (first page)
 * or appends to it (later pages) before refreshing the adapter. The isLoadMore flag and PAGE_INDEX
 * are shared across these steps, and cancelLoadMore undoes a page increment whenever a load-more
 * request is refused or fails.
 */
package com.prideren.azl.activity.charger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.ChargerRecordBean;
import com.prideren.azl.bean.cahrgerrecord.ChargerRecordListBean;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.ImageUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.NumberUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.TimePickUtils;
import com.prideren.azl.utils.ToastUtils;
import com.prideren.azl.view.statusbar.StatusBarCompat;
import com.prideren.azl.view.timepicker.TimePickerView;
import com.prideren.azl.view.xlistview.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Implements the list's refresh and load-more callbacks; only load-more does any work here.
 */
@NBSInstrumented
public class ChargerRecordActivity extends BaseActivity implements XListView.IXListViewListener, TraceFieldInterface {

    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * The displayed labels are what requestData validates, while the startTime and endTime fields
     * are what it sends; initView and both pickers update the two together.
     */
    @BindView(R.id.pretime)
    TextView pretime;         // 开始日期
    @BindView(R.id.lasttime)
    TextView lasttime;        // 结束日期

    @BindView(R.id.tv_query)
    TextView tvQuery;
    @BindView(R.id.tv_carname)
    TextView tvCarname;
    @BindView(R.id.iv_energy_car_state)
    ImageView ivEnergyCarState;
    @BindView(R.id.lv_alarm)
    XListView lvAlarm;

    @BindView(R.id.ll_energy_car)
    LinearLayout llEnergyCar;
    @BindView(R.id.ll_load)
    RelativeLayout llLoad;

    @BindView(R.id.rl_loading_pic)
    RelativeLayout rlLoadingPic;

    @BindView(R.id.ivloading)
    ProgressBar ivloading;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.iv_load_failed)
    ImageView ivLoadFailed;
    @BindView(R.id.tv_loading)
    TextView tvLoading;

    /**
     * Messages for the loading panel and for the three date-range checks in requestData.
     */
    @BindString(R.string.has_no_data)
    String has_no_data;
    @BindString(R.string.no_more_data)
    String no_more_data;
    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindString(R.string.load_failed_txt)
    String load_failed_txt;
    @BindString(R.string.pretime_bigthan_last)
    String pretime_bigthan_last;
    @BindString(R.string.pretime_bigthan_last_30)
    String pretime_bigthan_last_30;
    @BindString(R.string.is_not_in_half_year)
    String is_not_in_half_year;

    /**
     * Localized labels that getStopReason substitutes for the stop-reason text sent by the server.
     */
    @BindString(R.string.mannual_operation_failed)
    String mannual_operation_failed;
    @BindString(R.string.plug_removal_failed)
    String plug_removal_failed;
    @BindString(R.string.cut_off_failed)
    String cut_off_failed;
    @BindString(R.string.expected_charge_condition_failed)
    String expected_charge_condition_failed;
    @BindString(R.string.insulation_detection_abnormal)
    String insulation_detection_abnormal;
    @BindString(R.string.Input_OV)
    String Input_OV;
    @BindString(R.string.Input_UV)
    String Input_UV;
    @BindString(R.string.Output_OV)
    String Output_OV;
    @BindString(R.string.Output_short_circuit)
    String Output_short_circuit;
    @BindString(R.string.BMS_communication_timeout)
    String BMS_communication_timeout;
    @BindString(R.string.BMS_and_charge_data_inconsistency)
    String BMS_and_charge_data_inconsistency;
    @BindString(R.string.Charge_connection_confirmation_signal_fault)
    String Charge_connection_confirmation_signal_fault;
    @BindString(R.string.Power_module_master_control_board_communication_fault)
    String Power_module_master_control_board_communication_fault;
    @BindString(R.string.Display_master_control_board_communication_fault_caused_failure)
    String Display_master_control_board_communication_fault_caused_failure;
    @BindString(R.string.Card_reader_master_control_board_communication_fault)
    String Card_reader_master_control_board_communication_fault;
    @BindString(R.string.Ammeter_master_control_board_communication_fault)
    String Ammeter_master_control_board_communication_fault;
    @BindString(R.string.LV_APS_abnormal)
    String LV_APS_abnormal;
    @BindString(R.string.Electromagnetic_lock_fault)
    String Electromagnetic_lock_fault;
    @BindString(R.string.Power_module_fault)
    String Power_module_fault;
    @BindString(R.string.Display_fault)
    String Display_fault;
    @BindString(R.string.Card_reader_fault)
    String Card_reader_fault;
    @BindString(R.string.Ammeter_fault_load_reverse_polarity)
    String Ammeter_fault_load_reverse_polarity;
    @BindString(R.string.Output_disconnection_others_remain)
    String Output_disconnection_others_remain;
    @BindString(R.string.Inusulation_detection_abnormal)
    String Inusulation_detection_abnormal;

    /**
     * True while the current request is a load-more page. It decides whether results replace or
     * extend the list, and whether a failure changes the loading panel.
     */
    private boolean isLoadMore;
    /**
     * 1-based page number sent to the server. onLoadMore increments it, and cancelLoadMore
     * decrements it again if that page is not loaded.
     */
    private int PAGE_INDEX;
    /**
     * Kept as a string because it goes straight into the request body. parseJson compares page
     * length against a literal 20, so both values must change together.
     */
    private String PAGE_SIZE;
    /**
     * The selected day strings with a 000000 or 235959 time suffix, so the requested range covers
     * both boundary days in full.
     */
    private String startTime;
    private String endTime;
    /**
     * Copies of the displayed dates, taken at the start of each requestData and used only for the
     * range checks.
     */
    private String preTime;
    private String lastTime;
    private String elePileId;
    /**
     * Backing list that the adapter reads on every getView. Each change in parseJson is followed
     * by notifyDataSetChanged or by a first setAdapter.
     */
    List<ChargerRecordListBean.DataBean.ChargerRecordBean> chargerRecordList = new ArrayList<>();
    private ChargerRecordListAdapter chargerRecordListAdapter;
    /**
     * Pattern used by sortListWithTime to parse record begin times.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    public String getAction() {
        return "xny_4_4";
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_charger_record);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this);
        getUserBehavior();

        // Only the first entry of each extra list is used. The launching screen must supply
        // non-empty lists for all three keys, or get(0) throws.
        Intent intent = getIntent();
        ArrayList<String> elePileIds = intent.getStringArrayListExtra("elePileIds");
        ArrayList<String> elePileNames = intent.getStringArrayListExtra("elePileNames");
        String elePileName = elePileNames.get(0);
        tvCarname.setText(elePileName);
        elePileId = elePileIds.get(0);

        ArrayList<String> elePileStates = intent.getStringArrayListExtra("elePileStates");
        String elePileState = elePileStates.get(0);
        // An unrecognised state leaves the icon unchanged. The Working and Fault tests are not
        // chained with else, but since the state values are distinct, at most one branch applies.
        if ("OffLine".equals(elePileState)) {
            ivEnergyCarState.setBackgroundDrawable(ImageUtils.getTreeViewPileOffLine());
        } else if ("Idle".equals(elePileState)) {
            ivEnergyCarState.setBackgroundDrawable(ImageUtils.getTreeViewPileIdle());
        }
        if ("Working".equals(elePileState)) {
            ivEnergyCarState.setBackgroundDrawable(ImageUtils.getTreeViewPileWorking());
        }
        if ("Fault".equals(elePileState)) {
            ivEnergyCarState.setBackgroundDrawable(ImageUtils.getTreeViewPileFault());
        }

        // The default range is today and the six days before it, seven calendar days in all, well
        // inside the 30-day limit checked later.
        Date date = new Date();
        pretime.setText(getSixDayBefore(date));
        lasttime.setText(TimePickUtils.getDate(date));
        startTime = TimePickUtils.timeFormat(pretime.getText().toString()) + "000000";
        endTime = TimePickUtils.timeFormat(lasttime.getText().toString()) + "235959";

        // Only pull-up paging is enabled, so onLoadMore drives later pages and onRefresh stays a
        // no-op.
        lvAlarm.setPullLoadEnable(true);
        lvAlarm.setPullRefreshEnable(false);
        lvAlarm.setXListViewListener(this);

    }

    /**
     * Subtracts six fixed 24-hour spans in milliseconds before formatting to a day string; for
     * example, noon on the 10th gives noon on the 4th.
     */
    public String getSixDayBefore(Date date) {
        long oneDayTime = 24 * 60 * 60 * 1000L;
        long sixDayBeforeLong = date.getTime() - (oneDayTime * 6);
        Date sixDayBeforeDate = new Date(sixDayBeforeLong);
        return TimePickUtils.getDate(sixDayBeforeDate);
    }


    @OnClick({R.id.iv_back, R.id.pretime, R.id.lasttime, R.id.tv_query})
    public void onClick(View view) {
        // Tracing hooks wrap the handler; enter and exit stay paired around every branch of the
        // switch.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pretime:
                selectStartDate();
                break;
            case R.id.lasttime:
                selectEndDate();
                break;
            case R.id.tv_query:
                initData();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 选择开始日期
     */
    private void selectStartDate() {
        // Opens the picker at the current startTime converted to milliseconds. On selection it
        // updates both the visible label and the request field.
        TimePickUtils.selectTimePick(ChargerRecordActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, new Date(TimePickUtils.dateToMillis1(startTime)), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                LogUtils.i(date.toString());
                pretime.setText(TimePickUtils.getDate(date));
                startTime = TimePickUtils.timeFormat(TimePickUtils.getDate(date)) + "000000";
                // The shown list belongs to the old range, so paging waits for a new query.
                lvAlarm.setPullLoadEnable(false);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 选择结束日期
     */
    private void selectEndDate() {
        // Same flow as selectStartDate but with the end-of-day suffix; paging is switched off for
        // the same reason as there.
        TimePickUtils.selectTimePick(ChargerRecordActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, new Date(TimePickUtils.dateToMillis1(endTime)), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                lasttime.setText(TimePickUtils.getDate(date));
                endTime = TimePickUtils.timeFormat(TimePickUtils.getDate(date)) + "235959";
                lvAlarm.setPullLoadEnable(false);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    // 获取开始日期
    public String getStartTime() {
        // Returns the displayed label rather than startTime; requestData validates these labels.
        return pretime.getText().toString();
    }

    // 获取结束日期
    public String getEndTime() {
        return lasttime.getText().toString();
    }

    // 请求数据
    @Override
    public void initData() {
        //设置页码
        PAGE_INDEX = 1;
        // Must match the literal 20 in parseJson, which treats a short page as meaning there is no
        // more data.
        PAGE_SIZE = "" + 20;

        // Clearing the flag makes the response replace the list and makes any error show the
        // loading panel.
        isLoadMore = false;

        requestData();
    }

    private void requestData() {
        preTime = getStartTime();
        lastTime = getEndTime();
        // 前者时间大于后者时间
        if (TimePickUtils.compareDay(preTime, lastTime) > 0) {
            LogUtils.i("前者时间大于后者时间");
            toastDialog(pretime_bigthan_last, null, false);
            // Each rejection path calls cancelLoadMore, so a refused pull-up restores PAGE_INDEX
            // and stops the footer spinner; for a fresh query the call does nothing.
            cancelLoadMore();
            return;
        }
        // 时间差间隔超过30天
        if (TimePickUtils.energyDayBetween(preTime, lastTime) > 30) {
            LogUtils.i("时间差间隔超过30天");
            toastDialog(pretime_bigthan_last_30, null, false);
            cancelLoadMore();
            return;
        }
        // 判断时间是否在半年以内
        Date preDate = new Date(TimePickUtils.dateToMillis(preTime));
        Date lastDate = new Date(TimePickUtils.dateToMillis(lastTime));
        // Both ends must fall within the half-year window; if either end is outside it, the query
        // is rejected.
        boolean isPreDateIn = TimePickUtils.isHalfYearIn(preDate);
        boolean isLstDateIn = TimePickUtils.isHalfYearIn(lastDate);
        if (!isPreDateIn || !isLstDateIn) {
            LogUtils.i("时间超过半年");
            toastDialog(is_not_in_half_year, null, false);
            cancelLoadMore();
            return;
        }

        // Only a fresh query shows the loading panel; a load-more request hides the panel and
        // relies on the list footer.
        if (!isLoadMore) {
            llLoad.setVisibility(View.VISIBLE);
            rlLoadingPic.setVisibility(View.VISIBLE);
            ivLoadFailed.setVisibility(View.INVISIBLE);
            tvLoading.setText(loading_txt);
        } else {
            llLoad.setVisibility(View.GONE);
        }

        // The body carries the page number, page size, request time bounds and pile id, sorted by
        // begin time descending. The AuthToken header comes from the stored auth code, or an empty
        // string if none is stored.
        OkHttpUtils.postString().url("https://api.fleet.example/newenergy/getV2PcEnergySupplyDeviceRecordList")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .content(NBSGsonInstrumentation.toJson(new Gson(), new
                        ChargerRecordBean("" + PAGE_INDEX, PAGE_SIZE, startTime, endTime, elePileId, "beginTime|desc")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure rolls back a load-more page. For a fresh query it also turns
                        // the panel into a retry prompt, and tapping it reruns initData from page
                        // 1.
                        e.printStackTrace();
                        cancelLoadMore();
                        if (!isLoadMore) {
                            ivLoadFailed.setVisibility(View.VISIBLE);
                            rlLoadingPic.setVisibility(View.INVISIBLE);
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
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);

                        // Any parse or UI exception from parseJson is handled as a failed request.
                        try {
                            parseJson(response);
                        } catch (Exception e) {
                            onError(null, e, id);
                        }
                    }
                });
    }

    private void parseJson(String response) {
        // A response code of 0 sends the user to the login screen instead of showing data. If the
        // data section is missing, the call below throws, and onResponse routes that to onError.
        ChargerRecordListBean chargerRecordListBean = NBSGsonInstrumentation.fromJson(new Gson(), response, ChargerRecordListBean.class);
        if (chargerRecordListBean.getCode() == 0) {
            gotoLoginActivity();
        } else {
            List<ChargerRecordListBean.DataBean.ChargerRecordBean> chargerRecordBeans = chargerRecordListBean.getData().getData();
            // An empty first page shows the no-data panel and disables paging.
            if (chargerRecordBeans.size() == 0 && !isLoadMore) {
                llLoad.setVisibility(View.VISIBLE);
                rlLoadingPic.setVisibility(View.INVISIBLE);
                ivLoadFailed.setVisibility(View.VISIBLE);
                ivLoadFailed.setBackgroundResource(R.drawable.tips_gray_56px2x);
                tvLoading.setText(has_no_data);
                lvAlarm.setPullLoadEnable(false);
            } else {
                // A page of 20 records keeps paging on; a page of 13 turns it off, so the next
                // pull-up does not ask for a page past the end.
                lvAlarm.stopLoadMore();
                if (chargerRecordBeans.size() < 20) {
                    lvAlarm.setPullLoadEnable(false);
                } else {
                    lvAlarm.setPullLoadEnable(true);
                }

                llLoad.setVisibility(View.GONE);
                if (!isLoadMore) {
                    // A fresh query replaces the list. The adapter is created only once and reused
                    // for every later query.
                    chargerRecordList.clear();
                    chargerRecordList.addAll(chargerRecordBeans);

                    if (chargerRecordListAdapter == null) {
                        chargerRecordListAdapter = new ChargerRecordListAdapter();
                        lvAlarm.setAdapter(chargerRecordListAdapter);
                    } else {
                        chargerRecordListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty later page can occur when the total is an exact multiple of 20; it
                    // shows a toast and leaves the list unchanged.
                    if (chargerRecordBeans.size() == 0) {
                        ToastUtils.showToast(no_more_data);
                    } else {
                        chargerRecordList.addAll(chargerRecordBeans);
                        chargerRecordListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 排序
     */
    public void sortListWithTime(List<ChargerRecordListBean.DataBean.ChargerRecordBean> chargerRecordList) {
        // Sorts in place, oldest begin time first. If either time fails to parse, the pair
        // compares as equal, and the stable sort keeps their existing order.
        Collections.sort(chargerRecordList, new Comparator<ChargerRecordListBean.DataBean.ChargerRecordBean>() {
            @Override
            public int compare(ChargerRecordListBean.DataBean.ChargerRecordBean preBean, ChargerRecordListBean.DataBean.ChargerRecordBean lastBean) {
                Date preDate = null;
                Date lastDate = null;
                String preReportTime = preBean.getBeginTime();
                String lastReportTime = lastBean.getBeginTime();
                int compareTo = 0;
                try {
                    preDate = simpleDateFormat.parse(preReportTime);
                    lastDate = simpleDateFormat.parse(lastReportTime);
                    compareTo = preDate.compareTo(lastDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return compareTo;
            }
        });
    }

    /**
     * Only undoes state set by onLoadMore; for a fresh query the page stays at 1.
     */
    private void cancelLoadMore() {
        if (isLoadMore) {
            PAGE_INDEX--;
            lvAlarm.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request so the body asks for the next page;
        // cancelLoadMore reverts it if the request is refused, fails or cannot be parsed.
        PAGE_INDEX++;

        isLoadMore = true;

        requestData();


    }

    /**
     * Adapter over the shared chargerRecordList. Rows are recycled through a tagged holder, and
     * each row's clickable area stores its position for onClick.
     */
    class ChargerRecordListAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            return chargerRecordList.size();
        }

        @Override
        public Object getItem(int position) {
            return chargerRecordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChargerRecordHolder chargerRecordHolder = null;
            // Recycled rows reuse the holder kept in their tag, so views are looked up only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(ChargerRecordActivity.this, R.layout.layout_charger_record_list_item, null);
                chargerRecordHolder = new ChargerRecordHolder(convertView);
                convertView.setTag(chargerRecordHolder);
            } else {
                chargerRecordHolder = (ChargerRecordHolder) convertView.getTag();
            }

            ChargerRecordListBean.DataBean.ChargerRecordBean chargerRecordBean = chargerRecordList.get(position);
            String chargerRecordDay = TimePickUtils.getChargerRecordDay(chargerRecordBean.getBeginTime());

            // The day header and divider appear on the first row and on any row where the helper
            // returns false when given the previous row's begin time. Because rows are recycled,
            // both branches must set visibility explicitly.
            if (position == 0) {
                chargerRecordHolder.tvCahrgerRecordDay.setVisibility(View.VISIBLE);
                chargerRecordHolder.tvCahrgerRecordDay.setText(chargerRecordDay);
                chargerRecordHolder.iv_line.setVisibility(View.VISIBLE);
            } else {
                ChargerRecordListBean.DataBean.ChargerRecordBean preChargerRecordBean = chargerRecordList.get(position - 1);
                boolean result = TimePickUtils.isChargerRecordDayBetween(preChargerRecordBean.getBeginTime(), chargerRecordBean.getBeginTime());
                if (result) {
                    chargerRecordHolder.tvCahrgerRecordDay.setVisibility(View.GONE);
                    chargerRecordHolder.iv_line.setVisibility(View.GONE);
                } else {
                    chargerRecordHolder.iv_line.setVisibility(View.VISIBLE);
                    chargerRecordHolder.tvCahrgerRecordDay.setVisibility(View.VISIBLE);
                    chargerRecordHolder.tvCahrgerRecordDay.setText(chargerRecordDay);
                }
            }
            // Missing energy shows a dash; otherwise the value is cut to two decimals and
            // formatted before the unit is appended.
            Double chargeElectricQuantity = chargerRecordBean.getChargeElectricQuantity();
            if (chargeElectricQuantity == null || TextUtils.isEmpty(chargeElectricQuantity.toString())) {
                chargerRecordHolder.tvCahrgerRecordConsum.setText("-kW·h");
            } else {
                chargerRecordHolder.tvCahrgerRecordConsum.setText(NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(chargeElectricQuantity.toString())) + "kW·h");
            }
            chargerRecordHolder.tvChargerRecordElepileName.setText(chargerRecordBean.getVehicleName());
            chargerRecordHolder.tvCahrgerRecordState.setText(getStopReason(chargerRecordBean.getStopReason()));
            chargerRecordHolder.tvCahrgerReordTime.setText(TimePickUtils.getChargerRecordTime(chargerRecordBean.getBeginTime()) + "-" + TimePickUtils.getChargerRecordTime(chargerRecordBean.getEndTime()));

            // The position tag is rewritten on every bind, because a recycled row may have shown a
            // different record before.
            chargerRecordHolder.rl_charger_record_item.setTag(position);
            chargerRecordHolder.rl_charger_record_item.setOnClickListener(this);
            return convertView;
        }

        /**
         * Maps the stop-reason text from the server to a localized label. Any text not listed
         * yields an empty string, so the row shows no reason.
         */
        private String getStopReason(String stopReason) {
            String reason = "";
            switch (stopReason) {
                case "人工操作中止":
                    reason = mannual_operation_failed;
                    break;
                case "拔枪中止":
                    reason = plug_removal_failed;
                    break;
                case "断电中止":
                    reason = cut_off_failed;
                    break;
                case "达到本充电模式的预设条件中止":
                    reason = expected_charge_condition_failed;
                    break;
                case "绝缘检测异常自动中止":
                    reason = insulation_detection_abnormal;
                    break;
                case "输入过压自动中止":
                    reason = Input_OV;
                    break;
                case "输入欠压自动中止":
                    reason = Input_UV;
                    break;
                case "输出过压自动中止":
                    reason = Output_OV;
                    break;
                case "输出短路自动中止":
                    reason = Output_short_circuit;
                    break;
                case "BMS通信超时自动中止":
                    reason = BMS_communication_timeout;
                    break;
                case "BMS数据与充电机数据不一致自动中止":
                    reason = BMS_and_charge_data_inconsistency;
                    break;
                case "充电连接确认信号（CC1、CC2）故障自动中止":
                    reason = Charge_connection_confirmation_signal_fault;
                    break;
                case "电源模块与主控板通信故障自动中止":
                    reason = Power_module_master_control_board_communication_fault;
                    break;
                case "显示屏与主控板通信故障自动中止":
                    reason = Display_master_control_board_communication_fault_caused_failure;
                    break;
                case "读卡器与主控板通信故障自动中止":
                    reason = Card_reader_master_control_board_communication_fault;
                    break;
                case "电表与主控板通信故障自动中止":
                    reason = Ammeter_master_control_board_communication_fault;
                    break;
                case "低压辅助电源异常自动中止":
                    reason = LV_APS_abnormal;
                    break;
                case "电磁锁故障自动中止":
                    reason = Electromagnetic_lock_fault;
                    break;
                case "电源模块故障自动中止":
                    reason = Power_module_fault;
                    break;
                case "显示屏故障自动中止":
                    reason = Display_fault;
                    break;
                case "读卡器故障自动中止":
                    reason = Card_reader_fault;
                    break;
                case "电表故障负载极性反接自动中止":
                    reason = Ammeter_fault_load_reverse_polarity;
                    break;
                case "输出断路中止;其余保留":
                    reason = Output_disconnection_others_remain;
                    break;
                case "绝缘检测异常":
                    reason = Inusulation_detection_abnormal;
                    break;
            }
            return reason;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            LogUtils.i("on click ... TAG:" + v.getTag());
            Intent intent = new Intent(ChargerRecordActivity.this, ChargerRecordDetailActivity.class);

            // Looks up the record by the tagged position in the current list. Each field is passed
            // as its own extra, and both SOC values are turned into strings.
            ChargerRecordListBean.DataBean.ChargerRecordBean chargerRecordBean = chargerRecordList.get((Integer) v.getTag());
            intent.putExtra("vehicleName", chargerRecordBean.getVehicleName());
            intent.putExtra("chargerName", chargerRecordBean.getChargerName());
            intent.putExtra("chargeElectricQuantity", chargerRecordBean.getChargeElectricQuantity());
            intent.putExtra("batteryCharger", chargerRecordBean.getBatteryCharger());
            intent.putExtra("nozzleConnectionState", chargerRecordBean.getNozzleConnectionState());
            intent.putExtra("stopReason", chargerRecordBean.getStopReason());
            intent.putExtra("beginTime", chargerRecordBean.getBeginTime());
            intent.putExtra("endTime", chargerRecordBean.getEndTime());
            intent.putExtra("beginSOC", chargerRecordBean.getBeginSOC() + "");
            intent.putExtra("endSOC", chargerRecordBean.getEndSOC() + "");
            startActivity(intent);
            startAmin();
            NBSEventTraceEngine.onClickEventExit();
        }

        /**
         * Holds one row's views; they are bound once per inflated row and then reused through the
         * row's tag.
         */
        class ChargerRecordHolder {
            @BindView(R.id.tv_cahrger_record_day)
            TextView tvCahrgerRecordDay;            // 对应日期
            @BindView(R.id.tv_cahrger_record_consum)
            TextView tvCahrgerRecordConsum;         // 充电的总电量
            @BindView(R.id.tv_charger_record_elepile_name)
            TextView tvChargerRecordElepileName;    // 车辆名称
            @BindView(R.id.tv_cahrger_record_state)
            TextView tvCahrgerRecordState;          // 充电完成的状态
            @BindView(R.id.iv_arrow_right)
            ImageView ivArrowRight;                 // 右侧箭头
            @BindView(R.id.tv_cahrger_reord_time)
            TextView tvCahrgerReordTime;            // 充电的时间
            @BindView(R.id.rl_charger_record_item)
            RelativeLayout rl_charger_record_item;  // 充电记录中的某个充电记录
            @BindView(R.id.iv_line)
            ImageView iv_line;

            ChargerRecordHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the event to the tracing agent before calling the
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
}
