/*
 * Declares the callbacks a vehicle-monitor screen implements: loading, no-data and failure states,
 * map, marker and location events, runtime info results, tab counts, and the vehicle ids it hands
 * back when asked.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.view;

import android.view.View;

import com.prideren.azl.bean.RunTimeBean;

public interface VehicleMonitorView {

    void onReceiveLocationCallBack(boolean located);

    void showLoadingView();

    void hideLoadingView();

    void onGoogleMapViewUsed();

    void hasNoData();

    void loadRunTimeInfoSuccess(RunTimeBean.DataBean dataBean, String totalFuel);

    void loadRunTimeInfoFailed();

    /**
     * Takes one count per tab, in the order all, running, charging, alarm.
     */
    void changeTabBarText(int all, int running, int charging, int alarm);

    void onVehicleMarkerClickCallBack();

    void onMapClickCallBack();

    void onGetReverseGeoCodeResult(String address);

    String getVehicleMIds();

    void showMyLocationView();

    void hideMyLocationView();


    void showLoadFailView();

    void setMapView(View view);

    void hasNoDataCount(int totalCount);
}
