/*
 * Shows a set of charging stations as labelled markers on a Google map and opens a station's
 * charger list when its marker is tapped. initData reads the station id string from the launching
 * Intent and posts it to the server, parseJson turns the reply into dataBeanX, and addMarkersToMap
 * draws it. The network reply and onMapReady can arrive in either order, so whichever comes second
 * draws the markers; a null check on mMap in parseJson and the hasAddDatasToMap flag in onMapReady
 * decide which. A loading bar reports progress, failure, no data or stations without coordinates,
 * and a Handler collapses it after a delay.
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
import com.google.gson.Gson;
import com.prideren.azl.R;
import com.prideren.azl.activity.charger.bean.ChargeStationIdBean;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.NetUrl;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.AnimationUtils;
import com.prideren.azl.utils.GPSUtils;
import com.prideren.azl.utils.ImageUtils;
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
 * function: 充电站列表的地图显示
 */

public class ChargerMonitorForGoogleActivity extends BaseActivity
        implements GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, OnMapReadyCallback{
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.chargerMonitorMap)
    MapView mapView;
    @BindView(R.id.chargerMonitorLoadingBar)
    RelativeLayout loadingBar;
    @BindView(R.id.chargerMonitorLoadingLayout)
    RelativeLayout loadingLayout;
    @BindView(R.id.chargerMonitorLoadingText)
    TextView loadingTextView;
    @BindView(R.id.chargerMonitorLoadingFailIcon)
    ImageView loadingFailIcon;

    /**
     * Station id string taken from the Intent extra "chargeStationIds" and sent unchanged as the
     * request content.
     */
    private String chargeStationIds;
    /**
     * Null until onMapReady runs; parseJson and onMapReady both check it before drawing markers.
     */
    private GoogleMap mMap;

    @BindString(R.string.charger_monitor_title)
    String title;
    @BindString(R.string.loading_txt)
    String loadingTxt;
    @BindString(R.string.has_no_data)
    String loadNoDataText;
    @BindString(R.string.load_failed_txt)
    String loadFailTxt;
    @BindString(R.string.has_no_data_count_charger)
    String HAS_NO_DATA_COUNT_CHARGER;
    /**
     * Last parsed reply, kept so onMapReady can draw it if the reply arrived before the map was
     * ready.
     */
    private ChargeStationIdBean.DataBeanX dataBeanX;
    /**
     * Set only by parseJson when it can draw straight away; once true, onMapReady skips drawing.
     */
    private boolean hasAddDatasToMap;//标记是否添加了充电站信息到地图上
    /**
     * initData sends a request only while this is true and clears it at once, so later calls do
     * nothing until a fail-icon click sets it back.
     */
    private boolean isShow=true;//标记是否第一次加载数据
    /**
     * Reset at the start of each addMarkersToMap pass; counts stations whose transformed latitude
     * or longitude is zero.
     */
    private int hasNoDataCount;//没有数据的充电站信息

    /**
     * ButterKnife.bind must run before any bound field or string is used, since it fills them from
     * the inflated layout and resources.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_charger_monitor_for_google);
        //不能少
        ButterKnife.bind(this);
        tvSave.setVisibility(View.GONE);
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        commonTitle.setText(title);
        getUserBehavior();
        StatusBarCompat.compat(this);
    }

    @Override
    public String getAction() {
        return "xny_4_2";
    }

    @Override
    public void initData() {
        //从上一个页面获取充电站的id集合
        chargeStationIds=getIntent().getStringExtra("chargeStationIds");
        // Guarded so only one request is sent per load or retry.
        if (isShow) {
            // 网络请求界面显示
            AnimationUtils.expandLayout(loadingBar);
            isShow = false;
            loadingTextView.setText(loadingTxt);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingFailIcon.setVisibility(View.INVISIBLE);
            // The auth code stored under "authCode" goes in the AuthToken header, and the tag is
            // the class's simple name so onDestroy can cancel the call with the same tag.
            OkHttpUtils.postString()
                    .url("https://charge.example//iosapp/getPoiInfoList")
                    //添加头部
                    .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                    .content(NetUrl.formatHttpContent("chargeStationIds", chargeStationIds))
                    .tag(ChargerMonitorForGoogleActivity.this.getClass().getSimpleName())
                    .build()
                    .execute(new StringCallback() {
                        // On network failure the spinner is hidden and the fail icon is shown with
                        // the failure text; tapping the icon calls initData again.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            loadingLayout.setVisibility(View.INVISIBLE);
                            loadingFailIcon.setVisibility(View.VISIBLE);
                            loadingTextView.setText(loadFailTxt);
                            loadingTextView.setClickable(true);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Parse errors are logged and shown with the fail icon, so clicking it
                            // retries through onClick.
                            try {
                                LogUtils.w(response);
                                parseJson(response);
                            } catch (Exception e) {
                                LogUtils.e(this.getClass().getSimpleName(), "Data analysis :" + e.toString());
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
        // MapView needs onCreate forwarded before getMapAsync, which later delivers the map to
        // onMapReady.
        mapView.onCreate(savedInstanceState);
        if (mMap == null) {
            mapView.getMapAsync(this);
        }

    }

    /**
     * The retry path sets isShow back to true so initData will send the request again.
     */
    @OnClick({R.id.iv_back,R.id.chargerMonitorLoadingFailIcon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.chargerMonitorLoadingFailIcon:
                isShow=true;
                initData();
                break;
        }
    }


    /*****************************************************************
     * 数据解析
     * @param response
     */
    private void parseJson(String response) {
        // A code of 0 sends the user to login and draws nothing; any other code stores the data
        // and draws at once only if the map exists, otherwise onMapReady draws it. A reply Gson
        // cannot parse makes this throw into the caller's catch, which shows the fail state.
        ChargeStationIdBean chargeStationIdBean = new Gson().fromJson(response, ChargeStationIdBean.class);
        LogUtils.w("我是充电站地图数据"+chargeStationIdBean);
        if(chargeStationIdBean.getCode()==0){
            gotoLoginActivity();
        }else {
           // 解析数据，获取dataBeanX
            dataBeanX=chargeStationIdBean.getData();
            if (mMap != null) {
                hasAddDatasToMap = true;
                addMarkersToMap(dataBeanX);
            }
        }
    }

    /**
     * 实例化Marker并添加marker到地图上
     *
     * @param dataBean
     */
    private void addMarkersToMap(ChargeStationIdBean.DataBeanX dataBean) {
        // The map and the marker-to-id map are cleared first so every call redraws from scratch.
        hasNoDataCount = 0;
        mMap.clear();
        mapChargerStationID.clear();
        ArrayList<LatLng> mRealLatLng = new ArrayList<>(); //存储保存点的集合
        // A null list and an empty list both show the no-data text and send message 7001 to
        // collapse the bar after two seconds.
        if (dataBean.getData() != null) {
            List<ChargeStationIdBean.DataBeanX.DataBean> beanList = dataBean.getData();
            if (beanList != null && beanList.size() <= 0){
                loadingLayout.setVisibility(View.INVISIBLE);
                loadingFailIcon.setVisibility(View.VISIBLE);
                loadingTextView.setText(loadNoDataText);
                loadingFailIcon.setBackgroundResource(R.drawable.tips_gray_56px2x);
                handler.sendEmptyMessageDelayed(7001, 2000L);
            } else {
                // Collects every drawn point so the camera can be fitted to all of them
                // afterwards.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (ChargeStationIdBean.DataBeanX.DataBean item : beanList) {
                    // 处理坐标偏移
                    double[] transform = GPSUtils.transform(item.getLatitude(), item.getLongitude());
                    double lat = transform[0];
                    double lon = transform[1];
                    if (lat != 0 && lon != 0) {
                        try {
                            LatLng newLatLag = new LatLng(lat, lon);
                            mRealLatLng.add(newLatLag); //存储所有bean的point数据，用于计算最大和最小的经纬度从而确定地图缩放层级
                            //包含所有点
                            builder.include(newLatLag);
                            //单个定位信息
                            View view = LayoutInflater.from(this).inflate(R.layout.layout_charger_monitor_marker, null);
                            // 车图标
                            ImageView imageView = view.findViewById(R.id.iv_car);
                            // 车名
                            TextView textView = view.findViewById(R.id.tv_carname);
                            imageView.setImageResource(R.drawable.charger_map_main_56px);
                            //处理数据，使得输出对齐xxx/x--x/xx这样的格式
                            String nameShow=item.getDisplayName()+String.format("%1$7s", item.getFreeNumber()+"/ "+item.getTotalNumber());
                            textView.setText(nameShow);
                            //添加基本信息
                            MarkerOptions markerOption = new MarkerOptions();
                            //定位
                            markerOption.position(new LatLng(lat,lon))
                                    //图标
                                    .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getViewCache(ChargerMonitorForGoogleActivity.this,view)))
                                    //锚点
                                    .anchor(0.5f, 0.25f);
                            Marker m = mMap.addMarker(markerOption); // 添加marker到地图
                            //把Makers存放在集合内，用于点击事件的判断
                            mapChargerStationID.put(m, item.getChargeStationId());
                            mapChargerStationNames.put(item.getChargeStationId(),item.getDisplayName());
                        }  catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.i( "监控没有定位信息："+e.getMessage());
                        }


                    } else {
                        hasNoDataCount++;
                    }
                }
                // With missing coordinates the bar shows the count for two seconds before message
                // 7002 collapses it; otherwise 7002 is sent with no delay.
                if (hasNoDataCount > 0) {
                    loadingLayout.setVisibility(View.INVISIBLE);
                    loadingFailIcon.setVisibility(View.VISIBLE);
                    // For "France" and "English" the count replaces the "%@" placeholder in the
                    // string; for any other value it is put in front, so 2 missing gives "2"
                    // followed by the string text.
                    String checkedLanguage = getLocaleLanguage();
                    if(("France").equals(checkedLanguage)){
                        loadingTextView.setText( HAS_NO_DATA_COUNT_CHARGER.replace("%@", hasNoDataCount + ""));
                    }else if(("English").equals(checkedLanguage)){
                        loadingTextView.setText( HAS_NO_DATA_COUNT_CHARGER.replace("%@", hasNoDataCount + ""));
                    }else {
                        loadingTextView.setText( hasNoDataCount +  HAS_NO_DATA_COUNT_CHARGER );
                    }
                    loadingFailIcon.setBackgroundResource(R.drawable.tips_gray_56px2x);
                    handler.sendEmptyMessageDelayed(7002, 2000L);
                } else {
                    handler.sendEmptyMessageDelayed(7002, 0L);
                }
                LogUtils.i("hasNoDataCount:"+hasNoDataCount);

                // 包含所有点，则缩放地图（没有有效坐标时无法构建LatLngBounds）
                if (!mRealLatLng.isEmpty()) {
                    try {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
                    } catch (IllegalStateException e) {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                                getResources().getDisplayMetrics().widthPixels,
                                getResources().getDisplayMetrics().heightPixels, 10));
                    }
                }
                // Several points: the fitted view is zoomed out one level. One point: the camera
                // centres on it at zoom 16. None: the same fallback camera as setUpMap.
                if (mRealLatLng.size() > 1)
                    mMap.moveCamera(CameraUpdateFactory.zoomOut());
                else if (mRealLatLng.size() == 1)
                    mMap.moveCamera(CameraUpdateFactory.
                            newCameraPosition(new CameraPosition(mRealLatLng.get(0), 16, 0, 0)));// 只有1个点，则将级别设置成16的精度
                else {
                    // 设置焦点为上一个界面获得的数据
                    if (!(boolean) SPUtils.get("get_location_success", false)) { // 定位失败，则将地图焦点移动到默认位置
                        mMap.moveCamera(CameraUpdateFactory.
                                newCameraPosition(new CameraPosition(new LatLng(32.8686556726, 106.0634490978), 3, 0, 0)));
                    } else {
                        mMap.moveCamera(CameraUpdateFactory.
                                newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(SPUtils.get("latitude", "34.691791").toString()), Double.parseDouble(SPUtils.get("longitude", "113.694836").toString())), 6, 0, 0)));

                    }
                }
            }
        } else {
            loadingLayout.setVisibility(View.INVISIBLE);
            loadingFailIcon.setVisibility(View.VISIBLE);
            loadingTextView.setText(loadNoDataText);
            loadingFailIcon.setBackgroundResource(R.drawable.tips_gray_56px2x);
            handler.sendEmptyMessageDelayed(7001, 2000L);
        }
    }

    // 处理延迟消息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7001:
                    // 收缩布局
                    AnimationUtils.collapseLayout(loadingBar);
                    break;
                case 7002:// 隐藏loadView or 切换信息
                    AnimationUtils.collapseLayout(loadingBar);
                    break;
            }
        }

    };

    /**
     * The device language gives only the default: "en" maps to "English", "fr" to "France",
     * anything else to "Chinese", and a value stored under "who is checked" wins. A French device
     * with nothing stored returns "France".
     */
    public String getLocaleLanguage() {
        String languageName=null;

        // 语言代码 如:zh
        String language = Locale.getDefault().getLanguage();
        if (language.equals("en")) {
            languageName = "English";
        } else if (language.equals("fr")) {
            languageName = "France";
        } else {
            languageName = "Chinese";
        }
        return SPUtils.get("who is checked", languageName).toString();
    }


    /*****************************************************************
     *
     * marker和map的点击事件
     */
    // marker对应的充电站id，以及充电站id对应的名称
    private Map<Marker,String> mapChargerStationID = new HashMap<>();
    private Map<String,String> mapChargerStationNames = new HashMap<>();

    @Override
    public boolean onMarkerClick(Marker marker) {
        String chargerStationID = mapChargerStationID.get(marker);
        String chargerStationName = mapChargerStationNames.get(chargerStationID);
        if(chargerStationID != null && !chargerStationID.trim().isEmpty()){
            // 跳转到充电桩列表界面
            startActivity(new Intent(getApplication(), ChargerListActivity.class).putExtra("chargeStationIds",chargerStationID).putExtra("chargerStationName",chargerStationName).setType("INTENT_FROM_MAP"));
            startAmin();
        }
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }


    /**
     * MapView relies on the activity forwarding each lifecycle call, including saved state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
        // Cancels any request still in flight under the tag set in initData, so its callback does
        // not run against this activity's views after destroy.
        mapView.onDestroy();
        //通过Tag取消OkHttp请求
        OkHttpUtils.getInstance().cancelTag(this.getClass().getSimpleName());
        super.onDestroy();
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Listeners and the initial camera are set first; markers are drawn here only if a reply
        // arrived earlier and parseJson could not draw it for lack of a map.
        mMap = googleMap;
        // 设置点击监听
        setUpMap();
        if (mMap != null && !hasAddDatasToMap&&dataBeanX!=null) {
            addMarkersToMap(dataBeanX);
        }

    }

    /**
     * Initial camera before data arrives: zoom 3 on a fixed point if the location flag is false,
     * otherwise zoom 6 on the stored latitude and longitude.
     */
    private void setUpMap() {
        mMap.setOnMarkerClickListener(this);
        mMap.setOnMapClickListener(this);
        // 设置焦点为上一个界面获得的数据
        if (!(boolean) SPUtils.get("get_location_success", false)) { // 定位失败，则将地图焦点移动到默认位置
            mMap.moveCamera(CameraUpdateFactory.
                    newCameraPosition(new CameraPosition(new LatLng(32.8686556726, 106.0634490978), 3, 0, 0)));
        } else {
            mMap.moveCamera(CameraUpdateFactory.
                    newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(SPUtils.get("latitude", "34.691791").toString()), Double.parseDouble(SPUtils.get("longitude", "113.694836").toString())), 6, 0, 0)));

        }
    }
}
