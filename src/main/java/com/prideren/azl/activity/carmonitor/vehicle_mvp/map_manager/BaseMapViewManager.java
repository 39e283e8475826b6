/*
 * Abstract base that the vehicle monitor presenter works through, so it never touches a map SDK
 * directly. It holds the presenter that subclasses report back to and the active tab key.
 * Subclasses create the map view, forward lifecycle calls to it, draw and filter vehicle markers,
 * and give location and address results.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.map_manager;

import android.os.Bundle;
import android.view.View;

import com.prideren.azl.activity.carmonitor.vehicle_mvp.presenter.VehicleMonitorPresenter;
import com.prideren.azl.bean.GetCarInfoBean;

import java.util.List;

/**
 * @description 监控地图管理者的基类，所有的地图工具（百度地图、Google等）都继承此类
 */
public abstract class BaseMapViewManager {
    // 当前tab的位置 all|running|charging|alarm
    public String tabState = "all";

    // MVP中的Presenter
    public VehicleMonitorPresenter vehicleMonitorPresenter;

    public abstract View initMapView();

    public abstract void onCreateMapView(Bundle savedInstanceState);


    public BaseMapViewManager(VehicleMonitorPresenter vehicleMonitorPresenter){
        this.vehicleMonitorPresenter = vehicleMonitorPresenter;
    }

    /**
     * 地图回收
     */
    public abstract void onDestroyMapView();

    public abstract void onResumeMapView();

    public abstract void onPauseMapView();

    public abstract void onSaveMapViewState(Bundle output);

    /**
     * The key is one of all, running, charging or alarm; the Baidu subclass stores it in tabState
     * after filtering.
     */
    public abstract void refreshMapView(String status);

    public abstract String getMyLocationAddress();

    public abstract void receiveLocationSwitch(boolean isReceiveLocation);

    public abstract String getOrgNameWithVehicleId(String vehicleId);

    /**
     * Replaces all markers and reports tab counts to the presenter, so call it again whenever the
     * vehicle list changes.
     */
    public abstract void setVehicleInfoData(List<GetCarInfoBean.DataBean> datas);

    public abstract double[] getMyLocation();

    public abstract void parseAddress(String lat, String lon);

    public abstract List<GetCarInfoBean.DataBean> getVehicleInfoData();

    public abstract void startLocation();
}
