/*
 * Draws vehicle markers on a Baidu map and keeps per-tab lists (all, running, charging, alarm) of
 * their points and markers so the view can be filtered and re-fitted. setVehicleInfoData rebuilds
 * every list from a fresh vehicle list and reports tab counts to the presenter; refreshMapView
 * then picks one list, fits the camera to it and hides the other markers. It also runs a one-shot
 * device location fix that feeds a hidden "my location" marker, and turns points into addresses
 * through GeoCoder callbacks. initMapView must run first, because it creates baiduMap, mapview and
 * geoCoder, which the other methods use without null checks.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.map_manager;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.prideren.azl.R;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.location.BaiduLocationManager;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.presenter.VehicleMonitorPresenter;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.utils.BaiduMapUtils;
import com.prideren.azl.bean.GetCarInfoBean;
import com.prideren.azl.utils.GPSUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 百度地图管理者, 封装了地图相关的绘制
 */
public class BaiduMapViewManager extends BaseMapViewManager implements BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener, BDLocationListener {

    // 地图
    public BaiduMap baiduMap;
    // 我的定位marker
    public Marker myLocationMark;
    public MapView mapview;
    // 百度地图定位
    private BaiduLocationManager locationManager;
    private GeoCoder geoCoder;
    /**
     * Stored in markerMaps as the value for the my-location marker, so that entry never matches a
     * real vehicle id.
     */
    private static final String MY_MAP_LOCATION_TAG = "-101";
    // 经纬度
    private LatLng myLocation;
    private String myLocationName;
    /**
     * Counts vehicles that got no marker, whether coordinates were missing or zero or building the
     * marker threw; the "all" tab count adds it back.
     */
    private int has_no_data_count;

    /**
     * Every point list here holds positions already passed through
     * BaiduMapUtils.from_gps_to_baidu, in the same order as the matching marker list.
     */
    public ArrayList<LatLng> allLatlngs = new ArrayList<>();
    public ArrayList<LatLng> runningLatLngs = new ArrayList<>();
    public ArrayList<LatLng> chargingLatLngs = new ArrayList<>();
    private ArrayList<Marker> runningMarks = new ArrayList<>();
    private ArrayList<Marker> chargeMarks = new ArrayList<>();
    private ArrayList<Marker> allMarks = new ArrayList<>();
    private ArrayList<Marker> alarmMarks = new ArrayList<>();
    public ArrayList<LatLng> alarmLatLngs = new ArrayList<>();
    /**
     * Points the camera is fitted to for the current view: the active tab's points plus myLocation
     * while its marker is visible.
     */
    ArrayList<LatLng> currentLatlngs = new ArrayList<>();
    ArrayList<Marker> currentMarks = new ArrayList<>();
    /**
     * Lets a marker click be resolved to a vehicle id; entries for old vehicle markers are removed
     * in setVehicleInfoData.
     */
    private Map<Marker, String> markerMaps = new HashMap<>();
    /**
     * Vehicle id to its full record, filled only for vehicles that got a marker.
     */
    private Map<String, GetCarInfoBean.DataBean> orgNames = new HashMap<>();
    private List<GetCarInfoBean.DataBean> datas=new ArrayList<>();

    public BaiduMapViewManager(@NonNull VehicleMonitorPresenter vehicleMonitorPresenter) {
        super(vehicleMonitorPresenter);
    }

    @Override
    public String getOrgNameWithVehicleId(String vehicleId) {
        // The id must be one seen by setVehicleInfoData; for an unknown id get returns null and
        // getOrgName throws.
        return orgNames.get(vehicleId).getOrgName();
    }

    @Override
    public List<GetCarInfoBean.DataBean> getVehicleInfoData(){
        return datas;
    }

    /**
     * 获取我的定位地址
     */
    @Override
    public String getMyLocationAddress() {
        return myLocationName;
    }

    /**
     * 获取我的定位坐标
     */
    @Override
    public double[] getMyLocation() {
        // Returns {0.0, 0.0} before any location fix, otherwise converts the stored point with
        // GPSUtils.bd09_To_gps84, in latitude-then-longitude order.
        return myLocation == null ? new double[2] : GPSUtils.bd09_To_gps84(myLocation.latitude, myLocation.longitude);
    }

    @Override
    public void setVehicleInfoData(List<GetCarInfoBean.DataBean> datas) {
        this.datas=datas;
        // 经纬度集合
        allLatlngs.clear();
        runningLatLngs.clear();
        chargingLatLngs.clear();
        alarmLatLngs.clear();
        // Old markers must come off the map and out of markerMaps before allMarks is cleared, or
        // they would stay drawn and still be clickable.
        for (Marker oldMark : allMarks) {
            markerMaps.remove(oldMark);
            oldMark.remove();
        }
        allMarks.clear();
        runningMarks.clear();
        chargeMarks.clear();
        alarmMarks.clear();
        currentLatlngs.clear();
        has_no_data_count=0;
        // A vehicle is skipped if either coordinate is null or exactly 0. For example, 10 vehicles
        // with 2 lacking coordinates give 8 markers and has_no_data_count = 2, and the "all" tab
        // shows 8 + 2 = 10.
        for (int i = 0; i < datas.size(); i++) {

            //如果有一项没有经纬度，则不加入结合
            if (datas.get(i).getLon() == null || datas.get(i).getLat() == null ||
                    datas.get(i).getLon() == 0 || datas.get(i).getLat() == 0) {
                has_no_data_count++;
                continue;
            }
            double lat = datas.get(i).getLat();
            double lon = datas.get(i).getLon();
            try {
                //根据是否在线显示不同背景标记图标
                int isOnline = datas.get(i).getIsOnline();

                // 设置marker图标,为View需要inflate
                View marker = LayoutInflater.from(vehicleMonitorPresenter.getContext()).inflate(R.layout.marker_layout, null);
                ImageView icon_car = marker.findViewById(R.id.iv_car);
                TextView tv_carname = marker.findViewById(R.id.tv_carname);

                // isOnline values other than 1 or 0 leave the layout's default image.
                if (isOnline == 1) {
                    icon_car.setImageResource(R.drawable.car_online2x);
                } else if (isOnline == 0) {
                    icon_car.setImageResource(R.drawable.car_offline2x);
                }

                // A null direction draws the car unrotated; otherwise the value is used directly
                // as the rotation in degrees.
                if (datas.get(i).getDirection() == null) {
                    icon_car.setRotation(0);
                } else {
                    icon_car.setRotation(datas.get(i).getDirection());
                }
                tv_carname.setText(datas.get(i).getVehicleName());

                // 标记坐标
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(BaiduMapUtils.from_gps_to_baidu(lat, lon))
                        .icon(BitmapDescriptorFactory.fromView(marker))
                        .anchor(0.125f, 0.5f);
                Marker mark = (Marker) baiduMap.addOverlay(markerOption);

                markerMaps.put(mark, datas.get(i).getId());

                // 把每一项添加到集合中
                allLatlngs.add(BaiduMapUtils.from_gps_to_baidu(lat, lon));
                allMarks.add(mark);
                // Shares the same LatLng object as the allLatlngs entry, so contains and remove by
                // equality work across both lists.
                currentLatlngs.add(allLatlngs.get(allLatlngs.size() - 1));

                // 运行的集合
                try {
                    if (datas.get(i).getMovementState() == 1) {
                        runningLatLngs.add(BaiduMapUtils.from_gps_to_baidu(lat, lon));
                        runningMarks.add(mark);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 报警的集合
                try {
                    if (datas.get(i).getAlarmStatus2() == 1) {
                        alarmLatLngs.add(BaiduMapUtils.from_gps_to_baidu(lat, lon));
                        alarmMarks.add(mark);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 充电的集合
                try {
                    if (datas.get(i).getBtyMamageSysState() == 6) {
                        chargingLatLngs.add(BaiduMapUtils.from_gps_to_baidu(lat, lon));
                        chargeMarks.add(mark);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 车的名字集合
                orgNames.put(datas.get(i).getId(), datas.get(i));
            } catch (Exception e) {
                // An exception here counts the vehicle as having no location even though its
                // coordinates were present.
                has_no_data_count++;
                e.printStackTrace();
                LogUtils.i("监控没有定位信息：" + e.getMessage());
            }
        }
        // 4个tab上的数字
        vehicleMonitorPresenter.changeTabbarText(allLatlngs.size() + has_no_data_count, runningLatLngs.size(),
                chargingLatLngs.size(), alarmLatLngs.size());
        // 没有定位的车辆数量
        vehicleMonitorPresenter.hasNoDataCount(has_no_data_count);
        // A visible my-location marker is folded into the fitted bounds so the camera keeps the
        // user in view.
        if (myLocationMark != null && myLocationMark.isVisible()) {
            currentLatlngs.add(myLocation);
        }
        // 地图状态更新
        setMapStatus(currentLatlngs);
    }

    /**
     * 地图状态设置, 保证marker集合全部显示
     */
    public void setMapStatus(ArrayList<LatLng> latLngs) {
        try {
            // With an empty list, build() can throw; the catch swallows it and the size checks
            // below still set the camera.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < latLngs.size(); i++) {
                builder.include(latLngs.get(i));
            }
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 判断多个点还是单一个点
        if (latLngs.size() > 1) {
            // After fitting the bounds, zooming out one step leaves a margin so edge markers are
            // not flush with the screen border.
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
        }else if(latLngs.size() == 1){
            // A single point yields zero-size bounds, so it is centred at zoom 15 instead.
            newMapCenterPoint(latLngs.get(0),15);
        }else if (!((Boolean) SPUtils.get("get_location_success", false))) {
            // 移动地图到中国
            newMapCenterPoint(new com.baidu.mapapi.model.LatLng(32.8686556726, 106.0634490978), 4);
        } else {
            // 移动地图到SP保存的位置
            newMapCenterPoint(new com.baidu.mapapi.model.LatLng(Double.parseDouble(SPUtils.
                            get("latitude", "34.691791").toString()),
                    Double.parseDouble(SPUtils.get("longitude", "113.694836").toString())), 8);
        }
    }
    /**
     * 此方法可以切换显示区为指定LatLng
     *
     * @param newPoint   新的中心点
     * @param zoomLevel 缩放级别
     */
    private void newMapCenterPoint(com.baidu.mapapi.model.LatLng newPoint, int zoomLevel) {
        MapStatus mMapStatus = new MapStatus.Builder()
                //要移动的点
                .target(newPoint)
                //放大地图到 缩放级别
                .zoom(zoomLevel)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 百度地图坐标解析, 位置转换
     * @param lat 纬度
     * @param lon 经度
     */
    @Override
    public void parseAddress(String lat, String lon) {
        // Both strings must parse as doubles, or NumberFormatException propagates to the caller;
        // the result arrives later in onGetReverseGeoCodeResult.
        double doubleLat = Double.parseDouble(lat);
        double doublelon = Double.parseDouble(lon);
        ToAddress(BaiduMapUtils.from_gps_to_baidu(doubleLat, doublelon));

    }
    private void ToAddress(LatLng lg) {
        // Asynchronous: only issues the request; the address reaches the presenter from the
        // listener callback.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(lg));
    }
    @Override
    public View initMapView() {
        MapView mapView = new MapView(vehicleMonitorPresenter.getContext());
        baiduMap = mapView.getMap();
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);
        // Same start view as the empty-list case in setMapStatus, so the camera opens where it
        // would fall back to.
        if (!((Boolean) SPUtils.get("get_location_success", false))) {//本地没有就将地图居中到中国
            newMapCenterPoint(new com.baidu.mapapi.model.LatLng(32.8686556726, 106.0634490978), 4);
        } else {//如果本地有了经纬度 ，就将及地图显示到本城市
            newMapCenterPoint(new com.baidu.mapapi.model.LatLng(Double.parseDouble(SPUtils.
                            get("latitude", "34.691791").toString()),
                    Double.parseDouble(SPUtils.get("longitude", "113.694836").toString())), 8);
        }
        // Listener is registered before any parseAddress call can send a request, so no
        // reverse-geocode result is missed.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // 定位
        locationManager = BaiduLocationManager.getInstance(vehicleMonitorPresenter.getContext());
        // 显示定位图层
        baiduMap.setMyLocationEnabled(true);
        // Location results come back through onReceiveLocation on this object.
        if (locationManager != null) {
            locationManager.startLocation(this);
        }
        mapview = mapView;
        return mapView;
    }


    @Override
    public void onCreateMapView(Bundle savedInstanceState) {

    }

    @Override
    public void onPauseMapView() {
        mapview.onPause();
    }

    @Override
    public void onResumeMapView() {
        mapview.onResume();
    }

    @Override
    public void onDestroyMapView() {
        // 取消定位
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager.destroyLocation();
        }
        // Location is stopped and the geocoder released before mapview.onDestroy, while baiduMap
        // is still usable.
        baiduMap.setMyLocationEnabled(false);
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        mapview.onDestroy();

    }

    @Override
    public void onSaveMapViewState(Bundle bundle) {
        mapview.onSaveInstanceState(bundle);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // 点击我的位置或车辆
        if (marker == myLocationMark) {
            vehicleMonitorPresenter.showMyLocationView();
        } else {
            vehicleMonitorPresenter.onVehicleMarkerClickCallBack();
            String vehicleId = markerMaps.get(marker);
            vehicleMonitorPresenter.getVehicleRunTimeInfo(vehicleId);
        }

        // Returning true marks the click as handled by this listener.
        return true;
    }


    @Override
    public void onMapClick(LatLng latLng) {
        vehicleMonitorPresenter.onMapClickCallBack();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // 百度地图把经纬度解析成地址的回调
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            // 地址解析出现问题
            LogUtils.i("地址解析出现问题...");
        } else {
            String addressName = reverseGeoCodeResult.getAddress();
            // When the result has no formatted address, one is built from the detail fields, each
            // part but the country followed by a comma, with every part passed through
            // BaiduMapUtils.transformStr.
            if (TextUtils.isEmpty(addressName)) {
                String street = reverseGeoCodeResult.getAddressDetail().street + ",";
                String district = reverseGeoCodeResult.getAddressDetail().district + ",";
                String city = reverseGeoCodeResult.getAddressDetail().city + ",";
                String province = reverseGeoCodeResult.getAddressDetail().province + ",";
                String countryName = reverseGeoCodeResult.getAddressDetail().countryName;

                // 最终的结果
                addressName = BaiduMapUtils.transformStr(street) + BaiduMapUtils.transformStr(district) +
                        BaiduMapUtils.transformStr(city) + BaiduMapUtils.transformStr(province) +
                        BaiduMapUtils.transformStr(countryName);
            }
            vehicleMonitorPresenter.onGetReverseGeoCodeResult(addressName);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // 百度地图定位回调
        if (location == null) {
            LogUtils.i("百度地图定位失败...location:" + location);
            vehicleMonitorPresenter.onReceiveLocationCallBack(false);
        } else if (location.getLocType() != BDLocation.TypeGpsLocation
                && location.getLocType() != BDLocation.TypeNetWorkLocation
                && location.getLocType() != BDLocation.TypeOffLineLocation) {
            LogUtils.i("百度地图定位失败...getLocType:" + location.getLocType());
            vehicleMonitorPresenter.onReceiveLocationCallBack(false);
        } else {
            LogUtils.i("定位当前的位置成功:" + location.getAddress().address);
            // The fix is stored as returned, and getMyLocation converts it with
            // GPSUtils.bd09_To_gps84 when read.
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            if (myLocationMark == null) {
                // 自定义markerOptions
                MarkerOptions myMarkerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(NBSBitmapFactoryInstrumentation.decodeResource(vehicleMonitorPresenter
                                .getContext().getResources(), R.drawable.map_location_main_56px)))
                        .position(myLocation)
                        .draggable(true);
                myLocationMark = (Marker) baiduMap.addOverlay(myMarkerOptions);
                // Created once and then moved on later fixes, so markerMaps holds at most one
                // my-location entry.
                markerMaps.put(myLocationMark, MY_MAP_LOCATION_TAG);
            } else
                myLocationMark.setPosition(myLocation);

            myLocationName = location.getAddress().address;
            // Kept hidden after each fix; it is shown only through receiveLocationSwitch.
            myLocationMark.setVisible(false);

            // One successful fix ends locating for good: locationManager becomes null, so later
            // startLocation calls do nothing.
            if (locationManager != null) {
                locationManager.stopLocation();
                locationManager.destroyLocation();
                locationManager = null;
            }
            vehicleMonitorPresenter.onReceiveLocationCallBack(true);
        }
    }

    @Override
    public void receiveLocationSwitch(boolean isChecked) {
        // Does nothing before the first successful fix, since myLocationMark is still null.
        if (myLocationMark != null) {
            if (isChecked) {
                // The contains check stops myLocation from being added twice when the switch is
                // turned on again.
                if (!currentLatlngs.contains(myLocation))
                    currentLatlngs.add(myLocation);
            } else {
                if (currentLatlngs.contains(myLocation)) {
                    currentLatlngs.remove(myLocation);
                }
            }
            myLocationMark.setVisible(isChecked);
            setMapStatus(currentLatlngs);
        }
    }

    @Override
    public void startLocation() {
        if (locationManager != null) {
            locationManager.startLocation(this);
        }
    }


    /**
     * 根据tab（全部|行驶|充电|报警）刷新地图标签
     */
    @Override
    public void refreshMapView(String type) {
        // Both lists are rebuilt from the per-category lists, so changes made here never alter
        // allLatlngs or the other sources.
        currentLatlngs.clear();
        currentMarks.clear();

        // An unmatched type leaves both lists empty, so all vehicle markers are hidden and the
        // camera uses only myLocation or the fallback view.
        switch (type) {
            case "all":
                // 每次获取全部的时候，更新一下has_no_data_count，保证设备无定位一直生效
                currentLatlngs.addAll(allLatlngs);
                currentMarks.addAll(allMarks);
                if (has_no_data_count > 0) {
                    vehicleMonitorPresenter.hasNoDataCount(has_no_data_count);
                }
                LogUtils.i("has_no_data_count:"+has_no_data_count);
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

        // Records the active tab on the base class.
        tabState = type;
        if (myLocationMark != null) {
            if (myLocationMark.isVisible()){
                if (!currentLatlngs.contains(myLocation))
                    currentLatlngs.add(myLocation);
            }else {
                if (currentLatlngs.contains(myLocation))
                    currentLatlngs.remove(myLocation);
            }
        }
        setMapStatus(currentLatlngs);

        // Visibility is set on allMarks because every category marker is also in that list;
        // showing or hiding a marker never removes it from the map.
        for (Marker marker : allMarks) {
            marker.setVisible(currentMarks.contains(marker));
        }

    }


}
