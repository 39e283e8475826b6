/*
 * Lets the user choose which map provider the app uses (default, Baidu, Gaode or Google) and
 * stores the choice per username in shared preferences. Row taps only change the pending choice,
 * draw the checkmark and gray out or enable save; save writes the choice and closes the screen.
 * Choosing the default row needs GPS: with GPS off, a dialog can open the system location
 * settings, and onActivityResult checks GPS again on return. With GPS on, a Baidu location request
 * runs, and onReceiveLocation records whether the fix is outside China. That callback also turns a
 * stored "map_default" into "map_baidu" when no GPS fix arrives.
 */
package com.prideren.azl.activity.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.location.BaiduLocationManager;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.utils.AppUtils;
import com.prideren.azl.utils.GPSUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;

// 地图选择
@NBSInstrumented
public class MapConfigActivity extends BaseActivity implements BDLocationListener, TraceFieldInterface {

    /**
     * Request code for the location settings screen; onActivityResult matches it to know that GPS
     * state must be checked again.
     */
    private static final int GET_GPS_RESULT = 1002;
    @BindString(R.string.and)
    String and;
    @BindString(R.string.select_car_cancel)
    String cancel;
    @BindString(R.string.google_map_tips)
    String google_Map_tips;
    @BindString(R.string.connect_failed_check_net_setting)
    String connect_failed_check_net_setting;
    @BindString(R.string.mine_settings)
    String setting;
    @BindString(R.string.open_gps_desc)
    String open_gps_desc;

    /**
     * Pieces put into the Google tip text; each is set only when its check fails and keeps that
     * value for later clicks on this screen.
     */
    private String notInstallGooglePlay = "";
    private String notInstallGoogleServices = "";
    @BindView(R.id.rl_map_default)
    RelativeLayout rlMapConfigDefault;
    @BindView(R.id.rl_map_config_baidu)
    RelativeLayout rlMapConfigBaidu;
    @BindView(R.id.rl_map_config_gaode)
    RelativeLayout rlMapConfigGaode;
    @BindView(R.id.rl_map_config_google)
    RelativeLayout rlMapConfigGoogle;
    @BindView(R.id.iv_map_config_default)
    ImageView ivMapConfigDefault;
    @BindView(R.id.iv_map_config_baidu)
    ImageView ivMapConfigBaidu;
    @BindView(R.id.iv_map_config_gaode)
    ImageView ivMapConfigGaode;
    @BindView(R.id.iv_map_config_google)
    ImageView ivMapConfigGoogle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.save)
    TextView save;

    // 初始用户配置项
    private String map_config;
    // 选中
    private String map_checked;
    /**
     * Created lazily, on the first click or return from settings that finds GPS enabled; onDestroy
     * releases it only if it was created.
     */
    private BaiduLocationManager baiduLocationManager;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_map_config);
        ButterKnife.bind(this);
        // The key joins "map_config" with the stored username, so each account keeps its own
        // provider, e.g. user "bob" reads "map_configbob"; with nothing stored the screen starts
        // on "map_default".
        map_config = SPUtils.get("map_config" + SPUtils.get("username", ""), "map_default").toString();
        changeMapConfig(map_config);
        // The pending choice starts equal to the stored one, so changeSaveState can tell whether a
        // later tap really changes anything.
        map_checked = map_config;
        SPUtils.putInSp("has_lead_map_config", true);
    }

    /**
     * Draws the checkmark background on the one icon matching the key and clears the other three;
     * an unknown key leaves every icon as it was.
     */
    private void changeMapConfig(String map_config) {
        switch (map_config) {
            case "map_default":
                ivMapConfigDefault.setBackgroundResource(R.drawable.selected_main_16px);
                ivMapConfigBaidu.setBackgroundResource(0);
                ivMapConfigGaode.setBackgroundResource(0);
                ivMapConfigGoogle.setBackgroundResource(0);
                break;
            case "map_baidu":
                ivMapConfigDefault.setBackgroundResource(0);
                ivMapConfigBaidu.setBackgroundResource(R.drawable.selected_main_16px);
                ivMapConfigGaode.setBackgroundResource(0);
                ivMapConfigGoogle.setBackgroundResource(0);
                break;
            case "map_gaode":
                ivMapConfigDefault.setBackgroundResource(0);
                ivMapConfigBaidu.setBackgroundResource(0);
                ivMapConfigGaode.setBackgroundResource(R.drawable.selected_main_16px);
                ivMapConfigGoogle.setBackgroundResource(0);
                break;
            case "map_google":
                ivMapConfigDefault.setBackgroundResource(0);
                ivMapConfigBaidu.setBackgroundResource(0);
                ivMapConfigGaode.setBackgroundResource(0);
                ivMapConfigGoogle.setBackgroundResource(R.drawable.selected_main_16px);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside touch and asks the user to turn
     * on GPS; one button closes it, the other opens the system location settings for a result.
     */
    public void toastGpsDialog() {
        final Dialog dialog = new Dialog(this, R.style.retryDialogTheme);
        View retry_login = View.inflate(this, R.layout.layout_retry_login, null);
        dialog.setContentView(retry_login);
        dialog.setCancelable(false);
        TextView dia_content = retry_login.findViewById(R.id.tv_dia_content);
        dia_content.setText(open_gps_desc);
        TextView ok = retry_login.findViewById(R.id.tv_retry_login_ok);
        // The view held in ok shows the cancel text and only closes the dialog.
        ok.setText(cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // This local cancel hides the field of the same name and shows the settings text; tapping
        // it opens location settings with GET_GPS_RESULT.
        TextView cancel = retry_login.findViewById(R.id.tv_retry_login_cancel);
        cancel.setText(setting);
        cancel.setVisibility(View.VISIBLE);
        // The divider is shown together with the second button.
        retry_login.findViewById(R.id.iv_retry_login_line).setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, GET_GPS_RESULT);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The choice rests on the GPS provider state read here, not on resultCode; map_checked is
        // not changed in this path.
        if (requestCode == GET_GPS_RESULT) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gps) {
                LogUtils.i("没有被允许打开GPS定位");
            } else { // 使用GPS定位
                if (baiduLocationManager == null) {
                    baiduLocationManager = BaiduLocationManager.getInstance(this);
                }
                baiduLocationManager.startLocation(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop and destroy only a manager that this screen actually created.
        if (baiduLocationManager != null) {
            baiduLocationManager.stopLocation();
            baiduLocationManager.destroyLocation();
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_map_default, R.id.rl_map_config_baidu, R.id.rl_map_config_gaode, R.id.rl_map_config_google, R.id.save})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Google Play availability is checked on every click, including back and save, though only
        // the default and Google rows use it.
        boolean installGooglePlay = AppUtils.isInstallGooglePlay(this);
        boolean installGoogleServices = AppUtils.isInstallGoogleServices(this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.save:
                // Only here is the pending choice written, under the same per-user key that
                // initView read.
                SPUtils.putInSp("map_config" + SPUtils.get("username", ""), map_checked);
                finish();
                break;
            case R.id.rl_map_default:
                LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // With GPS off the method returns before map_checked changes, so the default row
                // cannot be chosen until GPS is on; the trace exit call is made first so enter and
                // exit stay paired.
                if (!gps) {
                    // GPS未打开
                    toastGpsDialog();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else {
                    if (baiduLocationManager == null) {
                        baiduLocationManager = BaiduLocationManager.getInstance(this);
                    }
                    // Starting location makes onReceiveLocation run, which records the
                    // out-of-China flag and may apply the Baidu fallback.
                    baiduLocationManager.startLocation(this);
                }

                // The tip is only a notice and does not block the choice. For example, with Play
                // Store missing and services present, "@1" becomes " Google Play Store" and "@2"
                // gets whatever notInstallGoogleServices holds.
                if (!installGooglePlay || !installGoogleServices) {
                    if (!installGooglePlay) {
                        notInstallGooglePlay = " Google Play Store";
                    }
                    if (!installGoogleServices) {
                        // Joins the localized "and" string before the services name so both
                        // missing parts read as one phrase.
                        notInstallGoogleServices = " " + and + "Google Play services";
                    }
                    toastDialog(google_Map_tips.replace("@1", notInstallGooglePlay).replace("@2", notInstallGoogleServices), null, false);
                }
                map_checked = "map_default";
                changeSaveState(map_checked);
                changeMapConfig(map_checked);
                break;
            case R.id.rl_map_config_baidu:
                map_checked = "map_baidu";
                changeSaveState(map_checked);
                changeMapConfig(map_checked);
                break;
            case R.id.rl_map_config_gaode:
                map_checked = "map_gaode";
                changeSaveState(map_checked);
                changeMapConfig(map_checked);
                break;
            case R.id.rl_map_config_google:
                // Google is still selectable when Play components are missing; the user only gets
                // the same tip as for the default row.
                if (!installGooglePlay || !installGoogleServices) {
                    if (!installGooglePlay) {
                        notInstallGooglePlay = " Google Play Store";
                    }
                    if (!installGoogleServices) {
                        notInstallGoogleServices = " " + and + "Google Play services";
                    }
                    toastDialog(google_Map_tips.replace("@1", notInstallGooglePlay).replace("@2", notInstallGoogleServices), null, false);
                }
                map_checked = "map_google";
                changeSaveState(map_checked);
                changeMapConfig(map_checked);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Save is clickable and white only while the pending choice differs from the value read at
     * start. For example, with "map_baidu" stored, tapping Gaode enables it and tapping Baidu
     * again grays it out.
     */
    private void changeSaveState(String map) {
        if (map_config.equals(map)) {
            save.setFocusable(false);
            save.setClickable(false);
            save.setTextColor(Color.GRAY);
        } else {
            save.setFocusable(true);
            save.setClickable(true);
            save.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A fix counts only if its type is GPS, network or offline. On any other type, on a null
        // location, or on a non-GPS fix, a stored "map_default" is rewritten to "map_baidu" right
        // away in preferences, while any other stored provider is left alone.
        if (null != location) {
            // 61：GPS；66：离线定位；161：网络
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation) {
                LogUtils.e("AMapError", "location Error, getLocType:" + location.getLocType());
                if (SPUtils.get("map_config" + SPUtils.get("username", ""), "map_default").toString().equals("map_default")) {
                    SPUtils.putInSp("map_config" + SPUtils.get("username", ""), "map_baidu");
                }
            } else {
                LogUtils.i(getClass().getSimpleName(), "定位当前的位置成功:" + GPSUtils.outOfChina(location.getLatitude(), location.getLongitude()));
                // The out-of-China result is stored under a per-username key, like the map choice.
                SPUtils.putInSp("is_out_of_china" + SPUtils.get("username", ""), GPSUtils.outOfChina(location.getLatitude(), location.getLongitude()));
                // 定位未使用GPS
                if (location.getLocType() != BDLocation.TypeGpsLocation) {
                    LogUtils.i("定位未使用GPS...");
                    if (SPUtils.get("map_config" + SPUtils.get("username", ""), "map_default").toString().equals("map_default")) {
                        SPUtils.putInSp("map_config" + SPUtils.get("username", ""), "map_baidu");
                    }
                }
            }
        } else {
            LogUtils.i("location=null");
            if (SPUtils.get("map_config" + SPUtils.get("username", ""), "map_default").toString().equals("map_default")) {
                SPUtils.putInSp("map_config" + SPUtils.get("username", ""), "map_baidu");
            }
        }
    }

    /**
     * These lifecycle overrides only report the screen name to the tracing agent before calling
     * the superclass.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }
}
