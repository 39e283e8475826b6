/*
 * Places one marker per vehicle on a Gaode 2D map and keeps per-status lists (all, running,
 * charging, alarm) of their positions and markers, so the camera can be framed around whichever
 * status tab is chosen. setVehicleInfoData rebuilds that state, refreshMapView picks one list as
 * currentLatlngs/currentMarks and hides every other vehicle marker, and setMapStatus fits the
 * camera to the picked points. A one-shot location fix adds a hidden "my location" marker that
 * receiveLocationSwitch can show and add to the framing. Reverse-geocode and location results come
 * back through listener callbacks and are forwarded to the presenter. initMapView must run before
 * the lifecycle methods, since they use the map view it stores.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.map_manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.prideren.azl.R;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.location.GaodeLocationManager;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.presenter.VehicleMonitorPresenter;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.utils.GaodeMapUtils;
import com.prideren.azl.bean.GetCarInfoBean;
import com.prideren.azl.utils.GPSUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高德地图绘制的功能实现类
 * <p>
 * 功    能：高德地图绘制的功能实现类
 */
public class GaodeMapViewManager extends BaseMapViewManager
        implements AMap.OnMarkerClickListener, AMap.OnMapClickListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMapLocationListener {

    /**
     * Assigned only at the end of initMapView, so onCreateMapView and the other lifecycle methods
     * throw NullPointerException if called before it.
     */
    private MapView mapView;
    private AMap aMap;
    private GeocodeSearch geocoderSearch;

    /**
     * 高德定位功能实现类
     */
    private GaodeLocationManager locationManager;
    /**
     * 全部车数据坐标
     */
    public ArrayList<LatLng> allLatlngs = new ArrayList<>();
    /**
     * 行驶车数据坐标
     */
    public ArrayList<LatLng> runningLatLngs = new ArrayList<>();
    /**
     * 充电车数据坐标
     */
    public ArrayList<LatLng> chargingLatLngs = new ArrayList<>();
    /**
     * 各状态车辆的标记
     */
    private ArrayList<Marker> runningMarks = new ArrayList<>();
    /**
     * A marker can be in several of these lists at once, e.g. a running vehicle with an alarm is
     * in allMarks, runningMarks and alarmMarks.
     */
    private ArrayList<Marker> chargeMarks = new ArrayList<>();
    private ArrayList<Marker> allMarks = new ArrayList<>();
    private ArrayList<Marker> alarmMarks = new ArrayList<>();
    /**
     * 报警车辆坐标
     */
    public ArrayList<LatLng> alarmLatLngs = new ArrayList<>();

    /**
     * 当前页面维护的车辆数据坐标
     */
    ArrayList<LatLng> currentLatlngs = new ArrayList<>();
    /**
     * The positions and markers of the tab currently shown; currentLatlngs may also hold
     * myLocation when that marker is visible.
     */
    ArrayList<Marker> currentMarks = new ArrayList<>();

    /**
     * 保存当前所有车辆的标记，key为车辆的marker，value为车辆id
     */
    private Map<Marker, String> markerMaps = new HashMap<>();
    /**
     * 保存当前所有车辆数据bean，key为车辆id，value为车辆数据bean
     */
    private Map<String, GetCarInfoBean.DataBean> orgNames = new HashMap<>();
    /**
     * 我的位置marker的标记
     */
    private static final String MY_MAP_LOCATION_TAG = "-101";

    private List<GetCarInfoBean.DataBean> datas = new ArrayList<>();
    private Marker myLocationMark;
    private LatLng myLocation;
    /**
     * Set only on a successful fix in onLocationChanged; null until then.
     */
    private String myLocationName;
    /**
     * 无定位和无数据的车辆的数量
     */
    private int has_no_data_count;

    public GaodeMapViewManager(VehicleMonitorPresenter vehicleMonitorPresenter) {
        super(vehicleMonitorPresenter);
    }

    @Override
    public void onCreateMapView(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onPauseMapView() {
        mapView.onPause();
    }

    @Override
    public void onResumeMapView() {
        mapView.onResume();
    }

    /**
     * The location manager is already null after the first successful fix, so this guard skips it
     * in that case.
     */
    @Override
    public void onDestroyMapView() {
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager.destroyLocation();
        }
        mapView.onDestroy();
    }

    @Override
    public void onSaveMapViewState(Bundle bundle) {
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void parseAddress(String lat, String lon) {
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so both strings must be valid decimals.
        double doubleLat = Double.parseDouble(lat);
        double doublelon = Double.parseDouble(lon);
        // The raw coordinates are treated as GPS and shifted into the map's system before the
        // query, the same conversion used for vehicle markers.
        ToAddress(GaodeMapUtils.fromGpsToGaode(doubleLat,doublelon));
    }

    private void ToAddress(LatLng lg) {
        LatLonPoint latLonPoint = new LatLonPoint(lg.latitude, lg.longitude);
        // The search radius is 200 and the coordinate type is given as "autonavi", matching the
        // already converted point; the answer arrives asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");

        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public View initMapView() {
        // The local variable shadows the field; aMap, the listeners and the initial camera are set
        // up on it before it is stored in the field.
        MapView mapView = new MapView(vehicleMonitorPresenter.getContext());
        aMap = mapView.getMap();
        //设置marker 和 地图点击监听
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        geocoderSearch = new GeocodeSearch(vehicleMonitorPresenter.getContext());
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Location starts right away; the first successful fix reaches onLocationChanged, which
        // then stops and drops this manager.
        locationManager = GaodeLocationManager.getInstance(vehicleMonitorPresenter.getContext());
        if (locationManager != null) {
            locationManager.startLocation(this);
        }

        // Until a location has been saved, the map opens on a fixed point at zoom 4; after that,
        // on the saved latitude/longitude at zoom 8.
        if (!(boolean) SPUtils.get("get_location_success", false)) {

            newMapCenterPoint(new LatLng(32.8686556726, 106.0634490978), 4);
        } else {
            newMapCenterPoint(new LatLng(Double.parseDouble(SPUtils.get("latitude", "34.691791").toString()),
                    Double.parseDouble(SPUtils.get("longitude", "113.694836").toString())), 8);
        }
        this.mapView = mapView;
        return mapView;
    }


    /**
     * 改变地图的视角
     *
     * @param newPoint  新视角中心点
     * @param zoomLevel 地图视角比例尺级别
     */
    private void newMapCenterPoint(LatLng newPoint, int zoomLevel) {
        //地图视角：根据地图中心点，地图缩放的级别，地图的旋转角度，地图俯视的角度
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(newPoint, zoomLevel, 0, 0)));
    }

    @Override
    public void setVehicleInfoData(List<GetCarInfoBean.DataBean> datas) {
        this.datas = datas;
        // Old markers are taken off the map and out of markerMaps before the lists are cleared;
        // the my-location marker is not in allMarks, so it and its markerMaps entry survive.
        for (Marker oldMarker : allMarks) {
            oldMarker.remove();
            markerMaps.remove(oldMarker);
        }
        allMarks.clear();
        runningMarks.clear();
        chargeMarks.clear();
        alarmMarks.clear();
        allLatlngs.clear();
        runningLatLngs.clear();
        chargingLatLngs.clear();
        alarmLatLngs.clear();
        has_no_data_count = 0;
        for (int i = 0; i < datas.size(); i++) {
            // An entry with a null longitude is counted as having no data and gets no marker.
            if (datas.get(i).getLon() == null || datas.get(i) == null) {
                has_no_data_count++;
                continue;
            }
            double lat = datas.get(i).getLat();
            double lon = datas.get(i).getLon();
            MarkerOptions markerOption;
            try {
                int isOnline = datas.get(i).getIsOnline();
                View view = LayoutInflater.from(vehicleMonitorPresenter.getContext()).inflate(R.layout.marker_layout, null);
                ImageView imageView = view.findViewById(R.id.iv_car);
                TextView textView = view.findViewById(R.id.tv_carname);
                // Only 1 and 0 pick an icon; any other value keeps the layout's default image.
                if (isOnline == 1) {
                    imageView.setImageResource(R.drawable.car_online2x);
                } else if (isOnline == 0) {
                    imageView.setImageResource(R.drawable.car_offline2x);
                }
                //车辆方向
                if (datas.get(i).getDirection() == null) {
                    // A null direction points the car icon at rotation 0.
                    imageView.setRotation(0);
                } else {
                    imageView.setRotation(datas.get(i).getDirection());
                }
                textView.setText(datas.get(i).getVehicleName());
                markerOption = new MarkerOptions();
                markerOption.position(GaodeMapUtils.fromGpsToGaode(lat, lon))
                        .icon(BitmapDescriptorFactory.fromView(view))
                        .anchor((float) 0.125, (float) 0.5);
                Marker marker = aMap.addMarker(markerOption);
            /*
            将车辆的标记和id放到列表中，后期方便对指定id的车进行搜索
             */
                markerMaps.put(marker, datas.get(i).getId());
                allLatlngs.add(GaodeMapUtils.fromGpsToGaode(lat, lon));

                allMarks.add(marker);

                // Each status check has its own try, so a failure reading one status, such as
                // unboxing a null value, still lets the other statuses be checked for this
                // vehicle.
                try {
                    if (datas.get(i).getMovementState() == 1) {
                        runningLatLngs.add(GaodeMapUtils.fromGpsToGaode(lat, lon));
                        runningMarks.add(marker);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (datas.get(i).getAlarmStatus2() == 1) {
                        alarmLatLngs.add(GaodeMapUtils.fromGpsToGaode(lat, lon));
                        alarmMarks.add(marker);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A battery management state of 6 places the vehicle in the charging tab.
                    if (datas.get(i).getBtyMamageSysState() == 6) {
                        chargingLatLngs.add(GaodeMapUtils.fromGpsToGaode(lat, lon));
                        chargeMarks.add(marker);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                /*
                    保存车辆数据，用于按车辆id查询组织名称
                 */
                orgNames.put(datas.get(i).getId(), datas.get(i));
            } catch (Exception e) {
                // A failure anywhere in building this vehicle's entry counts it as having no data.
                has_no_data_count++;
                e.printStackTrace();
                LogUtils.i("监控没有定位信息：" + e.getMessage());
            }
        }
        // Example: 5 entries, 1 with null longitude and 4 plotted, 2 of them running, gives an
        // all-tab count of 4 + 1 = 5 and a running count of 2.
        vehicleMonitorPresenter.changeTabbarText(allLatlngs.size() + has_no_data_count, runningLatLngs.size(), chargingLatLngs.size(), alarmLatLngs.size());
        vehicleMonitorPresenter.hasNoDataCount(has_no_data_count);
        //默认需要显示所有车辆数据
        currentLatlngs.clear();
        currentLatlngs.addAll(allLatlngs);
        // The visible my-location point joins the framing, so the view covers both the vehicles
        // and the user.
        if (myLocationMark != null && myLocationMark.isVisible()) {
            currentLatlngs.add(myLocation);
        }
        setMapStatus(currentLatlngs);
    }

    @Override
    public List<GetCarInfoBean.DataBean> getVehicleInfoData() {
        return datas;
    }

    /**
     * 根据指定的坐标点调整地图视角
     */
    public void setMapStatus(ArrayList<LatLng> latlngs) {
        // With an empty list, building the bounds throws; the catch lets the size checks below
        // still set a usable view.
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < latlngs.size(); i++) {
                builder.include(latlngs.get(i));
            }
            // Bounds are fitted with 10 pixels of padding.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (latlngs.size() > 1) {
            // Zooming out one level after the fit gives some margin around the outermost markers.
            aMap.moveCamera(CameraUpdateFactory.zoomOut());
        } else if (latlngs.size() == 1) {
            // A single point cannot form useful bounds, so the map centers on it at zoom 16.
            newMapCenterPoint(latlngs.get(0), 16);
        } else {
            // With no points, the map falls back to the same saved-or-default view as initMapView.
            if (!(boolean) SPUtils.get("get_location_success", false)) {
                newMapCenterPoint(new LatLng(32.8686556726, 106.0634490978), 4);
            } else {
                newMapCenterPoint(new LatLng(Double.parseDouble(SPUtils.get("latitude", "34.691791").toString()),
                        Double.parseDouble(SPUtils.get("longitude", "113.694836").toString())), 8);
            }
        }
    }

    @Override
    public double[] getMyLocation() {
        if (myLocation == null) {
            // Before any fix this returns {0.0, 0.0}.
            return new double[2];
        }
        // Approximates the inverse of the GPS-to-map shift: the shift at this point is subtracted
        // once. For example, if the conversion adds 0.002 to the latitude, the result is
        // myLocation.latitude minus 0.002.
        LatLng shifted = GaodeMapUtils.fromGpsToGaode(myLocation.latitude, myLocation.longitude);
        return new double[]{2 * myLocation.latitude - shifted.latitude,
                2 * myLocation.longitude - shifted.longitude};
    }

    @Override
    public String getOrgNameWithVehicleId(String vehicleId) {
        // The id must have been loaded by setVehicleInfoData; for an unknown id, get returns null
        // and getOrgName throws NullPointerException.
        return orgNames.get(vehicleId).getOrgName();
    }

    @Override
    public String getMyLocationAddress() {
        return myLocationName;
    }

    @Override
    public void receiveLocationSwitch(boolean isChecked) {
        // Does nothing until the first successful fix has created the marker.
        if (myLocationMark != null) {
            if (isChecked) {
                // The contains check keeps the point from being added twice when the switch is
                // turned on again.
                if (!currentLatlngs.contains(myLocation)) {
                    currentLatlngs.add(myLocation);
                }
            } else {
                if (currentLatlngs.contains(myLocation)) {
                    currentLatlngs.remove(myLocation);
                }
            }
            myLocationMark.setVisible(isChecked);
            setMapStatus(currentLatlngs);
        }
    }

    /**
     * 启动定位
     */
    @Override
    public void startLocation() {
        if (locationManager != null) {
            // After a successful fix the manager is set to null, so later calls start nothing.
            locationManager.startLocation(this);
        }
    }

    /**
     * 刷新地图，框选指定状态的坐标点，显示指定状态的车辆标记
     */
    @Override
    public void refreshMapView(String tab) {
        currentLatlngs.clear();
        currentMarks.clear();

        // An unrecognised tab leaves both lists empty, which hides every vehicle marker and frames
        // only my location or the fallback view.
        switch (tab) {
            case "all":
                currentLatlngs.addAll(allLatlngs);
                currentMarks.addAll(allMarks);
                if (has_no_data_count > 0) {
                    vehicleMonitorPresenter.hasNoDataCount(has_no_data_count);
                }
                LogUtils.i("has_no_data_count:" + has_no_data_count);
                break;
            case "running":
                currentLatlngs.addAll(runningLatLngs);
                currentMarks.addAll(runningMarks);
                break;
            case "charging":
                currentLatlngs.addAll(chargingLatLngs);
                currentMarks.addAll(chargeMarks);
                break;
            case "alarm":
                currentLatlngs.addAll(alarmLatLngs);
                currentMarks.addAll(alarmMarks);
                break;
        }
        // tabState is not declared in this class; it stores the tab last shown.
        tabState = tab;
        // Keeps the my-location point in the framing in step with its marker's visibility,
        // whatever the chosen tab holds.
        if (myLocationMark != null) {
            if (myLocationMark.isVisible()) {
                if (!currentLatlngs.contains(myLocation)) {
                    currentLatlngs.add(myLocation);
                }
            } else {
                if (currentLatlngs.contains(myLocation)) {
                    currentLatlngs.remove(myLocation);
                }
            }
        }
        setMapStatus(currentLatlngs);

        // Only vehicle markers are shown or hidden here; the my-location marker keeps its own
        // visibility.
        for (Marker marker : allMarks) {
            marker.setVisible(currentMarks.contains(marker));
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The my-location marker is matched by marker id; any other marker is treated as a vehicle
        // and looked up in markerMaps.
        if (myLocationMark != null && marker.getId() == myLocationMark.getId()) {
            vehicleMonitorPresenter.showMyLocationView();
        } else {
            vehicleMonitorPresenter.onVehicleMarkerClickCallBack();
            String vehicleId = markerMaps.get(marker);
            vehicleMonitorPresenter.getVehicleRunTimeInfo(vehicleId);
        }
        // Returning true reports the click as handled by this listener.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        vehicleMonitorPresenter.onMapClickCallBack();
    }

    /**
     * 经纬度转换为文字地址回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only result code 1000 with a non-null formatted address is forwarded; every other
        // outcome is only logged.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress()!= null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                vehicleMonitorPresenter.onGetReverseGeoCodeResult(result.getRegeocodeAddress().getFormatAddress());
            } else {
                LogUtils.i("地址解析出现问题...");
            }
        } else {
            LogUtils.i("地址解析出现问题...");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means the fix succeeded.
            if (aMapLocation.getErrorCode() == 0) {
                // 定位成功回调信息，设置相关消息
                myLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                LogUtils.i("高德地图定位成功...");
                // The marker is created on the first fix and only moved on later fixes; its
                // markerMaps entry uses the fixed tag instead of a vehicle id.
                if (myLocationMark == null) {
                    MarkerOptions myMarkerOptions = new MarkerOptions().icon(
                            BitmapDescriptorFactory.fromBitmap(NBSBitmapFactoryInstrumentation.decodeResource(vehicleMonitorPresenter.getContext().getResources(), R.drawable.map_location_main_56px))).
                            position(myLocation).draggable(true);
                    myLocationMark = aMap.addMarker(myMarkerOptions);
                    markerMaps.put(myLocationMark, MY_MAP_LOCATION_TAG);
                } else {
                    myLocationMark.setPosition(myLocation);
                }
                myLocationName = aMapLocation.getAddress();
                // The marker starts hidden; receiveLocationSwitch decides whether it is shown.
                myLocationMark.setVisible(false);
                if (locationManager != null) {
                    // Location stops after the first success and the manager is dropped, so the
                    // fix is taken only once per manager instance.
                    locationManager.stopLocation();
                    locationManager.destroyLocation();
                    locationManager = null;
                }
                vehicleMonitorPresenter.onReceiveLocationCallBack(true);
            } else {
                LogUtils.i("高德地图定位失败...ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                // Failure is reported with the error code and info logged; myLocation and the
                // marker keep any earlier values.
                vehicleMonitorPresenter.onReceiveLocationCallBack(false);
            }
        } else {
            LogUtils.i("高德地图定位失败...location:" + aMapLocation);
            vehicleMonitorPresenter.onReceiveLocationCallBack(false);
        }
    }
}
