/*
 * Shows the first selected vehicle's recorded track for a chosen time window on a Google map and
 * replays it point by point. requestData validates the window and posts the request;
 * parseDetailJson keeps the points and draws them through showPolylineAndInitBar, either at once
 * or later from onMapReady if the map is not ready yet. Drawing filters, sorts and projects the
 * points into realLatLogs, index-aligned with vehiclePathBeanList. Replay follows current_index:
 * addVehicleTrace moves the playback marker, refreshes the open info pager and posts PLAY_PATH a
 * second later, and the handler advances the index and calls it again. Address lookups return
 * through the same handler.
 */
package com.prideren.azl.activity.trace;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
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
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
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
import com.prideren.azl.utils.GPSUtils;
import com.prideren.azl.utils.ImageUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.NumberUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.ThreadManager;
import com.prideren.azl.utils.TimePickUtils;
import com.prideren.azl.view.seekbar.SeekBarHint;
import com.prideren.azl.view.statusbar.StatusBarCompat;
import com.prideren.azl.view.timepicker.TimePickerView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

/**
 * Implements the seek bar hint listener to scrub through points, the marker and map click
 * listeners to open and close the info pager, and the map-ready callback that supplies googleMap.
 */
@NBSInstrumented
public class PathForGoogleActivity extends BaseActivity implements SeekBarHint.OnSeekBarHintProgressChangeListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, OnMapReadyCallback , TraceFieldInterface {

    /**
     * Handler code for a finished address lookup; msg.obj carries the address text built in
     * ToAddress.
     */
    private static final int GET_GEOCODE_RESULT = 1006;
    /**
     * Handler code for one replay step; addVehicleTrace posts it with a 1000 ms delay, so replay
     * shows one point per second.
     */
    public static final int PLAY_PATH = 100;
    /**
     * Used twice: as the handler code that collapses the loading panel, and as the tag of the
     * playback marker, which onMarkerClick checks to tell it from the start and end markers.
     */
    public static final int HIDE_LOADVIEW = 101;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_title_bar)
    RelativeLayout commonTitleBar;
    @BindView(R.id.iv_energy_car_state)
    ImageView ivEnergyCarState;
    @BindView(R.id.iv_select_car_arrow)
    ImageView ivSelectCarArrow;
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
    @BindView(R.id.ib_graph_line)
    ImageButton ibGraphLine;
    @BindView(R.id.ib_list)
    ImageButton ibList;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rl_path_viewpager)
    RelativeLayout rl_path_viewpager;
    @BindView(R.id.ivloading)
    ProgressBar ivloading;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.iv_load_failed)
    ImageView ivLoadFailed;
    @BindView(R.id.rl_loading_pic)
    RelativeLayout rlLoadingPic;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.ll_load)
    RelativeLayout llLoad;
    @BindView(R.id.iv_path_play_btn)
    ImageView ivPathPlayBtn;
    @BindView(R.id.vp_path_detail_info)
    ViewPager vpPathDetailInfo;
    @BindView(R.id.iv_path_close)
    ImageView iv_path_close;
    @BindView(R.id.seekbar)
    SeekBarHint seekbar;
    @BindView(R.id.rl_path_seekbar)
    RelativeLayout rlPathSeekbar;
    @BindView(R.id.mapview_path)
    MapView mapviewPath;
    @BindView(R.id.path_vp_dot_1)
    ImageView pathVpDot1;
    @BindView(R.id.path_vp_dot_2)
    ImageView pathVpDot2;
    /**
     * Set in onMapReady and null until then, which is why parseDetailJson may leave drawing to
     * onMapReady.
     */
    private GoogleMap googleMap;
    /**
     * Last parsed response; its power type decides whether the second info page and the engine
     * fields are used.
     */
    private PathDetailResultBean pathDetailResultBean;
    /**
     * Track points after zero-coordinate filtering and time sorting; index i here matches index i
     * in realLatLogs and seek bar progress i.
     */
    private List<PathDetailResultBean.DataBean.VehiclePathDetailResultBean> vehiclePathBeanList;
    private PathTotalResultBean pathTotalResultBean;
    private ArrayList<String> vehicleIds;
    private ArrayList<String> vehicleNames;
    private ArrayList<Integer> vehicleStates;
    /**
     * endTime and startTime hold the query window as yyyyMMddHHmmss strings, separate from the
     * display labels on screen.
     */
    private String endTime;
    private String startTime;
    /**
     * Set when parseDetailJson drew the track itself, so onMapReady does not draw it a second
     * time; cleared on each new request.
     */
    private boolean hasAddDatasToMap;
    /**
     * True while the next request is a retry from the failure panel, which is already expanded, so
     * requestDetailData skips expanding it.
     */
    private boolean isError;
    private InfoAdapter infoAdapter;
    /**
     * Layout rendered to a bitmap for the playback marker; its time, speed and arrow views are
     * updated before each render.
     */
    private View markerView;
    private Marker pathPlayMarker;
    private ImageView direcPic;
    private TextView timeTxt;
    private TextView speedTxt;
    /**
     * True only after a non-empty track has been drawn; the play button and the seek bar callbacks
     * act only while it is set.
     */
    private boolean isCommingData;
    /**
     * Set when the seek bar reaches the last point, so the next play press restarts from index 0.
     */
    private boolean isEnd;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * These page views are found by tag the first time the adapter is built in addVehicleTrace,
     * and are reused for later refreshes.
     */
    private TextView tvPathReporttime;
    private TextView tvPathSpeed;
    private TextView tvPathNonitorRotateSpeed;
    private TextView tvPathGpsSignal;
    private TextView tvPathLocation;
    /**
     * Margins in pixels, from 64 dp and 40 dp, that the playback marker is kept away from the
     * map's side edges and top edge.
     */
    private int mapviewXOffset;
    private int mapviewYOffset;
    private TextView tvPathOnstate;
    private TextView tvPathEngineSpeed;
    private int location_index;
    /**
     * Map positions from GPSUtils.transform, one per entry of vehiclePathBeanList.
     */
    private List<LatLng> realLatLogs = new ArrayList<>();
    /**
     * Last resolved address; page 0 shows it when the pager instantiates that page.
     */
    private String current_name = "";

    /**
     * Inflates and binds the layout, reads the vehicle id, name and state lists from the intent,
     * and sets a default window from today's midnight to now; the lists may be null, and the icon
     * and name lines allow for that.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_path_for_google);
        ButterKnife.bind(this);
        mapviewXOffset = DensityUtils.dip2px(this, 64);
        mapviewYOffset = DensityUtils.dip2px(this, 40);
        StatusBarCompat.compat(this);
        vehicleIds = getIntent().getStringArrayListExtra("vehicleIds");
        vehicleNames = getIntent().getStringArrayListExtra("vehicleNames");
        vehicleStates = getIntent().getIntegerArrayListExtra("vehicleStates");
        tvMsgCount.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        llLoad.setVisibility(View.GONE);
        commonTitle.setText(path);
        // State 1 of the first vehicle picks the online icon; a missing list, an empty list or any
        // other state picks the offline icon.
        ivEnergyCarState.setBackgroundDrawable(vehicleStates != null && vehicleStates.size() > 0 && vehicleStates.get(0) == 1 ? ImageUtils.getTreeViewCarOnline() : ImageUtils.getTreeViewCarOffline());
        tvEnergyCarTxt.setText(vehicleNames != null && vehicleNames.size() > 0 ? vehicleNames.get(0) : "");
        Date date = new Date();
        // Formatting with yyyy-MM-dd and parsing that back to millis drops the time of day, so the
        // start label shows today at midnight.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        String startTimeFormat = formatDate.format(date);
        tvEnergyStartDate.setText(TimePickUtils.getPathTime(new Date(TimePickUtils.dateToMillis(startTimeFormat))));
        tvEnergyEndDate.setText(TimePickUtils.getPathTime(date));
        SimpleDateFormat formatDate1 = new SimpleDateFormat("yyyyMMddHHmmss");
        endTime = formatDate1.format(date);
        // The first eight characters are yyyyMMdd, so appending 000000 gives midnight of the same
        // day in endTime's format: a day string D with endTime DHHmmss gives startTime D000000.
        startTime = formatDate1.format(date).substring(0, 8) + "000000";
        ibGraphLine.setVisibility(View.GONE);
        ibList.setVisibility(View.GONE);
        // Keeps the two page dots in step with the pager: page 1 selects the second dot, and any
        // other page selects the first.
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

    @BindString(R.string.home_car_path)
    String path;

    @BindString(R.string.has_no_path_data)
    String has_no_data;
    @BindString(R.string.is_not_today)
    String is_not_today;

    @BindString(R.string.is_not_in_half_year)
    String is_not_in_half_year;
    @BindString(R.string.pretime_bigthan_last)
    String pretime_small_than_lasttime;
    @BindString(R.string.pretime_bigthan_last)
    String pretime_bigthan_last;
    @BindString(R.string.pretime_bigthan_last_30)
    String pretime_bigthan_last_30;
    /**
     * On-state labels: 0 shows the close text, 1 shows the open text, and any other value shows a
     * dash.
     */
    @BindString(R.string.onstate_open)
    String onstate_open;
    @BindString(R.string.onstate_close)
    String onstate_close;
    /**
     * GPS signal 1 shows the has-signal text; every other value shows the no-signal text.
     */
    @BindString(R.string.path_has_no_signal)
    String path_has_no_signal;
    @BindString(R.string.path_has_signal)
    String path_has_signal;
    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindString(R.string.load_failed_txt)
    String load_failed_txt;
    /**
     * Index of the point being shown, shared by the handler, the seek bar callback,
     * addVehicleTrace and the pager; it can step one past the last point when replay runs out.
     */
    public int current_index = 0;


    @Override
    public ArrayList<String> getVehicleIds() {
        return vehicleIds;
    }

    @Override
    public ArrayList<String> getVehicleNames() {
        return vehicleNames;
    }

    /**
     * Returns the on-screen label text, not the yyyyMMddHHmmss startTime field.
     */
    @Override
    public String getStartTime() {
        return tvEnergyStartDate.getText().toString();
    }

    /**
     * Returns the on-screen label text, not the endTime field.
     */
    @Override
    public String getEndTime() {
        return tvEnergyEndDate.getText().toString();
    }

    /**
     * Sends the request only when TimePickUtils accepts the start as within half a year, before
     * the end, and within 24 hours of it; the first check that fails shows its message and nothing
     * is sent.
     */
    public void requestData() {
        vehicleIds = getVehicleIds();
        Date startTimeDate = new Date(TimePickUtils.dateToMillis1(startTime));
        Date endTimeDate = new Date(TimePickUtils.dateToMillis1(endTime));
        if (TimePickUtils.isHalfYearIn(startTimeDate)) {//是否为半年内
            if (TimePickUtils.compareTime(startTimeDate, endTimeDate) < 0) {//开始时间是否比结束时间早
                if (TimePickUtils.is24HoursIn(startTimeDate, endTimeDate)) {//是否为24小时内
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
     * Replay state; STOP is the initial value and is restored on each new query.
     */
    public enum PlayState {
        PLAYING, STOP
    }

    public PlayState currentState = PlayState.STOP;

    /**
     * Bound to the looper of the thread that builds the activity, so its messages run on the main
     * thread and can touch views; address results from the pool thread arrive here.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAY_PATH:
                    //播放轨迹动画
                    current_index++;
                    // Drops any other queued step so only one one-second chain runs.
                    handler.removeMessages(PLAY_PATH);
                    if (current_index < vehiclePathBeanList.size()) {
                        seekbar.setProgress(current_index);
                        addVehicleTrace();
                    }

                    break;
                case HIDE_LOADVIEW:
                    // Collapses the loading panel; the no-data branch posts this two seconds after
                    // showing its message.
                    AnimationUtils.collapseLayout(llLoad);
                    break;
                case GET_GEOCODE_RESULT:
                    try {
                        // msg.obj is the text from ToAddress; if it were null, the exception is
                        // caught and the previous current_name is shown again.
                        current_name = msg.obj.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvPathLocation.setText(current_name);
                    break;
            }
        }
    };

    /**
     * Toggles replay. Stopping cancels the pending step and frees the wake lock. Starting after
     * the end rewinds to index 0. The current point is then drawn at once, addVehicleTrace
     * schedules the next step, and the screen lock is taken.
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
        // The button icon follows whichever state was just set.
        changePlayState(currentState);
    }

    /**
     * Opens the picker at the current endTime. A pick updates the label and endTime, which is
     * written by timeFormat1 in the form that dateToMillis1 reads back. No request is made until
     * the query button is pressed.
     */
    private void selectEndDate() {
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
     * Creates and acquires a dim-screen wake lock only when this field holds none, so repeated
     * calls during replay do not stack acquisitions.
     */
    public void acquireWakeLock(Context context) {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) context.getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
            wakeLock.acquire();
        }
    }

    /**
     * 释放设备电源锁
     */
    public void releaseWakeLock() {
        // Releases only a lock that is still held and drops the reference, letting the next
        // acquireWakeLock create a fresh one.
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Same as selectEndDate, for the start of the window.
     */
    private void selectStartDate() {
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
     * Shows the point at current_index and schedules the next step. It needs
     * showPolylineAndInitBar to have run, which creates markerView and fills both lists. An index
     * past the end draws nothing and schedules nothing.
     */
    private void addVehicleTrace() {
        handler.removeMessages(PLAY_PATH);
        ViewGroup parent = (ViewGroup) markerView.getParent();
        if (parent != null) {
            parent.removeView(markerView);
        }
        if (current_index < vehiclePathBeanList.size()) {
            timeTxt.setText(TimePickUtils.formatPathMarkerTime1(vehiclePathBeanList.get(current_index).getReportTime()));
            // A null speed shows 0km/h on the marker.
            speedTxt.setText((vehiclePathBeanList.get(current_index).getSpeed() == null ? "0" : NumberUtils.transformHomeInfo(vehiclePathBeanList.get(current_index).getSpeed().toString())) + "km/h");
            // A direction of 0 leaves the arrow at its previous rotation.
            if (vehiclePathBeanList.get(current_index).getDirection() != 0) {
                direcPic.setRotation(vehiclePathBeanList.get(current_index).getDirection());
            }
            // The first point creates the marker; the tag lets onMarkerClick recognise it, because
            // the start and end markers carry no tag.
            if (pathPlayMarker == null) {//添加第一个点
                pathPlayMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getViewCache(this, markerView))).anchor(0.5f, (float) 0.82894737)
                        .position(realLatLogs.get(current_index)));
                pathPlayMarker.setTag(HIDE_LOADVIEW);
            } else {
                // For later points, the camera scrolls if the point is within a margin of a map
                // edge. xOffset < 0 means left of the left margin, xOffsetRight > 0 means right of
                // the right margin, yOffset < 0 means above the top margin, and yOffsetBottom > 0
                // means lower than 80 px above the bottom. Example: with left 0, a margin of 168
                // px and point.x 50, xOffset is -118, and scrollBy(-118, 0) moves the view so the
                // point lands on the margin.
                Point point = googleMap.getProjection().toScreenLocation(realLatLogs.get(current_index));
                int xOffset = point.x - mapviewPath.getLeft() - mapviewXOffset;
                int xOffsetRight = point.x - mapviewPath.getRight() + mapviewXOffset;
                int yOffset = point.y - mapviewPath.getTop() - mapviewYOffset;
                int yOffsetBottom = point.y - mapviewPath.getBottom() + 80;
                // The open pager covers the bottom of the map, so its height widens the bottom
                // margin.
                if (rl_path_viewpager.getVisibility() == View.VISIBLE) {
                    yOffsetBottom += rl_path_viewpager.getHeight();
                }
                // Corners scroll on both axes in one move; top and bottom alone scroll only when
                // the point is inside both side margins.
                if (xOffset < 0 || xOffsetRight > 0 || yOffset < 0 || yOffsetBottom > 0) {
                    if (xOffset < 0 && yOffset < 0) {//----左上角
                        googleMap.moveCamera(CameraUpdateFactory.scrollBy(xOffset, yOffset));
                    } else if (xOffset < 0 && yOffsetBottom > 0) {//-----------------左下角
                        googleMap.moveCamera(CameraUpdateFactory.scrollBy(xOffset, yOffsetBottom));
                    } else if (xOffset < 0) {//-----------------左
                        googleMap.moveCamera(CameraUpdateFactory.scrollBy(xOffset, 0));
                    }

                    if (xOffsetRight > 0 && yOffset < 0) {//----------------右上角
                        googleMap.moveCamera(CameraUpdateFactory.scrollBy(xOffsetRight, yOffset));
                    } else if (xOffsetRight > 0 && yOffsetBottom > 0) {//---------------右下角
                        googleMap.moveCamera(CameraUpdateFactory.scrollBy(xOffsetRight, yOffsetBottom));
                    } else if (xOffsetRight > 0) {//---------------右
                        googleMap.moveCamera(CameraUpdateFactory.scrollBy(xOffsetRight, 0));
                    }

                    if (yOffset < 0 && xOffset >= 0 && xOffsetRight <= 0) {//----上
                        googleMap.moveCamera(CameraUpdateFactory.scrollBy(0, yOffset));
                    }
                    if (yOffsetBottom > 0 && xOffset >= 0 && xOffsetRight <= 0) {//------底部
                        googleMap.moveCamera(CameraUpdateFactory.scrollBy(0, yOffsetBottom));
                    }
                }
                // The icon is re-rendered because the time, speed and arrow in markerView changed
                // above.
                pathPlayMarker.setIcon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getViewCache(this, markerView)));
                pathPlayMarker.setPosition(realLatLogs.get(current_index));
            }
            // The info pager is filled only while it is shown.
            if (rl_path_viewpager.getVisibility() == View.VISIBLE) {
                // First fill after a new track: building the adapter inflates both pages, and
                // instantiateItem fills them from current_index. The fields are then found by the
                // tags the holders set, for direct refreshes later.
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
                    // Starts an address lookup; the result reaches tvPathLocation through
                    // GET_GEOCODE_RESULT.
                    ToAddress(realLatLogs.get(current_index), GET_GEOCODE_RESULT);

                } else {
                    LogUtils.i("apdater-----------------go here");
                    PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean = vehiclePathBeanList.get(current_index);
                    tvPathReporttime.setText(TimePickUtils.formatPathViewPagerTime(vehiclePathDetailResultBean.getReportTime()));
                    tvPathSpeed.setText((vehiclePathDetailResultBean.getSpeed() == null ? "-" : NumberUtils.transformHomeInfo(vehiclePathDetailResultBean.getSpeed().toString())) + "km/h");
                    // The stored value is multiplied by 100 and passed through keepTwoDots, so
                    // 12.5 becomes 1250.0 before formatting. An empty value shows a dash, and a
                    // non-numeric one throws NumberFormatException.
                    tvPathNonitorRotateSpeed.setText((TextUtils.isEmpty(vehiclePathDetailResultBean.getMainMotorRotate()) ? "-" : NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots("" + Double.parseDouble(vehiclePathDetailResultBean.getMainMotorRotate()) * 100))) + "rpm");
                    tvPathGpsSignal.setText(vehiclePathDetailResultBean.getGpsSignal() == 1 ? path_has_signal : path_has_no_signal);
                    location_index = current_index;
                    ToAddress(realLatLogs.get(current_index), GET_GEOCODE_RESULT);
                    LogUtils.i("" + vehiclePathDetailResultBean.getOnState());
                    String powerType = pathDetailResultBean.getData().getPowerType();
                    // Electric vehicles have only page 0, so engine speed and on-state are left
                    // untouched.
                    if ("Electric".equals(powerType)) {//电动车
                    } else {
                        tvPathEngineSpeed.setText((TextUtils.isEmpty(vehiclePathDetailResultBean.getEngineRotateSpeed()) ? "-" : NumberUtils.transformHomeInfo("" + Double.parseDouble(vehiclePathDetailResultBean.getEngineRotateSpeed()) * 100)) + "rpm");
                        tvPathOnstate.setText(vehiclePathDetailResultBean.getOnState() == 0 ? onstate_close : vehiclePathDetailResultBean.getOnState() == 1 ? onstate_open : "-");
                    }
                    LogUtils.i(vehiclePathDetailResultBean.getMainMotorRotate() + "vehiclePathDetailResultBean.getMainMotorRotate()");
                    LogUtils.i(vehiclePathDetailResultBean.getEngineRotateSpeed() + "---vehiclePathDetailResultBean.getEngineRotateSpeed()");
                }
            }
            // Posted for every drawn point. Callers that only want to show a point while stopped,
            // such as showPolylineAndInitBar and onMarkerClick, remove it again right after.
            handler.sendEmptyMessageDelayed(PLAY_PATH, 1000);
        }
    }

    /**
     * Play works only once a track is loaded; the close button folds the info pager, and the date
     * fields open pickers.
     */
    @OnClick({R.id.iv_back, R.id.iv_path_play_btn, R.id.iv_path_close, R.id.tv_energy_start_date, R.id.tv_energy_end_date, R.id.tv_energy_btn_query})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_path_play_btn:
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
            case R.id.tv_energy_btn_query:
                // A query first resets replay, cancels the pending step, frees the lock and clears
                // the map, so no step runs against the old track.
                isCommingData = false;
                current_index = 0;
                currentState = PlayState.STOP;
                handler.removeMessages(PLAY_PATH);
                releaseWakeLock();
                if (googleMap != null) {
                    googleMap.clear();
                }
                changePlayState(currentState);
                AnimationUtils.collapseLayout(rl_path_viewpager);
                requestData();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The icon shows the available action: stop while playing, play while stopped.
     */
    public void changePlayState(PlayState playState) {
        //2个状态，播放和停止，默认停止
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
     * Puts the loading panel in its loading look, clears the map and data flags, and posts the
     * query for the first vehicle id with the stored auth token.
     */
    private void requestDetailData(String startTime, String endTime) {
        // On a retry the panel is already expanded, so it is expanded only on a fresh query; the
        // flag is then cleared.
        if (!isError) {//如果此次的请求不是重新加载的话（不是网络错误的话）
            AnimationUtils.expandLayout(llLoad);
        }
        isError = false;
        rlLoadingPic.setVisibility(View.VISIBLE);
        ivLoadFailed.setVisibility(View.INVISIBLE);
        ivLoadFailed.setBackgroundResource(R.drawable.retry_load);
        tvLoading.setText(loading_txt);
        if (googleMap != null) {//清空地图
            googleMap.clear();
        }
        isCommingData = false;
        hasAddDatasToMap = false;
        // The token comes from shared preferences, with an empty string when none is stored.
        PostStringBuilder builder = OkHttpUtils.postString().url("https://trace.example/locusinfo/getLocusPointsInfoV2").addHeader("AuthToken", (String) SPUtils.get("authCode", ""));
        Gson gson = new Gson();
        PathRequestBean pathRequestBean = new PathRequestBean(startTime, endTime, getVehicleIds().get(0));
        builder.content(NBSGsonInstrumentation.toJson(gson, pathRequestBean)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //网络异常时提示，点击重新请求
                e.printStackTrace();
                ivLoadFailed.setVisibility(View.VISIBLE);
                rlLoadingPic.setVisibility(View.INVISIBLE);
                tvLoading.setText(load_failed_txt);
                // The whole panel becomes a retry button: a tap marks a retry and runs requestData
                // again with the current window.
                llLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        isError=true;
                        requestData();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                // Any exception while parsing or drawing is routed to onError, so the user gets
                // the retry panel.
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
     * Code 1 stores the points and draws them if the map exists; otherwise onMapReady draws them.
     * Code 0 sends the user to login. Any other code changes nothing and leaves the loading panel
     * as it is.
     */
    private void parseDetailJson(String response) {
        Gson gson = new Gson();
        pathDetailResultBean = NBSGsonInstrumentation.fromJson(gson, response, PathDetailResultBean.class);
        if (pathDetailResultBean.getCode() == 1) {
            vehiclePathBeanList = pathDetailResultBean.getData().getData();
            if (googleMap != null) {
                hasAddDatasToMap = true;
                showPolylineAndInitBar();
            }
        } else if (pathDetailResultBean.getCode() == 0) {
            gotoLoginActivity();
        }
    }

    private void showPolylineAndInitBar() {
        //初始化进度条
        if (vehiclePathBeanList.size() > 0) {
            // Iterating a copy-on-write list walks a snapshot, so matching points can be removed
            // inside the loop. Only points with both latitude and longitude equal to 0 are
            // dropped.
            CopyOnWriteArrayList<PathDetailResultBean.DataBean.VehiclePathDetailResultBean> copyList = new CopyOnWriteArrayList<>(vehiclePathBeanList);
            for (PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean : copyList) {
                if (vehiclePathDetailResultBean.getLat() == 0 && vehiclePathDetailResultBean.getLon() == 0) {
                    copyList.remove(vehiclePathDetailResultBean);
                }
            }
            vehiclePathBeanList = new ArrayList<>(copyList);
        }
        // If nothing is left after filtering, the else branch shows the no-data message and
        // collapses the panel after 2 s.
        if (vehiclePathBeanList.size() > 0) {
            AnimationUtils.collapseLayout(llLoad);
            final SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMddHHmmss");
            // Sorts ascending by reportTime parsed as yyyyMMddHHmmss; a time that fails to parse
            // makes the pair compare as equal.
            Collections.sort(vehiclePathBeanList, new Comparator<PathDetailResultBean.DataBean.VehiclePathDetailResultBean>() {
                @Override
                public int compare(PathDetailResultBean.DataBean.VehiclePathDetailResultBean o1, PathDetailResultBean.DataBean.VehiclePathDetailResultBean o2) {
                    String reportTime1 = o1.getReportTime();
                    String reportTime2 = o2.getReportTime();
                    Date preDate;
                    int compareTo = 0;
                    try {
                        preDate = formatDate.parse(reportTime1);
                        Date lastDate = formatDate.parse(reportTime2);
                        compareTo = preDate.compareTo(lastDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return compareTo;
                }
            });
            LogUtils.i("firstTime--->" + vehiclePathBeanList.get(0).getReportTime() + ",   lastTime--->" + vehiclePathBeanList.get(vehiclePathBeanList.size() - 1).getReportTime());
            googleMap.clear();
            realLatLogs.clear();
            // The start and end markers use the first and last points whose transform does not
            // throw.
            LatLng startLatLog = null;
            for (int i = 0; i < vehiclePathBeanList.size(); i++) {
                try {
                    double[] doubles = GPSUtils.transform(vehiclePathBeanList.get(i).getLat(), vehiclePathBeanList.get(i).getLon());
                    startLatLog = new LatLng(doubles[0], doubles[1]);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LatLng endLatLog = null;
            for (int i = vehiclePathBeanList.size() - 1; i >= 0; i--) {
                try {
                    double[] doubles = GPSUtils.transform(vehiclePathBeanList.get(i).getLat(), vehiclePathBeanList.get(i).getLon());
                    endLatLog = new LatLng(doubles[0], doubles[1]);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.i(startLatLog.latitude + "," + startLatLog.longitude + ":" + endLatLog.latitude + "," + endLatLog.longitude);
            googleMap.addMarker(new MarkerOptions().position(startLatLog).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_start_56px)));
            googleMap.addMarker(new MarkerOptions().position(endLatLog).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_end_56px)));
            PolylineOptions polylineOptions = new PolylineOptions();
            LatLng lastLatlng = startLatLog;
            // A point whose transform throws repeats the last good position, keeping realLatLogs
            // one-to-one with vehiclePathBeanList: points A, bad, C give A, A, C.
            for (PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean : vehiclePathBeanList) {
                LogUtils.i("vehiclePathDetailResultBean.getLat()" + vehiclePathDetailResultBean.getLat() + ", vehiclePathDetailResultBean.getLon()" + vehiclePathDetailResultBean.getLon());
                try {
                    double[] doubles = GPSUtils.transform(vehiclePathDetailResultBean.getLat(), vehiclePathDetailResultBean.getLon());
                    LatLng latLng = new LatLng(doubles[0], doubles[1]);
                    lastLatlng = latLng;
                    polylineOptions.add(latLng);
                    realLatLogs.add(latLng);
                } catch (Exception e) {
                    e.printStackTrace();
                    polylineOptions.add(lastLatlng);
                    realLatLogs.add(lastLatlng);
                }
            }
            polylineOptions.width(6).color(Color.rgb(0, 119, 255));
            googleMap.addPolyline(polylineOptions);
            // Fits the camera to all points with 10 px padding.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < realLatLogs.size(); i++) {
                builder.include(realLatLogs.get(i));
            }
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
            // A new marker view is made for each track. pathPlayMarker is reset because
            // googleMap.clear removed the old marker, so addVehicleTrace adds a new one.
            markerView = View.inflate(this, R.layout.layout_path_marker, null);
            timeTxt = markerView.findViewById(R.id.path_marker_time_txt);
            speedTxt = markerView.findViewById(R.id.path_marker_speed_txt);
            direcPic = markerView.findViewById(R.id.path_marker_direc_pic);
            pathPlayMarker = null;

            // Max is size minus 1, so progress equals the point index: 10 points give progress 0
            // to 9.
            seekbar.setMax(vehiclePathBeanList.size() - 1);
            seekbar.setOnProgressChangeListener(this);
            // Dropping the adapter makes the next visible-pager step rebuild it for this track and
            // power type.
            infoAdapter = null;
            changePlayState(PlayState.STOP);
            googleMap.setOnMarkerClickListener(this);
            // isCommingData is still false here, so an onHintTextChanged call for this reset
            // changes no play state and draws nothing.
            seekbar.setProgress(0);
            isCommingData = true;
            String powerType = pathDetailResultBean.getData().getPowerType();
            // Electric tracks have one info page, so the page dots are hidden.
            if ("Electric".equals(powerType)) {//电动车
                pathVpDot1.setVisibility(View.GONE);
                pathVpDot2.setVisibility(View.GONE);
            } else {
                pathVpDot1.setVisibility(View.VISIBLE);
                pathVpDot2.setVisibility(View.VISIBLE);
            }
            // Draws the first point, then cancels the step it scheduled, so the track waits at its
            // start in the stopped state.
            addVehicleTrace();
            handler.removeMessages(PLAY_PATH);
        } else {
            ivLoadFailed.setVisibility(View.VISIBLE);
            rlLoadingPic.setVisibility(View.INVISIBLE);
            ivLoadFailed.setBackgroundResource(R.drawable.tips_gray_56px2x);
            tvLoading.setText(has_no_data);
            handler.sendEmptyMessageDelayed(HIDE_LOADVIEW, 2000);
        }
    }


    /**
     * Only the playback marker, tagged with the boxed HIDE_LOADVIEW, opens the pager;
     * addVehicleTrace then fills it, and its scheduled step is cancelled when replay is stopped.
     * Returning true consumes the click, so the map does not run its default marker behaviour.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LogUtils.i("onMarkerClick----->" + marker.getTag() + ":" + pathPlayMarker.getTag());
        if (Integer.valueOf(HIDE_LOADVIEW).equals(marker.getTag())) {
            LogUtils.i("onMarkerClick...点击了marker，开始展开布局");
            AnimationUtils.expandLayout(rl_path_viewpager);
            addVehicleTrace();
            if (currentState == PlayState.STOP) {
                handler.removeMessages(PLAY_PATH);
            }
        }
        return true;
    }

    /**
     * Tapping the map away from markers closes the info pager.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        AnimationUtils.collapseLayout(rl_path_viewpager);
    }

    /**
     * The map may arrive before or after the data. It is stored and configured here, and a track
     * that was parsed earlier but not yet drawn is drawn now.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        LogUtils.i("onMapReady:" + googleMap);
        if (googleMap != null) {
            this.googleMap = googleMap;
            setUpMap();
        }
        if (googleMap != null && !hasAddDatasToMap && vehiclePathBeanList != null) {
            showPolylineAndInitBar();
        }
    }

    private void setUpMap() {
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapClickListener(this);
        // With a saved location, the camera centres there at zoom 6, reading the stored coordinate
        // strings with default strings when they are missing; otherwise it uses a fixed point at
        // zoom 3.
        if ((Boolean) SPUtils.get("get_location_success", false)) {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(SPUtils.get("latitude", "34.691791").toString()), Double.parseDouble(SPUtils.get("longitude", "113.694836").toString())), 6, 0, 0)));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(32.8686556726, 106.0634490978), 3, 0, 0)));
        }
    }

    /**
     * 拖动进度条，更改seekbar的显示内容，这里把时间显示上去
     *
     * @param seekBarHint
     * @param progress
     * @return
     */
    @Override
    public String onHintTextChanged(SeekBarHint seekBarHint, int progress) {
        // Runs for seek bar progress changes. Reaching the last index stops replay, marks the end
        // and frees the lock. Any earlier index switches to playing and takes the lock, so
        // scrubbing resumes replay from there. The returned hint is that point's time; progress is
        // a valid index because max is size minus 1.
        handler.removeMessages(PLAY_PATH);
        current_index = progress;
        if (current_index >= vehiclePathBeanList.size() - 1) {
            if (isCommingData) {
                currentState = PlayState.STOP;
                changePlayState(currentState);
                isEnd = true;
                releaseWakeLock();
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
     * Runs the blocking Geocoder call on a pool thread and posts the first address line, prefixed
     * by a space, as message what. With no result or an IOException nothing is sent, and the old
     * address stays.
     */
    private void ToAddress(final LatLng latLng, final int what) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(PathForGoogleActivity.this, Locale.getDefault());
                List<Address> addresses;
                try {
                    addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    String value = "";
                    if (addresses.size() > 0) {
                        Address address = addresses.get(0);
                        value = value + " " + address.getAddressLine(0);
                        Message message = handler.obtainMessage();
                        message.what = what;
                        message.obj = value;
                        LogUtils.i("定位位置为：" + value);
                        handler.sendMessage(message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Two pages are built once when the adapter is created and then reused: page 0 for time,
     * speed, motor speed, GPS signal and address, and page 1 for engine speed and on-state.
     */
    public class InfoAdapter extends PagerAdapter {

        private Info1Holder info1Holder;
        private Info2Holder info2Holder;

        public InfoAdapter() {
            if (info2Holder == null) {
                info2Holder = new Info2Holder(View.inflate(PathForGoogleActivity.this, R.layout.layout_path_viewpager_2, null));
            }
            if (info1Holder == null) {
                info1Holder = new Info1Holder(View.inflate(PathForGoogleActivity.this, R.layout.layout_path_viewpager_1, null));
            }
        }

        public Info1Holder getInfo1Holder() {
            return info1Holder;
        }

        public Info2Holder getInfo2Holder() {
            return info2Holder;
        }

        /**
         * Electric vehicles get only page 0.
         */
        @Override
        public int getCount() {
            String powerType = pathDetailResultBean.getData().getPowerType();
            if ("Electric".equals(powerType)) {//电动车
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

        /**
         * POSITION_NONE makes any data-set change re-instantiate the pages, refilling them from
         * current_index.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE; //通知更新视图
        }

        /**
         * Fills the page for the point at current_index. The same view object is returned each
         * time, so destroyItem must remove it before it can be added again.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LogUtils.i("instantiateItem----------current_index:" + current_index + "   position:" + position);

            if (position == 0) {
                PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean = vehiclePathBeanList.get(current_index);
                info1Holder.tvPathReporttime.setText(TimePickUtils.formatPathViewPagerTime(vehiclePathDetailResultBean.getReportTime()));
                info1Holder.tvPathSpeed.setText((vehiclePathDetailResultBean.getSpeed() == null ? "-" : NumberUtils.transformHomeInfo(vehiclePathDetailResultBean.getSpeed().toString())) + "km/h");
                info1Holder.tvPathNonitorRotateSpeed.setText((TextUtils.isEmpty(vehiclePathDetailResultBean.getMainMotorRotate()) ? "0" : NumberUtils.transformHomeInfo("" + Double.parseDouble(vehiclePathDetailResultBean.getMainMotorRotate()) * 100)) + "rpm");
                info1Holder.tvPathGpsSignal.setText(vehiclePathDetailResultBean.getGpsSignal() == 1 ? path_has_signal : path_has_no_signal);
                info1Holder.tvPathLocation.setText(current_name);
                container.addView(info1Holder.getContent());
                return info1Holder.getContent();
            } else {
                PathDetailResultBean.DataBean.VehiclePathDetailResultBean vehiclePathDetailResultBean = vehiclePathBeanList.get(current_index);
                info2Holder.tvPathEngineSpeed.setText((TextUtils.isEmpty(vehiclePathDetailResultBean.getEngineRotateSpeed()) ? "0" : NumberUtils.transformHomeInfo("" + Double.parseDouble(vehiclePathDetailResultBean.getEngineRotateSpeed()) * 100)) + "rpm");
                String powerType = pathDetailResultBean.getData().getPowerType();
                // Electric vehicles hide the engine speed and on-state rows.
                if ("Electric".equals(powerType)) {//电动车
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
         * Tags each bound text view with its field name, so the activity can find it with
         * findViewWithTag.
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

            Info1Holder(View view) {
                ButterKnife.bind(this, view);
                content = view;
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
         * Same tagging scheme for page 1; the two row layouts are tagged as well.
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

    /**
     * Stops the replay chain and releases the lock before the map view is destroyed, so no queued
     * step runs afterwards.
     */
    @Override
    protected void onDestroy() {
        handler.removeMessages(PLAY_PATH);
        releaseWakeLock();
        super.onDestroy();
        mapviewPath.onDestroy();
    }

    /**
     * Forwards resume to the map view. If replay was running when paused, it redraws the current
     * point, which restarts the step chain, and takes the lock again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapviewPath.onResume();
        if (currentState == PlayState.PLAYING) {
            addVehicleTrace();
            acquireWakeLock(this);
        }
    }

    /**
     * Pause keeps currentState as PLAYING but stops the chain and the lock, so onResume can
     * restart them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (currentState == PlayState.PLAYING) {
            handler.removeMessages(PLAY_PATH);
            releaseWakeLock();
        }
        mapviewPath.onPause();
    }

    /**
     * MapView needs its state saved along with the activity's.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapviewPath.onSaveInstanceState(outState);

    }

    /**
     * MapView.onCreate must run before getMapAsync, whose callback is onMapReady.
     */
    @Override
    public void getOnCreateBundle(Bundle savedInstanceState) {
        mapviewPath.onCreate(savedInstanceState);
        mapviewPath.getMapAsync(this);
    }

    @Override
    public String getAction() {
        return "xny_3_3";
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    /**
     * Reports the start to the monitoring library before the superclass runs.
     */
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
