/*
 * Shows the charging machines of one or more stations: it fetches them over the network, sorts
 * them, splits them by pile state, and hands one group to the list adapter based on the filter
 * checkboxes in a side drawer. initData reads the station ids from the Intent and calls
 * getNetData. Its callback runs parseJson, which refills the five shared lists and picks the group
 * to show. While the screen is resumed, a Timer posts message 7003 every 30 seconds to the
 * Handler, which refetches showing only the small spinner. The station popup and the drawer
 * filters also change chargeStationIds or the shown group and trigger new fetches.
 */
package com.prideren.azl.activity.charger;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.charger.adapter.ChargerListAdapter;
import com.prideren.azl.activity.charger.bean.ChargerMachineBean;
import com.prideren.azl.activity.charger.popupwindow.AutoLayoutItem;
import com.prideren.azl.activity.charger.popupwindow.SelectItemAdapter;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.NetUrl;
import com.prideren.azl.components.widge.RetryLoadingView;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.pinyin.PinyinException;
import com.prideren.azl.utils.pinyin.PinyinHelper;
import com.prideren.azl.view.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 充电桩列表
 */
@NBSInstrumented
public class ChargerListActivity extends BaseActivity {
    @BindView(R.id.chargerListView)
    RecyclerView recyclerView;
    /**
     * Swaps visibility with chargerDataRefreshLoading: the icon shows while idle and the loading
     * view shows while a request is in flight.
     */
    @BindView(R.id.chargerDataRefreshIcon)
    ImageView chargerDataRefreshIcon;//充电桩刷新数据图标
    @BindView(R.id.chargerRightLayout)
    LinearLayout rightLayout;
    /**
     * Locked closed in initView, so swiping cannot open it; only the charger_type_select button
     * opens it, from code.
     */
    @BindView(R.id.ChargerDrawerLayout)
    DrawerLayout drawerLayout;
    /**
     * Its checked state tracks the station popup: checking opens it, unchecking dismisses it, and
     * the dismiss listener unchecks it again.
     */
    @BindView(R.id.chargerNameAndArrow)
    CheckBox chargerStationName;//充电站名称列表CheckBox
    /**
     * The four drawer filters; reFreshCheckBtn leaves at most one of them checked, and parseJson
     * reads them to choose which group to show.
     */
    @BindView(R.id.chargerStateWork)
    CheckBox chargerStateWork;
    @BindView(R.id.chargerStateFree)
    CheckBox chargerStateFree;
    @BindView(R.id.chargerStateFail)
    CheckBox chargerStateFail;
    @BindView(R.id.chargerStateOffline)
    CheckBox chargerStateOffline;
    @BindView(R.id.chargerTitleBar)
    RelativeLayout titleBarLayout;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.charger_type_select)
    TextView chargerTypeSelectBtn;//充电桩数据类型按钮
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.iv_load_failed)
    ImageView ivLoadFailed;
    /**
     * Overlay over the list that initLoading, refreshNoData and the parse failure path show, and
     * that is hidden once data is shown.
     */
    @BindView(R.id.ll_load)
    RelativeLayout llLoad;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.rl_loading_pic)
    RelativeLayout rl_loading_pic;
    @BindView(R.id.chargerDataRefreshLoading)
    RetryLoadingView chargerDataRefreshLoading;
    /**
     * Made visible by refreshFail and given a click listener that retries the fetch.
     */
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;

    /**
     * Contains a "%@" placeholder that is replaced with the station count, so three stations put
     * "3" in its place.
     */
    @BindString(R.string.selected_station)
    String selectedStation;
    @BindString(R.string.has_no_data)
    String loadNoDataText;
    @BindString(R.string.load_failed_txt)
    String loadFailTxt;
    @BindString(R.string.loading_txt)
    String loadingTxt;
    @BindString(R.string.double_click_hint)
    String double_click_hint;
    @BindString(R.string.charger_list_title)
    String title;


    /**
     * Sent as the request content; it comes from the Intent, is replaced by a popup double-click,
     * and is set to "-1" when all stations are cleared.
     */
    String chargeStationIds=null;
    /**
     * The Intent type; "INTENT_FROM_MAP" means a single fixed station with the popup disabled.
     */
    String intentType=null;

    public SelectItemAdapter selectItemAdapter = null;


    ChargerListAdapter adapter;
    /**
     * All machines in sorted order; the four lists below are its subsets by pile state, and
     * parseJson clears and refills all five in place on every fetch.
     */
    List<ChargerMachineBean.DataBeanX.DataBean> dataBeanList=new ArrayList<>();//总的数据
    List<ChargerMachineBean.DataBeanX.DataBean> freeList=new ArrayList<>();//空闲数据
    List<ChargerMachineBean.DataBeanX.DataBean> workList=new ArrayList<>();//工作中的数据
    List<ChargerMachineBean.DataBeanX.DataBean> faultList=new ArrayList<>();//故障数据
    List<ChargerMachineBean.DataBeanX.DataBean> offlineList=new ArrayList<>();//离线数据

    /**
     * Holds at most one entry, keyed by the view id of the checked filter; whether it is empty
     * decides the selected state of chargerTypeSelectBtn.
     */
    private Map<Integer,Boolean> mapCheckState=new HashMap<>();//筛选按钮的状态(选中和没选中)


    /**
     * Set true only by the timer message, so that fetch skips the full-screen overlay; getNetData
     * resets it to false right away, so every other fetch shows the overlay.
     */
    private boolean isHideRefresh;
    /**
     * timer and myTimerTask are both null while polling is stopped; startTimerTask checks this so
     * it never schedules a second task.
     */
    private Timer timer;
    private MyTimerTask myTimerTask;

    /**
     * Station list from the "chargeStationNames" extra; it stays null when opened from the map,
     * and the delete-all button clears it in place.
     */
    private List<AutoLayoutItem> popData;//充电站的选择
    private PopupWindow popupWindow;
    /**
     * These three views are looked up again each time initPop inflates a new popup layout.
     */
    public ImageButton deleteAllBtn;
    public RecyclerView listView;
    private TextView tv_double_click_hint;

    @Override
    public void initView() {
        setContentView(R.layout.activity_charger_list);
        // Binding has to come after setContentView so the annotated views exist to be found.
        ButterKnife.bind(this);
        // Hides title bar elements that this screen does not use.
        tvSave.setVisibility(View.GONE);
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        commonTitle.setText(title);

        getUserBehavior();
        StatusBarCompat.compat(this);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        adapter=new ChargerListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The station ids are read here and later sent unchanged by getNetData.
        chargeStationIds=getIntent().getStringExtra("chargeStationIds");
        intentType=getIntent().getType();


        // From the map there is one known station: its name is shown, the arrow is removed and
        // clicks are disabled, so the popup cannot be opened.
        if(intentType.equals("INTENT_FROM_MAP")){
            String name = getIntent().getStringExtra("chargerStationName");
            chargerStationName.setText(name);
            chargerStationName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            chargerStationName.setClickable(false);
        }else {
            // If this extra is missing, popData stays null, the label keeps its layout default,
            // and the onClick handler never opens the popup.
            popData = (List<AutoLayoutItem>) getIntent().getSerializableExtra("chargeStationNames");
            if(popData != null){
                chargerStationName.setText( selectedStation.replace("%@", popData.size()+""));
                Drawable drawableUnChecked = getResources().getDrawable(R.drawable.charger_arrow_selector);
                chargerStationName.setCompoundDrawablesWithIntrinsicBounds(null, null ,drawableUnChecked, null);
            }
        }




        // First fetch; isHideRefresh is still false, so the full loading overlay shows.
        getNetData();

    }

    private void getNetData(){
        // A timer-driven fetch only swaps the refresh icon for the spinner; any other fetch also
        // shows the overlay.
        if(!isHideRefresh){
            initLoading();
        }else{
            getDataRefreshLoadingIcon();
        }
        isHideRefresh=false;

        // Posts the station ids with the stored "authCode" (empty when none is saved) as the
        // AuthToken header, tagged with the class name so onDestroy can cancel it.
        OkHttpUtils
                .postString()
                .url("https://api.charging.example//iosapp/getPowerPileInfoList")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))//鉴权码
                .tag(this.getClass().getSimpleName())
                .content(NetUrl.formatHttpContent("chargeStationIds",chargeStationIds))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Puts the refresh icon back and shows the retry view, since this path
                        // never reaches onResponse.
                        refreshFail();
                        LogUtils.e(getClass().getSimpleName(), e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The refresh icon is restored before parsing, so it never stays spinning.
                        // Any exception from parsing is logged and the failure view is shown.
                        try {
                            chargerDataRefreshIcon.setVisibility(View.VISIBLE);
                            chargerDataRefreshLoading.setVisibility(View.GONE);

                            LogUtils.w(response);
                            parseJson(response);
                        } catch (Exception e) {
                            LogUtils.e(getClass().getSimpleName(), "Data analysis :" + e.toString());
                            llLoad.setVisibility(View.VISIBLE);
                            refreshFail();
                        }
                    }
                });
    }

    private void parseJson(String netData) {

        // All buckets are emptied first so machines from an earlier fetch never pile up; a code-0
        // or empty reply leaves them empty.
        freeList.clear();
        workList.clear();
        faultList.clear();
        offlineList.clear();
        dataBeanList.clear();
        Gson gson = new Gson();
        // Gson parsing goes through the instrumented wrapper rather than calling gson.fromJson
        // directly.
        ChargerMachineBean chargerMachineBean = NBSGsonInstrumentation.fromJson(gson, netData, ChargerMachineBean.class);
        LogUtils.w("充电机列表--数据"+chargerMachineBean);


        // A code of 0 is handled by sending the user to login, and nothing is shown.
        if (chargerMachineBean.getCode() == 0) {
            gotoLoginActivity();
        }else {

            // The no-data view shows when the outer data object, the inner list, or its contents
            // are missing.
            if (chargerMachineBean.getData() ==null || chargerMachineBean.getData().getData() == null || chargerMachineBean.getData().getData().size()==0) {
                refreshNoData();
            }else{


                List<ChargerMachineBean.DataBeanX.DataBean> nativeData=chargerMachineBean.getData().getData();
                //充电机名称升序
                Collections.sort(nativeData, new Comparator<ChargerMachineBean.DataBeanX.DataBean>() {
                    @Override
                    public int compare(ChargerMachineBean.DataBeanX.DataBean preBean, ChargerMachineBean.DataBeanX.DataBean lastBean) {
                        String preData="";
                        String lastData="";
                        if (preBean.getChargeMachineNumber() !=null) {
                            try {
                                //汉字转拼音
                                preData = PinyinHelper.getShortPinyin(preBean.getChargeMachineNumber());
                            } catch (PinyinException e) {
                                e.printStackTrace();
                            }
                        }
                        if (lastBean.getChargeMachineNumber() !=null) {
                            try {
                                //汉字转拼音
                                lastData = PinyinHelper.getShortPinyin(lastBean.getChargeMachineNumber());
                            } catch (PinyinException e) {
                                e.printStackTrace();
                            }
                        }

                        return  preData.compareTo(lastData);
                    }
                });

                // For each machine: drop unusable guns, sort the rest, then file the machine into
                // a state bucket and the full list.
                for( ChargerMachineBean.DataBeanX.DataBean item:nativeData){
                    if(item.getChargeState()!=null){//充电桩枪排序
                        //删除未接电枪和未知枪
                        for(Iterator<ChargerMachineBean.DataBeanX.DataBean.ChargeStateBean> it = item.getChargeState().iterator(); it.hasNext();){
                            ChargerMachineBean.DataBeanX.DataBean.ChargeStateBean data =it.next();
                            // Guns whose work state is empty or "UnConnected" are removed from the
                            // machine itself, so the adapter never sees them.
                            if(data.getWorkState().isEmpty() || data.getWorkState().equals("UnConnected")){
                                it.remove();
                            }
                        }

                        // Guns are ordered by the short pinyin of their name the same way, and an
                        // empty name compares as "".
                        Collections.sort(item.getChargeState(), new Comparator<ChargerMachineBean.DataBeanX.DataBean.ChargeStateBean>() {
                            @Override
                            public int compare(ChargerMachineBean.DataBeanX.DataBean.ChargeStateBean preBean, ChargerMachineBean.DataBeanX.DataBean.ChargeStateBean lastBean) {
                                String preData="";
                                String lastData="";
                                if (!preBean.getGunName().isEmpty()) {
                                    try {
                                        //汉字转拼音
                                        preData = PinyinHelper.getShortPinyin(preBean.getGunName());
                                    } catch (PinyinException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (!lastBean.getGunName().isEmpty()) {
                                    try {
                                        //汉字转拼音
                                        lastData = PinyinHelper.getShortPinyin(lastBean.getGunName());
                                    } catch (PinyinException e) {
                                        e.printStackTrace();
                                    }
                                }

                                return  preData.compareTo(lastData);
                            }
                        });
                    }


                        // Pile state "0" is offline, "1" free, "2" working and "3" faulty; any
                        // other value still reaches dataBeanList but no bucket.
                        if(item.getPileState().equals("0")){//离线
                            offlineList.add(item);
                        }else if (item.getPileState().equals("1")){//空闲
                            freeList.add(item);
                        }else if (item.getPileState().equals("2")){//工作中
                            workList.add(item);
                        }else if (item.getPileState().equals("3")){//故障
                            faultList.add(item);
                        }

                    // Every machine goes into the full list whatever its state, so the four
                    // buckets together can hold fewer machines than it.
                    dataBeanList.add(item);
                }

                //加载不同的数据
                if(chargerStateFree.isChecked()){
                    adapter.setData(freeList);
                }else if(chargerStateFail.isChecked()){
                    adapter.setData(faultList);
                }else if(chargerStateOffline.isChecked()){
                    adapter.setData(offlineList);
                }else if(chargerStateWork.isChecked()){
                    adapter.setData(workList);
                }else{
                    adapter.setData(dataBeanList);
                }
                // The overlay is hidden whichever group was picked, even when that group is empty.
                llLoad.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick({R.id.iv_back,R.id.charger_data_refresh,R.id.charger_type_select,R.id.chargerNameAndArrow})
    public void onClick(View view) {
        // Tracing hooks wrap the handler; the exit call runs after every case.
        NBSEventTraceEngine.onClickEventEnter(view,this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.chargerNameAndArrow:
                // The CheckBox has already toggled when this runs, so checked means the user just
                // asked to open the list.
                if (chargerStationName.isChecked()) {
                    if (popData != null) {
                        initPop();
                    }
                }else{
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }


                break;
            // Manual refresh shows the full overlay because isHideRefresh is false here.
            case R.id.charger_data_refresh://手动刷新数据（防止自动刷新不及时）
                getNetData();
                break;
            case R.id.charger_type_select://数据类型（工作中，故障、空闲、离线等）
                if (!drawerLayout.isDrawerOpen(rightLayout)) {
                    drawerLayout.openDrawer(rightLayout);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //抽屉里面的按钮（故障、空闲、工作中、离线）
    @OnClick({R.id.chargerStateWork,R.id.chargerStateFree,R.id.chargerStateFail,R.id.chargerStateOffline})
    public void OnClickDrawerLayoutBtn(View view){
        // The drawer closes first, so the result of the filter is visible at once.
        if (drawerLayout.isDrawerOpen(rightLayout)) {
            drawerLayout.closeDrawer(rightLayout);
        }

        switch (view.getId()){
            case R.id.chargerStateFail:
                // Checked: this filter becomes the only one, the cached fault bucket is shown or
                // the no-data view if it is empty, and nothing is fetched. Unchecked: the color
                // resets and a refetch with no filter checked shows every machine.
                if(chargerStateFail.isChecked()){
                    reFreshCheckBtn(view);
                    if(faultList.size()<=0){
                        refreshNoData();
                    }else{
                        llLoad.setVisibility(View.INVISIBLE);
                    }
                    // The bucket is handed over even when empty, so the adapter drops whatever
                    // group it held before.
                    adapter.setData(faultList);
                }else{
                    chargerStateFail.setTextColor(getResources().getColor(android.R.color.black));
                    getNetData();//重新加载数据
                    // Removed after getNetData, whose response arrives later, so the parse sees
                    // this box already unchecked.
                    mapCheckState.remove(Integer.valueOf(view.getId()));
                }

                break;
            case R.id.chargerStateFree:
                if(chargerStateFree.isChecked()){
                    reFreshCheckBtn(view);
                    if(freeList.size()<=0){
                        refreshNoData();
                    }else{
                        llLoad.setVisibility(View.INVISIBLE);
                    }
                    adapter.setData(freeList);
                }else{
                    chargerStateFree.setTextColor(getResources().getColor(android.R.color.black));
                    getNetData();//重新加载数据
                    mapCheckState.remove(Integer.valueOf(view.getId()));
                }
                break;
            case R.id.chargerStateWork:
                if(chargerStateWork.isChecked()){
                    reFreshCheckBtn(view);
                    if(workList.size()<=0){
                        refreshNoData();
                    }else{
                        llLoad.setVisibility(View.INVISIBLE);
                    }
                    adapter.setData(workList);
                }else{
                    chargerStateWork.setTextColor(getResources().getColor(android.R.color.black));
                    getNetData();//重新加载数据
                    mapCheckState.remove(Integer.valueOf(view.getId()));
                }

                break;
            case R.id.chargerStateOffline:
                if(chargerStateOffline.isChecked()){
                    reFreshCheckBtn(view);
                    if(offlineList.size()<=0){
                        refreshNoData();
                    }else{
                       llLoad.setVisibility(View.INVISIBLE);
                    }
                    adapter.setData(offlineList);
                }else{
                    chargerStateOffline.setTextColor(getResources().getColor(android.R.color.black));
                    getNetData();//重新加载数据
                    mapCheckState.remove(Integer.valueOf(view.getId()));
                }

                break;
        }

        // An empty map means no filter is active, so the type button loses its selected look.
        if(mapCheckState.isEmpty()){//说明按钮都没选择
            chargerTypeSelectBtn.setSelected(false);
        }else{
            chargerTypeSelectBtn.setSelected(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when it is already closed.
        if (drawerLayout.isDrawerOpen(rightLayout)) {
            drawerLayout.closeDrawer(rightLayout);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 添加充电站弹窗
     */
    private void initPop() {
        // A fresh popup view and adapter are built each time it opens, wrapping the same popData
        // list, so clearing that list empties the grid.
        View view = View.inflate(this, R.layout.layout_popwin_select_car, null);
        listView = view.findViewById(R.id.rv_select_car_pop);
        tv_double_click_hint = view.findViewById(R.id.tv_double_click_hint);

        tv_double_click_hint.setText(double_click_hint);

        // Two stations per row.
        listView.setLayoutManager(new GridLayoutManager(this, 2));//设置列表页每行的列数
        selectItemAdapter = new SelectItemAdapter(popData);
        selectItemAdapter.setCallBack(new SelectItemAdapter.InnerOnClickCallBack() {

            @Override
            public void doubleOnClick(String id) {
                // A double-click narrows the request to that station's id; the label still shows
                // popData's size, which the double-click does not change.
                chargeStationIds=id;
                chargerStationName.setText( selectedStation.replace("%@", popData.size()+""));
                getNetData();
            }
        });
        listView.setAdapter(selectItemAdapter);


        deleteAllBtn = view.findViewById(R.id.ib_select_car_delete);
        deleteAllBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v,this);
                // Clears only a non-empty list: the grid refreshes, the label shows 0, the ids
                // become "-1" and a refetch runs.
                if (popData != null && popData.size() > 0) {
                    popData.clear();
                    if (selectItemAdapter != null) {
                        selectItemAdapter.notifyDataSetChanged();
                        chargerStationName.setText( selectedStation.replace("%@", popData.size()+""));
                        chargeStationIds="-1";
                        getNetData();
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The true argument makes the popup focusable; the transparent background gives it a
        // drawable without visibly covering anything.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                // Unchecking here keeps the CheckBox in step when the popup closes by an outside
                // touch, so the next tap opens it again.
                chargerStationName.setChecked(false);
                backgroundAlpha(ChargerListActivity.this, 1f);

            }
        });
        // Anchored below the title bar so the station grid drops down over the list.
        popupWindow.showAsDropDown(titleBarLayout);

        // Dims the screen to half while the popup shows; the dismiss listener restores 1.
        backgroundAlpha(this, 0.5f);


    }

    /**
     * 初始化数据时加载数据
     */
    private void initLoading() {
        // Shows the overlay with the spinner picture and loading text, hides the failure image,
        // and swaps the refresh icon for the spinner.
        llLoad.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.VISIBLE);
        ivLoadFailed.setVisibility(View.INVISIBLE);
        tvLoading.setText(loadingTxt);
        getDataRefreshLoadingIcon();
    }


    private void getDataRefreshLoadingIcon(){
        chargerDataRefreshIcon.setVisibility(View.GONE);
        chargerDataRefreshLoading.setVisibility(View.VISIBLE);
    }
    /**
     * 没有数据，刷新界面
     */
    private void refreshNoData() {
        // The refresh icon is left alone because onResponse already restored it before parsing.
        llLoad.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.INVISIBLE);
        ivLoadFailed.setVisibility(View.VISIBLE);
        tvLoading.setText(loadNoDataText);
        ivLoadFailed.setBackgroundResource(R.drawable.tips_gray_56px2x);

    }

    /**
     * 加载数据失败，刷新界面
     */
    private void refreshFail() {
        //充电机数据刷新图标
        chargerDataRefreshIcon.setVisibility(View.VISIBLE);
        // The icon is restored here because onError never passes through onResponse.
        chargerDataRefreshLoading.setVisibility(View.GONE);

        //数据加载图片
        rlLoading.setVisibility(View.VISIBLE);
        ivLoadFailed.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.INVISIBLE);
        tvLoading.setText(loadFailTxt);
        ivLoadFailed.setBackgroundResource(R.drawable.retry_load);

        // Setting the listener again on each failure replaces the previous one, so a tap triggers
        // a single retry.
        rlLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v,this);
                getNetData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * 刷新筛选按钮
     *
     * @param view
     */
    private void reFreshCheckBtn(View view) {
        // Clearing first keeps at most one entry: the filter just tapped.
        mapCheckState.clear();
        mapCheckState.put(view.getId(), ((CheckBox) view).isChecked());
        // The tapped box is already checked by its own toggle; the other three are unchecked and
        // only the tapped one gets the highlight color.
        if (R.id.chargerStateFree == view.getId()) {
            chargerStateWork.setChecked(false);
            chargerStateFail.setChecked(false);
            chargerStateOffline.setChecked(false);
            chargerStateFree.setTextColor(getResources().getColor(R.color.content_bgcolor));
            chargerStateWork.setTextColor(getResources().getColor(android.R.color.black));
            chargerStateFail.setTextColor(getResources().getColor(android.R.color.black));
            chargerStateOffline.setTextColor(getResources().getColor(android.R.color.black));
        } else if (R.id.chargerStateWork == view.getId()) {
            chargerStateFree.setChecked(false);
            chargerStateWork.setChecked(true);
            chargerStateFail.setChecked(false);
            chargerStateOffline.setChecked(false);
            chargerStateFree.setTextColor(getResources().getColor(android.R.color.black));
            chargerStateWork.setTextColor(getResources().getColor(R.color.content_bgcolor));
            chargerStateFail.setTextColor(getResources().getColor(android.R.color.black));
            chargerStateOffline.setTextColor(getResources().getColor(android.R.color.black));
        } else if (R.id.chargerStateFail == view.getId()) {
            chargerStateFree.setChecked(false);
            chargerStateWork.setChecked(false);
            chargerStateFail.setChecked(true);
            chargerStateOffline.setChecked(false);
            chargerStateFree.setTextColor(getResources().getColor(android.R.color.black));
            chargerStateWork.setTextColor(getResources().getColor(android.R.color.black));
            chargerStateFail.setTextColor(getResources().getColor(R.color.content_bgcolor));
            chargerStateOffline.setTextColor(getResources().getColor(android.R.color.black));
        } else if (R.id.chargerStateOffline == view.getId()) {
            chargerStateFree.setChecked(false);
            chargerStateWork.setChecked(false);
            chargerStateFail.setChecked(false);
            chargerStateOffline.setChecked(true);
            chargerStateFree.setTextColor(getResources().getColor(android.R.color.black));
            chargerStateWork.setTextColor(getResources().getColor(android.R.color.black));
            chargerStateFail.setTextColor(getResources().getColor(android.R.color.black));
            chargerStateOffline.setTextColor(getResources().getColor(R.color.content_bgcolor));

        }
    }


    /**
     * 开始自动刷新数据
     */
    private void startTimerTask() {
        LogUtils.d("开始定时请求网络线程，每隔30秒一次....");
        // Delay 0 with a 30 000 ms period, so each resume fires a hidden refresh at once and then
        // every 30 seconds.
        if (myTimerTask == null && timer == null) {
            timer = new Timer();
            myTimerTask = new MyTimerTask();
            timer.schedule(myTimerTask, 0, 30 * 1000);
        }
    }

    /**
     * 停止自动刷新数据
     */
    private void stopTimerTask() {
        LogUtils.d("停止定时请求网络线程....");
        if (timer != null && myTimerTask != null) {
            // A cancelled Timer cannot be reused, so both fields are nulled and the next resume
            // builds a new pair.
            timer.cancel();
            timer.purge();
            timer = null;
            myTimerTask = null;
        }
    }

    /**
     * 呈现半透明效果
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Sets the window alpha (0.5 while the popup shows, 1 after) and adds the dim-behind flag.
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public String getAction() {
        return "xny_4_1";
    }

    public class MyTimerTask extends TimerTask {
        /**
         * Runs on the Timer's own thread and only posts 7003, so the fetch and all view updates
         * start on the thread the Handler belongs to.
         */
        public void run() {
            handler.sendEmptyMessage(7003);
        }
    }


    /**
     * Created as a field while the Activity is being built, so the no-argument constructor ties it
     * to that thread's Looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7003:
                    // Marks this fetch as automatic so getNetData shows only the small spinner.
                    isHideRefresh=true;
                    getNetData();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Polling runs only while the screen is resumed; onPause stops it.
        startTimerTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimerTask();
    }


    @Override
    protected void onDestroy() {
        // Cancels in-flight requests by their tag so their callbacks do not update a destroyed
        // screen.
        OkHttpUtils.getInstance().cancelTag(this.getClass().getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Lifecycle events are reported to the tracing agent before the superclass call.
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
