/*
 * Performs the vehicle monitor's two network requests with OkHttpUtils: a POST for the vehicle
 * list and a GET for one vehicle's real-time data. Both send the stored login token as the
 * AuthToken header and are tagged with TAG. Each callback parses the JSON with Gson and hands the
 * result to the presenter. Any request error, or any exception while parsing, ends in the
 * presenter's matching failure method, and cancel drops every request still tagged TAG.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.presenter.VehicleMonitorPresenter;
import com.prideren.azl.bean.GetCarInfoBean;
import com.prideren.azl.bean.RunTimeBean;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.NumberUtils;
import com.prideren.azl.utils.SPUtils;

import java.util.List;

import okhttp3.Call;

public class VehicleMonitorModelImpl implements VehicleMonitorModel {
    /**
     * Shared by both requests, so cancel stops list and real-time requests alike.
     */
    private static final String TAG = "GET_VEHICLE_INFO";


    @Override
    public void getVehicleInfo(final VehicleMonitorPresenter presenter) {
        OkHttpUtils.postString()
                .url(getUrl())
                .tag(TAG)
                .addHeader("AuthToken", getAuthCode())
                .content("{\"vehicleIds\":\"" + presenter.getVehicleIds() + "\"}")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        presenter.loadVehicleInfoFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // An exception anywhere in parsing, including one thrown by the
                        // presenter's success callback, is reported as a load failure instead of
                        // leaving the callback.
                        try {
                            parseVehicleInfo(response, presenter);
                        } catch (Exception e) {
                            e.printStackTrace();
                            presenter.loadVehicleInfoFailed();
                        }
                    }
                });
    }

    @NonNull
    private String getUrl() {
        return "https://fleet.example//vehicleinfo/getVehicleDynamicInfo";
    }

    // 读取本地保存的登录令牌
    public String getAuthCode() {
        return (String) SPUtils.get("authCode", "");
    }

    // 解析车辆信息json串
    @Override
    public void parseVehicleInfo(String vehicleInfo, VehicleMonitorPresenter presenter) {
        Gson gson = new Gson();
        GetCarInfoBean Jsonbean = gson.fromJson(vehicleInfo, GetCarInfoBean.class);
        // A response Gson cannot map, or an empty one for which fromJson returns null, makes this
        // line throw, and getVehicleInfo turns that into loadVehicleInfoFailed. A null list from
        // getData is passed on unchanged.
        List<GetCarInfoBean.DataBean> data = Jsonbean.getData();
        LogUtils.i("车辆运行信息:" + data);
        presenter.loadVehicleInfoSuccess(data);
    }

    /***
     * 根据车辆id获取车辆实时运行参数
     * @param vehicleId
     */
    @Override
    public void getVehicleRunTimeInfo(final VehicleMonitorPresenter presenter, String vehicleId) {

        OkHttpUtils.get()
                .url("https://fleet.example//vehicleinfo/getPcVehicleRealTimeInfo")
                .tag(TAG)
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .addParams("vehicleId", vehicleId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.loadRunTimeInfoFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parse errors go to loadRunTimeInfoFailed, and the raw response is logged
                        // afterwards in every case.
                        try {
                            parseRunTimeInfo(presenter, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            presenter.loadRunTimeInfoFailed();
                        }

                        LogUtils.i("parseRunTimeInfo------>" + response);
                    }
                });
    }


    /**
     * Chooses the quantity and its unit by searching the raw response text for field names, then
     * sends the formatted amount with the unit appended. For example, an empty totalConsumption
     * with powerType Fuel gives "-L". A null data object makes a getter throw, which the caller
     * reports as a failure.
     */
    @Override
    public void parseRunTimeInfo(VehicleMonitorPresenter presenter, String response) {
        Gson gson = new Gson();
        RunTimeBean runTimeBean = gson.fromJson(response, RunTimeBean.class);
        RunTimeBean.DataBean bean = runTimeBean.getData();
        String totalFuel = "";
        String unit = "kW·h";
        // gasAmountCubicMetre must be tested first because it contains the text gasAmount; in the
        // other order a cubic-metre response would be read as gasAmount in kg. The key is matched
        // anywhere in the text, so a key present with a null value still selects this branch and
        // yields "-".
        if (response.contains("gasAmountCubicMetre")) {

            totalFuel = bean.getGasAmountCubicMetre();
            if (TextUtils.isEmpty(totalFuel)) {
                totalFuel = "-";
            } else {
                totalFuel = NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(totalFuel));
            }
            unit = "m³";
        } else if (response.contains("gasAmount")) {
            totalFuel = bean.getGasAmount();
            if (TextUtils.isEmpty(totalFuel)) {
                totalFuel = "-";
            } else {
                totalFuel = NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(totalFuel));
            }
            unit = "kg";
        } else {
            totalFuel = bean.getTotalConsumption();
            if (TextUtils.isEmpty(totalFuel)) {
                totalFuel = "-";
            } else {
                totalFuel = NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(totalFuel));
            }

            // Only one powerType string can match, so at most one of these checks changes the
            // unit, and an unlisted or null powerType keeps the default kW·h. For the two gas
            // hybrid types, engineType "1" selects m³ and any other value, null included, selects
            // kg.
            if ("PluginElectricAndGas".equals(bean.getPowerType())) {
                if("1".equals(bean.getEngineType())){
                    unit = "m³";
                }else{
                    unit = "kg";
                }

            }
            if ("Electric".equals(bean.getPowerType())) {
                unit = "kW·h";
            }
            if ("Fuel".equals(bean.getPowerType())) {
                unit = "L";
            }
            if ("Gas".equals(bean.getPowerType())) {
                unit = "m³";
            }
            if ("PluginElectricAndFuel".equals(bean.getPowerType())) {
                unit = "L";
            }
            if ("FuelAndElectric".equals(bean.getPowerType())) {
                unit = "L";
            }
            if ("GasAndElectric".equals(bean.getPowerType())) {
                if("1".equals(bean.getEngineType())){
                    unit = "m³";
                }else{
                    unit = "kg";
                }
            }
        }

        presenter.loadRunTimeInfoSuccess(bean, totalFuel + unit);
    }

    @Override
    public void cancel() {
        // Cancels both kinds of request, since both are tagged TAG.
        OkHttpUtils.getInstance().cancelTag(TAG);
    }

}
