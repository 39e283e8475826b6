/*
 * Shows charging stations on an AMap map and opens a station's charger list when its marker is
 * tapped. The map is created in getOnCreateBundle, and initData then posts the station ids taken
 * from the intent. The JSON reply goes through parseJson into addMarkersToMap. That method
 * rebuilds the markers, fills the marker-to-id and id-to-name maps that onMarkerClick reads, and
 * frames the camera on the stations it placed. A collapsible loading banner shows progress,
 * failure or missing-location counts, and the Handler collapses it after a delay. The isShow flag
 * keeps more than one request from starting until the fail icon is tapped.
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

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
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

@NBSInstrumented
public class ChargerMonitorForGaodeActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener, TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.common_title)
    TextView commonTitle;//标题
    @BindView(R.id.chargerMonitorMap)
    MapView mapView;//地图
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;

    /**
     * True only while a request may be started. initData clears it before posting, so further
     * calls return early until the retry click sets it back to true.
     */
    private boolean isShow = true;//网络请求标志符

    @BindView(R.id.chargerMonitorLoadingBar)
    RelativeLayout loadingBar;//加载状态ProgressBar和失败原因TextView包含的布局
    @BindView(R.id.chargerMonitorLoadingLayout)
    RelativeLayout loadingLayout;//加载中ProgressBar和TextView的布局
    @BindView(R.id.chargerMonitorLoadingText)
    TextView loadingTextView;//加载状态TextView
    @BindView(R.id.chargerMonitorLoadingFailIcon)
    ImageView loadingFailIcon;//加载失败图标
    private String addressName;//具体的名字
    /**
     * Read fresh from the intent on every initData call, before the isShow check, and sent as the
     * request body; the same value is never changed here.
     */
    private String chargeStationIds;
    @BindString(R.string.load_failed_txt)
    String loadFailTxt;
    @BindString(R.string.loading_txt)
    String loadingTxt;
    @BindString(R.string.has_no_data)
    String loadNoDataText;
    @BindString(R.string.charger_monitor_title)
    String title;

    private AMap aMap;
    private GeocodeSearch geocodeSearch;

    public void _nbs_setTrace(NBSTraceUnit nbsTraceUnit) {
        this._nbs_trace = nbsTraceUnit;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_charger_monitor_for_gaode);
        ButterKnife.bind(this);
        tvSave.setVisibility(View.GONE);
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        commonTitle.setText(title);
        getUserBehavior();
        StatusBarCompat.compat(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public String getAction() {
           return "xny_4_2";
    }

    /**
     * Opens the banner in its loading state and posts the ids. Success goes to parseJson, and a
     * network error turns the banner into its failed state.
     */
    @Override
    public void initData() {
        chargeStationIds = getIntent().getStringExtra("chargeStationIds");
        if (!isShow) {
            return;
        }
        AnimationUtils.expandLayout(loadingBar);
        isShow = false;
        //网络请求
        loadingTextView.setText(loadingTxt);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingFailIcon.setVisibility(View.INVISIBLE);
        // The request tag is the class's simple name, which onDestroy passes to cancelTag so a
        // reply cannot arrive after the map view is destroyed. The token header falls back to an
        // empty string when none is stored.
        OkHttpUtils.postString().url("https://charge.example//iosapp/getPoiInfoList")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .tag(getClass().getSimpleName())
                .content(NetUrl.formatHttpContent("chargeStationIds", chargeStationIds))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingLayout.setVisibility(View.INVISIBLE);
                        loadingFailIcon.setVisibility(View.VISIBLE);
                        loadingTextView.setText(loadFailTxt);
                        // This makes the text clickable, but the retry in onClick is bound to the
                        // fail icon shown here, not to the text.
                        loadingTextView.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A parse or marker error is logged, and the loading banner shows the
                        // failure so the fail icon can retry.
                        try {
                            LogUtils.w(response);
                            // 获取后台数据
                            parseJson(response);
                        } catch (Exception e) {
                            LogUtils.e(getClass().getSimpleName(), "Data analysis :" + e.toString());
                            loadingLayout.setVisibility(View.INVISIBLE);
                            loadingFailIcon.setVisibility(View.VISIBLE);
                            loadingTextView.setText(loadFailTxt);
                        }
                    }
                });
    }


    /**
     * Runs only once aMap is null, so the listeners are registered and the starting camera is set
     * a single time for each activity instance.
     */
    @Override
    public void getOnCreateBundle(Bundle savedInstanceState) {
        //显示地图
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapClickListener(this);
            // Without a stored successful location the camera uses a fixed point at zoom 4.
            // Otherwise it uses the stored latitude and longitude at zoom 8, with string defaults
            // if either key is missing.
            if (!(boolean) SPUtils.get("get_location_success", false)) {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(32.8686556726, 106.0634490978), 4, 0, 0)));
            } else {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(SPUtils.get("latitude", "34.691791").toString()), Double.parseDouble(SPUtils.get("longitude", "113.694836").toString())), 8, 0, 0)));
            }
        }

    }

    @OnClick({R.id.iv_back, R.id.chargerMonitorLoadingFailIcon, R.id.tv_msg_count, R.id.iv_msg})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The message count and message icon are listed in @OnClick, but they fall through to
        // default and do nothing.
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            //加载异常后，点击加载图标重新加载可是网络请求
            case R.id.chargerMonitorLoadingFailIcon:
                // isShow has to be reset first, or initData would return before sending the
                // request again.
                isShow = true;
                initData();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * If Gson yields null, for example on an empty reply, getCode throws. Any exception here
     * reaches the catch in onResponse, which shows the failed banner.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        ChargeStationIdBean chargeStationIdBean = NBSGsonInstrumentation.fromJson(gson, response, ChargeStationIdBean.class);
        LogUtils.w("我是充电站地图数据" + chargeStationIdBean);
        // A code of 0 leads to the login screen, and every other code is treated as data to draw.
        if (chargeStationIdBean.getCode() == 0) {//跳转到登录
            gotoLoginActivity();
        } else {
            ChargeStationIdBean.DataBeanX dataBean = chargeStationIdBean.getData();
            addMarkersToMap(dataBean);
        }

    }

    /**
     * Lets onMarkerClick turn the tapped Marker into its station id, then that id into a display
     * name. Names are keyed by station id, so a repeated id keeps the last name seen.
     */
    private Map<Marker, String> mapChargerStationID = new HashMap<>();
    private Map<String, String> mapChargerStationNames = new HashMap<>();
    /**
     * Counts stations skipped for zero coordinates or for a failure while building their marker.
     * It is reset at the start of every render.
     */
    private int hasNoDataCount;//没有gps数据的充电站个数
    @BindString(R.string.has_no_data_count_charger)
    String HAS_NO_DATA_COUNT_CHARGER;

    private void addMarkersToMap(ChargeStationIdBean.DataBeanX dataBean) {
        hasNoDataCount = 0;
        // Removing the old markers and their id entries together stops a stale marker from opening
        // a station from an earlier reply.
        aMap.clear();
        mapChargerStationID.clear();
        ArrayList<LatLng> mRealLatLng = new ArrayList<>();
        if (dataBean.getData() != null) {
            List<ChargeStationIdBean.DataBeanX.DataBean> beanList = dataBean.getData();
            // An empty list shows the no-data text, then message 7001 collapses the banner after 2
            // s. A null list does the same.
            if (beanList != null && beanList.size() <= 0){
                loadingLayout.setVisibility(View.INVISIBLE);
                loadingFailIcon.setVisibility(View.VISIBLE);
                loadingTextView.setText(loadNoDataText);
                loadingFailIcon.setBackgroundResource(R.drawable.tips_gray_56px2x);
                handler.sendEmptyMessageDelayed(7001, 2000);
                }else{
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (ChargeStationIdBean.DataBeanX.DataBean item : beanList) {
                    double lat = item.getLatitude();
                    double lon = item.getLongitude();
                    // A latitude or longitude of exactly 0.0 counts as having no position. The
                    // station is counted and gets no marker.
                    if (lat == 0.0 || lon == 0.0) {
                        hasNoDataCount++;
                        continue;
                    }
                    try {
                        LatLng newLatLag = new LatLng(lat, lon);

                        // Every stored, bounded and placed point is the GPS value passed through
                        // fromGpsToMapLatLng, so the bounds and the single-station zoom match the
                        // marker positions.
                        mRealLatLng.add(fromGpsToMapLatLng(newLatLag));
                        builder.include(fromGpsToMapLatLng(newLatLag));
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_charger_monitor_marker, null);

                        ImageView imageView = view.findViewById(R.id.iv_car);

                        TextView textView = view.findViewById(R.id.tv_carname);
                        imageView.setImageResource(R.drawable.charger_map_main_56px);
                        // %1$7s left-pads the counts to seven characters. For example, 3 free of
                        // 10 gives "3/ 10", five characters, which is shown as "  3/ 10" after the
                        // name.
                        String nameShow = item.getDisplayName() + String.format("%1$7s", item.getFreeNumber() + "/ " + item.getTotalNumber());
                        textView.setText(nameShow);
                        MarkerOptions markerOption = new MarkerOptions();
                        // The anchor puts the marker's point at the view's horizontal centre, a
                        // quarter of the way down from its top.
                        markerOption.position(fromGpsToMapLatLng(new LatLng(lat, lon))).icon(BitmapDescriptorFactory.fromView(view)).anchor(0.5f, 0.25f);
                        Marker marker = aMap.addMarker(markerOption);
                        mapChargerStationID.put(marker, item.getChargeStationId());
                        mapChargerStationNames.put(item.getChargeStationId(), item.getDisplayName());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i("监控没有定位信息：" + e.getMessage());
                        hasNoDataCount++;
                    }
                }
                // When stations were skipped, the banner shows the count for 2 s before message
                // 7002 collapses it. With none skipped, 7002 is sent at once.
                if (hasNoDataCount > 0) {
                    loadingLayout.setVisibility(View.INVISIBLE);
                    loadingFailIcon.setVisibility(View.VISIBLE);

                    // French and English texts hold a %@ placeholder that is replaced with the
                    // count. Other languages put the count before the text, so 2 skipped gives "2"
                    // followed by the string.
                    if("France".equals(getLocaleLanguage())) {
                        loadingTextView.setText(HAS_NO_DATA_COUNT_CHARGER.replace("%@", "" + hasNoDataCount));
                    } else if("English".equals(getLocaleLanguage())) {
                        loadingTextView.setText(HAS_NO_DATA_COUNT_CHARGER.replace("%@", "" + hasNoDataCount));
                    }else {
                        loadingTextView.setText(hasNoDataCount + HAS_NO_DATA_COUNT_CHARGER);
                    }
                    loadingFailIcon.setBackgroundResource(R.drawable.tips_gray_56px2x);
                    handler.sendEmptyMessageDelayed(7002, 2000);
                } else {
                    handler.sendEmptyMessageDelayed(7002, 0);
                }
                LogUtils.i("hasNoDataCount:" + hasNoDataCount);
                // Camera framing depends on how many stations were placed. With two or more, the
                // bounds are fitted with 10 px padding and then zoomed out one step. With one, the
                // bounds move is replaced by zoom 16 on that point. With none, the same fallback
                // as in getOnCreateBundle is used.
                if (!mRealLatLng.isEmpty()) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
                }
                if (mRealLatLng.size() > 1) {
                    aMap.moveCamera(CameraUpdateFactory.zoomOut());
                } else {
                    if (mRealLatLng.size() == 1) {
                        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mRealLatLng.get(0), 16, 0, 0)));
                    } else {
                        if (!(boolean) SPUtils.get("get_location_success", false)) {
                            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(32.8686556726, 106.0634490978), 4, 0, 0)));
                        } else {
                            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(SPUtils.get("latitude", "34.691791").toString()), Double.parseDouble(SPUtils.get("longitude", "113.694836").toString())), 8, 0, 0)));
                        }
                    }
                }
            }

        } else {
            loadingLayout.setVisibility(View.INVISIBLE);
            loadingFailIcon.setVisibility(View.VISIBLE);
            loadingTextView.setText(loadNoDataText);
            loadingFailIcon.setBackgroundResource(R.drawable.tips_gray_56px2x);
            handler.sendEmptyMessageDelayed(7001, 2000);
        }

    }

    /**
     * Maps the device language to "English" for en, "France" for fr and "Chinese" for anything
     * else, but a stored "who is checked" preference wins. Example: device fr with nothing stored
     * returns "France".
     */
    public  String getLocaleLanguage() {
        String language = Locale.getDefault().getLanguage();
        if (language.equals("en")) {
            language = "English";
        } else if (language.equals("fr")) {
            language = "France";
        } else {
            language = "Chinese";
        }
        return SPUtils.get("who is checked", language).toString();
    }


    /**
     * GPS坐标转成地图显示的经纬度
     *
     * @param latlng
     * @return
     */
    private LatLng fromGpsToMapLatLng(LatLng latlng) {
        // The converter takes a point in the GPS coordinate type and returns the coordinate the
        // map displays. Each call builds a new converter for one point.
        CoordinateConverter converter = new CoordinateConverter();
// CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
// sourceLatLng待转换坐标点 LatLng类型
        converter.coord(latlng);
// 执行转换操作
        return converter.convert();
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Looks up the id first, then the name by that id. A marker missing from the map gives
        // null for both.
        String chargerStationID = mapChargerStationID.get(marker);
        String chargerStationName = mapChargerStationNames.get(chargerStationID);
        // Only a non-blank id opens ChargerListActivity. The id and name are passed as extras,
        // with the type marking where the call came from.
        if (chargerStationID != null && !chargerStationID.trim().isEmpty()) {
            startActivity(new Intent(getApplication(), ChargerListActivity.class).putExtra("chargeStationIds", chargerStationID).putExtra("chargerStationName", chargerStationName).setType("INTENT_FROM_MAP"));
            startAmin();
        }

        // Returning false leaves the click unconsumed, so the map's own marker-click handling
        // still runs.
        return false;
    }


    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // The address is stored only when rCode is 1000 and every step of the result chain is
        // non-null, so an earlier value survives a failed search.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            }
        }
    }

    /**
     * MapView needs the activity's lifecycle calls forwarded to it. This one and the onResume,
     * onPause and onDestroy overrides below each make the matching MapView call.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 地图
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
        // The tagged OkHttp requests are cancelled here, before super.onDestroy, so no callback
        // touches views after teardown.
        mapView.onDestroy();
        OkHttpUtils.getInstance().cancelTag(getClass().getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
    /**
     * Both messages collapse the loading banner. 7001 follows a no-data result and 7002 follows a
     * render, which lets the two paths use their own delays.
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
     * These lifecycle overrides report the class name to the NBS trace engine and state monitor,
     * then call super.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }
}
