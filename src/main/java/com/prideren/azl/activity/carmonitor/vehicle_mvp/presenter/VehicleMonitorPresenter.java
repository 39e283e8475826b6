/*
 * Callback and command contract between the vehicle monitor view, the network model and the map
 * manager. The view triggers loads and map lifecycle steps, the model reports load results, and
 * the map manager reports clicks, addresses and location fixes.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.presenter;

import android.content.Context;
import android.os.Bundle;

import com.prideren.azl.bean.GetCarInfoBean;
import com.prideren.azl.bean.RunTimeBean;

import java.util.List;

public interface VehicleMonitorPresenter {

    // 获取车辆信息

    void getVehicleInfo() ;

    void loadVehicleInfoFailed();

    void loadVehicleInfoSuccess(List<GetCarInfoBean.DataBean> data);

    String getVehicleIds();

    Context getContext();

    /**
     * Receives a count of vehicles without data; the implementation shows a positive count and
     * hides the loading view after a delay.
     */
    void hasNoDataCount(int has_no_data_count);

    void onMapClickCallBack();

    void onVehicleMarkerClickCallBack();

    void getVehicleRunTimeInfo(String vehicleId);

    /**
     * totalFuel already carries its unit suffix, for example "-m³".
     */
    void loadRunTimeInfoSuccess(RunTimeBean.DataBean data, String totalFuel);

    void loadRunTimeInfoFailed();

    void onGetReverseGeoCodeResult(String address);

    void onReceiveLocationCallBack(boolean result);

    void clickLocationSwitch(boolean isChecked);

    void showMyLocationView();

    String getOrgNameWithVehicleId(String vehicleId);

    String getMyLocationAddress();

    List<GetCarInfoBean.DataBean> getVehicleInfoData();

    double[] getMyLocation();

    void startLocation();

    void refreshMapView(String tabState);

    void changeTabbarText(int all, int running, int charging, int alarm);

    void onCreateMapView(Bundle savedInstanceState);

    void onPauseMapView();

    void onResumeMapView();

    void onDestroyMapView();

    void onSaveMapViewState(Bundle savedInstanceState);
}
