/*
 * Shows one charging pile's details: a device header, its connected guns and, when the pile
 * reports a fault, its fault records. Each resume fetches the gun list and starts a Timer whose
 * task posts message 7003 to the handler every 30 seconds, which refetches without the loading
 * overlay; pausing stops it. parseJson filters and sorts the guns into dataBeanList, fills the
 * header and may start getFaultData, while the gun adapter calls back into getChargerRecord to
 * replace one row with its latest record. dataBeanList, allListFault, visibleListFault and
 * isHideMore are shared by these callbacks and the click handler.
 */
package com.prideren.azl.activity.charger;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;

import com.google.gson.Gson;
import com.prideren.azl.R;
import com.prideren.azl.activity.charger.adapter.ChargerDetailAdapter;
import com.prideren.azl.activity.charger.adapter.ChargerDetailFaultAdapter;
import com.prideren.azl.activity.charger.adapter.ChargerListItemViewHolder;
import com.prideren.azl.activity.charger.bean.ChargerFaultBean;
import com.prideren.azl.activity.charger.bean.ChargerGunBean;
import com.prideren.azl.activity.charger.bean.ChargerRequestBean;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.ChargerRecordBean;
import com.prideren.azl.bean.NetUrl;
import com.prideren.azl.bean.cahrgerrecord.ChargerRecordListBean;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.TimePickUtils;
import com.prideren.azl.utils.pinyin.PinyinException;
import com.prideren.azl.utils.pinyin.PinyinHelper;
import com.prideren.azl.view.statusbar.StatusBarCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class ChargerDetailActivity extends BaseActivity {

    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.chargerListViewItem)
    RelativeLayout headerLayout;
    @BindView(R.id.chargerDetailFaultLayout)
    RelativeLayout faultLayout;
    @BindView(R.id.chargerDetailListView)
    RecyclerView recyclerView;
    @BindView(R.id.chargerListDetailSv)
    ScrollView chargerListDetailSv;
    @BindView(R.id.rl_loading_pic)
    RelativeLayout rl_loading_pic;
    @BindView(R.id.iv_load_failed)
    ImageView ivLoadFailed;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.ll_load)
    RelativeLayout llLoad;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.faultLookMore)
    TextView faultLookMore;
    @BindView(R.id.chargerFaultListView)
    RecyclerView faultRecyclerView;
    @BindString(R.string.charger_list_detail)
    String title;
    @BindString(R.string.loading_txt)
    String loadingTxt;
    @BindString(R.string.load_failed_txt)
    String loadFailTxt;
    @BindString(R.string.has_no_data)
    String loadNoDataText;
    private ChargerDetailAdapter adapter;
    private ChargerDetailFaultAdapter faultAdapter;
    /**
     * All fault records from the last response; the expanded view of the fault list shows this
     * list in full.
     */
    private List<ChargerFaultBean.DataBeanX.DataBean> allListFault = new ArrayList<>();
    /**
     * Holds at most the first five faults, or is the same list object as allListFault when there
     * are five or fewer.
     */
    private List<ChargerFaultBean.DataBeanX.DataBean> visibleListFault = new ArrayList<>();
    /**
     * Guns after filtering and sorting; its positions match the adapter's rows, which
     * getChargerRecord relies on.
     */
    private List<ChargerGunBean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Set from the intent in initData and sent with every request on this screen.
     */
    private String pileId = "";
    /**
     * Shown in the header in place of the device's manufacturing code; the intent value replaces
     * the "-" default, null included.
     */
    private String mChargerName="-";
    /**
     * Set by the timer message so a background refresh skips the loading overlay; getNetData
     * clears it right after reading it.
     */
    private boolean isHideRefresh = false;
    /**
     * True while the full fault list is expanded; kept across refreshes so getFaultData reapplies
     * the same view.
     */
    private boolean isHideMore = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_charger_detail);
        ButterKnife.bind(this);
        tvSave.setVisibility(View.GONE);
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        commonTitle.setText(title);
        StatusBarCompat.compat(this);
        headerLayout.setFocusable(true);
        headerLayout.setFocusableInTouchMode(true);
        headerLayout.requestLayout();
        adapter = new ChargerDetailAdapter();
        // Each row asks for its own charge record through this callback, passing its position and
        // vehicle identifier, and the screen adds its pileId.
        adapter.setCallBack(new ChargerDetailAdapter.DoGetDataCallBack() {
            @Override
            public void startGetNetData(int position,String vin) {
                getChargerRecord(pileId,position,vin);
            }
        });
        // Vertical scrolling is turned off so the list lays out in full and moves with the
        // enclosing ScrollView.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // getStringExtra returns null when an extra is absent, so pileId and the name can end up
        // null.
        pileId = getIntent().getStringExtra("chargerPileId");
        mChargerName=getIntent().getStringExtra("chargerName");
    }

    /**
     * Fetches the gun list for pileId; a good response goes to parseJson, and a network error or
     * any parse exception shows the retry overlay.
     */
    private void getNetData() {
        // Reads then resets the flag, so only the one call made by the timer message stays silent.
        if (!isHideRefresh) {
            initLoading();
        }
        isHideRefresh = false;
        OkHttpUtils.postString()
                .url("https://charger-api.example//iosapp/getPowerPileGunInfoList")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .content(NetUrl.formatHttpContent("chargeMachineId", pileId))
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
                            // Any exception from parsing or binding, including a null bean from an
                            // empty body, lands in the catch and shows the retry overlay.
                            parseJson(response);
                        } catch (Exception e) {
                            refreshFail();
                            LogUtils.e(getClass().getSimpleName(), "Data analysis :" + e.toString());
                        }
                    }
                });
    }

    private void parseJson(String netData) {
        Gson gson = new Gson();
        ChargerGunBean chargerGunBean = gson.fromJson(netData, ChargerGunBean.class);
        LogUtils.i("充电机详情--枪集合数据" + chargerGunBean);
        // A code of 0 sends the user to the login screen and nothing else is updated; any other
        // code goes on to the data checks.
        if(chargerGunBean.getCode() == 0){
            gotoLoginActivity();
        } else if (chargerGunBean.getData() == null) {
            refreshNoData();
        } else {
            dataBeanList.clear();
            if (chargerGunBean.getData().getData() != null) {
                dataBeanList = chargerGunBean.getData().getData();
                Iterator<ChargerGunBean.DataBeanX.DataBean> iteratorData = dataBeanList.iterator();
                while (iteratorData.hasNext()) {
                    ChargerGunBean.DataBeanX.DataBean item = iteratorData.next();
                    // Guns with a blank work state or "UnConnected" are dropped before sorting;
                    // for example three guns with one unconnected leave two rows.
                    if (StringUtils.isBlank(item.getWorkState())||item.getWorkState().equals("UnConnected")) {
                        iteratorData.remove();
                    }
                }
                // Orders guns by the short pinyin of their index string; a null index or a
                // PinyinException leaves "", which sorts ahead of every non-empty key.
                Collections.sort(dataBeanList, new Comparator<ChargerGunBean.DataBeanX.DataBean>() {
                    @Override
                    public int compare(ChargerGunBean.DataBeanX.DataBean preBean, ChargerGunBean.DataBeanX.DataBean lastBean) {
                        String preData = "";
                        String lastData = "";
                        if (preBean.getChargeMachineIndex() != null) {
                            try {
                                preData = PinyinHelper.getShortPinyin(preBean.getChargeMachineIndex());
                            } catch (PinyinException e) {
                                e.printStackTrace();
                            }
                        }
                        if (lastBean.getChargeMachineIndex() != null) {
                            try {
                                lastData = PinyinHelper.getShortPinyin(lastBean.getChargeMachineIndex());
                            } catch (PinyinException e) {
                                e.printStackTrace();
                            }
                        }
                        return preData.compareTo(lastData);
                    }
                });
            }
            // When the inner list was null, dataBeanList is still the cleared list, so the adapter
            // gets no rows and the gun list is hidden.
            if (dataBeanList != null) {
                adapter.setData(dataBeanList);
                llLoad.setVisibility(View.INVISIBLE);
                if (dataBeanList.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                }
            }
            // Runs after the empty-list check, so when the device section is present its pile
            // state decides visibility: "OffLine" hides guns and faults, any other state shows the
            // gun list.
            if (chargerGunBean.getData().getEnergyPlusDevice() != null) {
                initHeaderView(chargerGunBean.getData());
                if ("OffLine".equals(chargerGunBean.getData().getEnergyPlusDevice().getPileState())) {
                    recyclerView.setVisibility(View.GONE);
                    faultLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Binds the header row through a list-item view holder and opens the fault section only when
     * the pile state is exactly "Fault".
     */
    private void initHeaderView(ChargerGunBean.DataBeanX headerData) {
        ChargerListItemViewHolder holder = new ChargerListItemViewHolder(headerLayout);
        // The name from the intent overwrites the device's manufacturing code before the holder
        // binds it.
        headerData.getEnergyPlusDevice().setManufacturingCode(mChargerName);
        holder.initDetailData(headerData);
        if (!StringUtils.isBlank(headerData.getEnergyPlusDevice().getPileState()) && headerData.getEnergyPlusDevice().getPileState().equals("Fault")) {
            faultLayout.setVisibility(View.VISIBLE);
            faultRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The fault adapter is created once and reused on every timer refresh; only its data
            // changes afterwards.
            if (faultAdapter == null) {
                faultAdapter = new ChargerDetailFaultAdapter(this);
                faultRecyclerView.setAdapter(faultAdapter);
            }
            getFaultData();
        } else {
            faultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests fault records for pileId; a network error shows the retry overlay, while a parse
     * failure is only logged.
     */
    private void getFaultData() {
        OkHttpUtils.postString()
                .url("https://charger-api.example/newenergy/getPcChargerFaultRecordList")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .content(new Gson().toJson(new ChargerRequestBean(pileId)))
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
                            Gson gson = new Gson();
                            ChargerFaultBean chargerFaultBean = gson.fromJson(response, ChargerFaultBean.class);
                            LogUtils.i("充电机详情--错误信息" + chargerFaultBean);
                            if (chargerFaultBean.getData() != null && chargerFaultBean.getData().getData() != null) {
                                allListFault.clear();
                                visibleListFault.clear();
                                allListFault = chargerFaultBean.getData().getData();
                                LogUtils.i("allListFault.size():" + allListFault.size());
                                // Example: 8 faults put the first five in visibleListFault and
                                // show the look-more link; 5 or fewer share one list and hide the
                                // link.
                                if (allListFault.size() > 5) {
                                    for (ChargerFaultBean.DataBeanX.DataBean item : allListFault) {
                                        if (allListFault.indexOf(item) < 5) {
                                            visibleListFault.add(item);
                                        }
                                    }
                                    faultLookMore.setVisibility(View.VISIBLE);
                                } else {
                                    visibleListFault = allListFault;
                                    faultLookMore.setVisibility(View.GONE);
                                }
                                // Keeps the expanded or collapsed choice the user made before this
                                // refresh.
                                if (isHideMore) {
                                    faultAdapter.setData(allListFault);
                                } else {
                                    faultAdapter.setData(visibleListFault);
                                }
                            } else {
                                // A missing data section hides the whole fault area.
                                faultLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            LogUtils.e(getClass().getSimpleName(), "Data analysis :" + e.toString());
                        }
                    }
                });
    }

    /**
     * Handles the back button and the fault toggle; the toggle flips isHideMore, swaps the
     * adapter's list and switches the link text between the look-more and hide-more strings.
     */
    @OnClick({R.id.iv_back, R.id.faultLookMore})
    public void onClickFaultLookMore(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.faultLookMore:
                if (allListFault != null) {
                    if (isHideMore) {
                        isHideMore = false;
                        faultAdapter.setData(visibleListFault);
                        faultLookMore.setText(view.getResources().getString(R.string.look_more));
                    } else {
                        isHideMore = true;
                        faultAdapter.setData(allListFault);
                        faultLookMore.setText(view.getResources().getString(R.string.hide_more));
                    }
                }
                break;
        }
    }

    private void initLoading() {
        // Shows the overlay with the spinner picture and the loading text, hiding the failure
        // icon.
        llLoad.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.VISIBLE);
        ivLoadFailed.setVisibility(View.INVISIBLE);
        tvLoading.setText(loadingTxt);
    }


    /**
     * 刷新中-没有数据
     */
    private void refreshNoData() {
        // Swaps the spinner for a grey tip icon with the no-data text; unlike the failure state it
        // sets no retry click.
        llLoad.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.INVISIBLE);
        ivLoadFailed.setVisibility(View.VISIBLE);
        tvLoading.setText(loadNoDataText);
        ivLoadFailed.setBackgroundResource(R.drawable.tips_gray_56px2x);
    }

    /**
     * 刷新中-失败
     */
    private void refreshFail() {
        // Shows the failure icon and text and turns the overlay into a retry button that calls
        // getNetData again.
        rlLoading.setVisibility(View.VISIBLE);
        ivLoadFailed.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.INVISIBLE);
        tvLoading.setText(loadFailTxt);
        ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
        rlLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData();
            }
        });
    }

    /**
     * 请求充电机记录参数
     *
     * @param pileId
     * @param position
     */
    private void getChargerRecord(String pileId, int position,String vin) {
        // The window runs from getBeforeCurrentHour(14) up to getTodayTime, both passed as strings
        // straight into the request with sort key "beginTime|desc".
        String endTime = TimePickUtils.getTodayTime();
        String startTime= TimePickUtils.getBeforeCurrentHour(14);
        // The gun index at this position is captured now so the response can check the row still
        // holds the same gun; an out-of-range position gives null and the response is ignored.
        final String gunIndex = position < dataBeanList.size() ? dataBeanList.get(position).getChargeMachineIndex() : null;
        OkHttpUtils.postString()
                .url("https://charger-api.example/newenergy/getV2PcEnergySupplyDeviceRecordList")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .content(new Gson().toJson(new ChargerRecordBean("1", "10", startTime,endTime, pileId, "beginTime|desc")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed record request is only logged; the row keeps what it showed.
                        e.printStackTrace();
                        LogUtils.e(getClass().getSimpleName(), e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.i(response);
                            //获取充电数据
                            Gson gson = new Gson();
                            ChargerRecordListBean chargerRecordListBean = gson.fromJson(response, ChargerRecordListBean.class);
                            // Only a nonzero code with a non-empty record list goes on; anything
                            // else returns without touching the row.
                            if (chargerRecordListBean.getCode()!=0){
                                if (chargerRecordListBean.getData()==null||chargerRecordListBean.getData().getData()==null||chargerRecordListBean.getData().getData().size()<1) {
                                    return;
                                } else {
                                    List<ChargerRecordListBean.DataBean.ChargerRecordBean> chargerRecordBeans = chargerRecordListBean.getData().getData();
                                    // Sorted newest first, so the loop below picks the most recent
                                    // record for this gun.
                                    sortListWithTime(chargerRecordBeans);
                                    // A timer refresh may have replaced dataBeanList while the
                                    // request ran; the row is updated only if the same gun is
                                    // still at this position.
                                    if (gunIndex == null || position >= dataBeanList.size() || !gunIndex.equals(dataBeanList.get(position).getChargeMachineIndex())) {
                                        return;
                                    }
                                    ChargerRecordListBean.DataBean.ChargerRecordBean data=null;
                                    for (ChargerRecordListBean.DataBean.ChargerRecordBean item:chargerRecordBeans){
                                        // A record matches when its nozzle connection state equals
                                        // the gun's index string; the first match wins.
                                        if (item.getNozzleConnectionState().equals(dataBeanList.get(position).getChargeMachineIndex())){
                                            data=item;
                                            break;
                                        }
                                    }
                                    if (data!=null){
                                        // The matched record becomes a new gun row marked
                                        // "Completed" and carrying the vin from the adapter,
                                        // replacing only this position.
                                        ChargerGunBean.DataBeanX.DataBean newDataBean=new ChargerGunBean.DataBeanX.DataBean(data);
                                        newDataBean.setChargeState("Completed");
                                        newDataBean.setVehicleJobNumber(vin);
                                        adapter.setDataAtPosition(newDataBean,position);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e(getClass().getSimpleName(), "Data analysis :" + e.toString());
                        }
                    }
                });
    }

    /**
     * 按时间排序
     *
     * @param chargerRecordList
     */
    public void sortListWithTime(List<ChargerRecordListBean.DataBean.ChargerRecordBean> chargerRecordList) {
        Collections.sort(chargerRecordList, new Comparator<ChargerRecordListBean.DataBean.ChargerRecordBean>() {
            @Override
            public int compare(ChargerRecordListBean.DataBean.ChargerRecordBean preBean, ChargerRecordListBean.DataBean.ChargerRecordBean lastBean) {
                // Begin times are parsed with the yyyyMMddHHmmss pattern and compared in reverse,
                // so a record begun later sorts first; a null or unparseable time counts as equal.
                if (preBean.getBeginTime() != null && lastBean.getBeginTime() != null) {
                    String preReportTime = preBean.getBeginTime();
                    String lastReportTime = lastBean.getBeginTime();
                    try {
                        Date preDate = simpleDateFormat.parse(preReportTime);
                        Date lastDate = simpleDateFormat.parse(lastReportTime);
                        return lastDate.compareTo(preDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                return 0;
            }
        });
    }


    /**
     * 定时任务线程
     */
    private Timer timer;
    /**
     * The timer and its task are created and cleared together, so both being null means no refresh
     * is scheduled.
     */
    private MyTimerTask myTimerTask;
    /**
     * Used by sortListWithTime to parse record begin times.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Created with the activity on the main thread, so messages posted from the timer thread are
     * handled there, where views can be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 7003 is the message MyTimerTask sends; it marks the next getNetData call as
                // silent.
                case 7003:
                    isHideRefresh = true;
                    getNetData();
                    break;
            }
        }
    };

    /**
     * 定时任务线程类
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread, so it only posts a message instead of touching views.
            handler.sendEmptyMessage(7003);
        }
    }

    /**
     * 开启定时请求网络任务
     **/
    private void startTimerTask() {
        LogUtils.d("开始定时请求网络线程，每隔30秒一次....");
        // Guards against a second schedule if resume runs again without a pause in between.
        if (myTimerTask == null && timer == null) {
            timer = new Timer();
            myTimerTask = new MyTimerTask();
            // With zero delay the first tick fires at once, so together with onResume's own call
            // the list is requested twice on resume, then every 30 seconds.
            timer.schedule(myTimerTask, 0, 30000);
        }
    }

    /**
     * 停止定时请求网络任务
     **/
    private void stopTimerTask() {
        LogUtils.d("停止定时请求网络线程....");
        if (timer != null && myTimerTask != null) {
            // A cancelled Timer cannot be scheduled again, so both references are dropped and the
            // next resume builds new ones.
            timer.cancel();
            timer.purge();
            timer = null;
            myTimerTask = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This first fetch shows the loading overlay, since isHideRefresh is false until a timer
        // message sets it.
        getNetData();
        startTimerTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here means no background refreshes run while the screen is not in front.
        stopTimerTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
