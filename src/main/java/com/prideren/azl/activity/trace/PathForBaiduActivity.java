/*
 * Shows one vehicle's recorded track for a chosen time window on a Baidu map and replays it point
 * by point. A query checks the window, posts a JSON request and parses the reply. The parsed reply
 * drops zero points, sorts by report time and converts GPS positions into map coordinates. It then
 * draws start and end markers and a polyline. Playback runs on a Handler tick each second that
 * advances current_index, kept in step with the seek bar; addVehicleTrace moves the playing
 * marker, pans the map and refreshes the detail pager. vehiclePathBeanList and realLatLogs share
 * indexes, reverse geocoding fills the address asynchronously, and a wake lock is held while
 * playing.
 */
package com.prideren.azl.activity.trace;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.PathDetailResultBean;
import com.prideren.azl.bean.PathRequestBean;
import com.prideren.azl.bean.PathTotalResultBean;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.builder.PostStringBuilder;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.AnimationUtils;
import com.prideren.azl.utils.DensityUtils;
import com.prideren.azl.utils.ImageUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.NumberUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.TimePickUtils;
import com.prideren.azl.view.seekbar.SeekBarHint;
import com.prideren.azl.view.statusbar.StatusBarCompat;
import com.prideren.azl.view.timepicker.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

/**
 * Serves as its own seek bar, marker click, reverse geocode and map click listener, so each of
 * these callbacks reads and writes the same playback fields declared here.
 */
@NBSInstrumented
public class PathForBaiduActivity extends BaseActivity implements SeekBarHint.OnSeekBarHintProgressChangeListener, BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener, BaiduMap.OnMapClickListener {


    /**
     * Handler message codes: PLAY_PATH advances playback by one record, HIDE_LOADVIEW collapses
     * the loading panel after the no-data notice.
     */
    public static final int PLAY_PATH = 100;
    public static final int HIDE_LOADVIEW = 101;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.ib_graph_line)
    ImageButton ibGraphLine;
    @BindView(R.id.ib_list)
    ImageButton ibList;
    @BindView(R.id.common_title_bar)
    RelativeLayout commonTitleBar;
    @BindView(R.id.mapview_path)
    MapView mapviewPath;
    @BindView(R.id.seekbar)
    SeekBarHint seekbar;
    @BindView(R.id.rl_path_seekbar)
    RelativeLayout rlPathSeekbar;
    @BindView(R.id.iv_path_play_btn)
    ImageView ivPathPlayBtn;
    @BindView(R.id.iv_path_close)
    ImageView iv_path_close;
    @BindView(R.id.rl_path_viewpager)
    RelativeLayout rl_path_viewpager;//轨迹的VIEWPAGER布局
    @BindView(R.id.path_vp_dot_1)
    ImageView pathVpDot1;
    @BindView(R.id.path_vp_dot_2)
    ImageView pathVpDot2;
    @BindView(R.id.vp_path_detail_info)
    ViewPager vpPathDetailInfo;
    @BindView(R.id.rl_loading_pic)
    RelativeLayout rlLoadingPic;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.iv_load_failed)
    ImageView ivLoadFailed;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.ll_load)
    RelativeLayout llLoad;
    @BindView(R.id.ivloading)
    ProgressBar ivloading;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;

    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindString(R.string.load_failed_txt)
    String load_failed_txt;

    @BindString(R.string.loading_txt)
    String loading_txt;

    @BindString(R.string.is_not_today)
    String is_not_today;

    @BindString(R.string.is_not_in_half_year)
    String is_not_in_half_year;

    @BindString(R.string.pretime_bigthan_last)
    String pretime_bigthan_last;

    @BindString(R.string.pretime_bigthan_last_30)
    String pretime_bigthan_last_30;

    @BindString(R.string.pretime_bigthan_last)
    String pretime_small_than_lasttime;

    @BindView(R.id.ll_energy_car)
    LinearLayout llEnergyCar;
    @BindView(R.id.iv_energy_car_state)
    ImageView ivEnergyCarState;
    @BindView(R.id.tv_energy_car_txt)
    TextView tvEnergyCarTxt;
    @BindView(R.id.tv_energy_start_date)
    TextView tvEnergyStartDate;
    @BindView(R.id.tv_energy_end_date)
    TextView tvEnergyEndDate;
    @BindView(R.id.tv_energy_btn_query)
    TextView tvEnergyBtnQuery;
    @BindView(R.id.iv_select_car_arrow)
    ImageView ivSelectCarArrow;

    @BindString(R.string.onstate_open)
    String onstate_open;
    @BindString(R.string.onstate_close)
    String onstate_close;
    @BindString(R.string.path_has_no_signal)
    String path_has_no_signal;
    @BindString(R.string.path_has_signal)
    String path_has_signal;
    @BindString(R.string.has_no_path_data)
    String has_no_data;
    @BindString(R.string.home_car_path)
    String path;

    /**
     * Map-coordinate copy of the track, holding one entry per record of vehiclePathBeanList. Entry
     * i is record i converted, or the previous good point when conversion fails, so
     * realLatLogs.get(current_index) matches the record being shown.
     */
    private List<LatLng> realLatLogs = new ArrayList<>();
    private BaiduMap baiduMap;
    private GeoCoder geoCoder;
    /**
     * Latest reverse-geocoded address. A failed lookup leaves the previous value, and the first
     * detail page copies it when built.
     */
    private String current_name = "";
    /**
     * Null when no lock has been created or after a release; acquireWakeLock creates a lock only
     * in that state.
     */
    private PowerManager.WakeLock wakeLock = null;

    @Override
    public void initView() {
        setContentView(R.layout.activity_path);
        ButterKnife.bind(this);
        // The map, geocoder and listeners are set up once; the null check keeps a repeated call
        // from creating a second geocoder.
        if (baiduMap == null) {
            baiduMap = mapviewPath.getMap();
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
            baiduMap.setOnMapClickListener(this);
            MapStatus mMapStatus;
            // Without a saved location the camera starts on a fixed centre at zoom 4. Otherwise it
            // centres on the stored latitude and longitude at zoom 8, parsing the stored strings,
            // with fixed fallback strings for a missing key.
            boolean get_location_success = (boolean) SPUtils.get("get_location_success", false);
            if (!get_location_success) {// 默认值
                mMapStatus = new MapStatus.Builder()
                        .target(new LatLng(32.8686556726, 106.0634490978)).zoom(4f).build();
            } else {
                LogUtils.i("latitude:" + SPUtils.get("latitude", "34.691791") + "," + "longitude:" + SPUtils.get("longitude", "113.694836"));
                mMapStatus = new MapStatus.Builder()
                        .target(new LatLng(Double.parseDouble(SPUtils.get("latitude", "34.691791").toString()), Double.parseDouble(SPUtils.get("longitude", "113.694836").toString()))).zoom(8f).build();
            }
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
        // Pixel margins, 64dp across and 40dp down, that addVehicleTrace keeps between the playing
        // marker and the map's left, right and top edges before panning.
        mapviewXOffset = DensityUtils.dip2px(PathForBaiduActivity.this, 64);
        mapviewYOffset = DensityUtils.dip2px(PathForBaiduActivity.this, 40);
        StatusBarCompat.compat(this);
        // Parallel lists from the starting intent. Only index 0 of each is used, for the header
        // icon, the header name and the request.
        vehicleIds = getIntent().getStringArrayListExtra("vehicleIds");
        vehicleNames = getIntent().getStringArrayListExtra("vehicleNames");
        vehicleStates = getIntent().getIntegerArrayListExtra("vehicleStates");
        LogUtils.i("vehicleIds:" + vehicleIds+"   vehicleNames:" + vehicleNames+"  vehicleStates:" + vehicleStates);
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        llLoad.setVisibility(View.GONE);
        commonTitle.setText(path);
        // State 1 shows the online icon. A null or empty list, or any other state, shows the
        // offline icon; a null or empty name list leaves the name blank.
        ivEnergyCarState.setBackgroundDrawable(vehicleStates!= null && vehicleStates.size() > 0 && vehicleStates.get(0) == 1 ?ImageUtils.getTreeViewCarOnline():ImageUtils.getTreeViewCarOffline());
        tvEnergyCarTxt.setText(vehicleNames != null && vehicleNames.size() > 0 ? vehicleNames.get(0) : "");
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(date);
        // The start field shows midnight of today and the end field shows the current time.
        tvEnergyStartDate.setText(TimePickUtils.getPathTime(new Date(TimePickUtils.dateToMillis(today))));
        tvEnergyEndDate.setText(TimePickUtils.getPathTime(date));
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMddHHmmss");
        endTime = simpleDateFormat1.format(date);
        // Request times use yyyyMMddHHmmss. The start keeps the first eight digits, the day, and
        // zeroes the time of day. So an end ending in 143005 gives a start on the same day ending
        // in 000000.
        startTime = simpleDateFormat1.format(date).substring(0, 8) + "000000";
        ibGraphLine.setVisibility(View.GONE);
        ibList.setVisibility(View.GONE);
        // Keeps the two page dots in step with the pager: position 1 selects the second dot, any
        // other position the first.
        vpPathDetailInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                if (position == 1) {
                    pathVpDot1.setSelected(false);
                    pathVpDot2.setSelected(true);
                } else {
                    pathVpDot1.setSelected(true);
                    pathVpDot2.setSelected(false);
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        getUserBehavior();
    }

    @Override
    public String getAction() {
        return "xny_3_3";
    }

    /**
     * One click handler for all bound views, chosen by view id. The play button does nothing until
     * a track has been drawn.
     */
    @OnClick({R.id.iv_back, R.id.iv_path_play_btn, R.id.iv_path_close, R.id.tv_energy_start_date, R.id.tv_energy_end_date, R.id.tv_energy_btn_query})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_path_play_btn://轨迹播放
                if (isCommingData) {
                    checkPlay();
                }
                break;
            case R.id.iv_path_close:
                AnimationUtils.collapseLayout(rl_path_viewpager);
                break;
            case R.id.tv_energy_start_date:
                selectStartDate();
                break;
            case R.id.tv_energy_end_date:
                selectEndDate();
                break;
            case R.id.tv_energy_btn_query:// 开始查询
                // A new query first puts playback into a clean stopped state before sending the
                // request. That means no data flag, index 0, no pending tick, no wake lock, an
                // empty map, the play icon and a closed detail panel.
                isCommingData = false;
                current_index = 0;
                currentState = PlayState.STOP;
                handler.removeMessages(PLAY_PATH);
                releaseWakeLock();
                baiduMap.clear();
                changePlayState(currentState);
                AnimationUtils.collapseLayout(rl_path_viewpager);
                requestData();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Toggles between playing and stopped. Stopping cancels the pending tick and frees the wake
     * lock. Starting at the end (isEnd) rewinds to record 0. Starting then draws the current
     * record, which schedules the next tick, and takes the wake lock. The button icon follows
     * currentState either way.
     */
    private void checkPlay() {
        switch (currentState) {

            case PLAYING:
                currentState = PlayState.STOP;
                handler.removeMessages(PLAY_PATH);
                releaseWakeLock();
                break;
            case STOP:
                currentState = PlayState.PLAYING;
                if (isEnd) {
                    current_index = 0;
                    seekbar.setProgress(0);
                    releaseWakeLock();
                }
                handler.removeMessages(PLAY_PATH);
                addVehicleTrace();
                acquireWakeLock(this);
                break;
        }
        changePlayState(currentState);
    }

    private void selectEndDate() {
        // Opens the picker at the current end time. A pick updates both the shown text and
        // endTime; dismissing leaves both unchanged.
        TimePickUtils.selectTimePick(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN_SECOND, new Date(TimePickUtils.dateToMillis1(endTime)), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tvEnergyEndDate.setText(TimePickUtils.getPathTime(date));
                endTime = TimePickUtils.timeFormat1(date);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 获取设备电源锁，轨迹播放时保持屏幕不熄灭
     */
    public void acquireWakeLock(Context context) {
        // Takes a screen-dim wake lock only when the field is null, so repeated calls during
        // playback keep a single lock.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Trace is Playing");
            wakeLock.acquire();
        }
    }

    /**
     * 释放设备电源锁
     */
    public void releaseWakeLock() {
        // Releases only a held lock, then nulls the field so the next acquire creates a fresh one.
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void selectStartDate() {
        // Opens the picker at the current start time. A pick updates both the shown text and
        // startTime; dismissing leaves both unchanged.
        TimePickUtils.selectTimePick(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN_SECOND, new Date(TimePickUtils.dateToMillis1(startTime)), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tvEnergyStartDate.setText(TimePickUtils.getPathTime(date));
                startTime = TimePickUtils.timeFormat1(date);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Lists read from the starting intent in initView; any of them may be null if the extra was
     * absent.
     */
    private ArrayList<String> vehicleIds;
    private ArrayList<String> vehicleNames;
    private ArrayList<Integer> vehicleStates;
    private PathDetailResultBean pathDetailResultBean;
    /**
     * Sorted track records without zero points, from the last successful reply. They share indexes
     * with realLatLogs and are walked by current_index.
     */
    private List<PathDetailResultBean.DataBean.VehiclePathDetailResultBean> vehiclePathBeanList;
    /**
     * Query window bounds in yyyyMMddHHmmss form. initView and the two pickers set them, and
     * requestData parses them.
     */
    private String startTime;
    private String endTime;
    /**
     * Set when the user taps the failed-load panel to retry, so requestDetailData does not expand
     * a panel that is already open.
     */
    private boolean isError;

    /**
     * Declared but not filled by the code in this class.
     */
    private PathTotalResultBean pathTotalResultBean;

    @Override
    public ArrayList<String> getVehicleIds() {
        return vehicleIds;
    }

    @Override
    public ArrayList<String> getVehicleNames() {
        return vehicleNames;
    }

    @Override
    public String getStartTime() {
        // Returns the displayed start text, not the startTime request string; getEndTime does the
        // same for the end field.
        return tvEnergyStartDate.getText().toString();
    }

    @Override
    public String getEndTime() {
        return tvEnergyEndDate.getText().toString();
    }

    /**
     * Checks the window in a fixed order: the start is within half a year, compareTime of start
     * and end is negative, and the span is within 24 hours. The first failed check shows its
     * message and nothing is sent. For example, a recent start that lies after the end fails the
     * second check.
     */
    public void requestData() {
        vehicleIds = getVehicleIds();
        Date pathRequestTimeStart = new Date(TimePickUtils.dateToMillis1(startTime));
        Date pathRequestTimeEnd = new Date(TimePickUtils.dateToMillis1(endTime));
        if (TimePickUtils.isHalfYearIn(pathRequestTimeStart)) {
            if (TimePickUtils.compareTime(pathRequestTimeStart, pathRequestTimeEnd) < 0) {
                if (TimePickUtils.is24HoursIn(pathRequestTimeStart, pathRequestTimeEnd)) {
                    requestDetailData(startTime, endTime);
                } else {
                    toastDialog(is_not_today, null, false);
                }
            } else {
                toastDialog(pretime_small_than_lasttime, null, false);
            }
        } else {
            toastDialog(is_not_in_half_year, null, false);
        }
    }

    private void requestDetailData(String startTime, String endTime) {
        // The retry path sets isError, so on retry the panel stays as it is; the flag is cleared
        // right after for the next request.
        if (!isError) {
            AnimationUtils.expandLayout(llLoad);
        }
        isError = false;
        rlLoadingPic.setVisibility(View.VISIBLE);
        ivLoadFailed.setVisibility(View.INVISIBLE);
        ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
        tvLoading.setText(loading_txt);
        // Clearing the map and isCommingData keeps play and seek handling off until a new track is
        // drawn.
        baiduMap.clear();
        isCommingData = false;
        // The request carries the stored authCode as the AuthToken header, or an empty string when
        // none is stored.
        PostStringBuilder builder = OkHttpUtils.postString()
                .url("https://tracking.example/locusinfo/getLocusPointsInfoV2")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""));
        Gson gson = new Gson();
        // Only the first vehicle id is sent; a null or empty id list throws here before any
        // request goes out.
        PathRequestBean bean = new PathRequestBean(startTime, endTime, getVehicleIds().get(0));
        String json;
        // Serializes the request bean to JSON through the tracing wrapper.
        if(gson instanceof Gson){
            json = NBSGsonInstrumentation.toJson(gson,bean);
        }else{
            json = gson.toJson(bean);
        }
        builder.content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // Shows the failure icon and text, then turns the whole loading panel into
                        // a retry button that reruns the full window check in requestData.
                        ivLoadFailed.setVisibility(View.VISIBLE);
                        rlLoadingPic.setVisibility(View.INVISIBLE);
                        tvLoading.setText(load_failed_txt);
                        llLoad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                isError = true;
                                requestData();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any exception while parsing or drawing goes to onError with a null call,
                        // so a bad reply shows the same retry panel as a network failure.
                        try {
                            parseDetailJson(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(null, e, id);
                        }
                    }
                });
    }

    /**
     * Parses the reply. Code 1 means a track was returned, code 0 sends the user to login, and any
     * other code changes nothing on screen.
     */
    private void parseDetailJson(String response) {
        LogUtils.i(response);
        Gson gson = new Gson();
        if (gson instanceof Gson) {
            pathDetailResultBean = NBSGsonInstrumentation.fromJson(gson, response, PathDetailResultBean.class);
        } else {
            pathDetailResultBean = gson.fromJson(response, PathDetailResultBean.class);
        }
        if (pathDetailResultBean.getCode() == 1) {
            vehiclePathBeanList = pathDetailResultBean.getData().getData();
            // Drops records whose latitude and longitude are both 0. Iterating a
            // CopyOnWriteArrayList walks a snapshot, so removing from it inside the loop does not
            // throw.
            CopyOnWriteArrayList<PathDetailResultBean.DataBean.VehiclePathDetailResultBean> copyList = new CopyOnWriteArrayList<>(vehiclePathBeanList);
            for (PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean : copyList) {
                if (vehiclePathDetailResultBean.getLat() == 0 && vehiclePathDetailResultBean.getLon() == 0) {
                    copyList.remove(vehiclePathDetailResultBean);
                }
            }

            vehiclePathBeanList = new ArrayList<>(copyList);
            if (vehiclePathBeanList.size() > 0) {
                AnimationUtils.collapseLayout(llLoad);
                //排序
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // Sorts ascending by report time parsed as yyyyMMddHHmmss; a pair where either
                // time fails to parse compares as equal.
                Collections.sort(vehiclePathBeanList, new Comparator<PathDetailResultBean.DataBean.VehiclePathDetailResultBean>() {

                    @Override
                    public int compare(PathDetailResultBean.DataBean.VehiclePathDetailResultBean preBean, PathDetailResultBean.DataBean.VehiclePathDetailResultBean lastBean) {
                        String preReportTime = preBean.getReportTime();
                        String lastReportTime = lastBean.getReportTime();
                        int compareTo = 0;
                        try {
                            Date preDate = simpleDateFormat.parse(preReportTime);
                            Date lastDate = simpleDateFormat.parse(lastReportTime);
                            compareTo = preDate.compareTo(lastDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return compareTo;
                    }

                });

                LogUtils.i("firstTime--->" + vehiclePathBeanList.get(0).getReportTime() + "," + "   lastTime--->" + vehiclePathBeanList.get(vehiclePathBeanList.size() - 1).getReportTime());

                // Clears the map again so only this track's overlays remain before new markers are
                // added.
                baiduMap.clear();
                /**
                 * 先创建marker
                 */
                realLatLogs.clear();
                LatLng latlngStart = null;
                LatLng latlngEnd = null;
                // The start marker uses the first record whose coordinates convert; the loop stops
                // at the first success. The loop below does the same from the end for the end
                // marker.
                for (int i = 0; i < vehiclePathBeanList.size(); i++) {
                    try {
                        latlngStart = fromGpsToMapLatLng(new LatLng(vehiclePathBeanList.get(i).getLat(), vehiclePathBeanList.get(i).getLon()));
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                for (int i = vehiclePathBeanList.size() - 1; i >= 0; i--) {
                    try {
                        latlngEnd = fromGpsToMapLatLng(new LatLng(vehiclePathBeanList.get(i).getLat(), vehiclePathBeanList.get(i).getLon()));
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.i(latlngStart.latitude + "," + latlngStart.longitude + ":" + latlngEnd.latitude + "," + latlngEnd.longitude);
                MarkerOptions startmo = new MarkerOptions().position(latlngStart).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_start_56px));
                MarkerOptions endmo = new MarkerOptions().position(latlngEnd).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_end_56px));
                baiduMap.addOverlay(startmo);
                baiduMap.addOverlay(endmo);
                /**
                 * Polyline
                 */
                PolylineOptions polylineOptions = new PolylineOptions();
                PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean = null;
                List<LatLng> latLngList = new ArrayList<LatLng>();
                // 坐标转换失败时沿用上一个有效点
                LatLng lastLatlng = latlngStart;
                // Adds exactly one point per record. A failed conversion repeats the last good
                // point, which starts as the start marker's point. So the line and realLatLogs
                // keep one entry per record: records A, B, C where B fails give A, A, C.
                for (int i = 0; i < vehiclePathBeanList.size(); i++) {
                    vehiclePathDetailResultBean = vehiclePathBeanList.get(i);
                    LogUtils.i("vehiclePathDetailResultBean.getLat()" + vehiclePathDetailResultBean
                            .getLat() + ", vehiclePathDetailResultBean.getLon()" + vehiclePathDetailResultBean
                            .getLon());
                    try {
                        LatLng latLng = fromGpsToMapLatLng(new LatLng(vehiclePathDetailResultBean.getLat(), vehiclePathDetailResultBean
                                .getLon()));
                        lastLatlng = latLng;
                        latLngList.add(latLng);
                        polylineOptions.points(latLngList);
                        realLatLogs.add(latLng);
                    } catch (Exception e) {
                        e.printStackTrace();
                        latLngList.add(lastLatlng);
                        polylineOptions.points(latLngList);
                        realLatLogs.add(lastLatlng);
                    }
                }

                //设置折线宽度和颜色
                polylineOptions.width(6)
                        .color(Color.rgb(0, 119, 255));
                baiduMap.addOverlay(polylineOptions);
                //放大到合理大小
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < realLatLogs.size(); i++) {
                    builder.include(realLatLogs.get(i));
                }
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                // Layout of the playing marker, inflated once per track. Its time, speed and
                // direction views are updated in place and rendered into the marker icon on each
                // step.
                markerView = View.inflate(this, R.layout.layout_path_marker, null);
                timeTxt = markerView.findViewById(R.id.path_marker_time_txt);
                speedTxt = markerView.findViewById(R.id.path_marker_speed_txt);
                direcPic = markerView.findViewById(R.id.path_marker_direc_pic);
                // The cleared map no longer holds the old playing marker, so addVehicleTrace
                // creates a new one on the first draw.
                pathPlayMarker = null;
                // Seek bar positions 0 to size-1 map one to one onto record indexes.
                seekbar.setMax(vehiclePathBeanList.size() - 1);
                seekbar.setOnProgressChangeListener(this);
                // Dropping the adapter makes the next draw with the panel open build new pages,
                // counted for this track's power type.
                infoAdapter = null;
                // Only the icon is reset here; currentState keeps its value, which the query click
                // has already set to STOP.
                changePlayState(PlayState.STOP);
                baiduMap.setOnMarkerClickListener(this);
                seekbar.setProgress(0);
                // Set only after the seek bar, listeners and marker state are ready; the play
                // button and the seek callback check it.
                isCommingData = true;
                String powerType = pathDetailResultBean.getData().getPowerType();
                // An Electric track has a single detail page, so the page dots are hidden.
                if ("Electric".equals(powerType)) {
                    pathVpDot1.setVisibility(View.GONE);
                    pathVpDot2.setVisibility(View.GONE);
                } else {
                    pathVpDot1.setVisibility(View.VISIBLE);
                    pathVpDot2.setVisibility(View.VISIBLE);
                }
                // Draws the first record, then cancels the tick that draw scheduled, so a new
                // track appears paused at its start.
                addVehicleTrace();
                handler.removeMessages(PLAY_PATH);
            } else {
                // Every record was filtered out: shows the no-data notice and hides the panel
                // after 2000 ms through HIDE_LOADVIEW.
                ivLoadFailed.setVisibility(View.VISIBLE);
                rlLoadingPic.setVisibility(View.INVISIBLE);
                ivLoadFailed.setBackgroundResource(R.drawable.tips_gray_56px2x);
                tvLoading.setText(has_no_data);
                handler.sendEmptyMessageDelayed(HIDE_LOADVIEW, 2000);
            }
        } else if (pathDetailResultBean.getCode() == 0) {
            gotoLoginActivity();
        }
    }

    /**
     * Created with the activity, so it runs on the main looper. Each PLAY_PATH advances
     * current_index by one. While still inside the track it moves the seek bar and draws the
     * record, which schedules the next tick. Past the last record nothing is drawn or scheduled,
     * so the tick chain ends with current_index equal to the list size.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAY_PATH://轨迹播放
                    current_index++;
                    handler.removeMessages(PLAY_PATH);
                    if (current_index < vehiclePathBeanList.size()) {
                        seekbar.setProgress(current_index);
                        addVehicleTrace();
                    }
                    break;
                case HIDE_LOADVIEW:
                    AnimationUtils.collapseLayout(llLoad);
                    break;
            }
        }
    };
    /**
     * Child views of markerView, looked up once per track in parseDetailJson.
     */
    private TextView timeTxt;
    private TextView speedTxt;
    private ImageView direcPic;

    /**
     * Draws the record at current_index. It updates the marker, pans the map when the marker nears
     * an edge, refreshes the detail panel when open, and schedules the next PLAY_PATH in 1000 ms.
     * Removing pending ticks first leaves at most one queued; at or past the end only that removal
     * happens.
     */
    private void addVehicleTrace() {
        handler.removeMessages(PLAY_PATH);
        // Detaches markerView from any parent before its texts are updated and it is turned into a
        // marker icon again.
        ViewGroup parent = (ViewGroup) markerView.getParent();
        if (parent != null) {
            parent.removeView(markerView);
        }
        if (current_index < vehiclePathBeanList.size()) {
            timeTxt.setText(TimePickUtils.formatPathMarkerTime1(vehiclePathBeanList.get(current_index)
                    .getReportTime()));
            // A null speed shows as 0; any other value is formatted and followed by km/h.
            speedTxt.setText((vehiclePathBeanList.get(current_index).getSpeed() == null ? "0" : NumberUtils.transformHomeInfo
                    (vehiclePathBeanList.get(current_index).getSpeed() + "")) + "km/h");
            // A direction of 0 leaves the arrow at its previous rotation.
            if (vehiclePathBeanList.get(current_index).getDirection() != 0) {
                direcPic.setRotation(vehiclePathBeanList.get(current_index).getDirection());
            }
            if (pathPlayMarker == null) {
                // First draw for this track: creates the marker, anchored horizontally centred and
                // about 83% of the way down its icon.
                MarkerOptions playMo = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(markerView)).anchor((float) 0.5, 0.82894737f).position(realLatLogs.get(current_index));
                pathPlayMarker = (Marker) baiduMap.addOverlay(playMo);
            } else {
                // Each value measures how far the point sits past a margin. left and top are
                // negative within the x or y margin of the left or top edge. right is positive
                // within the x margin of the right edge, and bottom positive within 80 px of the
                // bottom. Example: at density 2 the x margin is 128 px, so x 100 in a map whose
                // left is 0 gives left = -28.
                Point point = baiduMap.getProjection().toScreenLocation(realLatLogs.get(current_index));
                int left = point.x - mapviewPath.getLeft() - mapviewXOffset;
                int right = point.x - mapviewPath.getRight() + mapviewXOffset;
                int top = point.y - mapviewPath.getTop() - mapviewYOffset;
                int bottom = point.y - mapviewPath.getBottom() + 80;
                // The open detail panel covers the map's bottom, so its height is added to the
                // bottom distance.
                if (rl_path_viewpager.getVisibility() == View.VISIBLE) {
                    bottom += rl_path_viewpager.getHeight();
                }
                // Scrolls the map by the overshoot. A corner case pans on both axes in one call,
                // and a purely vertical pan is used only when the point is inside both horizontal
                // margins.
                if (left < 0 || right > 0 || top < 0 || bottom > 0) {
                    if (left < 0 && top < 0) {
                        baiduMap.setMapStatus(MapStatusUpdateFactory.scrollBy(left, top));
                    } else if (left < 0 && bottom > 0) {
                        baiduMap.setMapStatus(MapStatusUpdateFactory.scrollBy(left, bottom));
                    } else if (left < 0) {
                        baiduMap.setMapStatus(MapStatusUpdateFactory.scrollBy(left, 0));
                    }
                    if (right > 0 && top < 0) {
                        baiduMap.setMapStatus(MapStatusUpdateFactory.scrollBy(right, top));
                    } else if (right > 0 && bottom > 0) {
                        baiduMap.setMapStatus(MapStatusUpdateFactory.scrollBy(right, bottom));
                    } else if (right > 0) {
                        baiduMap.setMapStatus(MapStatusUpdateFactory.scrollBy(right, 0));
                    }
                    if (top < 0 && left >= 0 && right <= 0) {
                        baiduMap.setMapStatus(MapStatusUpdateFactory.scrollBy(0, top));
                    }
                    if (bottom > 0 && left >= 0 && right <= 0) {
                        baiduMap.setMapStatus(MapStatusUpdateFactory.scrollBy(0, bottom));
                    }
                }
                // Rendering the icon again from markerView picks up the new time, speed and
                // rotation.
                pathPlayMarker.setIcon(BitmapDescriptorFactory.fromView(markerView));
                pathPlayMarker.setPosition(realLatLogs.get(current_index));
            }
            if (rl_path_viewpager.getVisibility() == View.VISIBLE) {
                // First draw with the panel open builds the pages and selects the first dot. The
                // page views are then found through the tags set in the holder constructors. Their
                // initial text comes from instantiateItem when the pager lays out, so only the
                // address lookup starts here.
                if (infoAdapter == null) {
                    infoAdapter = new InfoAdapter();
                    vpPathDetailInfo.setAdapter(infoAdapter);
                    pathVpDot1.setSelected(true);
                    pathVpDot2.setSelected(false);
                    View info1Content = infoAdapter.getInfo1Holder().getContent();
                    View info2Content = infoAdapter.getInfo2Holder().getContent();
                    tvPathReporttime = info1Content.findViewWithTag("tvPathReporttime");
                    tvPathSpeed = info1Content.findViewWithTag("tvPathSpeed");
                    tvPathNonitorRotateSpeed = info1Content.findViewWithTag("tvPathNonitorRotateSpeed");
                    tvPathGpsSignal = info1Content.findViewWithTag("tvPathGpsSignal");
                    tvPathLocation = info1Content.findViewWithTag("tvPathLocation");
                    tvPathOnstate = info2Content.findViewWithTag("tvPathOnstate");
                    tvPathEngineSpeed = info2Content.findViewWithTag("tvPathEngineSpeed");
                    ToAddress(realLatLogs.get(current_index));
                } else {
                    LogUtils.i("apdater-----------------go here");
                    // Later draws refresh the page views directly from the record at
                    // current_index; the address arrives later through onGetReverseGeoCodeResult.
                    PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean = vehiclePathBeanList.get(current_index);
                    tvPathReporttime.setText(TimePickUtils.formatPathViewPagerTime(vehiclePathDetailResultBean.getReportTime()));
                    tvPathSpeed.setText((vehiclePathDetailResultBean.getSpeed() == null ? "-" : NumberUtils
                            .transformHomeInfo(vehiclePathDetailResultBean.getSpeed() + "")) + "km/h");
                    // Main motor speed is the reported value times 100, kept to two decimals and
                    // formatted: "12.5" becomes 1250.0 before formatting. An empty value shows as
                    // a dash.
                    tvPathNonitorRotateSpeed.setText((TextUtils.isEmpty(vehiclePathDetailResultBean.getMainMotorRotate()) ? "-" :
                            NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(Double.parseDouble(vehiclePathDetailResultBean.getMainMotorRotate()) * 100 + "")))+ "rpm");
                    tvPathGpsSignal.setText(vehiclePathDetailResultBean.getGpsSignal() == 1 ? path_has_signal : path_has_no_signal);
                    location_index = current_index;
                    ToAddress((realLatLogs.get(current_index)));
                    LogUtils.i("" + vehiclePathDetailResultBean.getOnState());
                    String powerType = pathDetailResultBean.getData().getPowerType();
                    // Engine speed and on-state are refreshed only for non-Electric tracks.
                    // On-state 0 shows closed, 1 shows open and anything else a dash.
                    if (!"Electric".equals(powerType)) {
                        tvPathEngineSpeed.setText((TextUtils.isEmpty(vehiclePathDetailResultBean.getEngineRotateSpeed()) ? "-" :
                                NumberUtils.transformHomeInfo(Double.parseDouble(vehiclePathDetailResultBean.getEngineRotateSpeed()) * 100 + "")) + "rpm");
                        tvPathOnstate.setText(vehiclePathDetailResultBean.getOnState() == 0 ?
                                onstate_close : vehiclePathDetailResultBean.getOnState() == 1 ? onstate_open : "-");
                    }
                    LogUtils.i(vehiclePathDetailResultBean.getMainMotorRotate() + "vehiclePathDetailResultBean.getMainMotorRotate()");
                    LogUtils.i(vehiclePathDetailResultBean.getEngineRotateSpeed() + "---vehiclePathDetailResultBean.getEngineRotateSpeed()");
                }
            }
            // Queues the next playback step; callers that want to stay paused remove it again.
            handler.sendEmptyMessageDelayed(PLAY_PATH, 1000);
        }
    }

    /**
     * Only a click on the playing marker opens the detail panel and redraws the current record.
     * When stopped, the tick that redraw queued is cancelled so playback stays paused.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LogUtils.i("onMarkerClick-----" + ">" + marker + ":" + pathPlayMarker);
        if (marker == pathPlayMarker) {
            AnimationUtils.expandLayout(rl_path_viewpager);
            addVehicleTrace();
            if (currentState == PlayState.STOP) {
                handler.removeMessages(PLAY_PATH);
            }
        }
        // Returning true consumes every marker click, the start and end markers included.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping the map anywhere closes the detail panel.
        AnimationUtils.collapseLayout(rl_path_viewpager);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * Pager over one or two fixed pages taken from two holders. Each page view is created once per
     * adapter and refilled from current_index whenever the pager instantiates it.
     */
    public class InfoAdapter extends PagerAdapter {

        private Info1Holder info1Holder;
        private Info2Holder info2Holder;

        public InfoAdapter() {
            // On a new instance both fields are null, so both page layouts are inflated here.
            if (info2Holder == null) {
                info2Holder = new Info2Holder(View.inflate(PathForBaiduActivity.this, R.layout.layout_path_viewpager_2, null));
            }
            if (info1Holder == null) {
                info1Holder = new Info1Holder(View.inflate(PathForBaiduActivity.this, R.layout.layout_path_viewpager_1, null));
            }
        }

        public Info1Holder getInfo1Holder() {
            return info1Holder;
        }

        public Info2Holder getInfo2Holder() {
            return info2Holder;
        }

        @Override
        public int getCount() {
            // An Electric track shows only the first page; any other power type shows both.
            String powerType = pathDetailResultBean.getData().getPowerType();
            if ("Electric".equals(powerType)) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so a data change makes the pager rebuild its pages
            // and refill them from current_index.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Fills the page from the record at current_index and adds that holder's single view
            // to the container. Position 0 is the first page; any other position is the second.
            LogUtils.i("instantiateItem----------current_index:" + current_index + "   position:" + position);
            if (position == 0) {
                PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean = vehiclePathBeanList.get(current_index);
                info1Holder.tvPathReporttime.setText(TimePickUtils.formatPathViewPagerTime(vehiclePathDetailResultBean.getReportTime()));
                info1Holder.tvPathSpeed.setText((vehiclePathDetailResultBean.getSpeed() == null ? "-" : NumberUtils
                        .transformHomeInfo(vehiclePathDetailResultBean.getSpeed() + "")) + "km/h");
                // Main motor speed here is the reported value times 100; an empty value shows as
                // 0.
                info1Holder.tvPathNonitorRotateSpeed.setText((TextUtils.isEmpty(vehiclePathDetailResultBean.getMainMotorRotate()) ? "0" :
                        NumberUtils.transformHomeInfo(Double.parseDouble(vehiclePathDetailResultBean.getMainMotorRotate()) * 100 + "")) + "rpm");
                info1Holder.tvPathGpsSignal.setText(vehiclePathDetailResultBean.getGpsSignal() == 1 ? path_has_signal : path_has_no_signal);
                // Uses the last resolved address, which may still belong to an earlier point until
                // the new lookup returns.
                info1Holder.tvPathLocation.setText(current_name);
                container.addView(info1Holder.getContent());
                return info1Holder.getContent();
            } else {
                PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean = vehiclePathBeanList.get(current_index);
                info2Holder.tvPathEngineSpeed.setText((TextUtils.isEmpty(vehiclePathDetailResultBean.getEngineRotateSpeed()) ? "0" :
                        NumberUtils.transformHomeInfo(Double.parseDouble(vehiclePathDetailResultBean.getEngineRotateSpeed()) * 100 + "")) + "rpm");
                String powerType = pathDetailResultBean.getData().getPowerType();
                // For Electric tracks the engine speed and on-state rows are hidden; otherwise
                // both are shown.
                if ("Electric".equals(powerType)) {
                    info2Holder.ll_path_engine_rotate.setVisibility(View.GONE);
                    info2Holder.ll_path_on_state.setVisibility(View.GONE);
                } else {
                    info2Holder.ll_path_engine_rotate.setVisibility(View.VISIBLE);
                    info2Holder.ll_path_on_state.setVisibility(View.VISIBLE);
                }
                info2Holder.tvPathOnstate.setText(vehiclePathDetailResultBean.getOnState() == 0 ?
                        onstate_close : vehiclePathDetailResultBean.getOnState() == 1 ? onstate_open : "-");
                container.addView(info2Holder.getContent());
                return info2Holder.getContent();
            }

        }

        /**
         * Binds its views from the given page root, then tags each one so the activity can later
         * find it with findViewWithTag.
         */
        class Info1Holder {

            @BindView(R.id.tv_path_reporttime)
            TextView tvPathReporttime;
            @BindView(R.id.tv_path_speed)
            TextView tvPathSpeed;
            @BindView(R.id.tv_path_nonitor_rotate_speed)
            TextView tvPathNonitorRotateSpeed;
            @BindView(R.id.tv_path_location)
            TextView tvPathLocation;
            @BindView(R.id.tv_path_gps_signal)
            TextView tvPathGpsSignal;

            View content;

            Info1Holder(View contentInfo1) {
                ButterKnife.bind(this, contentInfo1);
                content = contentInfo1;
                tvPathReporttime.setTag("tvPathReporttime");
                tvPathSpeed.setTag("tvPathSpeed");
                tvPathNonitorRotateSpeed.setTag("tvPathNonitorRotateSpeed");
                tvPathGpsSignal.setTag("tvPathGpsSignal");
                tvPathLocation.setTag("tvPathLocation");
            }

            public View getContent() {
                return content;
            }
        }

        /**
         * Binds the second page's views from the given root and tags them the same way for lookup
         * by the activity.
         */
        class Info2Holder {

            @BindView(R.id.tv_path_onstate)
            TextView tvPathOnstate;
            @BindView(R.id.tv_path_engine_speed)
            TextView tvPathEngineSpeed;
            @BindView(R.id.ll_path_engine_rotate)
            LinearLayout ll_path_engine_rotate;
            @BindView(R.id.ll_path_on_state)
            LinearLayout ll_path_on_state;
            View content;

            public View getContent() {
                return content;
            }

            Info2Holder(View info2) {
                ButterKnife.bind(this, info2);
                content = info2;
                tvPathOnstate.setTag("tvPathOnstate");
                tvPathEngineSpeed.setTag("tvPathEngineSpeed");
                ll_path_engine_rotate.setTag("ll_path_engine_rotate");
                ll_path_on_state.setTag("ll_path_on_state");
            }
        }
    }

    /**
     * Activity-side references to the pager's views, taken from the holder views by tag when an
     * adapter is created and written directly on later draws.
     */
    private TextView tvPathReporttime;
    private TextView tvPathSpeed;
    private TextView tvPathNonitorRotateSpeed;
    private TextView tvPathLocation;
    private TextView tvPathGpsSignal;
    private TextView tvPathOnstate;
    private TextView tvPathEngineSpeed;
    private View markerView;
    private int location_index;
    /**
     * The playback state the user chose. onPause keeps it, so onResume can restart a track that
     * was playing.
     */
    public PlayState currentState = PlayState.STOP;
    private InfoAdapter infoAdapter;
    /**
     * Set when the seek bar reaches the last record; the next play press then rewinds to record 0.
     */
    private boolean isEnd;
    /**
     * True only while a drawn, non-empty track is loaded; the play button and seek callback do
     * nothing without it.
     */
    private boolean isCommingData;

    public enum PlayState {
        PLAYING, STOP
    }

    /**
     * Only swaps the button icon to match the given state; callers set currentState themselves.
     */
    public void changePlayState(PlayState playState) {
        switch (playState) {

            case PLAYING:
                ivPathPlayBtn.setImageResource(R.drawable.stop_36px);
                break;

            case STOP:
                ivPathPlayBtn.setImageResource(R.drawable.play_36px);
                break;
        }
    }

    /**
     * The moving marker on the map; null from each load until the first draw creates it.
     */
    private Marker pathPlayMarker;
    private int mapviewYOffset;
    private int mapviewXOffset;

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // On error or no result, logs and keeps the previous current_name.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtils.i("地址解析出现问题...");
            return;
        }
        current_name = reverseGeoCodeResult.getAddress();
        // With no formatted address, it builds one from street, district, city, province and
        // country. Each of the first four gets a trailing comma. So street "" becomes "," and is
        // dropped by transformStr, while a district "X" stays "X,".
        if (TextUtils.isEmpty(current_name)) {
            String street = reverseGeoCodeResult.getAddressDetail().street + ",";
            String district = reverseGeoCodeResult.getAddressDetail().district + ",";
            String city = reverseGeoCodeResult.getAddressDetail().city + ",";
            String province = reverseGeoCodeResult.getAddressDetail().province + ",";
            String countryName = reverseGeoCodeResult.getAddressDetail().countryName;
            current_name = transformStr(street) + transformStr(district) + transformStr(city) + transformStr(province) + transformStr(countryName);
        }
        tvPathLocation.setText(current_name);
    }

    /**
     * Drops a part that is a single character, which is what an empty field plus its comma
     * becomes. countryName gets no comma, so it is dropped only when it is exactly one character.
     */
    private String transformStr(String str) {
        if (str.length() == 1) {
            return "";
        }
        return str;

    }

    /**
     * Seek bar callback: moves current_index to progress. At or past the last record it stops,
     * frees the lock and sets isEnd. Any earlier position switches to playing and takes the lock.
     * With a track loaded it redraws, which queues the next tick. Returns the hint text from that
     * record's report time.
     */
    @Override
    public String onHintTextChanged(SeekBarHint seekBarHint, int progress) {
        handler.removeMessages(PLAY_PATH);
        current_index = progress;
        if (current_index >= vehiclePathBeanList.size() - 1) {
            if (isCommingData) {
                currentState = PlayState.STOP;
                changePlayState(currentState);
                releaseWakeLock();
                isEnd = true;
            }
        } else {
            if (isCommingData) {
                currentState = PlayState.PLAYING;
                changePlayState(currentState);
                acquireWakeLock(this);
                isEnd = false;
            }
        }
        if (isCommingData) {
            addVehicleTrace();
        }
        return TimePickUtils.formatPathMarkerTime(vehiclePathBeanList.get(progress).getReportTime());
    }

    /**
     * Index of the record on screen, shared by the handler, seek bar, pager pages and map drawing.
     */
    public int current_index = 0;

    /**
     * Starts an asynchronous reverse geocode; the result arrives in onGetReverseGeoCodeResult.
     */
    private void ToAddress(LatLng lg) {
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(lg);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * Converts a raw GPS position into the map's own coordinate system with a new converter on
     * each call; callers catch its exceptions.
     */
    private LatLng fromGpsToMapLatLng(LatLng latlng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(latlng);
        return converter.convert();
    }

    @Override
    protected void onDestroy() {
        // Playback ticks and the wake lock are stopped first, then the geocoder is destroyed. The
        // map view is destroyed after the superclass call.
        handler.removeMessages(PLAY_PATH);
        releaseWakeLock();
        geoCoder.destroy();
        super.onDestroy();
        mapviewPath.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapviewPath.onResume();
        // A track left playing is redrawn, which queues the next tick, and the wake lock is taken
        // again.
        if (currentState == PlayState.PLAYING) {
            addVehicleTrace();
            acquireWakeLock(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the tick chain and frees the lock but leaves currentState as PLAYING, so onResume
        // continues from the same index.
        if (currentState == PlayState.PLAYING) {
            handler.removeMessages(PLAY_PATH);
            releaseWakeLock();
        }
        mapviewPath.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards saved state to the map view.
        mapviewPath.onSaveInstanceState(outState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle hooks report the activity name to the tracing agent before or around
        // calling through to the superclass.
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
