/*
 * Runs the vehicle monitoring screen as the view half of a presenter pair. initView inflates the
 * layout, binds the views and creates the presenter. The presenter hands over its map through
 * setMapView and reports loading states, tab counts, marker and map clicks, addresses and location
 * results back through the VehicleMonitorView callbacks. getOnCreateBundle and initData both call
 * into the presenter, so they depend on initView having created it first. runTimeData, totalFuel
 * and address hold the last clicked vehicle and feed the detail and alarm screens, while
 * isLoadFailed and hasMyLocation decide what retry and location-switch clicks do. The map follows
 * the activity's lifecycle through the forwarded resume, pause, destroy and save-state calls.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.alarm.AlarmActivity;
import com.prideren.azl.activity.carmonitor.DetailActivity;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.presenter.VehicleMonitorPresenter;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.presenter.VehicleMonitorPresenterImpl;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.view.VehicleMonitorView;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.RunTimeBean;
import com.prideren.azl.utils.AppUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.NumberUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.view.statusbar.StatusBarCompat;

import java.util.ArrayList;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * @description 车辆监控（MVP中的View）：地图由Presenter按地图设置选择的地图管理者提供，
 * 本页面负责状态tab、加载提示、车辆实时信息面板和我的位置面板
 */
@NBSInstrumented
public class VehicleMonitoringActivity extends BaseActivity implements VehicleMonitorView, TraceFieldInterface {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Receives whichever map view the presenter passes to setMapView, stretched to fill the
     * container.
     */
    @BindView(R.id.map_container)
    FrameLayout mapContainer;
    /**
     * Checked means the user wants their own position on the map; onReceiveLocationCallBack
     * unchecks it again when locating fails.
     */
    @BindView(R.id.mapLocationSwitch)
    CheckBox mapLocationSwitch;
    @BindView(R.id.ivloading)
    ProgressBar ivloading;
    @BindView(R.id.rl_loading_pic)
    RelativeLayout rlLoadingPic;
    @BindView(R.id.iv_load_failed)
    ImageView ivLoadFailed;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    /**
     * A single panel serves the loading, failed, no-data and no-data-count states. Each show
     * method toggles the spinner and the fail icon inside it and reuses tvLoading for the message.
     */
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.iv_operation)
    ImageView ivOperation;
    @BindView(R.id.tv_vehiclemsg)
    TextView tvVehiclemsg;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_vehiclespeed)
    TextView tvVehiclespeed;
    @BindView(R.id.tv_vehicledistance)
    TextView tvVehicledistance;
    @BindView(R.id.tv_vehicleconsumption)
    TextView tvVehicleconsumption;
    @BindView(R.id.tv_vehicleuploadtime)
    TextView tvVehicleuploadtime;
    @BindView(R.id.tv_vehiclelocation)
    TextView tvVehiclelocation;
    @BindView(R.id.rb_moreinfo)
    TextView rbMoreinfo;
    @BindView(R.id.goWhereTv)
    TextView goWhereTv;
    @BindView(R.id.rb_error)
    TextView rbError;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Shown by loadRunTimeInfoSuccess; hidden by tab changes, map clicks, the close button, load
     * failures and showMyLocationView.
     */
    @BindView(R.id.rl_vehicle_detail)
    RelativeLayout rlVehicleDetail;
    @BindView(R.id.myMapLocationTextTv)
    TextView myMapLocationTextTv;
    @BindView(R.id.myMapLocationCloseBtn)
    ImageView myMapLocationCloseBtn;
    /**
     * Opening this panel through showMyLocationView hides the detail panel, and
     * loadRunTimeInfoSuccess does the reverse, so the two do not stay open together.
     */
    @BindView(R.id.myLocationLayout)
    RelativeLayout myLocationLayout;

    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindString(R.string.load_failed_txt)
    String load_failed_txt;
    @BindString(R.string.has_no_data)
    String has_no_data;
    /**
     * In English and French this is a template whose %@ is replaced by the count; in other
     * languages the count is placed in front of it.
     */
    @BindString(R.string.has_no_data_count)
    String has_no_data_counttxt;
    @BindString(R.string.vehicle_state_all)
    String vehicle_state_all;
    @BindString(R.string.vehicle_state_running)
    String vehicle_state_running;
    @BindString(R.string.vehicle_state_charging)
    String vehicle_state_charging;
    @BindString(R.string.vehicle_state_alarm)
    String vehicle_state_alarm;
    /**
     * Shown as a toast only when locating fails while the location switch is checked.
     */
    @BindString(R.string.get_location_fail)
    String get_location_fail;

    /**
     * Created at the end of initView; every click handler, view callback and lifecycle forward
     * below dereferences it.
     */
    private VehicleMonitorPresenter vehicleMonitorPresenter;
    // 状态tab：全部|行驶|充电|报警
    private RadioButton rbAll;
    private RadioButton rbRunning;
    private RadioButton rbCharging;
    private RadioButton rbAlarm;
    // 加载失败时点击加载框重试
    private boolean isLoadFailed;
    // 是否已经定位成功
    private boolean hasMyLocation;
    // 当前点击的车辆实时数据、能耗和地址，"更多信息"使用
    private RunTimeBean.DataBean runTimeData;
    /**
     * Shown in the consumption field exactly as received, and passed on to the detail screen as
     * totalConsumption.
     */
    private String totalFuel;
    /**
     * Reset to empty for each newly loaded vehicle and filled in by onGetReverseGeoCodeResult.
     * Opening details before that call arrives therefore passes an empty address.
     */
    private String address;

    /**
     * Order matters here. setContentView must run before ButterKnife.bind and findViewById so that
     * the views exist. The tab listener calls into the presenter, which only exists once the last
     * line of this method has run.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_vehicle_monitoring);
        StatusBarCompat.compat(this);
        ButterKnife.bind(this);
        rbAll = findViewById(R.id.rb_monitor_all);
        rbRunning = findViewById(R.id.rb_monitor_running);
        rbCharging = findViewById(R.id.rb_monitor_charging);
        rbAlarm = findViewById(R.id.rb_monitor_alarm);
        // Until the presenter reports real counts, each tab shows its label followed by (0).
        changeTabBarText(0, 0, 0, 0);
        ((RadioGroup) findViewById(R.id.rg_monitor_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the running, charging and alarm tabs, including the
                // all tab, maps to TabState.ALL.
                switch (checkedId) {
                    case R.id.rb_monitor_running:
                        vehicleMonitorPresenter.refreshMapView(TabState.RUNNING);
                        break;
                    case R.id.rb_monitor_charging:
                        vehicleMonitorPresenter.refreshMapView(TabState.CHARGING);
                        break;
                    case R.id.rb_monitor_alarm:
                        vehicleMonitorPresenter.refreshMapView(TabState.ALARM);
                        break;
                    default:
                        vehicleMonitorPresenter.refreshMapView(TabState.ALL);
                        break;
                }
                // The detail panel is hidden on every tab change, whichever tab is picked.
                rlVehicleDetail.setVisibility(View.GONE);
            }
        });
        // 更多信息、故障与其余点击共用一个处理方法
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickLocationSwitch(view);
            }
        };
        rbMoreinfo.setOnClickListener(listener);
        rbError.setOnClickListener(listener);
        // 根据地图设置创建地图，地图View通过setMapView放入mapContainer
        vehicleMonitorPresenter = new VehicleMonitorPresenterImpl(this);
    }

    @Override
    public void getOnCreateBundle(Bundle savedInstanceState) {
        // Forwards the saved state so the map view can restore itself; this uses the presenter
        // created in initView.
        vehicleMonitorPresenter.onCreateMapView(savedInstanceState);
    }

    @Override
    public void initData() {
        // Starts the vehicle request. If it fails, it can be repeated from the loading panel once
        // showLoadFailView has run.
        vehicleMonitorPresenter.getVehicleInfo();
        getUserBehavior();
    }

    @Override
    public String getAction() {
        return "xny_3_1";
    }

    /**
     * Single dispatcher for all clicks. The five annotated ids arrive through the view binding,
     * and more-info and fault arrive through the listener from initView. The trace enter and exit
     * calls bracket every branch.
     */
    @OnClick({R.id.iv_back, R.id.mapLocationSwitch, R.id.rl_loading, R.id.iv_close, R.id.myMapLocationCloseBtn})
    public void onClickLocationSwitch(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.mapLocationSwitch:
                // With a known position, the switch just shows or hides it. Without one, only a
                // click that checks the switch starts a new locate; unchecking does nothing.
                if (hasMyLocation) {
                    vehicleMonitorPresenter.clickLocationSwitch(mapLocationSwitch.isChecked());
                } else if (mapLocationSwitch.isChecked()) {
                    // 还没有定位，重新定位，结果在onReceiveLocationCallBack
                    vehicleMonitorPresenter.startLocation();
                }
                break;
            case R.id.rl_loading:
                // The panel can be tapped in every loading state, but only the failed state
                // triggers a retry.
                if (isLoadFailed) {
                    vehicleMonitorPresenter.getVehicleInfo();
                }
                break;
            case R.id.iv_close:
                rlVehicleDetail.setVisibility(View.GONE);
                break;
            case R.id.myMapLocationCloseBtn:
                hideMyLocationView();
                break;
            case R.id.rb_moreinfo:
                gotoDetail();
                break;
            case R.id.rb_error:
                gotoAlarm();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 更多信息：车辆详情
     */
    private void gotoDetail() {
        // Nothing opens until a marker click has delivered runtime data.
        if (runTimeData == null) {
            return;
        }
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("powerType", runTimeData.getPowerType());
        intent.putExtra("mainMotorRev", runTimeData.getMainMotorRev());
        intent.putExtra("engineRev", runTimeData.getEngineRev());
        // Water temperature, motor temperature, voltage and current are sent as strings through
        // String.valueOf; the other values are put as their getters return them.
        intent.putExtra("engineWaterTemp", String.valueOf(runTimeData.getEngineWaterTemp()));
        intent.putExtra("mainMotorTemp", String.valueOf(runTimeData.getMainMotorTemp()));
        intent.putExtra("data1Speed", runTimeData.getSpeed());
        intent.putExtra("vehicleName", runTimeData.getVehicleName());
        intent.putExtra("totalMileage", runTimeData.getTotalMileage());
        intent.putExtra("reportTime", runTimeData.getReportTime());
        intent.putExtra("totalConsumption", totalFuel);
        intent.putExtra("address", address);
        intent.putExtra("mainMotorVoltage", String.valueOf(runTimeData.getMainMotorVoltage()));
        intent.putExtra("mainMotorCurrent", String.valueOf(runTimeData.getMainMotorCurrent()));
        intent.putExtra("powerSupplyVolt24V", runTimeData.getPowerSupplyVolt24V());
        intent.putExtra("terminalCode", runTimeData.getTerminalCode());
        // Electric vehicles send the battery SOC and every other power type sends the capacitor
        // SOC under the same key, so the detail screen reads one extra for both.
        intent.putExtra("batteryCapacitySOC", "Electric".equals(runTimeData.getPowerType())
                ? runTimeData.getBatteryCapacitySOC() : runTimeData.getCapacitorSOC());
        intent.putExtra("simCardNo", runTimeData.getSimCardNo());
        startActivity(intent);
        startAmin();
    }

    /**
     * 故障：该车的报警历史（AlarmActivity的PopWin入口）
     */
    private void gotoAlarm() {
        if (runTimeData == null) {
            return;
        }
        Intent intent = new Intent(this, AlarmActivity.class);
        intent.setAction("PopWin");
        intent.putExtra("vehicleName", runTimeData.getVehicleName());
        intent.putExtra("vehicleId", runTimeData.getVehicleId());
        // The organisation name comes from the presenter's lookup by vehicle id, not from the
        // runtime data.
        intent.putExtra("orgName", vehicleMonitorPresenter.getOrgNameWithVehicleId(runTimeData.getVehicleId()));
        startActivity(intent);
        startAmin();
    }

    @Override
    public void onReceiveLocationCallBack(boolean located) {
        LogUtils.i("定位结果:" + located);
        // Recorded before branching so the next switch click takes the correct path.
        hasMyLocation = located;
        if (!located) {
            // 用户打开了我的位置但定位失败
            if (mapLocationSwitch.isChecked()) {
                mapLocationSwitch.setChecked(false);
                Toast.makeText(this, get_location_fail, Toast.LENGTH_SHORT).show();
            }
        } else if (mapLocationSwitch.isChecked()) {
            vehicleMonitorPresenter.clickLocationSwitch(true);
        }
    }

    @Override
    public void showLoadingView() {
        // Clearing the flag stops taps on the spinner from firing a second request while one is
        // running.
        isLoadFailed = false;
        rlLoading.setVisibility(View.VISIBLE);
        ivloading.setVisibility(View.VISIBLE);
        ivLoadFailed.setVisibility(View.GONE);
        tvLoading.setText(loading_txt);
    }

    @Override
    public void hideLoadingView() {
        rlLoading.setVisibility(View.GONE);
    }

    @Override
    public void onGoogleMapViewUsed() {
        LogUtils.i("使用谷歌地图");
    }

    @Override
    public void hasNoData() {
        rlLoading.setVisibility(View.VISIBLE);
        ivloading.setVisibility(View.GONE);
        ivLoadFailed.setVisibility(View.GONE);
        tvLoading.setText(has_no_data);
    }

    @Override
    public void showLoadFailView() {
        isLoadFailed = true;
        rlLoading.setVisibility(View.VISIBLE);
        ivloading.setVisibility(View.GONE);
        ivLoadFailed.setVisibility(View.VISIBLE);
        tvLoading.setText(load_failed_txt);
    }

    /**
     * Two layouts for the count. In English or French, 3 replaces the %@ inside the text; in any
     * other language the result is "3" followed by the text.
     */
    @Override
    public void hasNoDataCount(int totalCount) {
        rlLoading.setVisibility(View.VISIBLE);
        ivloading.setVisibility(View.GONE);
        ivLoadFailed.setVisibility(View.GONE);
        String language = AppUtils.getLocaleLanguage();
        tvLoading.setText("English".equals(language) || "France".equals(language)
                ? has_no_data_counttxt.replace("%@", "" + totalCount) : totalCount + has_no_data_counttxt);
    }

    @Override
    public void loadRunTimeInfoSuccess(RunTimeBean.DataBean dataBean, String totalFuel) {
        // Replaces the clicked-vehicle state. The address and location line start empty until
        // onGetReverseGeoCodeResult supplies them.
        runTimeData = dataBean;
        this.totalFuel = totalFuel;
        address = "";
        tvVehiclemsg.setText(dataBean.getVehicleName());
        // An empty speed shows -km/h. Otherwise the value goes through keepOneDots and then
        // transformHomeInfo before the unit is appended.
        tvVehiclespeed.setText(TextUtils.isEmpty(dataBean.getSpeed()) ? "-km/h"
                : NumberUtils.transformHomeInfo(NumberUtils.keepOneDots(dataBean.getSpeed())) + "km/h");
        // Same pattern for mileage, but through keepTwoDots, with -km as the empty fallback.
        tvVehicledistance.setText(TextUtils.isEmpty(dataBean.getTotalMileage()) ? "-km"
                : NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(dataBean.getTotalMileage())) + "km");
        // Consumption is shown as passed in, with no unit or fallback added here.
        tvVehicleconsumption.setText(totalFuel);
        tvVehicleuploadtime.setText(dataBean.getReportTime());
        tvVehiclelocation.setText("");
        // Hides my-location and then shows the detail panel, keeping the two panels exclusive.
        myLocationLayout.setVisibility(View.GONE);
        rlVehicleDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadRunTimeInfoFailed() {
        rlVehicleDetail.setVisibility(View.GONE);
        Toast.makeText(this, R.string.request_data_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void changeTabBarText(int all, int running, int charging, int alarm) {
        // Each label is the state text followed by the count in brackets; for example, 5 running
        // vehicles gives the running text plus (5).
        rbAll.setText(vehicle_state_all + "(" + all + ")");
        rbRunning.setText(vehicle_state_running + "(" + running + ")");
        rbCharging.setText(vehicle_state_charging + "(" + charging + ")");
        rbAlarm.setText(vehicle_state_alarm + "(" + alarm + ")");
    }

    @Override
    public void onVehicleMarkerClickCallBack() {
        // A marker click only hides my-location here; the detail panel appears later, when
        // loadRunTimeInfoSuccess arrives.
        myLocationLayout.setVisibility(View.GONE);
    }

    @Override
    public void onMapClickCallBack() {
        // Tapping empty map closes both panels.
        rlVehicleDetail.setVisibility(View.GONE);
        myLocationLayout.setVisibility(View.GONE);
    }

    @Override
    public void onGetReverseGeoCodeResult(String address) {
        // Kept for the detail screen as well as displayed.
        this.address = address;
        tvVehiclelocation.setText(address);
    }

    @Override
    public String getVehicleMIds() {
        // Ids passed in by the caller take priority and are joined with commas, so [a, b] gives
        // a,b and an empty list gives an empty string. Without the extra, the ids saved under
        // home_car_monitor are used, with an empty default.
        ArrayList<String> vehicleIds = getIntent().getStringArrayListExtra("vehicleIds");
        if (vehicleIds == null) {
            // 选车时保存的监控车辆id
            return SPUtils.get("home_car_monitor", "").toString();
        }
        return TextUtils.join(",", vehicleIds);
    }

    @Override
    public void showMyLocationView() {
        rlVehicleDetail.setVisibility(View.GONE);
        // The text comes from the presenter's last known location.
        myMapLocationTextTv.setText(vehicleMonitorPresenter.getMyLocationAddress());
        myLocationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMyLocationView() {
        myLocationLayout.setVisibility(View.GONE);
    }

    @Override
    public void setMapView(View view) {
        // Adds the map on top of whatever the container already holds, filling it in both
        // directions.
        mapContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The map needs the activity's resume, pause, destroy and save-state events; each is forwarded
     * right after the framework call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        vehicleMonitorPresenter.onResumeMapView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        vehicleMonitorPresenter.onPauseMapView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vehicleMonitorPresenter.onDestroyMapView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        vehicleMonitorPresenter.onSaveMapViewState(outState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // This and the next three overrides report lifecycle events to the monitoring library by
        // class name; post-create, post-resume, start and stop each report before calling through
        // to the framework.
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
