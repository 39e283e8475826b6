/*
 * Wires the vehicle monitor screen: it owns the network model and one map manager, chosen once in
 * the constructor from the current user's stored map setting, and relays between them and the
 * view. Load requests go from the view through here to the model, and the model's results come
 * back through the load callbacks. Clicks, addresses and location results from the map manager are
 * passed to the view, and view lifecycle calls are passed to the map manager. A shared Handler
 * hides the loading view after a delay, and onDestroyMapView tears down the manager, the model's
 * requests and pending messages.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.prideren.azl.activity.carmonitor.vehicle_mvp.map_manager.BaiduMapViewManager;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.map_manager.BaseMapViewManager;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.map_manager.GaodeMapViewManager;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.map_manager.GoogleMapViewManager;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.model.VehicleMonitorModel;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.model.VehicleMonitorModelImpl;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.view.VehicleMonitorView;
import com.prideren.azl.bean.GetCarInfoBean;
import com.prideren.azl.bean.RunTimeBean;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;

import java.util.List;

public class VehicleMonitorPresenterImpl implements VehicleMonitorPresenter {
    private VehicleMonitorView vehicleMonitorView;
    private VehicleMonitorModel vehicleMonitorModel;
    private BaseMapViewManager mapViewManager;
    /**
     * Message code handled by the handler below; its only effect is hiding the loading view.
     */
    private static final int HIDE_LOAD_VIEW = 0x00000001 + 1000;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the presenter. handleMessage checks the view for null again before using it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HIDE_LOAD_VIEW:
                    if (null != vehicleMonitorView) {
                        vehicleMonitorView.hideLoadingView();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    public VehicleMonitorPresenterImpl(VehicleMonitorView vehicleMonitorView) {
        this.vehicleMonitorView = vehicleMonitorView;
        vehicleMonitorModel = new VehicleMonitorModelImpl();


        // 获取地图设置
        Boolean is_out_of_china = (Boolean) SPUtils.get("is_out_of_china"+SPUtils.get("username",""), false);
        String map_config = SPUtils.get("map_config"+SPUtils.get("username",""), "map_default").toString();

        // Every branch assigns mapViewManager, which setMapView below needs. map_default picks
        // Google only when the out-of-china flag is true and Baidu otherwise, and an unknown value
        // falls back to Baidu. onGoogleMapViewUsed is called only on the Google paths.
        switch (map_config) {
            case "map_default":
                    if(is_out_of_china){

                        mapViewManager = new GoogleMapViewManager(this);
                        vehicleMonitorView.onGoogleMapViewUsed();
                    }else{
                        mapViewManager = new BaiduMapViewManager(this);
                    }
                break;
            case "map_baidu" :
                mapViewManager = new BaiduMapViewManager(this);
                break;
            case "map_gaode" :
                mapViewManager = new GaodeMapViewManager(this);
                break;
            case "map_google" :
                mapViewManager = new GoogleMapViewManager(this);
                vehicleMonitorView.onGoogleMapViewUsed();
                break;
            default:
                mapViewManager = new BaiduMapViewManager(this);
                break;
        }
        vehicleMonitorView.setMapView(mapViewManager.initMapView());



    }


    @Override
    public void getVehicleInfo() {

        // Without a view nothing is shown or requested; otherwise the loading view appears before
        // the request starts.
        if (null != vehicleMonitorView) {
            vehicleMonitorView.showLoadingView();
            vehicleMonitorModel.getVehicleInfo(this);
        }
    }

    @Override
    public void loadVehicleInfoFailed() {

        if (null != vehicleMonitorView) {
            vehicleMonitorView.showLoadFailView();
        }
    }

    @Override
    public void loadVehicleInfoSuccess(List<GetCarInfoBean.DataBean> data) {
        if (null != vehicleMonitorView) {
            // An empty list shows the no-data state and hides the loading view after 2000 ms. A
            // non-empty list goes to the map manager, and the loading view is left as it is here.
            // A null list throws here, and the model's response callback reports that as
            // loadVehicleInfoFailed.
            if (data.size() == 0) {
                vehicleMonitorView.hasNoData();
                handler.sendEmptyMessageDelayed(HIDE_LOAD_VIEW, 2000);
            } else {
                mapViewManager.setVehicleInfoData(data);
            }

        }
    }


    @Override
    public String getVehicleIds() {
        return vehicleMonitorView != null ? vehicleMonitorView.getVehicleMIds() : "";
    }

    @Override
    public Context getContext() {
        // Works only if the view implementation is itself a Context; otherwise the cast throws
        // ClassCastException.
        return (Context) vehicleMonitorView;
    }

    @Override
    public void hasNoDataCount(int has_no_data_count) {
        LogUtils.i("has_no_data_count:" + has_no_data_count);
        // A positive count is shown and the loading view hidden after 2000 ms; zero or a negative
        // count hides it at once.
        if (has_no_data_count > 0) {
            vehicleMonitorView.hasNoDataCount(has_no_data_count);
            handler.sendEmptyMessageDelayed(HIDE_LOAD_VIEW, 2000);
        } else {
            handler.sendEmptyMessage(HIDE_LOAD_VIEW);

        }

    }

    @Override
    public void onMapClickCallBack() {
        vehicleMonitorView.onMapClickCallBack();
    }

    @Override
    public void onVehicleMarkerClickCallBack() {
        vehicleMonitorView.onVehicleMarkerClickCallBack();
    }

    @Override
    public void getVehicleRunTimeInfo(String vehicleId) {
        vehicleMonitorModel.getVehicleRunTimeInfo(this, vehicleId);
    }

    @Override
    public void loadRunTimeInfoSuccess(RunTimeBean.DataBean data, String totalFuel) {

        vehicleMonitorView.loadRunTimeInfoSuccess(data, totalFuel);
        // After the view is given the data, the vehicle's latitude and longitude go to the map
        // manager to be resolved into an address.
        mapViewManager.parseAddress(data.getLat(), data.getLon());
    }

    @Override
    public void loadRunTimeInfoFailed() {
        vehicleMonitorView.loadRunTimeInfoFailed();
    }

    @Override
    public void onGetReverseGeoCodeResult(String address) {
        vehicleMonitorView.onGetReverseGeoCodeResult(address);
    }

    @Override
    public void onReceiveLocationCallBack(boolean result) {
        vehicleMonitorView.onReceiveLocationCallBack(result);
    }

    @Override
    public void clickLocationSwitch(boolean isChecked) {
        mapViewManager.receiveLocationSwitch(isChecked);
    }

    @Override
    public void showMyLocationView() {
        vehicleMonitorView.showMyLocationView();
    }

    @Override
    public String getOrgNameWithVehicleId(String vehicleId) {
        return mapViewManager.getOrgNameWithVehicleId(vehicleId);
    }

    @Override
    public String getMyLocationAddress() {
        return mapViewManager.getMyLocationAddress();
    }

    @Override
    public List<GetCarInfoBean.DataBean> getVehicleInfoData() {
        return mapViewManager.getVehicleInfoData();
    }

    @Override
    public double[] getMyLocation() {
        return mapViewManager.getMyLocation();
    }

    @Override
    public void startLocation() {
        mapViewManager.startLocation();
    }

    @Override
    public void refreshMapView(String tabState) {
        mapViewManager.refreshMapView(tabState);
    }

    @Override
    public void changeTabbarText(int all, int running, int charging, int alarm) {
        if(vehicleMonitorView != null){
            vehicleMonitorView.changeTabBarText(all,running,charging,alarm);
        }
    }

    @Override
    public void onCreateMapView(Bundle savedInstanceState) {
        mapViewManager.onCreateMapView(savedInstanceState);
    }

    @Override
    public void onPauseMapView() {
        mapViewManager.onPauseMapView();
    }

    @Override
    public void onResumeMapView() {
        mapViewManager.onResumeMapView();
    }

    @Override
    public void onDestroyMapView() {
        // Tears down the map first, then calls the model's cancel for its pending requests, then
        // removes every pending handler message so no delayed hide reaches the view after
        // destruction.
        mapViewManager.onDestroyMapView();
        vehicleMonitorModel.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveMapViewState(Bundle bundle) {
        mapViewManager.onSaveMapViewState(bundle);
    }


}
