/*
 * Contract for fetching the vehicle list and one vehicle's real-time data, with results reported
 * back through the presenter given to each call.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.model;

import com.prideren.azl.activity.carmonitor.vehicle_mvp.presenter.VehicleMonitorPresenter;

public interface VehicleMonitorModel {

    // 获取车辆信息
    void getVehicleInfo(VehicleMonitorPresenter presenter);

    // 解析车辆信息
    void parseVehicleInfo(String vehicleInfo, VehicleMonitorPresenter presenter);

    // 获取运行参数
    void getVehicleRunTimeInfo(VehicleMonitorPresenter presenter, String vehicleId);

    void parseRunTimeInfo(VehicleMonitorPresenter presenter, String response);

    /**
     * Stops requests this model still has pending.
     */
    void cancel();
}
