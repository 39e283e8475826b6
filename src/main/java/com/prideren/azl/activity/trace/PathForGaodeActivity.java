/*
 * Shows one vehicle's recorded track on an AMap map and replays it point by point. The user picks
 * a time window; requestData checks it and posts it, and parseDetailJson filters, sorts and
 * converts the returned points, draws start and end markers and a polyline, and sets up the seek
 * bar. Playback is a Handler loop: addVehicleTrace draws the point at current_index and queues
 * PLAY_PATH one second later, and the handler advances the index and calls it again until the list
 * ends. The play button, seek bar, marker clicks and lifecycle callbacks steer this loop through
 * current_index, currentState and the wake lock, while a pager shows details of the current point.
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
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.PathDetailResultBean;
import com.prideren.azl.bean.PathRequestBean;
import com.prideren.azl.bean.PathTotalResultBean;
import com.prideren.azl.net.OkHttpUtils;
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

public class PathForGaodeActivity extends BaseActivity implements SeekBarHint.OnSeekBarHintProgressChangeListener, AMap.OnMarkerClickListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_title_bar)
    RelativeLayout commonTitleBar;
    @BindView(R.id.ll_load)
    RelativeLayout llLoad;
    @BindView(R.id.mapview_path)
    MapView mapviewPath;
    @BindView(R.id.iv_path_play_btn)
    ImageView ivPathPlayBtn;
    @BindView(R.id.seekbar)
    SeekBarHint seekbar;
    @BindView(R.id.rl_path_seekbar)
    RelativeLayout rlPathSeekbar;
    @BindView(R.id.vp_path_detail_info)
    ViewPager vpPathDetailInfo;
    @BindView(R.id.path_vp_dot_1)
    ImageView pathVpDot1;
    @BindView(R.id.path_vp_dot_2)
    ImageView pathVpDot2;
    @BindView(R.id.iv_path_close)
    ImageView iv_path_close;
    @BindView(R.id.rl_path_viewpager)
    RelativeLayout rl_path_viewpager;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ib_list)
    ImageButton ibList;
    @BindView(R.id.ib_graph_line)
    ImageButton ibGraphLine;
    @BindView(R.id.iv_load_failed)
    ImageView ivLoadFailed;            //加载失败的图片
    @BindView(R.id.ivloading)
    ProgressBar ivloading;                //加载动画
    @BindView(R.id.tv_loading)
    TextView tvLoading;               //加载的文字提示
    @BindView(R.id.rl_loading_pic)
    RelativeLayout rlLoadingPic;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.iv_select_car_arrow)
    ImageView ivSelectCarArrow;
    @BindView(R.id.iv_energy_car_state)
    ImageView ivEnergyCarState;
    @BindView(R.id.tv_energy_car_txt)
    TextView tvEnergyCarTxt;
    @BindView(R.id.ll_energy_car)
    LinearLayout llEnergyCar;
    @BindView(R.id.tv_energy_start_date)
    TextView tvEnergyStartDate;
    @BindView(R.id.tv_energy_end_date)
    TextView tvEnergyEndDate;
    @BindView(R.id.tv_energy_btn_query)
    TextView tvEnergyBtnQuery;
    @BindString(R.string.home_car_path)
    String path;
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
    @BindString(R.string.has_no_path_data)
    String has_no_data;
    @BindString(R.string.load_failed_txt)
    String load_failed_txt;
    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindString(R.string.path_has_no_signal)
    String path_has_no_signal;
    @BindString(R.string.path_has_signal)
    String path_has_signal;
    @BindString(R.string.onstate_open)
    String onstate_open;
    @BindString(R.string.onstate_close)
    String onstate_close;

    private ImageView direcPic;
    /**
     * The marker text views are set up per loaded track in parseDetailJson; the pager text views
     * are fetched by tag once, when addVehicleTrace first creates the adapter.
     */
    private TextView timeTxt, speedTxt, tvPathLocation, tvPathGpsSignal, tvPathOnstate, tvPathEngineSpeed, tvPathNonitorRotateSpeed, tvPathSpeed, tvPathReporttime;
    private AMap aMap;
    private PathDetailResultBean pathDetailResultBean;
    /**
     * Pixel margins (from 64dp and 40dp) that addVehicleTrace keeps between the playback marker
     * and the map's left/right and top edges.
     */
    private int mapviewXOffset;
    private int mapviewYOffset;
    /**
     * True only after a non-empty track has been parsed; while false the play button does nothing
     * and seek bar changes do not touch playback. Each query and each request resets it.
     */
    private boolean isCommingData;
    /**
     * Set by the retry click so requestDetailData does not expand the loading panel again while it
     * still shows the failure.
     */
    private boolean isError;
    private String startTime;
    private String endTime;
    /**
     * Set when the seek bar lands on the last point; checkPlay then rewinds to index 0 before
     * playing.
     */
    private boolean isEnd;
    private View markerView;
    /**
     * Points of the current track after dropping (0,0) points and sorting by report time; its
     * indexes match realLatLogs one to one.
     */
    private List<PathDetailResultBean.DataBean.VehiclePathDetailResultBean> vehiclePathBeanList;
    private PathTotalResultBean pathTotalResultBean;
    /**
     * Map-coordinate position for each entry of vehiclePathBeanList, same size and order, so
     * current_index selects both.
     */
    private List<LatLng> realLatLogs = new ArrayList<>();

    private GeocodeSearch geocoderSearch;
    /**
     * Last address from reverse geocoding; instantiateItem puts it on the first page.
     */
    private String current_name = "";
    private int location_index;
    private InfoAdapter infoAdapter;
    /**
     * Taken from the intent; only the first id is sent in the request, and only the first name and
     * state are shown.
     */
    private ArrayList<String> vehicleIds;
    private ArrayList<String> vehicleNames;
    private ArrayList<Integer> vehicleStates;


    @Override
    public void initView() {
        setContentView(R.layout.activity_path_for_gaode);
        ButterKnife.bind(this);
        // The map and geocoder are configured only while aMap is still unset, so a repeated call
        // does not register listeners twice.
        if (aMap == null) {
            aMap = mapviewPath.getMap();
            // 隐藏缩放按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
            aMap.setOnMapClickListener(this);

            // Without a saved location the camera uses a fixed center at zoom 4; otherwise it
            // centers at zoom 8 on the latitude and longitude stored as strings in preferences,
            // falling back to the defaults given there.
            boolean isLocation = (boolean) SPUtils.get("get_location_success", false);
            if (!isLocation) {
                //地图设置中心点，放大级别，角度，俯仰角
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(32.8686556726, 106.0634490978), 4, 0, 0)));
            } else {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(SPUtils.get("latitude", "34.691791").toString()), Double.parseDouble(SPUtils.get("longitude", "113.694836").toString())), 8, 0, 0)));
            }
        }
        mapviewXOffset = DensityUtils.dip2px(PathForGaodeActivity.this, 64);
        mapviewYOffset = DensityUtils.dip2px(PathForGaodeActivity.this, 40);
        // 使用沉浸式状态栏
        StatusBarCompat.compat(this);
        vehicleIds = this.getIntent().getStringArrayListExtra("vehicleIds");
        vehicleNames = this.getIntent().getStringArrayListExtra("vehicleNames");
        vehicleStates = this.getIntent().getIntegerArrayListExtra("vehicleStates");
        LogUtils.i("vehicleIds:" + vehicleIds + "   vehicleNames:" + vehicleNames + "  vehicleStates:" + vehicleStates);
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        llLoad.setVisibility(View.GONE);
        commonTitle.setText(path);
        // A first state of 1 shows the online icon; a missing or empty list, or any other value,
        // shows the offline icon.
        ivEnergyCarState.setBackgroundDrawable(vehicleStates != null && vehicleStates.size() > 0 && vehicleStates.get(0) == 1 ? ImageUtils.getTreeViewCarOnline() : ImageUtils.getTreeViewCarOffline());
        tvEnergyCarTxt.setText(vehicleNames != null && vehicleNames.size() > 0 ? vehicleNames.get(0) : "");
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = format.format(date);
        // The start label shows today's midnight and the end label the current time.
        tvEnergyStartDate.setText(TimePickUtils.getPathTime(new Date(TimePickUtils.dateToMillis(dateStr))));
        tvEnergyEndDate.setText(TimePickUtils.getPathTime(date));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        endTime = sdf.format(date);
        // The default request window runs from midnight to now: the yyyyMMdd part of the end
        // string followed by six zeros.
        startTime = sdf.format(date).substring(0, 8) + "000000";
        ibGraphLine.setVisibility(View.GONE);
        ibList.setVisibility(View.GONE);
        // Keeps the two page dots in step with the selected pager page.
        vpPathDetailInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    pathVpDot1.setSelected(false);
                    pathVpDot2.setSelected(true);
                } else {
                    pathVpDot1.setSelected(true);
                    pathVpDot2.setSelected(false);
                }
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

    @Override
    public void getOnCreateBundle(Bundle savedInstanceState) {
        // Forwards the saved state to the MapView, which has to receive onCreate before the map is
        // used.
        mapviewPath.onCreate(savedInstanceState);
    }


    @OnClick({R.id.iv_back, R.id.iv_path_play_btn, R.id.iv_path_close, R.id.tv_energy_start_date, R.id.tv_energy_end_date, R.id.tv_energy_btn_query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_path_play_btn:
                // Play/pause is ignored until a track has loaded.
                if (isCommingData)
                    checkPlay();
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
            case R.id.tv_energy_btn_query:
                // A new query stops playback fully first: index back to 0, no pending tick, wake
                // lock released, map cleared and details pager closed, so nothing from the
                // previous track keeps running.
                isCommingData = false;
                current_index = 0;
                currentState = PlayState.STOP;
                handler.removeMessages(PLAY_PATH);
                releaseWakeLock();
                aMap.clear();
                changePlayState(currentState);
                AnimationUtils.collapseLayout(rl_path_viewpager);
                requestData();
                break;
        }
    }

/**
 * Held only while playback runs, to keep the screen on; null whenever it has been released.
 */
private PowerManager.WakeLock wakeLock=null;
    /**
     * Toggles playback. Stopping removes the pending tick and releases the lock; starting rewinds
     * to index 0 when the last point was reached, draws the current point (which queues the next
     * tick) and takes the lock. The button icon follows the new state at the end.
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
                // isEnd is set by onHintTextChanged when the seek bar sits on the last point.
                if (isEnd) {
                    current_index = 0;
                    seekbar.setProgress(current_index);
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
        // Opens the picker at the current end time; a selection updates both the label and the
        // endTime string that requestData parses. Nothing is checked until the query runs.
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
     * 申请WakeLock，保持屏幕亮起
     */
    public void acquireWakeLock(Context context) {
        // A lock is created and acquired only when none is stored, so repeated calls during
        // playback keep a single lock.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
            wakeLock.acquire();
        }
    }

    /**
     * 释放WakeLock
     */
    public void releaseWakeLock() {
        // The reference is cleared after release so the next acquireWakeLock creates a fresh lock;
        // a stored lock that is no longer held stays stored.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void selectStartDate() {
        // Same as selectEndDate, for startTime.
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
        // Returns the displayed label text, not the startTime string used for the request.
        return tvEnergyStartDate.getText().toString();
    }

    @Override
    public String getEndTime() {
        return tvEnergyEndDate.getText().toString();
    }

    /**
     * 校验时间后请求轨迹数据
     * 1、是否在半年内
     * 2、开始时间是否早于结束时间
     * 3、是否在24小时内
     */
    public void requestData() {
        vehicleIds = getVehicleIds();
        Date pathRequestTimeStart = new Date(TimePickUtils.dateToMillis1(startTime));
        Date pathRequestTimeEnd = new Date(TimePickUtils.dateToMillis1(endTime));
        // Each failed check shows its own message and sends no request.
        if (TimePickUtils.isHalfYearIn(pathRequestTimeStart)) {
            // compareTime has to be negative, so a start equal to the end is rejected as well.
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

    /**
     * Shows the loading panel, clears the map and blocks playback, then posts the window and the
     * first vehicle id as JSON, with the stored auth code as a header. The callbacks either switch
     * the panel to a failure state with a retry click or hand the body to parseDetailJson.
     */
    private void requestDetailData(String startTime, String endTime) {
        // On a retry the panel is still expanded from the failed attempt, so it is expanded only
        // for a fresh request.
        if (!isError) {
            AnimationUtils.expandLayout(llLoad);
        }
        isError = false;
        rlLoadingPic.setVisibility(View.VISIBLE);
        ivLoadFailed.setVisibility(View.INVISIBLE);
        ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
        tvLoading.setText(loading_txt);
        aMap.clear();
        isCommingData = false;

        OkHttpUtils.postString().url("https://api.example/locusinfo/getLocusPointsInfoV2")
                .addHeader("AuthToken", ((String) SPUtils.get("authCode", "")))
                .content(new Gson().toJson(new PathRequestBean(startTime, endTime, getVehicleIds().get(0)))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ivLoadFailed.setVisibility(View.VISIBLE);
                rlLoadingPic.setVisibility(View.INVISIBLE);
                tvLoading.setText(load_failed_txt);
                // Tapping the failed panel marks a retry and goes back through requestData, so the
                // time checks run again.
                llLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isError = true;
                        requestData();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                // Any exception while parsing or drawing, including a body that does not fit the
                // bean, goes down the same failure path with a null call.
                try {
                    parseDetailJson(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(null, e, id);
                }
            }
        });
    }

    private void parseDetailJson(String response) {
        pathDetailResultBean = new Gson().fromJson(response, PathDetailResultBean.class);
        // Code 1 loads the track and code 0 sends the user to login; any other code is ignored.
        if (pathDetailResultBean.getCode() == 1) {
            vehiclePathBeanList = pathDetailResultBean.getData().getData();
            // Filtering runs over a copy-on-write list, whose for-each iterates a snapshot, so
            // removing inside the loop does not throw. A point is dropped only when latitude and
            // longitude are both exactly 0; one zero coordinate alone keeps it.
            CopyOnWriteArrayList<PathDetailResultBean.DataBean.VehiclePathDetailResultBean> copyList = new CopyOnWriteArrayList<>(vehiclePathBeanList);
            for (PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean : copyList) {
                if (vehiclePathDetailResultBean.getLat() == 0 && vehiclePathDetailResultBean.getLon() == 0) {
                    copyList.remove(vehiclePathDetailResultBean);
                }
            }
            vehiclePathBeanList = new ArrayList<>(copyList);
            // A list left empty by filtering shows the no-data panel, which HIDE_LOADVIEW closes 2
            // seconds later.
            if (vehiclePathBeanList.size() > 0) {
                AnimationUtils.collapseLayout(llLoad);
                final SimpleDateFormat formatLog = new SimpleDateFormat("yyyyMMddHHmmss");
                // Sorts ascending by report time parsed as yyyyMMddHHmmss; a pair where either
                // time fails to parse compares as equal.
                Collections.sort(vehiclePathBeanList, new Comparator<PathDetailResultBean.DataBean.VehiclePathDetailResultBean>() {
                    @Override
                    public int compare(PathDetailResultBean.DataBean.VehiclePathDetailResultBean preBean, PathDetailResultBean.DataBean.VehiclePathDetailResultBean lastBean) {
                        String preReportTime = preBean.getReportTime();
                        String lastReportTime = lastBean.getReportTime();
                        int result = 0;
                        try {

                            Date preDate = formatLog.parse(preReportTime);
                            Date lastDate = formatLog.parse(lastReportTime);
                            result = preDate.compareTo(lastDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                });
                LogUtils.i("firstTime--->" + vehiclePathBeanList.get(0).getReportTime() + ",   lastTime--->" + vehiclePathBeanList.get(vehiclePathBeanList.size() - 1).getReportTime());
                aMap.clear();
                realLatLogs.clear();
                LatLng realStartLatLog = null;
                LatLng realEndLatLog = null;
                // The start marker goes on the first point in list order that converts without an
                // exception; the loop stops at the first success.
                for (int i = 0; i < vehiclePathBeanList.size(); i++) {
                    try {
                        realStartLatLog = fromGpsToMapLatLng(new LatLng(vehiclePathBeanList.get(i).getLat(), vehiclePathBeanList.get(i).getLon()));
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The end marker position is found the same way, scanning from the end of the
                // list.
                for (int i = vehiclePathBeanList.size() - 1; i >= 0; i--) {
                    try {
                        realEndLatLog = fromGpsToMapLatLng(new LatLng(vehiclePathBeanList.get(i).getLat(), vehiclePathBeanList.get(i).getLon()));
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.i(realStartLatLog.latitude + "," + realStartLatLog.longitude + ":" + realEndLatLog.latitude + "," + realEndLatLog.longitude);
                aMap.addMarker(new MarkerOptions().position(realStartLatLog).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_start_56px)));
                aMap.addMarker(new MarkerOptions().position(realEndLatLog).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_end_56px)));
                PolylineOptions polylineOptions = new PolylineOptions();
                // A point that fails to convert repeats the previous converted position, so
                // realLatLogs gets exactly one entry per list entry and stays index-aligned for
                // playback. For example, if the third of five points fails, the second and third
                // entries are equal and the list still has five.
                LatLng lastLatlng = realStartLatLog;
                for (PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean : vehiclePathBeanList) {
                    LogUtils.i("vehiclePathDetailResultBean.getLat()" + vehiclePathDetailResultBean.getLat() + ", vehiclePathDetailResultBean.getLon()" + vehiclePathDetailResultBean.getLon());
                    try {
                        LatLng latLng = fromGpsToMapLatLng(new LatLng(vehiclePathDetailResultBean.getLat(), vehiclePathDetailResultBean.getLon()));
                        lastLatlng = latLng;
                        polylineOptions.add(latLng);//经纬度  
                        // 实际的点
                        realLatLogs.add(latLng);
                    } catch (Exception e) {
                        e.printStackTrace();
                        polylineOptions.add(lastLatlng);
                        realLatLogs.add(lastLatlng);
                    }
                }
                polylineOptions.width(6).color(Color.rgb(0, 119, 255));
                aMap.addPolyline(polylineOptions);
                //地图设置中心点，放大级别
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                //把所有点都include进去（LatLng类型）
                for (int i = 0; i < realLatLogs.size(); i++) {
                    builder.include(realLatLogs.get(i));
                }
                //移动地图，所有marker自适应显示。LatLngBounds与地图边缘10像素的填充区域
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
                // The marker layout is inflated once per loaded track; addVehicleTrace fills its
                // text views and renders it into the marker icon on every step.
                markerView = View.inflate(this, R.layout.layout_path_marker, null);
                timeTxt = markerView.findViewById(R.id.path_marker_time_txt);
                speedTxt = markerView.findViewById(R.id.path_marker_speed_txt);
                direcPic = markerView.findViewById(R.id.path_marker_direc_pic);
                // The map was cleared, so the old playback marker is dropped and addVehicleTrace
                // adds a new one.
                pathPlayMarker = null;
                // Seek bar positions 0 to size-1 map directly onto list indexes.
                seekbar.setMax(vehiclePathBeanList.size() - 1);
                seekbar.setOnProgressChangeListener(this);
                // Dropping the adapter makes addVehicleTrace build a new pager for this track the
                // next time the details are visible.
                infoAdapter = null;
                changePlayState(PlayState.STOP);
                aMap.setOnMarkerClickListener(this);
                seekbar.setProgress(0);
                isCommingData = true;
                String powerType = pathDetailResultBean.getData().getPowerType();
                // Electric tracks have only one details page, so the page dots are hidden.
                if ("Electric".equals(powerType)) {
                    pathVpDot1.setVisibility(View.GONE);
                    pathVpDot2.setVisibility(View.GONE);
                } else {
                    pathVpDot1.setVisibility(View.VISIBLE);
                    pathVpDot2.setVisibility(View.VISIBLE);
                }
                // Draws the first point and then removes the tick that call queued, so a fresh
                // track shows its start but does not play until the button is pressed.
                addVehicleTrace();
                handler.removeMessages(PLAY_PATH);

            } else {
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
     * Needs a loaded track, with markerView and the marker text views set up by parseDetailJson.
     * The view is detached from any parent before it is rendered into an icon.
     */
    private void addVehicleTrace() {
        // At most one PLAY_PATH tick is ever queued: any pending one is removed here before the
        // single send at the end.
        handler.removeMessages(PLAY_PATH);
        ViewGroup parent = (ViewGroup) markerView.getParent();
        if (parent != null)
            parent.removeView(markerView);
        // Past the last index nothing is drawn and no tick is queued, which ends the playback
        // loop.
        if (current_index < vehiclePathBeanList.size()) {
            timeTxt.setText(TimePickUtils.formatPathMarkerTime1((vehiclePathBeanList.get(current_index).getReportTime())));
            // The speed label shows 0 when the point has no speed value.
            speedTxt.setText((vehiclePathBeanList.get(current_index).getSpeed() == null ? "0" : NumberUtils.transformHomeInfo(vehiclePathBeanList.get(current_index).getSpeed().toString())) + "km/h");
            // A direction of 0 leaves the arrow at its previous rotation.
            if (vehiclePathBeanList.get(current_index).getDirection() != 0)
                direcPic.setRotation(vehiclePathBeanList.get(current_index).getDirection());
            // The first call after a load adds the marker; later calls pan the map when needed and
            // only update the icon and position.
            if (pathPlayMarker == null) {
                pathPlayMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(markerView)).anchor(0.5f, 0.82894737f)
                        .position(realLatLogs.get(current_index)));
            } else {
                // 标记点移出可视区域时平移地图
                Point point = aMap.getProjection().toScreenLocation(realLatLogs.get(current_index));
                // Each value measures how far the point has entered a margin: xCur and yCur are
                // negative when it is closer than the offset to the left or top edge, xMax and
                // yMax positive when closer than the offset to the right or bottom edge. Example:
                // left edge 0, offset 168 px, point.x 100 gives xCur -68, and scrolling by -68
                // puts the point 168 px from the edge.
                int xCur = point.x - mapviewPath.getLeft() - mapviewXOffset;
                int xMax = point.x - mapviewPath.getRight() + mapviewXOffset;
                int yCur = point.y - mapviewPath.getTop() - mapviewYOffset;
                // The bottom margin is a fixed 80 px, and it grows by the pager's height while the
                // pager is visible.
                int yMax = point.y - mapviewPath.getBottom() + 80;
                if (rl_path_viewpager.getVisibility() == View.VISIBLE) {
                    yMax = yMax + rl_path_viewpager.getHeight();
                }
                // A corner breach is handled with one diagonal scroll. The last two blocks handle
                // top or bottom breaches alone, where xCur >= 0 and xMax <= 0.
                if (xCur < 0 || xMax > 0 || yCur < 0 || yMax > 0) {
                    if (xCur < 0 && yCur < 0) {
                        aMap.moveCamera(CameraUpdateFactory.scrollBy(xCur, yCur));
                    } else if (xCur < 0 && yMax > 0) {
                        aMap.moveCamera(CameraUpdateFactory.scrollBy(xCur, yMax));
                    } else if (xCur < 0) {
                        aMap.moveCamera(CameraUpdateFactory.scrollBy(xCur, 0));
                    }
                    if (xMax > 0 && yCur < 0) {
                        aMap.moveCamera(CameraUpdateFactory.scrollBy(xMax, yCur));
                    } else if (xMax > 0 && yMax > 0) {
                        aMap.moveCamera(CameraUpdateFactory.scrollBy(xMax, yMax));
                    } else if (xMax > 0) {
                        aMap.moveCamera(CameraUpdateFactory.scrollBy(xMax, 0));
                    }
                    if (yCur < 0 && xCur >= 0 && xMax <= 0) {
                        aMap.moveCamera(CameraUpdateFactory.scrollBy(0, yCur));
                    }
                    if (yMax > 0 && xCur >= 0 && xMax <= 0) {
                        aMap.moveCamera(CameraUpdateFactory.scrollBy(0, yMax));
                    }
                }
                // The icon is rendered again from markerView on each step because its text and
                // arrow have changed.
                pathPlayMarker.setIcon(BitmapDescriptorFactory.fromView(markerView));
                pathPlayMarker.setPosition(realLatLogs.get(current_index));
            }

            // Detail fields are refreshed only while the pager is visible; a closed pager is
            // filled when a marker click opens it and calls this again.
            if (rl_path_viewpager.getVisibility() == View.VISIBLE) {
                // On first display the new adapter fills both pages through instantiateItem, and
                // the activity then fetches the pages' text views by the tags the holders set, for
                // direct updates later.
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
                    // The address arrives later in onRegeocodeSearched, which writes it into
                    // tvPathLocation.
                    ToAddress(realLatLogs.get(current_index));


                } else {
                    // Later steps write straight into the fetched text views instead of rebuilding
                    // the pages.
                    LogUtils.i("apdater-----------------go here");
                    final PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean = vehiclePathBeanList.get(current_index);
                    tvPathReporttime.setText(TimePickUtils.formatPathViewPagerTime(vehiclePathDetailResultBean.getReportTime()));
                    tvPathSpeed.setText((vehiclePathDetailResultBean.getSpeed() == null ? "-" : NumberUtils.transformHomeInfo(vehiclePathDetailResultBean.getSpeed().toString())) + "km/h");
                    // Main motor rotation is shown multiplied by 100, so a stored 12.5 is
                    // formatted from 1250.0; an empty value shows -.
                    tvPathNonitorRotateSpeed.setText((TextUtils.isEmpty(vehiclePathDetailResultBean.getMainMotorRotate()) ? "-" : NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots("" + Double.parseDouble(vehiclePathDetailResultBean.getMainMotorRotate()) * 100))) + "rpm");
                    tvPathGpsSignal.setText(vehiclePathDetailResultBean.getGpsSignal() == 1 ? path_has_signal : path_has_no_signal);
                    location_index = current_index;
                    ToAddress(realLatLogs.get(current_index));
                    LogUtils.i(vehiclePathDetailResultBean.getOnState() + "");
                    String powerType = pathDetailResultBean.getData().getPowerType();
                    // Engine speed and on-state are updated only for non-Electric tracks; on-state
                    // 0 and 1 map to the closed and open texts, anything else to -.
                    if (!"Electric".equals(powerType)) {
                        tvPathEngineSpeed.setText((TextUtils.isEmpty(vehiclePathDetailResultBean.getEngineRotateSpeed()) ? "-" : NumberUtils.transformHomeInfo("" + Double.parseDouble(vehiclePathDetailResultBean.getEngineRotateSpeed()) * 100)) + "rpm");
                        tvPathOnstate.setText(vehiclePathDetailResultBean.getOnState() == 0 ? onstate_close : vehiclePathDetailResultBean.getOnState() == 1 ? onstate_open : "-");
                    }
                    LogUtils.i(vehiclePathDetailResultBean.getMainMotorRotate() + "vehiclePathDetailResultBean.getMainMotorRotate()");
                    LogUtils.i(vehiclePathDetailResultBean.getEngineRotateSpeed() + "---" + "vehiclePathDetailResultBean.getEngineRotateSpeed()");
                }
            }
            // Queues the next step one second later.
            handler.sendEmptyMessageDelayed(PLAY_PATH, 1 * 1000);
        }
    }


    /**
     * Moving marker for current_index; null after each load until addVehicleTrace adds it.
     */
    private Marker pathPlayMarker;


    public static final int PLAY_PATH = 100;
    public static final int HIDE_LOADVIEW = 101;

    /**
     * Handler created on the main thread that drives playback. PLAY_PATH advances one point, moves
     * the seek bar and draws it; past the last point it only releases the wake lock. HIDE_LOADVIEW
     * closes the loading panel.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case PLAY_PATH: {
                        // The index is raised before the bounds check, so after the last point it
                        // rests at the list size until playback is restarted or the seek bar
                        // moves.
                        current_index++;
                        handler.removeMessages(PLAY_PATH);
                        if (current_index < vehiclePathBeanList.size()) {
                            seekbar.setProgress(current_index);
                            addVehicleTrace();
                        } else {
                            releaseWakeLock();
                        }

                        break;
                    }
                    case HIDE_LOADVIEW: {
                        AnimationUtils.collapseLayout(llLoad);
                        break;
                    }
                }

                super.handleMessage(msg);
            }
        }
    };

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only the playback marker reacts: it opens the details pager and redraws the current
        // point so the pager gets filled. When stopped, the tick that addVehicleTrace queued is
        // removed so the click does not resume playback. Returning true marks every marker click
        // as handled.
        LogUtils.i("onMarkerClick----->" + marker.getId() + ":" + pathPlayMarker.getId());
        if (marker.getId() == pathPlayMarker.getId()) {
            AnimationUtils.expandLayout(rl_path_viewpager);
            addVehicleTrace();
            if (currentState == PlayState.STOP) {
                handler.removeMessages(PLAY_PATH);
            }
        }
        return true;
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // Only result code 1000 with a non-null formatted address updates the stored name and the
        // location label; other results keep the previous name.
        if (resultCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                current_name = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                tvPathLocation.setText(current_name);
            }

        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping anywhere on the map closes the details pager.
        AnimationUtils.collapseLayout(rl_path_viewpager);
    }

    /**
     * Pager over two fixed pages that are built once in the constructor and reused;
     * instantiateItem fills a page from current_index before adding it to the container.
     */
    public class InfoAdapter extends PagerAdapter {
        private Info1Holder info1Holder;
        private Info2Holder info2Holder;

        public InfoAdapter() {
            if (info2Holder == null) {
                info2Holder = new Info2Holder(View.inflate(PathForGaodeActivity.this, R.layout.layout_path_viewpager_2, null));
            }
            if (info1Holder == null) {
                info1Holder = new Info1Holder(View.inflate(PathForGaodeActivity.this, R.layout.layout_path_viewpager_1, null));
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
            // Electric tracks get only the first page.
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
            /**让每次getItemPosition()都返回POSITION_NONE，
             * 每次都会销毁item去重新创建，达到页面数据刷新的目的*/
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LogUtils.i("instantiateItem----------current_index:" + current_index + "   position:" + position);
            // Position 0 fills the first page with time, speed, motor rotation, GPS signal and
            // address; any other position fills the second. Empty rotation values show 0 on these
            // pages.
            if (position == 0) {
                final PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean = vehiclePathBeanList.get(current_index);
                info1Holder.tvPathReporttime.setText(TimePickUtils.formatPathViewPagerTime(vehiclePathDetailResultBean.getReportTime()));
                info1Holder.tvPathSpeed.setText((vehiclePathDetailResultBean.getSpeed() == null ? "-" : NumberUtils.transformHomeInfo(vehiclePathDetailResultBean.getSpeed().toString())) + "km/h");
                info1Holder.tvPathNonitorRotateSpeed.setText((TextUtils.isEmpty(vehiclePathDetailResultBean.getMainMotorRotate()) ? "0" : NumberUtils.transformHomeInfo("" + Double.parseDouble(vehiclePathDetailResultBean.getMainMotorRotate()) * 100)) + "rpm");
                info1Holder.tvPathGpsSignal.setText(vehiclePathDetailResultBean.getGpsSignal() == 1 ? path_has_signal : path_has_no_signal);
                info1Holder.tvPathLocation.setText(current_name);
                container.addView(info1Holder.getContent());
                return info1Holder.getContent();

            } else {
                final PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean = vehiclePathBeanList.get(current_index);

                info2Holder.tvPathEngineSpeed.setText((TextUtils.isEmpty(vehiclePathDetailResultBean.getEngineRotateSpeed()) ? "0" : NumberUtils.transformHomeInfo("" + Double.parseDouble(vehiclePathDetailResultBean.getEngineRotateSpeed()) * 100)) + "rpm");

                String powerType = pathDetailResultBean.getData().getPowerType();
                if ("Electric".equals(powerType)) {

                    // Electric hides both rows. Otherwise both rows show.
                    info2Holder.ll_path_engine_rotate.setVisibility(View.GONE);
                    info2Holder.ll_path_on_state.setVisibility(View.GONE);
                } else {

                    info2Holder.ll_path_engine_rotate.setVisibility(View.VISIBLE);
                    info2Holder.ll_path_on_state.setVisibility(View.VISIBLE);
                }
                info2Holder.tvPathOnstate.setText(vehiclePathDetailResultBean.getOnState() == 0 ? onstate_close : vehiclePathDetailResultBean.getOnState() == 1 ? onstate_open : "-");
                container.addView(info2Holder.getContent());
                return info2Holder.getContent();
            }

        }

        /**
         * Binds the first page's views; the string tags set in its constructor are what
         * addVehicleTrace looks them up by, so a tag must match in both places.
         */
        class Info1Holder {
            @BindView(R.id.tv_path_reporttime)
            TextView tvPathReporttime;
            @BindView(R.id.tv_path_speed)
            TextView tvPathSpeed;
            @BindView(R.id.tv_path_nonitor_rotate_speed)
            TextView tvPathNonitorRotateSpeed;
            @BindView(R.id.tv_path_gps_signal)
            TextView tvPathGpsSignal;
            @BindView(R.id.tv_path_location)
            TextView tvPathLocation;
            View content;

            public View getContent() {
                return content;
            }

            Info1Holder(View view) {
                ButterKnife.bind(this, view);
                content = view;
                tvPathReporttime.setTag("tvPathReporttime");
                tvPathSpeed.setTag("tvPathSpeed");
                tvPathNonitorRotateSpeed.setTag("tvPathNonitorRotateSpeed");
                tvPathGpsSignal.setTag("tvPathGpsSignal");
                tvPathLocation.setTag("tvPathLocation");
            }
        }

        /**
         * Binds the second page's views and tags them the same way for lookup by addVehicleTrace.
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

            Info2Holder(View view) {
                ButterKnife.bind(this, view);
                content = view;
                tvPathOnstate.setTag("tvPathOnstate");
                tvPathEngineSpeed.setTag("tvPathEngineSpeed");
                ll_path_engine_rotate.setTag("ll_path_engine_rotate");
                ll_path_on_state.setTag("ll_path_on_state");
            }
        }
    }

    public enum PlayState {
        PLAYING,
        STOP;
    }

    /**
     * Play/stop state shared by the button, seek bar, handler and lifecycle callbacks; pausing the
     * activity leaves it as PLAYING so onResume can continue.
     */
    public PlayState currentState = PlayState.STOP;
    /**
     * Index of the point on screen, into both vehiclePathBeanList and realLatLogs.
     */
    public int current_index = 0;

    @Override
    public String onHintTextChanged(SeekBarHint seekBarHint, int progress) {
        // Any progress change removes the pending tick and jumps to that index. The last index
        // stops playback and sets isEnd; any earlier index switches to playing and takes the wake
        // lock, then the point is drawn and the next tick queued. Without a loaded track only the
        // index and the returned hint, the point's report time, change.
        handler.removeMessages(PLAY_PATH);
        current_index = progress;
        // Example: with 10 points, progress 9 stops and sets isEnd, while progress 4 plays on from
        // index 4.
        if (current_index >= vehiclePathBeanList.size() - 1) {
            if (isCommingData) {
                currentState = PlayState.STOP;
                changePlayState(currentState);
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
        if (isCommingData)
            addVehicleTrace();
        return TimePickUtils.formatPathMarkerTime(vehiclePathBeanList.get(progress).getReportTime());
    }

    public void changePlayState(PlayState playState) {
        // Shows the stop icon while playing and the play icon while stopped.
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
     * 经纬度转地址
     *
     * @param lg
     */
    private void ToAddress(LatLng lg) {
        // Starts a reverse-geocode of the point within radius 200 with coordinate type autonavi;
        // the result comes back on onRegeocodeSearched.
        LatLonPoint latLonPoint = new LatLonPoint(lg.latitude, lg.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * gps转高德经纬度
     *
     * @param latlng
     * @return
     */
    private LatLng fromGpsToMapLatLng(LatLng latlng) {
        // A new converter is made for each call, and any exception it throws goes to the callers
        // in parseDetailJson, which fall back as described there.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(latlng);
        return converter.convert();
    }

    @Override
    protected void onDestroy() {
        // Playback stops and the lock is released before the activity and map are torn down, so no
        // tick runs against a destroyed map.
        handler.removeMessages(PLAY_PATH);
        releaseWakeLock();
        super.onDestroy();
        mapviewPath.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapviewPath.onResume();
        // onPause removed the tick during playback, so resuming redraws the current point, which
        // queues the next tick, and takes the lock again.
        if (currentState == PlayState.PLAYING) {
            addVehicleTrace();
            acquireWakeLock(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the tick and the lock are dropped; currentState stays PLAYING so onResume picks up
        // from the same point.
        if (currentState == PlayState.PLAYING) {
            handler.removeMessages(PLAY_PATH);
            releaseWakeLock();
        }
        mapviewPath.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapviewPath.onSaveInstanceState(outState);
    }

}
