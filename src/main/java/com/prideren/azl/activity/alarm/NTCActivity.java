/*
 * Shows a paged list of alarm rows for one vehicle over a chosen time range, loaded from a server
 * as JSON. initView takes the first vehicle ID and name from the launching Intent and wires up the
 * pickers, query button and list. initData sets the range to today and loads page 1. Each request
 * posts the vehicle, code filter, times and page number, and parseJson adds the returned rows to
 * three parallel lists that MyAdapter reads by position. The shared isLoadMore flag and pageIndex
 * decide whether a response replaces the list or extends it.
 */
package com.prideren.azl.activity.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.NtcBean;
import com.prideren.azl.bean.ntc;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.TimePickUtils;
import com.prideren.azl.utils.ToastUtils;
import com.prideren.azl.view.statusbar.StatusBarCompat;
import com.prideren.azl.view.timepicker.TimePickerView;
import com.prideren.azl.view.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 告警信息查询-NTC告警
 */
@NBSInstrumented
public class NTCActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, TraceFieldInterface {
    private ImageView iv_back;
    private LinearLayout ll_energy_car;
    private ImageView iv_energy_car_state;
    private TextView tv_carname;
    private TextView pretime;
    private TextView lasttime;
    private TextView tv_query;
    private XListView lv_alarm;
    private ImageView iv_load_failed;
    //-------分页部分----------
    private int pageIndex = 1;
    /**
     * Query bounds sent to the server as they are; initData writes them in yyyyMMddHHmmss form and
     * the pickers overwrite them through timeFormat1.
     */
    private String startTime;
    private String endTime;
    /**
     * Holds only the first entry of the vehicleIds Intent extra.
     */
    private String vehicleIds;
    private String lasttim;
    private String pretim;
    private TextView tv_loading;
    private RelativeLayout rl_loading_pic;
    private ImageView iv_nodata;
    private RelativeLayout rl_loading;
    private ProgressBar ivloading;
    /**
     * Filled by the generated binding during ButterKnife.bind rather than by findViewById; this
     * overlay shows the loading, no-data and failure states.
     */
    @BindView(R.id.ll_load)
    RelativeLayout ll_load;
    /**
     * Code filter sent unchanged in every request body.
     */
    String defaultcode = "245,*,27|245,*,28|245,*,29";
    /**
     * Parallel lists with one entry per alarm row at the same index. They must grow and be cleared
     * together, because MyAdapter counts rows by modulelist but reads all three.
     */
    private ArrayList<String> modulelist = new ArrayList<>();
    private ArrayList<String> timeslist = new ArrayList<>();
    private ArrayList<String> codelist = new ArrayList<>();
    @BindString(R.string.righttimetoast)
    String righttimetoast;
    @BindString(R.string.pretime_bigthan_last)
    String pretime_bigthan_last;
    @BindString(R.string.load_failed_txt)
    String load_failed_txt;
    @BindString(R.string.request_data_failed)
    String request_data_failed;
    @BindString(R.string.has_no_data)
    String has_no_data;
    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindString(R.string.no_more_data)
    String no_more_data;
    /**
     * Set by the first pull-up and cleared only by a query click. While it is true, requestData
     * hides the overlay and parseJson appends rows instead of rebuilding the adapter.
     */
    private boolean isLoadMore = false;
    private MyAdapter adapter;
    /**
     * parseJson compares the row count with the literal 20, so a change here must be matched
     * there.
     */
    private String pageSize = "20";

    @Override
    public void initView() {
        setContentView(R.layout.layout_ntcalarm);
        // Must follow setContentView so that the binding can find ll_load and fill the string
        // fields.
        ButterKnife.bind(this);
        StatusBarCompat.compat(this);
        iv_back = findViewById(R.id.iv_back);
        iv_energy_car_state = findViewById(R.id.iv_energy_car_state);
        tv_carname=findViewById(R.id.tv_carname);
        ll_energy_car = findViewById(R.id.ll_energy_car);
        pretime = findViewById(R.id.pretime);
        lasttime = findViewById(R.id.lasttime);
        tv_query = findViewById(R.id.tv_query);
        lv_alarm = findViewById(R.id.lv_alarm);
        ivloading = findViewById(R.id.ivloading);
        tv_loading = findViewById(R.id.tv_loading);
        // Only pull-up paging is used; onRefresh is empty, so pull-down is turned off.
        lv_alarm.setPullLoadEnable(true);
        lv_alarm.setPullRefreshEnable(false);
        lv_alarm.setXListViewListener(this);
        pretime.setOnClickListener(this);
        lasttime.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_loading_pic = findViewById(R.id.rl_loading_pic);
        iv_load_failed = findViewById(R.id.iv_load_failed);
        rl_loading = findViewById(R.id.rl_loading);
        // Both extras must be non-empty lists, since only index 0 of each is read.
        Intent intent = getIntent();
        ArrayList<String> vehicleIdlist = intent.getStringArrayListExtra("vehicleIds");
        ArrayList<String> vehicleNames = intent.getStringArrayListExtra("vehicleNames");
        String carname=vehicleNames.get(0);
        tv_carname.setText(carname);
        LogUtils.w("aaaaaaaaaaaaaaaaaaaaaaaaaaaa" + vehicleIdlist);
        vehicleIds = vehicleIdlist.get(0);
        getUserBehavior();
    }

    @Override
    public String getAction() {
        return "xny_3_5";
    }

    @Override
    public void initData() {
        super.initData();
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(date);
        pretime.setText(today);
        lasttime.setText(today);
        // Appends a 000000 time to the converted date so the range starts at the beginning of
        // today and ends at the current second.
        startTime = TimePickUtils.timeFormat(today) + "000000";
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
        endTime = sdf2.format(date);
        pageIndex = 1;
        requestData();
    }

    @Override
    public void onClick(View view) {
        // Every exit from this method must be paired with onClickEventExit, which is why each
        // early return below calls it first.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pretime:
                // The picker opens at the current start time. A selection only updates the label
                // and startTime; nothing is fetched until the query button is pressed.
                TimePickUtils.selectTimePick(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN, new Date(TimePickUtils.dateToMillis1(startTime)), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(java.util.Date date) {
                        LogUtils.i(date.toString());
                        pretime.setText(TimePickUtils.getDate(date));
                        startTime = TimePickUtils.timeFormat1(date);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                LogUtils.i("click---------------------->R.id.pretime");
                break;

            case R.id.lasttime:
                TimePickUtils.selectTimePick(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN, new Date(TimePickUtils.dateToMillis1(endTime)),new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(java.util.Date date) {
                        lasttime.setText(TimePickUtils.getDate(date));
                        endTime = TimePickUtils.timeFormat1(date);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            case R.id.tv_query:
                // Checks run in order (start after end, span longer than 604,800,000 ms, i.e. 7
                // days, and a start outside the isHalfYearIn window). Any failure shows a dialog
                // and leaves the list and paging state untouched.
                if (TimePickUtils.compareDay1(startTime, endTime) > 0) {
                    LogUtils.i("前者时间大于后者时间");
                    toastDialog(pretime_bigthan_last, null, false);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else if (TimePickUtils.energyDayBetween1(startTime, endTime) > 7 * 24 * 60 * 60 * 1000L) {//一周
                    LogUtils.i("时间差间隔超过7天");
                    toastDialog(righttimetoast, null, false);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (!TimePickUtils.isHalfYearIn(new Date(TimePickUtils.dateToMillis1(startTime)))) {
                    toastDialog(righttimetoast, null, false);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // A new query restarts paging. The lists are cleared and an empty adapter is set
                // so the old rows disappear at once, and pull-up stays off until parseJson sees
                // whether a full page came back.
                pageIndex = 1;
                isLoadMore=false;
                timeslist.clear();
                codelist.clear();
                modulelist.clear();
                lv_alarm.setAdapter(new MyAdapter());
                lv_alarm.setPullLoadEnable(false);
                requestData();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Any exception thrown here, including one from malformed JSON, is caught in onResponse and
     * handled as a request failure.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        NtcBean ntcBean = NBSGsonInstrumentation.fromJson(gson, response, NtcBean.class);
        int code = ntcBean.getCode();
        // A code of 0 leads to gotoLoginActivity and leaves the list as it is.
        if (code == 0) {
            gotoLoginActivity();
        } else {
            List<NtcBean.DataBean.DataBean1> bean1s = ntcBean.getData().getData();
            // An empty first page shows the no-data overlay. An empty page during load-more falls
            // through to the else branch instead.
            if (bean1s.size() == 0 && !isLoadMore) {
                ll_load.setVisibility(View.VISIBLE);
                rl_loading_pic.setVisibility(View.INVISIBLE);
                iv_load_failed.setVisibility(View.VISIBLE);
                iv_load_failed.setBackgroundResource(R.drawable.tips_gray_56px2x);
                tv_loading.setText(has_no_data);
                lv_alarm.setPullLoadEnable(false);
            } else {
                lv_alarm.stopLoadMore();
                // A page shorter than 20 rows is treated as the last one: 20 rows keep pull-up on,
                // while 13 rows turn it off.
                if (bean1s.size() < 20) {
                    lv_alarm.setPullLoadEnable(false);
                } else {
                    lv_alarm.setPullLoadEnable(true);
                }
                ll_load.setVisibility(View.GONE);
                // Adds to all three lists at the same index so that the adapter's positions stay
                // aligned.
                for (int i = 0; i < bean1s.size(); i++) {
                    int faultModuleNum = bean1s.get(i).getFault272829ModuleNum();
                    modulelist.add("" + faultModuleNum);
                    timeslist.add(TimePickUtils.dateFormat(bean1s.get(i).getReportTime()));
                    codelist.add(bean1s.get(i).getNeFaultCode());
                }
                if (!isLoadMore) {
                    adapter = new MyAdapter();
                    lv_alarm.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                    // Reached only when a previous page held exactly 20 rows and nothing followed
                    // it.
                    if (bean1s.size() == 0) {
                        ToastUtils.showToast(no_more_data);
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // If this request fails, onError decrements pageIndex so the next pull asks for the same
        // page again. For example, a failed page 3 sets the index back to 2, and the next pull
        // requests 3 again.
        isLoadMore = true;
        pageIndex++;
        requestData();
    }

    private void requestData() {
        // The full-screen overlay appears only for a first-page load; load-more relies on the list
        // footer.
        if (!isLoadMore) {
            LogUtils.w("................");
            ll_load.setVisibility(View.VISIBLE);
            rl_loading_pic.setVisibility(View.VISIBLE);
            iv_load_failed.setVisibility(View.INVISIBLE);
            tv_loading.setText(loading_txt);
        } else {
            ll_load.setVisibility(View.GONE);
        }
        pageSize = "20";
        // The body is the ntc object serialized by Gson with the page number as a string. The
        // AuthToken header comes from the stored authCode, or an empty string if none is stored.
        OkHttpUtils.postString().url("https://api.fleet.example/xnyfault/getIosFaultList").addHeader("AuthToken", (String) SPUtils.get("authCode", "")).
                content(NBSGsonInstrumentation.toJson(new Gson(), new ntc(vehicleIds, defaultcode, startTime, endTime, pageIndex + "", pageSize))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // In load-more mode this stops the footer spinner and rolls back the page. In both
                // modes it switches the overlay to the failure image and sets up a retry.
                e.printStackTrace();
                if (isLoadMore) {
                    lv_alarm.stopLoadMore();
                    pageIndex--;
                    ToastUtils.showToast(request_data_failed);
                }
                iv_load_failed.setVisibility(View.VISIBLE);
                rl_loading_pic.setVisibility(View.INVISIBLE);
                tv_loading.setText(load_failed_txt);
                iv_load_failed.setBackgroundResource(R.drawable.retry_load);
                // Tapping the loading area repeats requestData with the current times, page and
                // flag.
                rl_loading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        requestData();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.w("KKKKKKKKKKKKKKK" + response);
                try {
                    parseJson(response);
                } catch (Exception e) {
                    // A parse failure is reported with a null Call and goes through the same
                    // failure handling as a network error.
                    onError(null, e, id);
                }
            }
        });
    }

    /**
     * Builds each row from the three parallel lists by position; getItem and getItemId carry no
     * data.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return modulelist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hold;
            // Inflates a row only when no recycled view is available, and caches its three
            // TextViews in a ViewHolder stored as the view's tag.
            if (convertView == null) {
                convertView = View.inflate(NTCActivity.this, R.layout.item_ntc, null);
                hold = new ViewHolder();
                hold.reporttime = convertView.findViewById(R.id.reporttime);
                hold.neFaultCode = convertView.findViewById(R.id.neFaultCode);
                hold.faultModuleNum = convertView.findViewById(R.id.faultModuleNum);
                convertView.setTag(hold);
            } else {
                hold = (ViewHolder) convertView.getTag();
            }
            hold.reporttime.setText(timeslist.get(position));
            hold.neFaultCode.setText(codelist.get(position));
            hold.faultModuleNum.setText(modulelist.get(position));
            return convertView;
        }
    }

    public class ViewHolder {
        public TextView reporttime;
        public TextView neFaultCode;
        public TextView faultModuleNum;
    }

    /**
     * Each lifecycle override below reports the activity's simple class name to the tracing engine
     * before calling the superclass.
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
