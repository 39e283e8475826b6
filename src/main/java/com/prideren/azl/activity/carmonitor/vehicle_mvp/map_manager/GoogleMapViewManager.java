/*
 * Places vehicle and own-location markers on a Google MapView and serves map state to a
 * VehicleMonitorPresenter. initMapView builds the view, requests the map asynchronously and starts
 * either the Google or the Baidu locator, chosen by a saved per-user flag. setVehicleInfoData
 * turns vehicle records into markers and sorts them into status lists, and refreshMapView picks
 * one list, shows only its markers and frames the camera around them. Location fixes add or move a
 * hidden own-location marker. Reverse geocoding runs on a pool thread and comes back through the
 * Handler, which then calls the presenter.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.map_manager;

import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.prideren.azl.R;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.location.BaiduLocationManager;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.location.GoogleLocationManager;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.presenter.VehicleMonitorPresenter;
import com.prideren.azl.bean.GetCarInfoBean;
import com.prideren.azl.utils.GPSUtils;
import com.prideren.azl.utils.ImageUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.ThreadManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * description: Google地图的初始化管理
 */
public class GoogleMapViewManager extends BaseMapViewManager implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener,
        LocationListener, BDLocationListener {

    //图标信息
    public ArrayList<LatLng> allLatlngs = new ArrayList<>();        //总车辆数

    /**
     * Positions of vehicles whose movement state is 1. A vehicle can also appear in the charging
     * and alarm lists, because the three checks are independent.
     */
    public ArrayList<LatLng> runningLatLngs = new ArrayList<>();    //行驶中

    public ArrayList<LatLng> chargingLatLngs = new ArrayList<>();   //充电中

    /**
     * Markers listed here line up one to one with the matching LatLng lists, since both are filled
     * in the same step of setVehicleInfoData.
     */
    private ArrayList<Marker> runningMarks = new ArrayList<>();

    private ArrayList<Marker> chargeMarks = new ArrayList<>();

    private ArrayList<Marker> allMarks = new ArrayList<>();

    private ArrayList<Marker> alarmMarks = new ArrayList<>();

    public ArrayList<LatLng> alarmLatLngs = new ArrayList<>(); //报警中

    /**
     * Points the camera frames for the current tab. It can also hold myLocation, which is why
     * setVehicleInfoData removes only vehicle points from it.
     */
    ArrayList<LatLng> currentLatlngs = new ArrayList<>();       //当前选中

    ArrayList<Marker> currentMarks = new ArrayList<>();

    /**
     * Count of records skipped for a null or zero coordinate, or for an exception while building
     * the marker. Reset on each setVehicleInfoData call.
     */
    private int has_no_data_count;                              //没有定位信息的监控数量

    private MapView mapView;

    private BaiduLocationManager baiduLocationManager;
    private GoogleMap googleMap;
    private GoogleLocationManager locationManager;              //google地图定位
    private Marker myLocationMark;                              //我的位置图标
    private String myLocationName;                              //当前位置的名称
    private LatLng myLocation = null;

    public GoogleMapViewManager(VehicleMonitorPresenter vehicleMonitorPresenter) {
        super(vehicleMonitorPresenter);
    }

    /**
     * The own-location marker is also stored here, mapped to MY_MAP_LOCATION_TAG. onMarkerClick
     * handles that marker before it does any lookup.
     */
    private Map<Marker, String> markerMaps = new HashMap<>();                    //监控id和marker构成的map，便于查找marker
    private Map<String, GetCarInfoBean.DataBean> orgNames = new HashMap<>();     //监控id和车辆详情实体类构成的map
    private List<GetCarInfoBean.DataBean> datas = new ArrayList<>();             //已经获取的所有数据
    private static final int GEO_CODER_RESULT = 1004;
    private static final int GEO_CODER_MINE_RESULT = 1005;
    private static final String MY_MAP_LOCATION_TAG = "-101";
    /**
     * Set only once markers are actually added, so onMapReady can replay data that arrived before
     * the map was ready.
     */
    private boolean hasAddDatasToMap;
    /**
     * Read once, when the object is built. The saved key joins "is_out_of_china" to the saved
     * username. It picks the locator in initMapView and the coordinate handling in getMyLocation.
     */
    private final Boolean is_out_of_china = (Boolean) SPUtils.get("is_out_of_china" + SPUtils.get("username", ""), false);

    /**
     * Uses the looper of the thread that builds this manager, so results posted from the toAddress
     * pool thread run back on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GEO_CODER_RESULT:
                    getReverseGeoCoderResult(msg.obj.toString());
                    break;
                // The own address arrives after the location callback has already reported
                // success, so the presenter hears onReceiveLocationCallBack(true) a second time,
                // now with a name it can show.
                case GEO_CODER_MINE_RESULT:
                    myLocationName = msg.obj.toString();
                    vehicleMonitorPresenter.onReceiveLocationCallBack(true);
                    break;
            }
        }
    };

    /**
     * Must run before the other lifecycle methods, because they use the mapView field assigned
     * here. getMapAsync returns at once, and googleMap stays null until onMapReady.
     */
    @Override
    public View initMapView() {
        MapView mapView = new MapView(vehicleMonitorPresenter.getContext());
        mapView.getMapAsync(this);
        // Only one locator is created, so only one of locationManager and baiduLocationManager is
        // non-null after this.
        if (is_out_of_china) {
            locationManager = GoogleLocationManager.getInstance(vehicleMonitorPresenter.getContext());
            if (locationManager != null) {
                locationManager.startLocation(this);
            }
        } else {
            baiduLocationManager = BaiduLocationManager.getInstance(vehicleMonitorPresenter.getContext());
            if (baiduLocationManager != null) {
                baiduLocationManager.startLocation(this);
            }
        }
        this.mapView = mapView;
        return mapView;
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
     * Stops and frees whichever locator exists before it destroys the MapView.
     */
    @Override
    public void onDestroyMapView() {
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager.destroyLocation();
        }
        if (baiduLocationManager != null) {
            baiduLocationManager.stopLocation();
            baiduLocationManager.destroyLocation();
        }
        mapView.onDestroy();
    }

    @Override
    public void onSaveMapViewState(Bundle bundle) {
        mapView.onSaveInstanceState(bundle);
    }


    /**
     * 设置车辆数据
     *
     * @param vehicleData
     */
    @Override
    public void setVehicleInfoData(List<GetCarInfoBean.DataBean> vehicleData) {
        // Stored even when the map is not ready yet, so onMapReady can rebuild markers from it
        // later.
        datas = vehicleData;
        // Old markers are taken off the map and out of markerMaps first. Otherwise repeated calls
        // would stack duplicate markers and keep stale id lookups.
        for (Marker old : allMarks) {
            old.remove();
            markerMaps.remove(old);
        }
        allMarks.clear();
        runningMarks.clear();
        chargeMarks.clear();
        alarmMarks.clear();
        currentMarks.clear();
        // Removes only vehicle points, which keeps myLocation in the framing set if it was added.
        currentLatlngs.removeAll(allLatlngs);
        allLatlngs.clear();
        runningLatLngs.clear();
        chargingLatLngs.clear();
        alarmLatLngs.clear();
        has_no_data_count = 0;
        // With no map yet, only the data and the cleared lists remain. Counts and camera are
        // updated when onMapReady calls this again.
        if (googleMap != null) {
            hasAddDatasToMap = true;
            for (int i = 0; i < vehicleData.size(); i++) {
                // Records with a null or exactly 0.0 coordinate count as "no location" and get no
                // marker.
                if (vehicleData.get(i).getLon() == null ||
                        vehicleData.get(i).getLat() == null ||
                        vehicleData.get(i).getLon().doubleValue() == 0.0 ||
                        vehicleData.get(i).getLat().doubleValue() == 0.0) {
                    has_no_data_count++;
                    continue;
                }

                // Coordinates are converted with GPSUtils.transform before display; lat is element
                // 0 and lon is element 1.
                double[] doubles = GPSUtils.transform(vehicleData.get(i).getLat(), vehicleData.get(i).getLon());
                double lat = doubles[0];
                double lon = doubles[1];

                try {
                    LatLng latLng = new LatLng(lat, lon);
                    int isOnline = vehicleData.get(i).getIsOnline();
                    View view = LayoutInflater.from(vehicleMonitorPresenter.getContext()).inflate(R.layout.marker_layout, null);
                    ImageView iv = view.findViewById(R.id.iv_car);
                    TextView tv = view.findViewById(R.id.tv_carname);
                    // Online 1 and offline 0 choose the icon. Any other value keeps whatever the
                    // layout provides.
                    if (isOnline == 1) {
                        iv.setImageResource(R.drawable.car_online2x);
                    } else if (isOnline == 0) {
                        iv.setImageResource(R.drawable.car_offline2x);
                    }
                    if (vehicleData.get(i).getDirection() == null) {
                        iv.setRotation(0);
                    } else {
                        iv.setRotation(vehicleData.get(i).getDirection());
                    }

                    tv.setText(vehicleData.get(i).getVehicleName());
                    MarkerOptions markerOption = new MarkerOptions();
                    // The inflated view is rendered into a bitmap for the icon. The anchor at
                    // 0.125 across and 0.5 down sets which point of the image sits on the
                    // coordinate.
                    markerOption
                            .position(new LatLng(lat, lon))
                            .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getViewCache(vehicleMonitorPresenter.getContext(), view)))
                            .anchor(0.125f, 0.5f);
                    Marker marker = googleMap.addMarker(markerOption);
                    markerMaps.put(marker, vehicleData.get(i).getId());
                    allLatlngs.add(latLng);//所有车辆的位置
                    allMarks.add(marker);
                    currentLatlngs.add(latLng);
                    // 行驶状态 1 为行驶中
                    try {
                        // Each status check has its own try, so an exception in one check is
                        // logged and does not stop the other checks or the marker already added.
                        if (vehicleData.get(i).getMovementState() == 1) {
                            runningLatLngs.add(latLng);//运行中的车辆
                            runningMarks.add(marker);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (vehicleData.get(i).getAlarmStatus2() == 1) {
                            alarmLatLngs.add(latLng);//报警中的车辆
                            alarmMarks.add(marker);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //根据电池管理系统状态 判断出充电中的车辆个数
                    try {
                        if (vehicleData.get(i).getBtyMamageSysState() == 6) {
                            chargingLatLngs.add(latLng);//充电中的车辆
                            chargeMarks.add(marker);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Keyed by vehicle id for getOrgNameWithVehicleId. A later record with the
                    // same id replaces the earlier one.
                    orgNames.put(vehicleData.get(i).getId(), vehicleData.get(i));
                } catch (Exception e) {
                    // Any failure while building a marker also counts as a vehicle without
                    // location, so the tab total still includes it.
                    has_no_data_count++;
                    e.printStackTrace();
                    LogUtils.i("监控没有定位信息：" + e.getMessage());
                }
            }

            //总车辆数
            vehicleMonitorPresenter.changeTabbarText(
                    allLatlngs.size() + has_no_data_count,
                    runningLatLngs.size(),
                    chargingLatLngs.size(),
                    alarmLatLngs.size()
            );
            // The tab total is placed plus skipped records. Example: 5 records, one with lat 0.0,
            // give allLatlngs 4 plus has_no_data_count 1, for a total of 5.
            vehicleMonitorPresenter.hasNoDataCount(has_no_data_count);
            // The first framing after new data uses every placed vehicle, plus myLocation if it is
            // still in currentLatlngs.
            setMapStatus(currentLatlngs);
        }
    }

    @Override
    public List<GetCarInfoBean.DataBean> getVehicleInfoData() {
        return datas;
    }

    @Override
    public void parseAddress(String lat, String lon) {
        // Double.parseDouble throws NumberFormatException for non-numeric text or null, so callers
        // must pass numeric strings.
        double doubleLat = Double.parseDouble(lat);
        double doublelon = Double.parseDouble(lon);
        double[] transformPoint = GPSUtils.transform(doubleLat, doublelon);
        toAddress(transformPoint[0], transformPoint[1], GEO_CODER_RESULT);
    }

    /**
     * 反向地理编码，解析结果通过handler回传
     *
     * @param latitude
     * @param longitude
     * @param what
     */
    private void toAddress(double latitude, double longitude, int what) {
        // Geocoder.getFromLocation can block, so it runs on the short thread pool. The result is
        // handed back to the Handler as a Message whose what is the value passed in.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(vehicleMonitorPresenter.getContext(), Locale.getDefault());
                try {
                    // Asks for at most one result and uses only its first address line, prefixed
                    // with a space.
                    List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
                    String address = "";
                    if (list.size() > 0) {
                        address += " " + list.get(0).getAddressLine(0);
                        Message message = handler.obtainMessage();
                        message.what = what;
                        message.obj = address;
                        handler.sendMessage(message);
                    } else {
                        LogUtils.i("地址解析出现问题...");
                    }
                } catch (IOException e) {
                    LogUtils.i("地址解析出现问题..." + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    private void getReverseGeoCoderResult(String address) {
        vehicleMonitorPresenter.onGetReverseGeoCodeResult(address);
    }


    /**
     * 设置监控范围
     * 1、 如果 list size = 0     默认位置
     * 2、 如果 list size = 1     单个位置
     * 3、 如果 list size > 1     全城市边界
     *
     * @param latLngs
     */
    public void setMapStatus(ArrayList<LatLng> latLngs) {
        // For an empty list, LatLngBounds.Builder.build throws, and the catch skips the bounds
        // step. The size checks below then choose the camera.
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < latLngs.size(); i++) {
                builder.include(latLngs.get(i));
            }
            // Frames all points with 10 px of padding.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //根据不同的情况，设置地图的显示效果
        if (latLngs.size() > 1) {//大于1个车辆，全覆盖显示
            googleMap.moveCamera(CameraUpdateFactory.zoomOut());
        } else if (latLngs.size() == 1) {//1个车辆
            // A single point would give zero-size bounds, so the camera centres on it at zoom 16
            // instead.
            newMapCenterPoint(latLngs.get(0), 16);
        } else {//没有车辆
            // With no points, it uses the saved last location at zoom 6 if an earlier fix
            // succeeded. Otherwise it uses a fixed default point at zoom 3.
            if (!(boolean) SPUtils.get("get_location_success", false)) {
                newMapCenterPoint(new LatLng(32.8686556726, 106.0634490978), 3);
            } else {
                newMapCenterPoint(new LatLng(Double.parseDouble(SPUtils.get("latitude", "34.691791").toString()),
                        Double.parseDouble(SPUtils.get("longitude", "113.694836").toString())), 6);
            }
        }
    }

    @Override
    public void receiveLocationSwitch(boolean isCheck) {
        // Does nothing until a fix has created the own-location marker.
        if (myLocationMark != null) {
            if (isCheck) {
                // The contains checks keep myLocation in the framing list at most once however
                // often the switch is toggled.
                if (!currentLatlngs.contains(myLocation)) {
                    currentLatlngs.add(myLocation);
                }
            } else {
                if (currentLatlngs.contains(myLocation)) {
                    currentLatlngs.remove(myLocation);
                }
            }
            myLocationMark.setVisible(isCheck);
            setMapStatus(currentLatlngs);
        }
    }

    /**
     * 开启定位
     */
    @Override
    public void startLocation() {
        // Restarts whichever locator is still held, and the fix callbacks update the existing
        // marker.
        if (locationManager != null) {
            locationManager.startLocation(this);
        }
        if (baiduLocationManager != null) {
            baiduLocationManager.startLocation(this);
        }
    }

    /**
     * 根据监控id获取所属组织名称
     *
     * @param vehicleId
     * @return
     */
    @Override
    public String getOrgNameWithVehicleId(String vehicleId) {
        // vehicleId must be one that was added in setVehicleInfoData. Otherwise get returns null
        // and this throws.
        return orgNames.get(vehicleId).getOrgName();
    }

    @Override
    public String getMyLocationAddress() {
        return myLocationName;
    }

    @Override
    public double[] getMyLocation() {
        // Without a fix it returns {0.0, 0.0}.
        if (myLocation == null) {
            return new double[2];
        } else {
            // When is_out_of_china is false, myLocation already holds the bd09_To_gps84 result and
            // is returned as is. When it is true, the raw Google fix is passed through
            // GPSUtils.transform.
            if (!is_out_of_china) {
                return new double[]{myLocation.latitude, myLocation.longitude};
            } else {
                return GPSUtils.transform(myLocation.latitude, myLocation.longitude);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Click listeners are attached here, since the map does not exist before this callback.
        this.googleMap = googleMap;
        this.googleMap.setOnMarkerClickListener(this);
        this.googleMap.setOnMapClickListener(this);

        if (!(boolean) SPUtils.get("get_location_success", false)) {
            newMapCenterPoint(new LatLng(32.8686556726, 106.0634490978), 3);
        } else {
            newMapCenterPoint(new LatLng(Double.parseDouble(SPUtils.get("latitude", "34.691791").toString()),
                    Double.parseDouble(SPUtils.get("longitude", "113.694836").toString())), 6);
        }
        // Replays vehicle data that arrived while googleMap was null.
        if (this.googleMap != null && !hasAddDatasToMap && datas.size() > 0) {
            setVehicleInfoData(datas);
        }
        // A fix that came before the map existed set myLocation but could not create the marker,
        // so location is requested again to place it.
        if (myLocation != null && myLocationMark == null) {
            startLocation();
        }

    }

    /**
     * 移动到新的中心点
     *
     * @param newPoint
     * @param zoom
     */
    private void newMapCenterPoint(LatLng newPoint, int zoom) {
        // Tilt and bearing are reset to 0 along with the new centre and zoom.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(newPoint, zoom, 0, 0)));
    }

    /**
     * 检测marker事件回调
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The own-location marker is recognised by its tag, which both fix callbacks set. Any
        // other marker is treated as a vehicle and its id comes from markerMaps.
        if (myLocationMark != null && marker.getTag() == myLocationMark.getTag()) {
            vehicleMonitorPresenter.showMyLocationView();
        } else {
            vehicleMonitorPresenter.onVehicleMarkerClickCallBack();
            String vehicleId = markerMaps.get(marker);
            vehicleMonitorPresenter.getVehicleRunTimeInfo(vehicleId);
        }
        // Returning true consumes the click, so the map does not run its own marker-click
        // behaviour.
        return true;
    }

    /**
     * 检测点击map事件回调
     *
     * @param latLng
     */
    @Override
    public void onMapClick(LatLng latLng) {
        vehicleMonitorPresenter.onMapClickCallBack();
    }


    @Override
    public void onLocationChanged(Location loc) {
        if (loc != null) {
            // Keeps the raw fix, while the marker and the reverse geocode use the transformed
            // point below.
            myLocation = new LatLng(loc.getLatitude(), loc.getLongitude());

            double[] transformPoint = GPSUtils.transform(loc.getLatitude(), loc.getLongitude());
            double doubleLat1 = transformPoint[0];
            double doublelon1 = transformPoint[1];

            // If the map is not ready, no marker is made. onMapReady sees myLocation set and the
            // marker null, and restarts location.
            if (myLocationMark == null) {
                if (googleMap != null) {
                    MarkerOptions myMarkerOptions = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(
                                    BitmapFactory.decodeResource(vehicleMonitorPresenter.getContext().getResources(), R.drawable.map_location_main_56px)))
                            .position(new LatLng(doubleLat1, doublelon1))
                            .draggable(true);
                    myLocationMark = googleMap.addMarker(myMarkerOptions);
                    markerMaps.put(myLocationMark, MY_MAP_LOCATION_TAG);
                }
            } else {
                myLocationMark.setPosition(new LatLng(doubleLat1, doublelon1));
            }

            toAddress(doubleLat1, doublelon1, GEO_CODER_MINE_RESULT);
            if (myLocationMark != null) {
                // The marker is hidden after every fix. It is shown only through
                // receiveLocationSwitch.
                myLocationMark.setTag("my_location_marker");
                myLocationMark.setVisible(false);
            }
            LogUtils.i("google地图定位成功...location:" + loc);
            // Google location is one-shot. After the first fix that places the marker the manager
            // is destroyed and nulled, so startLocation no longer restarts it.
            if (locationManager != null && myLocationMark != null) {
                locationManager.stopLocation();
                locationManager.destroyLocation();
                locationManager = null;
            }
            // Reports success before the address is resolved. The address follows later through
            // GEO_CODER_MINE_RESULT.
            vehicleMonitorPresenter.onReceiveLocationCallBack(true);
        } else {
            LogUtils.i("google地图定位失败...location:" + loc);
            vehicleMonitorPresenter.onReceiveLocationCallBack(false);
        }
    }

    @Override
    public void refreshMapView(String which) {
        // Clearing first means an unknown tab value leaves nothing selected: all vehicle markers
        // are hidden, and framing falls back to the no-point case or to myLocation alone.
        currentLatlngs.clear();
        currentMarks.clear();

        switch (which) {
            case "all":
                currentLatlngs.addAll(allLatlngs);
                currentMarks.addAll(allMarks);
                // Only the "all" tab reports the count of vehicles without location again.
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
        // Kept in the base class field tabState.
        tabState = which;

        //如果我的位置图标在展示的情况下，就把我的位置也添加到范围内
        if (myLocationMark != null) {
            // Adds or removes myLocation to match the marker's visibility, so the camera covers
            // the own position only while it is shown.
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
        // Visibility is set per marker instead of removing markers, so switching tabs needs no new
        // markers. The own-location marker is not in allMarks and is left as it is.
        for (Marker allMark : allMarks) {
            allMark.setVisible(currentMarks.contains(allMark));
        }
    }

    /**
     * 百度地图定位结果回调
     *
     * @param location
     */
    @Override
    public void onReceiveLocation(com.baidu.location.BDLocation location) {
        if (location != null) {
            int locType = location.getLocType();
            // Only GPS, network and offline fix types count as success. Any other type reports
            // failure to the presenter.
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation) {
                LogUtils.i("baidu定位当前的位置成功:" + location.getAddress().address);
                // Baidu coordinates are converted with GPSUtils.bd09_To_gps84, and the converted
                // point is used both for myLocation and for the marker.
                double[] doubles = GPSUtils.bd09_To_gps84(location.getLatitude(), location.getLongitude());
                myLocation = new LatLng(doubles[0], doubles[1]);
                if (myLocationMark == null) {
                    if (googleMap != null) {
                        MarkerOptions myMarkerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(vehicleMonitorPresenter.getContext().getResources(), R.drawable.map_location_main_56px)))
                                .position(myLocation)
                                .draggable(true);
                        myLocationMark = googleMap.addMarker(myMarkerOptions);
                        markerMaps.put(myLocationMark, MY_MAP_LOCATION_TAG);
                    }
                } else {
                    myLocationMark.setPosition(myLocation);
                }
                // The Baidu fix already carries an address, so no reverse geocoding request is
                // made on this path.
                myLocationName = location.getAddress().address;
                if (myLocationMark != null) {
                    myLocationMark.setTag("my_location_marker");
                    myLocationMark.setVisible(false);
                }
                vehicleMonitorPresenter.onReceiveLocationCallBack(true);
            } else {
                LogUtils.i("百度地图定位失败...getLocType:" + locType);
                vehicleMonitorPresenter.onReceiveLocationCallBack(false);
            }
        } else {
            LogUtils.i("百度地图定位失败...location:" + location);
            vehicleMonitorPresenter.onReceiveLocationCallBack(false);
        }
    }
}
