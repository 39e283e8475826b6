/*
 * Shows charging stations on a Baidu map for the station ids passed in the launching intent.
 * initData posts those ids to the server, parseJson turns the reply into a ChargeStationIdBean,
 * and addMarkersToMap converts each station's GPS position to map coordinates, draws a labelled
 * marker, fits the camera to them and reports how many stations could not be placed. The loading
 * bar, text and fail icon show the progress, failure and no-data states, and a click on the fail
 * icon restarts the load. Tapping a marker opens ChargerListActivity for that station, using two
 * maps filled while drawing. MapView lifecycle calls are forwarded from the activity, and pending
 * requests are cancelled on destroy.
 */
package com.prideren.azl.activity.charger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.Gson;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.charger.bean.ChargeStationIdBean;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.NetUrl;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.AnimationUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.view.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * Registers itself as the marker-click, map-click and geocoder listener, so the callbacks further
 * down run on this activity.
 */
@NBSInstrumented
public class ChargerMonitorForBaiduActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener, TraceFieldInterface {

    @BindView(R.id.chargerMonitorMap)
    MapView mapView;
    @BindView(R.id.chargerMonitorLoadingLayout)
    RelativeLayout loadingLayout;
    @BindView(R.id.chargerMonitorLoadingBar)
    RelativeLayout loadingBar;
    @BindView(R.id.chargerMonitorLoadingText)
    TextView loadingTextView;
    @BindView(R.id.chargerMonitorLoadingFailIcon)
    ImageView loadingFailIcon;


    @BindView(R.id.common_title)
    TextView commonTitle;

    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindString(R.string.charger_monitor_title)
    String title;

    private BaiduMap baiduMap;
    /**
     * Gates initData: a request starts only while this is true, and it is set false as the request
     * starts. Only the fail-icon click sets it back, so a second initData call during a load does
     * nothing.
     */
    private boolean isShow = true;
    /**
     * Raw id string from the intent extra, sent unchanged as the request content and not parsed
     * here.
     */
    private String chargeStationIds;
    /**
     * Keyed by the Marker instance that addOverlay returns, so onMarkerClick can find the station
     * for the tapped marker. It is cleared together with the overlays on each redraw.
     */
    private Map<Marker, String> mapChargerStationID = new HashMap<>();
    private Map<String, String> mapChargerStationNames = new HashMap<>();
    /**
     * Counts stations left off the map during the current load. addMarkersToMap resets it, so a
     * retry starts again from zero.
     */
    private int hasNoDataCount;//搜不到数据的充电站个数
    @BindString(R.string.has_no_data_count_charger)
    String HAS_NO_DATA_COUNT_CHARGER;
    @BindString(R.string.has_no_data)
    String loadNoDataText;
    @BindString(R.string.load_failed_txt)
    String loadFailTxt;
    @BindString(R.string.loading_txt)
    String loadingTxt;
    /**
     * Created in initView and destroyed in onDestroy. This activity receives its callbacks.
     */
    private GeoCoder geoCoder;
    /**
     * Holds the address from the last reverse geocode that reported no error, and stays null until
     * one does.
     */
    private String addressName;

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in it.
        setContentView(R.layout.activity_charger_monitor);//布局文件
        ButterKnife.bind(this);
        // The save button and the message badge and icon of the shared title bar are not used on
        // this screen, so they are hidden.
        tvSave.setVisibility(View.GONE);
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);

        commonTitle.setText(title);
        getUserBehavior();
        StatusBarCompat.compat(this);
        // The listener is set right after creation, so every result of this geocoder reaches the
        // callbacks at the end of the class.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public String getAction() {
        return "xny_4_2";
    }

    @Override
    public void initData() {
        // A missing extra gives null, which is passed along as the request content.
        chargeStationIds = getIntent().getStringExtra("chargeStationIds");
        if (isShow) {
            // The bar is expanded, the loading text is shown and the fail icon is hidden before
            // the request, and isShow is cleared so the request is not sent twice.
            AnimationUtils.expandLayout(loadingBar);
            isShow = false;
            loadingTextView.setText(loadingTxt);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingFailIcon.setVisibility(View.INVISIBLE);
            //请求充电站位置信息
            OkHttpUtils
                    .postString()
                    .url("https://charger.example//iosapp/getPoiInfoList")
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .tag(this.getClass().getSimpleName())
                    .content(NetUrl.formatHttpContent("chargeStationIds",chargeStationIds))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network failure the loading layout is hidden and the fail icon
                            // shows with the failure text. A click on the icon then retries.
                            loadingLayout.setVisibility(View.INVISIBLE);
                            loadingFailIcon.setVisibility(View.VISIBLE);
                            loadingTextView.setText(loadFailTxt);
                            loadingTextView.setClickable(true);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Any parse or drawing error is logged and shown as a failure here, and is not rethrown.
                            try {
                                LogUtils.w(response);
                                parseJson(response);
                            } catch (Exception e) {
                                LogUtils.e(getClass().getSimpleName(), "Data analysis :" + e.toString());
                                loadingLayout.setVisibility(View.INVISIBLE);
                                loadingFailIcon.setVisibility(View.VISIBLE);
                                loadingTextView.setText(loadFailTxt);
                                loadingTextView.setClickable(true);
                            }
                        }
                    });
        }
    }

    @Override
    public void getOnCreateBundle(Bundle savedInstanceState) {
        // Runs once: the null check keeps a second call from registering the listeners again or
        // resetting the camera.
        if (baiduMap == null) {
            baiduMap = mapView.getMap();
            //设置marker监听
            baiduMap.setOnMarkerClickListener(this);
            //设置地图事件监听
            baiduMap.setOnMapClickListener(this);

            /**
             * 设置地图缩放的中心点为用户当前的经纬度，没有定位成功，以默认坐标为地图中心
             */
            MapStatus mMapStatus;
            // Without a stored successful location, the camera opens on a fixed default point at
            // zoom 4. Otherwise it opens on the stored latitude and longitude at zoom 8, with
            // string defaults for missing keys. A stored value that is not a number makes
            // parseDouble throw.
            boolean getLocationSuccess = (boolean) SPUtils.get("get_location_success", false);
            if (!getLocationSuccess) {
                mMapStatus = new MapStatus.Builder().
                        target(new LatLng(32.8686556726, 106.0634490978)).
                        zoom(4f).
                        build();
            } else {
                mMapStatus = new MapStatus.Builder().
                        target(new LatLng(Double.parseDouble(SPUtils.get("latitude", "34.691791").toString()),
                                Double.parseDouble(SPUtils.get("longitude", "113.694836").toString())))
                        .zoom(8f).build();
            }
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    @OnClick({R.id.iv_back, R.id.chargerMonitorLoadingFailIcon, R.id.tv_msg_count, R.id.iv_msg})
    public void onClick(View view) {
        // The enter and exit tracing calls bracket the switch, so each click is reported as one
        // event. The message count and icon ids are bound here but fall to the default branch, so
        // they do nothing.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.chargerMonitorLoadingFailIcon:
                // isShow must be set back to true first, or initData would skip the request.
                isShow = true;
                initData();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 数据解析
     */
    private void parseJson(String json) {
        // A code of 0 goes to gotoLoginActivity instead of drawing, and any other code draws the
        // data. A reply that parses to null throws here and ends in the catch in onResponse.
        Gson gson = new Gson();
        ChargeStationIdBean chargeStationIdBean = NBSGsonInstrumentation.fromJson(gson, json, ChargeStationIdBean.class);
        LogUtils.w("我是充电站地图数据"+chargeStationIdBean);
        if (chargeStationIdBean.getCode() == 0) {
            gotoLoginActivity();
        } else {
            ChargeStationIdBean.DataBeanX dataBeanX = chargeStationIdBean.getData();
            addMarkersToMap(dataBeanX);
        }
    }

    /**
     * Both messages collapse the loading bar. addMarkersToMap posts 7001 after a no-data result
     * and 7002 after drawing. The delay is 2000 ms when a message is shown and 0 ms when every
     * station was placed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7001:
                    AnimationUtils.collapseLayout(loadingBar);
                    break;
                case 7002:
                    AnimationUtils.collapseLayout(loadingBar);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The count, the overlays and the marker map are reset first, so a retry does not add to the
     * previous load's markers or count.
     */
    private void addMarkersToMap(ChargeStationIdBean.DataBeanX dataBeanX) {
        hasNoDataCount = 0;
        baiduMap.clear();
        mapChargerStationID.clear();
        //存放转换后的坐标
        ArrayList<LatLng> mRealLatLng = new ArrayList<>();

        List<ChargeStationIdBean.DataBeanX.DataBean> dataList;
        // With no inner list the no-data message is shown, as for an empty list.
        if (dataBeanX.getData() != null) {
            dataList = dataBeanX.getData();
            // dataList is non-null here, so this branch is exactly the empty-list case. It shows
            // the no-data text with the gray icon and collapses the bar after 2 s.
            if (dataList != null && dataList.size() <= 0) {
                loadingLayout.setVisibility(View.INVISIBLE);
                loadingFailIcon.setVisibility(View.VISIBLE);
                loadingTextView.setText(loadNoDataText);
                loadingFailIcon.setBackgroundResource(R.drawable.tips_gray_56px2x);
                handler.sendEmptyMessageDelayed(7001, 2000);
            } else {
                //定义Maker坐标点,由于后台返回的是gps的数据，所以需要转化为地图的坐标
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (ChargeStationIdBean.DataBeanX.DataBean data : dataList) {
                    double lat = data.getLatitude();
                    double lon = data.getLongitude();
                    //跳过没有经纬度的充电站
                    if (lat != 0 && lon != 0) {
                        try {
                            //转化为百度坐标
                            LatLng newLatLag = new LatLng(lat, lon);
                            // The marker position below runs the same conversion again, so the
                            // bounds and the marker use the same point.
                            LatLng address = fromGpsToMapLatLng(newLatLag);
                            mRealLatLng.add(address);
                            //用于确定所有Marker点的范围
                            builder.include(address);
                            //自定义Marker
                            View markerView = LayoutInflater.from(this).inflate(R.layout.layout_charger_monitor_marker, null);
                            final ImageView imageView = markerView.findViewById(R.id.iv_car);
                            final TextView textView = markerView.findViewById(R.id.tv_carname);
                            imageView.setImageResource(R.drawable.charger_map_main_56px);
                            //显示充电站名称和空闲/总数
                            String nameShow = data.getDisplayName()+String.format("%1$7s", data.getFreeNumber()+"/ "+data.getTotalNumber());
                            textView.setText(nameShow);
                            MarkerOptions option = new MarkerOptions().position(fromGpsToMapLatLng(new LatLng(lat, lon))).
                                    icon(BitmapDescriptorFactory.fromView(markerView)).anchor(0.5f,0.25f);
                            Marker marker = (Marker) baiduMap.addOverlay(option);
                            // The marker maps to its station id, and the id maps to its name.
                            // Only the id map is cleared on reload, and a repeated id keeps the
                            // last name.
                            mapChargerStationID.put(marker, data.getChargeStationId());
                            mapChargerStationNames.put(data.getChargeStationId(), data.getDisplayName());
                        } catch (Exception e) {
                            // A failure while converting or drawing one station counts that
                            // station as missing and moves on, so one bad station does not stop
                            // the rest.
                            e.printStackTrace();
                            LogUtils.i("监控没有定位信息：" + e.getMessage());
                            hasNoDataCount++;
                        }

                    } else {
                        hasNoDataCount++;
                    }
                }
                // When stations are missing, the French and English settings put the count in
                // place of "%@" in the message. Any other setting puts the count in front, so with
                // 2 missing the text is "2" followed by the string.
                if (hasNoDataCount > 0) {
                    loadingLayout.setVisibility(View.INVISIBLE);
                    loadingFailIcon.setVisibility(View.VISIBLE);
                    if ("France".equals(getLocaleLanguage())) {
                        loadingTextView.setText(HAS_NO_DATA_COUNT_CHARGER.replace("%@", "" + hasNoDataCount));
                    } else if ("English".equals(getLocaleLanguage())) {
                        loadingTextView.setText(HAS_NO_DATA_COUNT_CHARGER.replace("%@", "" + hasNoDataCount));
                    } else {
                        loadingTextView.setText(hasNoDataCount + HAS_NO_DATA_COUNT_CHARGER);
                    }
                    loadingFailIcon.setBackgroundResource(R.drawable.tips_gray_56px2x);
                    handler.sendEmptyMessageDelayed(7002, 2000);
                } else {
                    handler.sendEmptyMessageDelayed(7002, 0);
                }
                LogUtils.i("hasNoDataCount:" + hasNoDataCount);
                // The camera is first fitted to every placed point. With several points it then
                // zooms out one step from that fit. With one point it recentres on it, and with
                // none it falls back to the same default or stored view used in getOnCreateBundle.
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                if (mRealLatLng.size() > 1) {
                    //缩小地图
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                } else if (mRealLatLng.size() == 1) {
                    //把地图中心定位到当前这一个点
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mRealLatLng.get(0)));
                } else {
                    /**
                     * 设置地图缩放的中心点为用户当前的经纬度，没有定位成功，以默认坐标为地图中心
                     */
                    MapStatus mMapStatus;
                    boolean getLocationSuccess = (boolean) SPUtils.get("get_location_success", false);
                    if (!getLocationSuccess) {
                        mMapStatus = new MapStatus.Builder().
                                target(new LatLng(32.8686556726, 106.0634490978)).
                                zoom(4f).
                                build();
                    } else {
                        mMapStatus = new MapStatus.Builder().
                                target(new LatLng(Double.parseDouble(SPUtils.get("latitude", "34.691791").toString()),
                                        Double.parseDouble(SPUtils.get("longitude", "113.694836").toString())))
                                .zoom(8f).build();
                    }
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    baiduMap.setMapStatus(mMapStatusUpdate);
                }
            }
        } else {
            // With no inner list, the screen shows the same no-data state as for an empty list.
            loadingLayout.setVisibility(View.INVISIBLE);
            loadingFailIcon.setVisibility(View.VISIBLE);
            loadingTextView.setText(loadNoDataText);
            loadingFailIcon.setBackgroundResource(R.drawable.tips_gray_56px2x);
            handler.sendEmptyMessageDelayed(7001, 2000);
        }
    }

    /**
     * 根据手机的语言环境进行匹配国际化文字
     */
    public String getLocaleLanguage() {
        // The system language code maps to "English", "France" or "Chinese". That label is only
        // the default, and a value stored under "who is checked" takes its place. Callers compare
        // the result with "France" and "English".
        String language = Locale.getDefault().getLanguage();
        if (language.equals("en")) {
            language = "English";
        } else if (language.equals("fr")) {
            language = "France";
        } else {
            language = "Chinese";
        }
        //获取用户手动设置的语言环境，如果没有则按手机系统级别语言环境设置
        return SPUtils.get("who is checked", language).toString();
    }

    /**
     * gps坐标转换成百度坐标
     */
    private LatLng fromGpsToMapLatLng(LatLng latlng) {
        // Converts from the GPS coordinate type into the map's coordinate system, with a new
        // converter for each call.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(latlng);
        return converter.convert();
    }

    //region 覆盖物的事件监听
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The id is looked up by the tapped Marker, and the name by that id, so the name is null
        // for an unknown id. Only a non-blank id opens ChargerListActivity, with the id, the name
        // and the "INTENT_FROM_MAP" type, followed by startAmin.
        String chargerStationID = mapChargerStationID.get(marker);
        String chargerStationName = mapChargerStationNames.get(chargerStationID);
        if (chargerStationID != null && !chargerStationID.trim().isEmpty()) {
            startActivity(new Intent(getApplication(), ChargerListActivity.class)
                    .putExtra("chargeStationIds", chargerStationID)
                    .putExtra("chargerStationName", chargerStationName)
                    .setType("INTENT_FROM_MAP"));
            startAmin();
        }
        // Returns false for every marker tap, including taps that open the list.
        return false;
    }

    /**
     * Map taps and POI taps are not handled.
     */
    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }


    //endregion


    /**
     * 地图生命周期重写
     * onSaveInstanceState
     * onResume
     * onPause
     * onDestroy
     */

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs the activity's lifecycle events. Each of these overrides forwards the
        // event to it after calling super.
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroys the map, cancels requests still pending under the tag set in initData and
        // releases the geocoder, all before super.onDestroy.
        mapView.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this.getClass().getSimpleName());
        geoCoder.destroy();
        super.onDestroy();
    }


    //region 正向地理编码和反向地理编码回调
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null or failed result is only logged, and addressName keeps its previous value.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR)
        {
            LogUtils.i("地址解析出现问题...");
        }
        else{
            addressName = reverseGeoCodeResult.getAddress();
        }
    }
    //endregion

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each of these overrides reports its lifecycle event, keyed by the class simple name, to
        // the tracing library before calling super.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    } 

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }

}
