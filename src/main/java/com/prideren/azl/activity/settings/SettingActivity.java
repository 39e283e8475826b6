/*
 * Drives the settings screen. initView inflates the layout, binds the annotated views, and wires
 * up the push toggle, the update manager and the permission check. onResume then refreshes the
 * upgrade arrow, the map-guide dot and the map provider label from stored values each time the
 * screen comes back. Every tap on a bound row ends up in onClickBtn, which finishes, opens a
 * sub-screen, starts an update check or logs out. The UpdateAppManager registration made in
 * initView is undone in onDestroy, so the two must stay paired, and the last four overrides report
 * lifecycle events to the NBS classes before calling super.
 */
package com.prideren.azl.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.taobao.hotfix.HotFixManager;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.application.CarnetApplication;
import com.prideren.azl.components.UpdateAppManager;
import com.prideren.azl.utils.AppUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.view.statusbar.StatusBarCompat;

@NBSInstrumented
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, TraceFieldInterface {
    @BindView(R.id.change_pwd)
    ImageView change_pwd;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.multilanguage)
    ImageView multilanguage;
    @BindView(R.id.aboutapp)
    ImageView aboutapp;
    @BindView(R.id.rl_settings_logout)
    TextView rl_settings_logout;
    @BindView(R.id.new_msg)
    ToggleButton new_msg;
    @BindView(R.id.tv_map_config)
    TextView tv_map_config;
    @BindView(R.id.rl_settings_upgrade)
    RelativeLayout upgradeBtn;
    @BindView(R.id.upgradeArrow)
    ImageView upgradeArrow;
    @BindView(R.id.iv_map_circle)
    ImageView iv_map_circle;

    @BindView(R.id.rl_settings_msgpush)
    RelativeLayout rl_settings_msgpush;
    @BindView(R.id.rl_settings_change_pwd)
    RelativeLayout rl_settings_change_pwd;
    @BindView(R.id.rl_settings_about_us)
    RelativeLayout rl_settings_about_us;
    @BindView(R.id.rl_settings_multi_lang)
    RelativeLayout rl_settings_multi_lang;
    @BindView(R.id.unlogin)
    RelativeLayout unlogin;
    @BindView(R.id.rl_settings_map_config)
    RelativeLayout rl_settings_map_config;
    /**
     * Holds the stored isUpdate flag, read again on every onResume; a missing value counts as
     * false.
     */
    private boolean isUpdate;
    /**
     * Shared update manager, registered with this activity in initView and unregistered in
     * onDestroy.
     */
    private UpdateAppManager updateAppManager;

    @Override
    public void initView() {
        // setContentView must come before ButterKnife.bind, because binding looks up every view by
        // id inside the inflated layout.
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this);
        //获取消息开关状态
        boolean push_msg = (boolean) SPUtils.get("push_msg", true);
        LogUtils.i("push_msg:" + push_msg);
        new_msg.setChecked(push_msg);
        //APP在线升级管理类
        updateAppManager = UpdateAppManager.getInstance();
        updateAppManager.register(this);

        // The listener is attached only after setChecked above, so restoring the saved state does
        // not call onCheckedChanged and resend turnOn or turnOff to the push SDK.
        new_msg.setOnCheckedChangeListener(this);

        //阿里云热补丁操作
        HotFixManager.getInstance().queryNewHotPatch();

        //权限判断
        comfirmAuth();
    }

    /**
     * Hides the change-password row when the stored auth_modify_pwd flag is false; a missing flag
     * counts as true and leaves the row visible.
     */
    private void comfirmAuth() {
        //没有修改密码权限时不允许修改密码
        Boolean auth_modify_pwd = (Boolean) SPUtils.get("auth_modify_pwd", true);
        if (!auth_modify_pwd) {
            rl_settings_change_pwd.setVisibility(View.GONE);
        }
    }

    private void setMapConfig() {
        // The key is per user: "map_config" followed by the stored username, so user "abc" reads
        // "map_configabc", and with no username the key is plain "map_config". A value outside the
        // four cases below leaves the label text unchanged.
        String mapConfig = SPUtils.get("map_config" + SPUtils.get("username", ""), "map_default").toString();
        switch (mapConfig) {
            case "map_default":
                tv_map_config.setText(R.string.map_config_default);
                break;
            case "map_baidu":
                tv_map_config.setText(R.string.map_config_baidu);
                break;
            case "map_gaode":
                tv_map_config.setText(R.string.map_config_gaode);
                break;
            case "map_google":
                tv_map_config.setText(R.string.map_config_google);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isUpdate = (boolean) SPUtils.get("isUpdate", false);
        if (isUpdate) {
            upgradeArrow.setVisibility(View.VISIBLE);
        } else {
            upgradeArrow.setVisibility(View.GONE);
        }
        // The map-guide dot is shown or hidden only when the installed version name equals
        // CarnetApplication.MAP_CONFIG_LEAD; on any other version its visibility stays as the
        // layout set it.
        if (AppUtils.getAppVersionName(this).equals(CarnetApplication.MAP_CONFIG_LEAD)) {
            try {
                //读取是否已经引导查看地图类型
                boolean ishasLead = (boolean) SPUtils.get("has_lead_map_config", false);
                if (ishasLead) {
                    iv_map_circle.setVisibility(View.GONE);
                } else {
                    iv_map_circle.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setMapConfig();
    }

    @OnClick({R.id.iv_back, R.id.rl_settings_change_pwd, R.id.rl_settings_multi_lang, R.id.rl_settings_map_config, R.id.rl_settings_about_us, R.id.rl_settings_upgrade, R.id.rl_settings_logout})
    void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_settings_change_pwd:
                gotoSubActivity(ChangePwdActivity.class);
                break;
            case R.id.rl_settings_multi_lang:
                gotoSubActivity(MultiLanguageActivity.class);
                break;
            case R.id.rl_settings_map_config:
                gotoSubActivity(MapConfigActivity.class);
                break;
            case R.id.rl_settings_about_us:
                gotoSubActivity(AboutAppActivity.class);
                break;
            case R.id.rl_settings_upgrade:
                updateAppManager.checkUpdate(this, true);
                break;
            case R.id.rl_settings_logout:
                requestData();
                break;
        }
    }

    private void requestData() {
        //退出登录
        getUserBehavior();
        isLogout = true;
        gotoLoginActivity();
    }

    @Override
    public String getAction() {
        return "xny_2";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PushManager.getInstance().turnOnPush(this);
            LogUtils.i("turnOnPush");
        } else {
            PushManager.getInstance().turnOffPush(this);
            LogUtils.i("turnOffPush");
        }
        SPUtils.putInSp("push_msg", isChecked);
        LogUtils.i("push_msg:" + isChecked);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView.
        updateAppManager.unRegister(this);
        super.onDestroy();
    }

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
