/*
 * Builds the home screen's grid of feature tiles from a comma-separated permission string, and
 * opens a selection screen for whichever tile is tapped. initView draws the tiles at once from the
 * string cached under roleAuths, or from a six-key vehicle default. loadData then fetches the
 * current permissions behind a loading dialog. When the answer differs from the cache, it is
 * stored and the grid is rebuilt through confirmAuth; code 0 calls gotoLoginActivity instead. A
 * RequestOrgInfo event on the EventBus triggers a vehicle-count request and a second permission
 * fetch, while the shared action field carries the tapped tile's key from onClick into the Intent
 * built by gotoSubActivity.
 */
package com.prideren.azl.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prideren.azl.Interface.FaultNotificationInterface;
import com.prideren.azl.Interface.RequestOrgInfo;
import com.prideren.azl.R;
import com.prideren.azl.activity.charger.SelectChargerActivity;
import com.prideren.azl.activity.charger.SelectEleStationActivity;
import com.prideren.azl.activity.newscenter.NewsCenterActivity;
import com.prideren.azl.activity.selectcar.SelectCarActivity;
import com.prideren.azl.application.CarnetApplication;
import com.prideren.azl.bean.EntPBean;
import com.prideren.azl.bean.HomeCarInfoBean;
import com.prideren.azl.bean.RoleAuthBean;
import com.prideren.azl.database.NewsListDao;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.TimePickUtils;
import com.prideren.azl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.common_title)
    TextView common_title;

    @BindView(R.id.home_info_bg)
    LinearLayout home_info_bg;

    @BindView(R.id.tv_homeinfo_offline_count)
    TextView tvHomeinfoOfflineCount;
    @BindView(R.id.ll_home_car_rawone)
    LinearLayout llHomeCarRawone;
    @BindView(R.id.ll_home_car_rawtwo)
    LinearLayout llHomeCarRawtwo;
    @BindView(R.id.ll_home_chager_rawone)
    LinearLayout llHomeChagerRawone;
    @BindView(R.id.tv_homeinfo_online_count)
    TextView tvHomeinfoOnlineCount;
    @BindView(R.id.tv_homeinfo_total_count)
    TextView tvHomeinfoTotalCount;

    @BindString(R.string.home_page)
    String homePage;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindString(R.string.request_failed)
    String request_failed;
    @BindView(R.id.ll_home_chager)
    LinearLayout llHomeChager;
    @BindView(R.id.ll_home_car)
    LinearLayout llHomeCar;
    @BindView(R.id.common_title_bar)
    RelativeLayout common_title_bar;
    @BindString(R.string.user_auth_has_change)
    String user_auth_has_change;
    /**
     * Permission keys of the vehicle tiles added so far in the current confirmAuth pass; its size
     * decides which row the NTC and capacitor tiles join and how many placeholders follow.
     */
    private List<String> showCarList = new ArrayList<>();
    /**
     * Permission keys of the charger tiles added in the current confirmAuth pass; its size decides
     * whether the charger section shows and how many placeholders pad it.
     */
    private List<String> showChagerList = new ArrayList<>();
    /**
     * Key of the last tapped tile, written in onClick just before gotoSubActivity reads it as the
     * Intent action; null until a tile is tapped.
     */
    private String action = null;
    /**
     * Loading dialog created by getRoleAuth; the request callbacks and onDestroy dismiss it only
     * while it is still showing.
     */
    private Dialog dialog;
    /**
     * Set by each RequestOrgInfo event so that the next permission change found by
     * parseRoleAuthJson shows the toast; cleared once that toast is shown.
     */
    private boolean HasChangeRoleAuth;
    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindView(R.id.iv_back_pic)
    ImageView iv_back_pic;
    private boolean isGoToLogin;


    @Override
    public void loadData() {
        // Starts the permission fetch; the tiles drawn from the cache in initView stay on screen
        // until the answer arrives.
        getRoleAuth();
    }

    /**
     * Shows a loading dialog, then asks the server for every permission of the role ids cached
     * under roleIds, sending the cached authCode as the AuthToken header and type fixed at 1.
     */
    private void getRoleAuth() {
        dialog = new Dialog(getActivity(), R.style.myDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getActivity(), R.layout.dialog_login, null);
        TextView tv_loading = contentView.findViewById(R.id.tv_loading);
        tv_loading.setText(loading_txt);
        dialog.setContentView(contentView);
        // The user cannot dismiss the dialog, so it stays until a callback runs or the fragment is
        // destroyed.
        dialog.setCancelable(false);
        dialog.show();

        OkHttpUtils.get()
                .url("https://api.example/sysauth/getAllAuthByRoleIds")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .addParams("roleIds", SPUtils.get("roleIds", "").toString())
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // isGoToLogin is set through setIsGoToLogin. While it is true, a failed
                        // request closes the dialog without showing a toast.
                        if (!isGoToLogin) {
                            ToastUtils.showToast(request_failed);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i("用户角色权限信息 ：" + response);
                        // The dialog is closed before parsing, so an exception thrown while
                        // parsing cannot leave it on screen.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        parseRoleAuthJson(response);

                    }
                });
    }

    /**
     * Rebuilds the tiles only when the server's permission string differs from the cached one, so
     * an unchanged answer leaves the grid as it is.
     */
    private void parseRoleAuthJson(String response) {
        // An answer that comes after the fragment has left its activity has no tiles to change.
        if (!isAdded()) {
            return;
        }
        Gson gson = new Gson();
        RoleAuthBean roleAuthBean = gson.fromJson(response, RoleAuthBean.class);

        // Code 1 is handled as success and code 0 as a rejected session; any other code is ignored
        // and the tiles stay unchanged.
        if (roleAuthBean.getCode() == 1) {
            String auths = roleAuthBean.getData().getAuths();
            // The comparison is against the cached string, or the six-key default when nothing is
            // cached, so a first answer equal to the default writes nothing and skips the rebuild.
            if (!SPUtils.get("roleAuths", "eap.phone.realtime.monitoring,eap.phone.breakdown.detai,eap.phone.track,eap.phone.energy.consumption,eap.phone.ntc.alarm,eap.phone.super.cap.over.alarm").equals(auths)) {
                // only notify when the cached auths were not the built-in defaults
                if (!SPUtils.get("roleAuths", "eap.phone.realtime.monitoring,eap.phone.breakdown.detai,eap.phone.track,eap.phone.energy.consumption,eap.phone.ntc.alarm,eap.phone.super.cap.over.alarm").equals("eap.phone.realtime.monitoring,eap.phone.breakdown.detai,eap.phone.track,eap.phone.energy.consumption,eap.phone.ntc.alarm,eap.phone.super.cap.over.alarm")) {
                    // Shows the toast unless the hosting activity's Intent carries isLogin set to
                    // true; the flag from a RequestOrgInfo event is checked separately, so both
                    // conditions can show it.
                    if (!getActivity().getIntent().getBooleanExtra("isLogin", false)) {
                        ToastUtils.showToast(user_auth_has_change);
                    }
                    if (HasChangeRoleAuth) {
                        ToastUtils.showToast(user_auth_has_change);
                        HasChangeRoleAuth = false;
                    }
                }
                // The new string is cached before the rebuild, so initView on a later launch draws
                // the same tiles before any request answers.
                SPUtils.putInSp("roleAuths", auths);
                confirmAuth(auths);
            }
        } else if (roleAuthBean.getCode() == 0) {
            LogUtils.i("请求权限信息失败--->返回code ： " + roleAuthBean.getCode());
            // Any exception from gotoLoginActivity is caught and printed, so the fragment stays on
            // screen if the switch fails.
            try {
                gotoLoginActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds both tile sections from a comma-separated permission string. It clears the tracking
     * lists and all three rows first so repeated calls do not stack tiles. Keys are matched
     * exactly after splitting on commas, so an entry with surrounding spaces does not match.
     */
    private void confirmAuth(String auths) {
        showCarList.clear();
        showChagerList.clear();
        llHomeCarRawone.removeAllViews();
        llHomeCarRawtwo.removeAllViews();
        llHomeChagerRawone.removeAllViews();
        String[] split = auths.split(",");

        // Weight 1 gives every tile and placeholder an equal share of its row's width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        List<String> list = Arrays.asList(split);
        LogUtils.i(list.toString());
        //车辆管理
        if (list.contains("eap.phone.realtime.monitoring")) {
            // These first four vehicle tiles always go into row one, in this fixed order whatever
            // their order in the string.
            showCarList.add("eap.phone.realtime.monitoring");
            View carMonitor = View.inflate(getContext(), R.layout.home_car_monitor, null);
            llHomeCarRawone.addView(carMonitor, lp);
            // The listener is set on the inner view with the tile's id, which is the id onClick
            // switches on.
            carMonitor.findViewById(R.id.home_car_monitor).setOnClickListener(this);

        }
        if (list.contains("eap.phone.breakdown.detai")) {
            showCarList.add("eap.phone.breakdown.detai");
            View carTrouble = View.inflate(getContext(), R.layout.home_car_trouble, null);
            llHomeCarRawone.addView(carTrouble, lp);
            carTrouble.findViewById(R.id.home_car_trouble).setOnClickListener(this);
        }
        if (list.contains("eap.phone.track")) {
            showCarList.add("eap.phone.track");
            View carPath = View.inflate(getContext(), R.layout.home_car_path, null);
            llHomeCarRawone.addView(carPath, lp);
            carPath.findViewById(R.id.home_car_path).setOnClickListener(this);
        }
        if (list.contains("eap.phone.energy.consumption")) {
            showCarList.add("eap.phone.energy.consumption");
            View carEnergy = View.inflate(getContext(), R.layout.home_car_energy, null);
            llHomeCarRawone.addView(carEnergy, lp);
            carEnergy.findViewById(R.id.home_car_energy).setOnClickListener(this);
        }
        LogUtils.i(showCarList.size() + "---energy");
        if (list.contains("eap.phone.ntc.alarm")) {
            View carNtc = View.inflate(getContext(), R.layout.home_car_ntc, null);
            // NTC joins row one only while it holds fewer than four tiles; with all four earlier
            // tiles present it starts row two. It is counted after placement so the check sees
            // only the earlier tiles.
            if (showCarList.size() < 4) {
                llHomeCarRawone.addView(carNtc, lp);
            } else {
                llHomeCarRawtwo.addView(carNtc, lp);
            }
            showCarList.add("eap.phone.ntc.alarm");
            carNtc.findViewById(R.id.home_car_ntc).setOnClickListener(this);

        }
        LogUtils.i(showCarList.size() + "---ntc");
        if (list.contains("eap.phone.super.cap.over.alarm")) {

            View carCapacitor = View.inflate(getContext(), R.layout.home_car_capacitor, null);

            // Same rule for the capacitor: with monitor, trouble and NTC present, the count is 3
            // and it becomes the fourth cell of row one; with monitor, trouble, track, energy and
            // NTC, the count is 5 and it joins row two.
            if (showCarList.size() < 4) {
                llHomeCarRawone.addView(carCapacitor, lp);

            } else {
                llHomeCarRawtwo.addView(carCapacitor, lp);

            }
            showCarList.add("eap.phone.super.cap.over.alarm");
            carCapacitor.findViewById(R.id.home_car_capacitor).setOnClickListener(this);

        }
        LogUtils.i(showCarList.size() + "---capcity");

        // pad the visible rows with placeholder cells
        if (showCarList.size() == 0) {
            // No vehicle permission hides the whole vehicle section.
            llHomeCar.setVisibility(View.GONE);
        } else {
            llHomeCar.setVisibility(View.VISIBLE);
            // More than four tiles means row one is full and row two is in use; placeholders fill
            // row two up to eight cells in total, e.g. six tiles add two.
            if (showCarList.size() > 4) {
                for (int i = showCarList.size(); i < 8; i++) {
                    View defaultCarModule = View.inflate(getContext(), R.layout.home_car_default, null);
                    llHomeCarRawtwo.addView(defaultCarModule, lp);
                }
                llHomeCarRawone.setVisibility(View.VISIBLE);
                llHomeCarRawtwo.setVisibility(View.VISIBLE);
            } else {
                // With one to four tiles, placeholders top row one up to four cells, e.g. two
                // tiles add two, and row two stays hidden.
                for (int i = showCarList.size(); i < 4; i++) {
                    View defaultCarModule = View.inflate(getContext(), R.layout.home_car_default, null);
                    llHomeCarRawone.addView(defaultCarModule, lp);
                }
                llHomeCarRawone.setVisibility(View.VISIBLE);
                llHomeCarRawtwo.setVisibility(View.GONE);
            }

        }

        //充电机管理
        if (list.contains("eap.phone.mapMonitor")) {
            // All charger tiles share one row; there are at most four keys, so the row never
            // exceeds four cells.
            showChagerList.add("eap.phone.mapMonitor");
            View chagerMonitor = View.inflate(getContext(), R.layout.home_chager_monitor, null);
            llHomeChagerRawone.addView(chagerMonitor, lp);
            chagerMonitor.findViewById(R.id.home_chager_monitor).setOnClickListener(this);

        }
        if (list.contains("eap.phone.list.monitoring")) {
            showChagerList.add("eap.phone.list.monitoring");
            View chagerList = View.inflate(getContext(), R.layout.home_chager_list, null);
            llHomeChagerRawone.addView(chagerList, lp);
            chagerList.findViewById(R.id.home_chager_list).setOnClickListener(this);
        }
        if (list.contains("eap.phone.fault")) {
            showChagerList.add("eap.phone.fault");
            View chagerTrouble = View.inflate(getContext(), R.layout.home_chager_trouble, null);
            llHomeChagerRawone.addView(chagerTrouble, lp);
            chagerTrouble.findViewById(R.id.home_chager_trouble).setOnClickListener(this);

        }
        if (list.contains("eap.phone.charge.record")) {
            showChagerList.add("eap.phone.charge.record");
            View chagerRecord = View.inflate(getContext(), R.layout.home_chager_record, null);
            llHomeChagerRawone.addView(chagerRecord, lp);
            chagerRecord.findViewById(R.id.home_chager_record).setOnClickListener(this);

        }
        if (showChagerList.size() == 0) {
            llHomeChager.setVisibility(View.GONE);
        } else {
            llHomeChager.setVisibility(View.VISIBLE);
            // Placeholders pad the charger row to four cells, reusing the vehicle placeholder
            // layout.
            for (int i = showChagerList.size(); i < 4; i++) {
                View defaultCarModule = View.inflate(getContext(), R.layout.home_car_default, null);
                llHomeChagerRawone.addView(defaultCarModule, lp);
            }
        }


        // This flag is cached as a boolean under auth_modify_pwd on every rebuild, including the
        // one in initView that uses the cached string.
        boolean auth_modify_pwd = list.contains("eap.phone.modifyPassword");
        SPUtils.putInSp("auth_modify_pwd", auth_modify_pwd);


    }

    /**
     * Fills the three count views from the fault statistics answer: the view named offline gets
     * the fault-vehicle count and the view named online gets the repair-vehicle count. Any parse
     * or null error is caught and logged, leaving the previous numbers.
     */
    private void parseHomeCarInfoJson(String response) {
        try {
            Gson gson = new Gson();
            HomeCarInfoBean homeCarInfoBean = gson.fromJson(response, HomeCarInfoBean.class);
            if (homeCarInfoBean.getCode() == 1) {
                HomeCarInfoBean.DataBean data = homeCarInfoBean.getData();
                // Concatenating with an empty string turns the number into text; passing an int to
                // setText would be read as a string resource id.
                tvHomeinfoOfflineCount.setText("" + data.getFaultVehicleNum());
                tvHomeinfoOnlineCount.setText("" + data.getRepairVehicleNum());
                tvHomeinfoTotalCount.setText("" + data.getTotalVehicleNum());

            } else if (homeCarInfoBean.getCode() == 0) {
                LogUtils.i("请求企业信息失败--->返回code : " + homeCarInfoBean.getCode());
            }
        } catch (Exception e) {
            LogUtils.e(this.getClass().getSimpleName(), "，解析错误：" + e.toString());
        }
    }

    /**
     * Fills the same three count views from the enterprise answer with the offline, online and
     * total vehicle numbers; here a parse error propagates to the caller.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        EntPBean entPBean = gson.fromJson(response, EntPBean.class);
        if (entPBean.getCode() == 1) {
            EntPBean.DataBean data = entPBean.getData();
            tvHomeinfoOfflineCount.setText("" + data.getOfflineVehicles());
            tvHomeinfoOnlineCount.setText("" + data.getOnlineVehicles());
            tvHomeinfoTotalCount.setText("" + data.getTotalVehicles());

        } else if (entPBean.getCode() == 0) {
            LogUtils.i("请求企业信息失败--->返回code : " + entPBean.getCode());
        }
    }

    @Override
    public ResultState checkData() {
        return null;
    }

    @Override
    public void showSuccessView() {

    }

    @Override
    public void onDestroy() {
        // Closes a still-open loading dialog so it does not outlive the fragment, and unregisters
        // from EventBus to pair with the register call in initView.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds the views, registers for EventBus events and draws the tiles from the cached
     * permission string right away, so the grid shows before loadData's request answers. EventBus
     * throws if the same instance registers twice, so each registration here needs the unregister
     * in onDestroy.
     */
    @Override
 public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        ivBack.setVisibility(View.GONE);
        iv_back_pic.setVisibility(View.GONE);
        common_title.setText(homePage);
        tvSave.setVisibility(View.GONE);
        view.findViewById(R.id.iv_msg_click).setOnClickListener(this);
        // Without a cached string the six default vehicle permissions are used, so a fresh install
        // shows the full vehicle grid and no charger section.
        String auths = (String) SPUtils.get("roleAuths", "eap.phone.realtime.monitoring,eap.phone.breakdown.detai,eap.phone.track,eap.phone.energy.consumption,eap.phone.ntc.alarm,eap.phone.super.cap.over.alarm");
        confirmAuth(auths);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole handler, so the click is recorded even
        // for ids that no case matches.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String label = "";
        // Vehicle tiles open SelectCarActivity, the charger list and monitor tiles open
        // SelectEleStationActivity, and the record and trouble tiles open SelectChargerActivity.
        // Each case sets action before gotoSubActivity reads it.
        switch (v.getId()) {
            case R.id.iv_msg_click:
                gotoSubActivity(NewsCenterActivity.class);
                break;
            case R.id.home_car_capacitor:
                action = "home_car_capacitor";
                gotoSubActivity(SelectCarActivity.class);
                label = "电容";
                break;
            case R.id.home_car_energy:
                label = "能耗";
                action = "home_car_energy";
                gotoSubActivity(SelectCarActivity.class);

                break;
            case R.id.home_car_monitor:
                label = "监控";
                action = "home_car_monitor";
                gotoSubActivity(SelectCarActivity.class);

                break;
            case R.id.home_car_ntc:
                action = "home_car_ntc";
                gotoSubActivity(SelectCarActivity.class);
                label = "NTC";
                break;
            case R.id.home_car_path:
                action = "home_car_path";
                label = "轨迹";

                gotoSubActivity(SelectCarActivity.class);
                break;
            case R.id.home_car_trouble:
                label = "故障";
                action = "home_car_trouble";
                gotoSubActivity(SelectCarActivity.class);

                break;

            case R.id.home_chager_list:
                label = "充电机列表";
                action = "home_chager_list";
                gotoSubActivity(SelectEleStationActivity.class);

                break;
            case R.id.home_chager_monitor:
                action = "home_chager_monitor";

                gotoSubActivity(SelectEleStationActivity.class);
                label = "充电机监控";

                break;
            case R.id.home_chager_record:
                label = "充电记录";
                action = "home_chager_record";
                gotoSubActivity(SelectChargerActivity.class);


                break;
            case R.id.home_chager_trouble:
                label = "充电机故障";

                action = "home_chager_trouble";
                gotoSubActivity(SelectChargerActivity.class);

                break;
        }
        // label stays empty for the message icon, and that case leaves action at its previous
        // value.
        LogUtils.i(label);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void gotoSubActivity(Class<? extends Activity> activity) {
        // Only the three selection screens receive the current action as the Intent action; any
        // other target, such as NewsCenterActivity, opens with none.
        Intent intent = new Intent(getContext(), activity);
        if (activity == SelectCarActivity.class) {
            intent.setAction(action);
        } else if (activity == SelectChargerActivity.class) {
            intent.setAction(action);

        } else if (activity == SelectEleStationActivity.class) {
            intent.setAction(action);
        }
        startActivity(intent);
        // The slide transition is set right after startActivity so it replaces the default
        // animation for this launch.
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    @Subscribe
    public void onEventMainThread(FaultNotificationInterface result) {

    }

    @Subscribe
    public void onEventMainThread(RequestOrgInfo result) {
        // Builds the JSON body by hand for the whole current day: given a date string D, the range
        // runs from D000000 to D235959.
        String todayDate = TimePickUtils.getTodayDate();

        String customCondition = "{"
                + "\"startTime\":" + "\"" + todayDate + "000000\""
                + "," + "\"endTime\":" + "\"" + todayDate + "235959\""
                + "}";
        LogUtils.e(this.getClass().getSimpleName(), "请求失败：url：jwfaultmonitor/getFaultMonitorStat; 请求参数：" + customCondition);
        // The fault statistics answer updates the three counters through parseHomeCarInfoJson;
        // failures are only logged.
        OkHttpUtils.postString()
                .url("https://api.example/jwfaultmonitor/getFaultMonitorStat")
                .tag(getClass().getSimpleName())
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .content(customCondition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        LogUtils.e(getClass().getSimpleName(), "请求失败：url：jwfaultmonitor/getFaultMonitorStat; 返回结果：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("请求成功：url：jwfaultmonitor/getFaultMonitorStat; 返回结果：" + response);
                        parseHomeCarInfoJson(response);
                    }
                });
        // A second permission fetch runs without creating a dialog. Its callbacks dismiss only a
        // dialog still open from an earlier getRoleAuth, and a failure shows no toast.
        OkHttpUtils.get()
                .url("https://api.example/sysauth/getAllAuthByRoleIds")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .addParams("roleIds", SPUtils.get("roleIds", "").toString())
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i("用户角色权限信息 ：" + response);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        parseRoleAuthJson(response);


                    }
                });

        // Set right after both requests are sent; their answers arrive later, so a permission
        // change found then shows the toast.
        HasChangeRoleAuth = true;
        CarnetApplication carnetApplication = (CarnetApplication) CarnetApplication.getInstance();
        // Counts up to 20 of this user's message rows that are newer than the
        // get30DaysBeforeFaultTime cutoff and have Mode equal to NO, newest first; the count is
        // only logged.
        int size = carnetApplication.getDaoSession().getNewsListDao().queryBuilder().orderDesc(NewsListDao.Properties.RowCreateTime)
                .where(NewsListDao.Properties.RowCreateTime.gt(TimePickUtils.get30DaysBeforeFaultTime()), NewsListDao.Properties.Mode.eq("NO"), NewsListDao.Properties.Username.eq(SPUtils.get("username", "").toString()))
                .limit(20).build().list().size();
        LogUtils.i("database.size:" + size);
    }

    public void setIsGoToLogin(boolean isGoToLogin) {
        this.isGoToLogin = isGoToLogin;
    }

}
