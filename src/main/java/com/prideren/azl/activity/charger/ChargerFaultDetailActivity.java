/*
 * Shows one charging pile's fault records in a paged, sideways-scrolling table, filtered by a date
 * range and an optional fault type. initData reads the pile ids, names and states from the
 * launching intent, builds the table and the fault-type drawer, sets either the default range or
 * one taken from a notification, then requests the fault types and the first page of records.
 * getNetData posts the pile id, range, page and fault code, and parseJson sorts the returned rows
 * newest first, then replaces or appends them according to isHasMore. The drawer, the date
 * pickers, the query button, load-more and the retry panel all set pageIndex, faultCodes,
 * startTime or endTime before calling getNetData again, so these fields are the shared state every
 * request is built from.
 */
package com.prideren.azl.activity.charger;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.charger.adapter.TagAdapter;
import com.prideren.azl.activity.charger.bean.ChargerFaultBean;
import com.prideren.azl.activity.charger.bean.ChargerFaultTypeBean;
import com.prideren.azl.activity.charger.bean.ChargerRequestBean;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.application.CarnetApplication;
import com.prideren.azl.components.table.MyHorizontalScrollView;
import com.prideren.azl.components.table.TableAdapter;
import com.prideren.azl.components.table.TableBean;
import com.prideren.azl.database.ChargerState;
import com.prideren.azl.database.ChargerStateDao;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.builder.PostStringBuilder;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.ImageUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.TimePickUtils;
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
 * Implements IXListViewListener so the list's pull-up gesture calls onLoadMore for the next page;
 * pull-to-refresh is turned off in initTableView, which is why onRefresh is empty.
 */
@NBSInstrumented
public class ChargerFaultDetailActivity extends BaseActivity implements XListView.IXListViewListener {
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.charger_fault_type_select)
    TextView typeSelectTv;
    /**
     * Header text that initView puts into commonTitle.
     */
    @BindString(R.string.charger_fault_title)
    String title;
    @BindView(R.id.faultTableView)
    XListView tableView;
    @BindView(R.id.tableLayoutItemTitleTL)
    RelativeLayout tableTitleLayout;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.myHorizontalScrollViewTitle)
    MyHorizontalScrollView myHorizontalScrollViewTitle;
    @BindView(R.id.iv_load_failed)
    ImageView ivLoadFailed;
    @BindView(R.id.rl_loading_pic)
    RelativeLayout rl_loading_pic;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.ll_load)
    RelativeLayout llLoad;

    @BindString(R.string.load_failed_txt)
    String loadFailTxt;
    @BindString(R.string.loading_txt)
    String loadingTxt;

    /**
     * Localized labels that getEventName returns, one for each fault-type name listed in its
     * switch.
     */
    @BindString(R.string.Inusulation_detection_abnormal)
    String Inusulation_detection_abnormal;
    @BindString(R.string.Input_OV_fault)
    String Input_OV;
    @BindString(R.string.Input_UV_fault)
    String Input_UV;
    @BindString(R.string.Output_OV_fault)
    String Output_OV;
    @BindString(R.string.Output_short_circuit_fault)
    String Output_short_circuit;
    @BindString(R.string.BMS_communication_timeout_fault)
    String BMS_communication_timeout;
    @BindString(R.string.BMS_and_charge_data_inconsistency_fault)
    String BMS_and_charge_data_inconsistency;
    @BindString(R.string.Charge_connection_confirmation_signal)
    String Charge_connection_confirmation_signal;
    @BindString(R.string.Power_module_main_control_board_communication)
    String Power_module_main_control_board_communication;
    @BindString(R.string.Display_main_control_board_communication)
    String Display_main_control_board_communication;
    @BindString(R.string.Card_reader_main_control_board_communication)
    String Card_reader_main_control_board_communication;
    @BindString(R.string.Ammeter_main_control_board_communication)
    String Ammeter_main_control_board_communication;
    @BindString(R.string.Abnormal_LV_APS)
    String Abnormal_LV_APS;
    @BindString(R.string.Electromagnetic_lock_fault_fault)
    String Electromagnetic_lock_fault;
    @BindString(R.string.Power_module_fault_fault)
    String Power_module_fault;
    @BindString(R.string.Display_fault_fault)
    String Display_fault;
    @BindString(R.string.Card_reader_fault_fault)
    String Card_reader_fault;
    @BindString(R.string.Ammeter_fault)
    String Ammeter_fault;
    @BindString(R.string.Load_reverse_polarity)
    String Load_reverse_polarity;
    /**
     * Message refreshNoData shows when the first page of a query comes back with no rows.
     */
    @BindString(R.string.has_no_data)
    String loadNoDataText;
    /**
     * Prefix put in front of the intent's orgName in the bottom title.
     */
    @BindString(R.string.belong_line)
    String belong;
    /**
     * Toast text when the chosen start day is after the end day.
     */
    @BindString(R.string.pretime_bigthan_last)
    String preTimeBigThanLast;
    /**
     * Toast text shared by the span-limit check and the isHalfYearIn check in the query handler.
     */
    @BindString(R.string.righttimetoast_10)
    String rightTimeToast;

    /**
     * Rows built from the latest response only; parseJson clears it before filling it, so it holds
     * one page and never the whole history.
     */
    private List<TableBean> tableBeanList;

    @BindView(R.id.iv_charger_fault_state)
    ImageView iv_charger_fault_state;

    @BindView(R.id.chargerFaultDetailName)
    TextView chargerName;

    @BindView(R.id.chargerFaultDetailBottomTitle)
    TextView chargerStationName;

    /**
     * ListView fed by TagAdapter with the fault-type check boxes shown inside the right drawer.
     */
    @BindView(R.id.chargerFaultRadioGroup)
    ListView radioGroup;

    @BindView(R.id.chargerFaultStartTime)
    TextView startTimeTv;

    @BindView(R.id.chargerFaultEndTime)
    TextView endTimeTv;

    @BindView(R.id.chargerFaultDetailRightLayout)
    LinearLayout rightLayout;

    @BindView(R.id.chargerFaultTitleBar)
    RelativeLayout titleBarLayout;

    /**
     * Query bounds sent to the server, parsed as yyyyMMddHHmmss in the notification path. The end
     * always ends in 235959; the start ends in 000000 unless it came from a notification's fault
     * time.
     */
    private String startTime, endTime;

    @BindView(R.id.ChargerFaultDrawerLayout)
    DrawerLayout drawerLayout;

    /**
     * True while the pending request is a load-more page. parseJson then appends instead of
     * replacing, and onError steps pageIndex back. Every new query or filter change resets it to
     * false.
     */
    private boolean isHasMore;

  /**
   * Fault types from the last successful getTypeData call, cleared and refilled on each success
   * and handed to mSizeTagAdapter.
   */
  private List<ChargerFaultTypeBean.DataBean.DatasBean> datas = new ArrayList<>();

    /**
     * Only element 0 of each list is read here: the pile id for requests and the database lookup,
     * the pile name, and the pile state.
     */
    ArrayList<String> chargeStationIds = null;
    ArrayList<String> chargerNames = null;
    ArrayList<String> elePileStates = null;

    private boolean isLoading;

    /**
     * One-based page number sent with each request. It is reset to 1 on every new query and raised
     * by onLoadMore; pageSize also decides when load-more is switched off.
     */
    private int pageIndex=1;
    private int pageSize=20;
    /**
     * Fault-type filter sent with each request; an empty string means no filter. It is set from
     * the intent's faultCode or from the event name of the checked drawer item.
     */
    private String faultCodes="";
    private TagAdapter mSizeTagAdapter;
    private TableAdapter myTableAdapter;

    /**
     * Binds the views, hides the header's save and message widgets, and locks the drawer closed so
     * the user can't swipe it open; openDrawer in onClick still opens it from code.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_charger_fault_detail);
        ButterKnife.bind(this);

        tvSave.setVisibility(View.GONE);
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        commonTitle.setText(title);

        //获取用户行为
        getUserBehavior();

        StatusBarCompat.compat(this);

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
    /**
     * Maps a fault-type name as the server sends it to its localized string. A name not listed in
     * the switch gives an empty string, and a null argument throws, because a switch on a null
     * String does.
     */
    public String getEventName(String eventName){
        String eveneTransName="";
        switch (eventName) {
            case "绝缘检测异常":
                eveneTransName=Inusulation_detection_abnormal;
                break;
            case "输入过压":
                eveneTransName=Input_OV;
                break;
            case "输入欠压":
                eveneTransName=Input_UV;
                break;
            case "输出过压":
                eveneTransName=Output_OV;
                break;
            case "输出短路":
                eveneTransName=Output_short_circuit;
                break;
            case "BMS通信超时":
                eveneTransName=BMS_communication_timeout;
                break;
            case "BMS数据与充电机数据不一致":
                eveneTransName=BMS_and_charge_data_inconsistency;
                break;
            case "充电连接确认信号（CC1、CC2）故障":
                eveneTransName=Charge_connection_confirmation_signal;
                break;
            case "电源模块与主控板通信故障":
                eveneTransName=Power_module_main_control_board_communication;
                break;
            case "显示屏与主控板通信故障":
                eveneTransName=Display_main_control_board_communication;
                break;
            case "读卡器与主控板通信故障":
                eveneTransName=Card_reader_main_control_board_communication;
                break;
            case "电表与主控板通信故障":
                eveneTransName=Ammeter_main_control_board_communication;
                break;
            case "低压辅助电源异常":
                eveneTransName=Abnormal_LV_APS;
                break;
            case "电磁锁故障":
                eveneTransName=Electromagnetic_lock_fault;
                break;
            case "电源模块故障":
                eveneTransName=Power_module_fault;
                break;
            case "显示屏故障":
                eveneTransName=Display_fault;
                break;
            case "读卡器故障":
                eveneTransName=Card_reader_fault;
                break;
            case "电表故障":
                eveneTransName=Ammeter_fault;
                break;
            case "负载极性反接":
                eveneTransName=Load_reverse_polarity;
                break;
        }

        return eveneTransName;
    }



    /**
     * Reads the intent extras, builds the table and the drawer, sets the range and the state icon,
     * then starts the type and record requests. The two requests run independently, so either
     * response can arrive first.
     */
    @Override
    public void initData() {
        chargeStationIds = getIntent().getStringArrayListExtra("elePileIds");
        chargerNames = getIntent().getStringArrayListExtra("elePileNames");
        elePileStates = getIntent().getStringArrayListExtra("elePileStates");

        String name = getIntent().getStringExtra("orgName");
        // Shows the organization name with the prefix; a missing extra shows the prefix followed
        // by "null".
        chargerStationName.setText(belong + name);

        initTableView();

        // Must come before the notification branch, which calls resetCheckedCode on the adapter
        // created here.
        initRightLayout();

        // Opened from a notification: the range runs from the fault time to the end of that day,
        // and the filter is preset to the notified fault code.
        if ("NEWSCENTER".equals(getIntent().getAction())) {
            startTime = getIntent().getStringExtra("faultTime");
            faultCodes = getIntent().getStringExtra("faultCode");
            // A missing extra and the literal text "null" both mean no filter.
            if (TextUtils.isEmpty(faultCodes) || (faultCodes.equals("null"))) {
                faultCodes = "";
            }
            LogUtils.i("faultCode:" + faultCodes);
            mSizeTagAdapter.resetCheckedCode(faultCodes);
            typeSelectTv.setSelected(true);
            // In this path the pile state comes from the local database, looked up by the first
            // pile id, and not from the intent. If no row matches, the state icon is left as the
            // layout set it.
            List<ChargerState> list = ((CarnetApplication) getApplication()).getDaoSession().getChargerStateDao().queryBuilder().where(ChargerStateDao.Properties.ObjectId.eq(chargeStationIds.get(0))).build().list();
            if (list.size() > 0) {
                String elePileState = list.get(0).getPileState();
                // OffLine and Idle are chained, while Working and Fault are tested separately. The
                // values are distinct, so at most one drawable is applied, and any other state
                // applies none.
                if ("OffLine".equals(elePileState)) {
                    iv_charger_fault_state.setBackgroundDrawable(ImageUtils.getTreeViewPileOffLine());
                } else if ("Idle".equals(elePileState)) {
                    iv_charger_fault_state.setBackgroundDrawable(ImageUtils.getTreeViewPileIdle());
                }
                if ("Working".equals(elePileState)) {
                    iv_charger_fault_state.setBackgroundDrawable(ImageUtils.getTreeViewPileWorking());
                }
                if ("Fault".equals(elePileState)) {
                    iv_charger_fault_state.setBackgroundDrawable(ImageUtils.getTreeViewPileFault());
                }
            }

            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMddHHmmss");

            startTime = getIntent().getStringExtra("faultTime");
            // Keeps the yyyyMMdd part of the fault time and sets the clock to 23:59:59, so a fault
            // at any hour queries up to the last second of its day.
            endTime = startTime.substring(0, 8) + "235959";
            // A parse failure only prints the stack trace: the date labels stay unset, while
            // startTime and endTime keep their values for the request.
            try {
                startTimeTv.setText(TimePickUtils.getDate(dateFormat1.parse(startTime)));
                endTimeTv.setText(TimePickUtils.getDate(dateFormat1.parse(endTime)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            // Default range: from midnight of the day TimePickUtils.getBeforeToday(6) gives up to
            // the last second of today. The labels use the matching display helpers.
            startTime = TimePickUtils.getBeforeToday(6) + "000000";
            endTime = TimePickUtils.getTodayDate() + "235959";

            startTimeTv.setText(TimePickUtils.getBeforeTodayStyle(6));
            endTimeTv.setText(TimePickUtils.getTodayDateStyle());

            // Outside the notification path, the state is read from the intent's list instead of
            // the database.
            String elePileState = elePileStates.get(0);
            LogUtils.i(elePileState + "<--------elePileStates");

            if ("OffLine".equals(elePileState)) {
                iv_charger_fault_state.setBackgroundDrawable(ImageUtils.getTreeViewPileOffLine());
            } else if ("Idle".equals(elePileState)) {
                iv_charger_fault_state.setBackgroundDrawable(ImageUtils.getTreeViewPileIdle());
            }
            if ("Working".equals(elePileState)) {
                iv_charger_fault_state.setBackgroundDrawable(ImageUtils.getTreeViewPileWorking());
            }
            if ("Fault".equals(elePileState)) {
                iv_charger_fault_state.setBackgroundDrawable(ImageUtils.getTreeViewPileFault());
            }
        }

        chargerName.setText(chargerNames.get(0));

        //获取充电机故障类型
        getTypeData();
        // Shows the spinner before the first records request so the panel is visible until
        // parseJson or refreshFail changes it.
        initLoading();
       getNetData();
    }

    //初始化tableView
    private void initTableView() {

        // Created once and reused by every parseJson call.
        tableBeanList = new ArrayList<>();


        // Makes the header take touches so ListViewAndHeadViewTouchListener can pass them on to
        // the header's scroll view.
        tableTitleLayout.setFocusable(true);
        tableTitleLayout.setClickable(true);
        tableTitleLayout.setOnTouchListener(new ListViewAndHeadViewTouchListener());

        //设置可以加载pull-to-load
        tableView.setPullLoadEnable(true);
        //设置不需要pull-to-refresh
        tableView.setPullRefreshEnable(false);
        //使用自己的IXListViewListener接口，需要在这里进行设置  这里是本类
        tableView.setXListViewListener(this);
        // The same listener on the list lets sideways swipes over the rows also scroll the header.
        tableView.setOnTouchListener(new ListViewAndHeadViewTouchListener());

        myTableAdapter = new TableAdapter(ChargerFaultDetailActivity.this, R.layout.table_layout_item);

        myTableAdapter.setRootLayout(tableTitleLayout);

    }

    /**
     * Left empty because pull-to-refresh is disabled in initTableView.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Marks the request as a continuation and raises the page before getNetData reads it. For
     * example, after page 1 a pull-up asks for page 2; if that fails, onError brings pageIndex
     * back to 1, so the next pull asks for page 2 again.
     */
    @Override
    public void onLoadMore() {
        isHasMore = true;
        pageIndex +=1;
        getNetData();
        isLoading = true;
    }


    //充电机故障类型
    private void getTypeData() {
        // A response code of 0 sends the user to the login screen; otherwise non-null data
        // replaces datas and refreshes the drawer. Parse errors are only logged. On a network
        // error, the retry panel's tap reruns getNetData, not this request.
        OkHttpUtils.get()
                .url("https://charger.example/newenergy/getChargerFaultType")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        refreshFail();
                        LogUtils.e(getClass().getSimpleName(), e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.w(response);
                            LogUtils.i("充电机类型--数据" + response);
                            Gson gson = new Gson();
                            ChargerFaultTypeBean chargerFaultTypeBean = NBSGsonInstrumentation.fromJson(gson, response, ChargerFaultTypeBean.class);
                            if (chargerFaultTypeBean.getCode() == 0) {
                                gotoLoginActivity();
                            } else if (chargerFaultTypeBean.getData() != null) {
                                datas.clear();
                                datas.addAll(chargerFaultTypeBean.getData().getDatas());
                                mSizeTagAdapter.setData(datas);
                            }
                        } catch (Exception e) {
                            LogUtils.e(getClass().getSimpleName(), "Data analysis :" + e.toString());
                        }
                    }
                });
    }

    /**
     * Each tap on a fault-type check box closes the drawer and starts a fresh query from page 1.
     * The query uses that item's event name, or no filter if the tap unchecked it, and the chosen
     * code is passed back to the adapter through resetCheckedCode.
     */
    private void initRightLayout() {
        mSizeTagAdapter = new TagAdapter(this);
        radioGroup.setAdapter(mSizeTagAdapter);

        mSizeTagAdapter.setCallBack(new TagAdapter.OnClickItemCallBack() {
         @Override
         public void onClick(CheckBox view, int position) {

             drawerLayout.closeDrawer(rightLayout);

             pageIndex=1;
             isHasMore=false;
             if (view.isChecked()) {
                 typeSelectTv.setSelected(true);
                 faultCodes = mSizeTagAdapter.getItem(position).getEventName();
             } else {
                 typeSelectTv.setSelected(false);
                 faultCodes="";
             }

             LogUtils.i("mSizeTagAdapter...faultCodes:"+faultCodes);

             initLoading();
             mSizeTagAdapter.resetCheckedCode(getFaultCode());
             getNetData();
         }
     });
    }
    /**
     * Current filter as handed to resetCheckedCode; an empty string when no type is chosen.
     */
    public String getFaultCode(){
        return faultCodes;
    }

    /**
     * Builds the request body from the shared fields at call time, so callers must set pageIndex,
     * faultCodes and the range first. For example, the first default query sends pageSize "20",
     * pageIndex "1" and an empty fault code, all as strings.
     */
    private void getNetData() {
        PostStringBuilder builder = OkHttpUtils.postString()
                .url("https://charger.example/newenergy/getPcChargerFaultRecordList")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""));
        Gson gson = new Gson();
        ChargerRequestBean bean = new ChargerRequestBean(chargeStationIds.get(0), startTime, endTime,
                pageSize + "", pageIndex + "", faultCodes);
        builder.content(NBSGsonInstrumentation.toJson(gson, bean)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a failed load-more undoes the page increment and stops the footer
                        // spinner; a failed first page just shows the retry panel.
                        if (isHasMore) {
                            pageIndex--;
                            tableView.stopLoadMore();
                        }
                        refreshFail();
                        LogUtils.e(getClass().getSimpleName(), e.toString());
                        isLoading=false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parse errors are only logged, so the loading panel stays as it was.
                        try {
                            LogUtils.w(response);
                            parseJson(response);
                        } catch (Exception e) {
                            LogUtils.e(getClass().getSimpleName(), "Data analysis :" + e.toString());
                        }

                    }
                });
    }


    /**
     * Turns a records response into table rows. A code of 0 sends the user to login; a non-empty
     * page is sorted and shown; an empty page either shows the no-data panel or ends paging.
     */
    private void parseJson(String netData) {
        Gson gson = new Gson();
        ChargerFaultBean chargerFaultBean = NBSGsonInstrumentation.fromJson(gson, netData, ChargerFaultBean.class);
        LogUtils.w("充电机故障列表--数据"+chargerFaultBean);
        if(chargerFaultBean.getCode()==0){
            gotoLoginActivity();
        }else{
        // Data, the inner list, and a non-zero size are all required before any row is built.
        if (chargerFaultBean.getData() != null && chargerFaultBean.getData().getData() != null && chargerFaultBean.getData().getData().size() !=0) {

            List<ChargerFaultBean.DataBeanX.DataBean> nativeData = chargerFaultBean.getData().getData();

            //按日期降序排序
            Collections.sort(nativeData, new Comparator<ChargerFaultBean.DataBeanX.DataBean>() {
                // Orders records by startTime text, newest first, because next is compared with
                // first. A null start time counts as an empty string and so sorts after all
                // others. The order is chronological only while every value has the same
                // fixed-width format.
                @Override
                public int compare(ChargerFaultBean.DataBeanX.DataBean o1, ChargerFaultBean.DataBeanX.DataBean o2) {
                    String first = "", next = "";
                    if (o1.getStartTime() != null) {
                        try {
                            first = o1.getStartTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (o2.getStartTime() != null) {
                        try {
                            next = o2.getStartTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return next.compareTo(first);
                }
            });


            tableBeanList.clear();

            for (ChargerFaultBean.DataBeanX.DataBean item : nativeData) {

                // A blank field shows as "- ". A duration gets an "s" suffix, so "45" becomes
                // "45s", and both times go through TimePickUtils.dateStyleFormat.
                TableBean tableBean = new TableBean(
                        StringUtils.isBlank(item.getFaultType()) ? "- " : item.getFaultType(),
                        StringUtils.isBlank(item.getDuration()) ? "- " : item.getDuration()+"s",
                        StringUtils.isBlank(item.getStartTime()) ? "- " : TimePickUtils.dateStyleFormat(item.getStartTime()),
                        StringUtils.isBlank(item.getEndTime()) ? "- " : TimePickUtils.dateStyleFormat(item.getEndTime()));

                tableBeanList.add(tableBean);

            }

            // A new query replaces the adapter's rows, while a load-more page is added after the
            // rows already shown.
            if (!isHasMore) {
                tableView.setAdapter(myTableAdapter);
                myTableAdapter.setData(tableBeanList);
            } else {
                tableView.setAdapter(myTableAdapter);
                myTableAdapter.addData(tableBeanList);
            }

            llLoad.setVisibility(View.INVISIBLE);
            tableView.stopLoadMore();

            // A short page means the last page: 13 rows out of 20 turns load-more off. A full page
            // of 20 keeps it on, and if the next page is empty, the else branch below turns it
            // off.
            if (tableBeanList.size() < pageSize) {
                tableView.setPullLoadEnable(false);
            } else {
                tableView.setPullLoadEnable(true);
            }

            isLoading = false;

        } else {
            // An empty first page shows the no-data panel. An empty load-more page quietly ends
            // paging: the flag is cleared, the panel hidden and pull-up disabled, while pageIndex
            // keeps its raised value.
            if (!isHasMore) {
                refreshNoData();
            } else {
                isHasMore = false;
                llLoad.setVisibility(View.INVISIBLE);
                isLoading = true;
                tableView.setPullLoadEnable(false);
            }
        }}
    }

    /**
     * Handles the header and filter controls. Every exit path, early returns included, calls
     * onClickEventExit to match the onClickEventEnter at the top.
     */
    @OnClick({R.id.iv_back, R.id.charger_fault_type_select, R.id.chargerFaultStartTime
            , R.id.chargerFaultEndTime, R.id.chargerFaultDetailQuery})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.charger_fault_type_select:
                if (!drawerLayout.isDrawerOpen(rightLayout)) {
                    drawerLayout.openDrawer(rightLayout);
                }
                break;
            case R.id.chargerFaultStartTime:
                // The picker opens on the current startTime; a chosen day becomes that day at
                // 000000, and only the query button runs a new request.
                TimePickUtils.selectTimePick(this, TimePickerView.Type.YEAR_MONTH_DAY,
                        new Date(TimePickUtils.dateToMillis1(startTime)), new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date) {
                                LogUtils.i(TimePickUtils.getTime(date));
                                startTimeTv.setText(TimePickUtils.getDate(date));
                                startTime = TimePickUtils.timeFormat(TimePickUtils.getDate(date)) + "000000";

                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                break;
            case R.id.chargerFaultEndTime:
                // Same as the start picker, but the chosen day is stored with 235959 so the whole
                // day is included.
                TimePickUtils.selectTimePick(this, TimePickerView.Type.YEAR_MONTH_DAY,
                        new Date(TimePickUtils.dateToMillis1(endTime)), new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date) {
                                LogUtils.i(TimePickUtils.getDate(date));
                                endTimeTv.setText(TimePickUtils.getDate(date));
                                endTime = TimePickUtils.timeFormat(TimePickUtils.getDate(date)) + "235959";

                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                break;
            case R.id.chargerFaultDetailQuery:

                // The range is checked in three steps before querying: the start must not be after
                // the end, the span must stay under the limit, and the start date must pass
                // isHalfYearIn.
                if (TimePickUtils.compareDay1(startTime, endTime) > 0) {
                    LogUtils.i("前者时间大于后者时间");
                    toastDialog(preTimeBigThanLast, null, false);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // The threshold equals ten days in milliseconds (10 × 86,400,000); a span at or
                // above it shows the toast and sends no request.
                if (TimePickUtils.energyDayBetween1(startTime, endTime) >= 864000000) {
                    LogUtils.i("时间差间隔超过10天");
                    toastDialog(rightTimeToast, null, false);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if(!TimePickUtils.isHalfYearIn(new Date(TimePickUtils.dateToMillis1(startTime)))){
                    toastDialog(rightTimeToast, null, false);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // A new query always restarts from page 1 and replaces the table instead of
                // appending.
                pageIndex=1;
                isHasMore=false;

                initLoading();
                getNetData();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Feeds the same touch event to the header's scroll view, keeping the header and the rows
     * scrolling sideways together.
     */
    class ListViewAndHeadViewTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //当在列表头     触摸时，让HorizontalScrollView（表格）也响应滑动触摸事件
            myHorizontalScrollViewTitle.onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the touched view still does its own
            // scrolling and clicks.
            return false;
        }
    }

    /**
     * Back first closes an open filter drawer; only when it is closed does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(rightLayout)) {
            drawerLayout.closeDrawer(rightLayout);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the spinner state of the shared panel and hides the failure icon.
     */
    private void initLoading() {
        llLoad.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.VISIBLE);
        ivLoadFailed.setVisibility(View.INVISIBLE);
        tvLoading.setText(loadingTxt);
    }

    /**
     * Reuses the failure icon slot with a neutral picture and the no-data text.
     */
    private void refreshNoData() {
        llLoad.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.INVISIBLE);
        ivLoadFailed.setVisibility(View.VISIBLE);
        tvLoading.setText(loadNoDataText);
        ivLoadFailed.setBackgroundResource(R.drawable.tips_gray_56px2x);
    }

    /**
     * Shows the retry state. Tapping the panel restarts loading with the current fields, so a
     * failed load-more retries its already-restored page with isHasMore still set.
     */
    private void refreshFail() {
        rlLoading.setVisibility(View.VISIBLE);
        ivLoadFailed.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.INVISIBLE);
        tvLoading.setText(loadFailTxt);
        ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
        rlLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                initLoading();
                getNetData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public String getAction() {
        return "xny_4_3";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Cancels the requests registered under this class's simple name before the activity is torn
     * down.
     */
    @Override
    protected void onDestroy() {
        /**
         * 取消网络请求
         */
        OkHttpUtils.getInstance().cancelTag(getClass().getSimpleName());
        super.onDestroy();
    }


    /**
     * Reports the lifecycle event to the NBS agent before the normal Activity handling.
     */
    @Override
    public void onPostCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    /**
     * Start and stop are reported to the NBS agent's application state monitor before delegating.
     */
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
