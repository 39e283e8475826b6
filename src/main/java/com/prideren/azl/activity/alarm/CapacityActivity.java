/*
 * Shows a paged list of fault records (report time, fault code, module number) for one vehicle
 * between a start and an end time. The screen opens on today from midnight to now and fetches page
 * 1; the time labels open pickers that rewrite startTime and endTime, and the query button checks
 * the range before restarting at page 1. requestData posts the filter as JSON, ParseJson appends
 * each returned row to three parallel lists that MyAdapter reads by position, and pulling the list
 * bottom raises pageIndex to fetch the next page. isLoadMore decides whether a result replaces the
 * list or extends it.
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
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.CapacityBean;
import com.prideren.azl.bean.ntc;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.builder.PostStringBuilder;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.ImageUtils;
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

@NBSInstrumented
public class CapacityActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    /**
     * These string fields are filled by ButterKnife.bind in initView, so they are null before that
     * call.
     */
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
    private ImageView iv_back;
    private ImageView iv_energy_car_state;
    private TextView tv_carname,pretime,lasttime;
    private LinearLayout ll_energy_car;
    private ProgressBar ivloading;
    private TextView tv_loading,tv_query;
    private RelativeLayout ll_load,rl_loading_pic,rl_loading;
    private ImageView iv_load_failed;//无数据和加载失败要显示的图片布局

    /**
     * Rows requested per page, sent as text; ParseJson treats a page shorter than 20 rows as the
     * last one.
     */
    private String pageSize = "20";
    /**
     * 1-based page number; reset to 1 for every new query and decremented again when a load-more
     * request fails.
     */
    private int pageIndex = 1;
    /**
     * False for a fresh query, whose result replaces the list; true while a pulled next page is
     * being appended.
     */
    private boolean isLoadMore = false;
    /**
     * endTime starts as yyyyMMddHHmmss text and the pickers rewrite both times through
     * TimePickUtils.timeFormat1; vehicleIds holds only the first id passed in the intent.
     */
    private String startTime, endTime, vehicleIds;

    private XListView lv_alarm;
    /**
     * Fixed code filter sent unchanged in every request.
     */
    String defaultcode = "245,*,2";
    /**
     * Parallel row lists: entry i of each belongs to the same record, and they are always appended
     * and cleared together.
     */
    private ArrayList<String> codelist = new ArrayList<>();
    private ArrayList<String> modulelist = new ArrayList<>();
    private ArrayList<String> timelist = new ArrayList<>();
    /**
     * Adapter built for the latest first page; load-more pages notify it instead of building a new
     * one.
     */
    private MyAdapter adapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_capacity);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_energy_car_state = findViewById(R.id.iv_energy_car_state);
        tv_carname = findViewById(R.id.tv_carname);
        ll_energy_car = findViewById(R.id.ll_energy_car);
        pretime = findViewById(R.id.pretime);
        lasttime = findViewById(R.id.lasttime);
        tv_query = findViewById(R.id.tv_query);
        lv_alarm = findViewById(R.id.lv_alarm);
        ivloading = findViewById(R.id.ivloading);
        tv_loading = findViewById(R.id.tv_loading);
        ll_load = findViewById(R.id.ll_load);
        rl_loading_pic = findViewById(R.id.rl_loading_pic);
        iv_load_failed = findViewById(R.id.iv_load_failed);
        rl_loading = findViewById(R.id.rl_loading);

        // Only the bottom pull (load more) is on; top refresh is off, which is why onRefresh does
        // nothing.
        lv_alarm.setPullLoadEnable(true);
        lv_alarm.setPullRefreshEnable(false);
        lv_alarm.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {


            }

            @Override
            public void onLoadMore() {
                loadMoreData();

            }
        });



        pretime.setOnClickListener(this);
        lasttime.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Labels show today's date at once; initData sets them again along with the matching
        // request times.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String day = sdf1.format(date);
        pretime.setText(day);
        lasttime.setText(day);

        Intent intent = getIntent();
        // The intent must carry non-empty vehicleIds and vehicleNames lists, otherwise get(0)
        // throws; only the first vehicle is shown.
        vehicleIds = intent.getStringArrayListExtra("vehicleIds").get(0);
        String vehicleName = intent.getStringArrayListExtra("vehicleNames").get(0);
        tv_carname.setText(vehicleName);
        ArrayList<Integer> checkStateList = intent.getIntegerArrayListExtra("vehicleStates");
        // Online icon only when the first vehicleStates entry is 1; a missing or empty list shows
        // the offline icon.
        iv_energy_car_state.setBackgroundDrawable((checkStateList != null && checkStateList.size() > 0 && checkStateList.get(0) == 1) ? ImageUtils.getTreeViewCarOnline() : ImageUtils.getTreeViewCarOffline());
        LogUtils.w("com.prideren.carnet.activity.CapacityActivity" + vehicleIds);
        getUserBehavior();
    }

    @Override
    public String getAction() {
        return "xny_3_6";
    }

    @Override
    public void initData() {
        super.initData();
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String day = sdf1.format(date);
        pretime.setText(day);
        lasttime.setText(day);
        // Default range is today from midnight to now: start is today's date through
        // TimePickUtils.timeFormat with 000000 appended for the time part, end is the current
        // moment as yyyyMMddHHmmss, so opening at 14:05:09 gives an end ending in 140509.
        startTime = TimePickUtils.timeFormat(day) + "000000";
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
        endTime = sdf2.format(date);
        pageIndex = 1;
        requestData();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pretime:
                // Picker opens on the current startTime; a choice updates both the label and
                // startTime but sends no request until the query button is pressed.
                TimePickUtils.selectTimePick(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN, new Date(TimePickUtils.dateToMillis1(startTime)), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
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
                // Same as the start picker, but for the end label and endTime.
                TimePickUtils.selectTimePick(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN, new Date(TimePickUtils.dateToMillis1(endTime)), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                            lasttime.setText(TimePickUtils.getDate(date));
                            endTime = TimePickUtils.timeFormat1(date);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            case R.id.tv_query:

                // Checks run in order: start after end, span over seven days, then start outside
                // the half-year window; only a range passing all three is queried.
                if (TimePickUtils.compareDay1(startTime, endTime) > 0)//前者时间大于后者时间
                {
                    LogUtils.i("前者时间大于后者时间");

                    toastDialog(pretime_bigthan_last, null, false);
                } else if (TimePickUtils.energyDayBetween1(startTime, endTime) > 24 * 60 * 60 * 1000 * 7) {
                    LogUtils.i("时间差间隔超过7天");
                    toastDialog(righttimetoast, null, false);
                } else {
                    if(!TimePickUtils.isHalfYearIn(new Date(TimePickUtils.dateToMillis1(startTime)))){
                        toastDialog(righttimetoast, null, false);
                    } else {
                        // A new query starts from page 1 with empty lists and an empty adapter so
                        // old rows vanish at once; load more stays off until ParseJson sees a full
                        // page.
                        pageIndex = 1;
                        isLoadMore = false;
                        timelist.clear();
                        codelist.clear();
                        modulelist.clear();
                        lv_alarm.setAdapter(new MyAdapter());
                        lv_alarm.setPullLoadEnable(false);
                        requestData();

                    }
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void requestData() {
        // A fresh query shows the full-screen loading panel; a load-more hides the panel and
        // leaves the existing rows visible.
        if (!isLoadMore){
            LogUtils.w("................");
            ll_load.setVisibility(View.VISIBLE);
            rl_loading_pic.setVisibility(View.VISIBLE);
            iv_load_failed.setVisibility(View.INVISIBLE);
            tv_loading.setText(loading_txt);
        }else{
            LogUtils.w("///////////////");
            ll_load.setVisibility(View.GONE);
        }
        pageSize = "20";
        // The token stored under authCode goes in the AuthToken header, or an empty string if none
        // is stored.
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url("https://fleet.example/xnyfault/getIosFaultList").addHeader("AuthToken", (String) SPUtils.get("authCode", ""));
        Gson gson = new Gson();
        // The body carries vehicle id, code filter, time range, page number and page size, all as
        // strings.
        ntc ntcBean = new ntc(vehicleIds, defaultcode, startTime, endTime, pageIndex + "", pageSize);
        // gson is always a Gson here, so the instrumented toJson branch is the one taken; the
        // callback below handles both outcomes.
        postStringBuilder.content(gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, ntcBean) : gson.toJson(ntcBean)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed next page rolls pageIndex back so the next pull asks for the same page
                // again, e.g. failing on page 3 leaves pageIndex at 2 and the retry requests 3.
                if (isLoadMore) {
                    lv_alarm.stopLoadMore();
                    pageIndex--;
                    ToastUtils.showToast(request_data_failed);
                    return;
                }
                // A failed first page swaps the spinner for a retry image; tapping the loading
                // area reruns requestData with the same filters and page.
                iv_load_failed.setVisibility(View.VISIBLE);
                rl_loading_pic.setVisibility(View.INVISIBLE);
                tv_loading.setText(load_failed_txt);
                iv_load_failed.setBackgroundResource(R.drawable.retry_load);
                rl_loading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        requestData();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.w("com.prideren.carnet.activity.CapacityActivity----->" + response);
                // Any exception while parsing, such as a null data section, is routed to onError
                // so it shows the same failure state as a network error.
                try {
                    ParseJson(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(null, e, id);
                }
            }
        });
    }

    private void ParseJson(String response) {
        Gson gson = new Gson();
        CapacityBean capacityBean = (gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, response, CapacityBean.class) : gson.fromJson(response, CapacityBean.class));
        int code = capacityBean.getCode();
        // A code of 0 hands off to gotoLoginActivity and shows no rows.
        if (code == 0) {
            gotoLoginActivity();
        } else {
            List<CapacityBean.DataBean.DataBean2> bean2s = capacityBean.getData().getData();
            // An empty first page shows the no-data panel and disables load more; an empty later
            // page falls through to the else branch.
            if (bean2s.size() == 0 && !isLoadMore) {//没数据
                ll_load.setVisibility(View.VISIBLE);
                rl_loading_pic.setVisibility(View.INVISIBLE);
                iv_load_failed.setVisibility(View.VISIBLE);
                iv_load_failed.setBackgroundResource(R.drawable.tips_gray_56px2x);
                tv_loading.setText(has_no_data);
                lv_alarm.setPullLoadEnable(false);
            } else {
                lv_alarm.stopLoadMore();
                // A full page of 20 leaves load more on since more rows may follow; 13 rows, for
                // example, mark this as the last page.
                if (bean2s.size() < 20) {
                    lv_alarm.setPullLoadEnable(false);
                } else {
                    lv_alarm.setPullLoadEnable(true);
                }
                ll_load.setVisibility(View.GONE);
                // Rows are appended, never replacing earlier pages; report times are reformatted
                // through TimePickUtils.dateFormat.
                for (int i = 0; i < bean2s.size(); i++) {
                    codelist.add(bean2s.get(i).getNeFaultCode());
                    modulelist.add(bean2s.get(i).getCapSglOvAlmModuleNum() + "");
                    timelist.add(TimePickUtils.dateFormat(bean2s.get(i).getReportTime()));
                }
                // A first page gets a new adapter; later pages only notify the existing one, which
                // then reads the grown lists.
                if (!isLoadMore) {
                    adapter = new MyAdapter();
                    lv_alarm.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                    LogUtils.i("isLoadMore..........");
                    // Reached only for an empty later page, which added no rows and ends paging
                    // with a toast.
                    if (bean2s.size() == 0) {
                        lv_alarm.setPullLoadEnable(false);
                        ToastUtils.showToast(no_more_data);
                    }
                }
            }
        }

    }

    /**
     * Marks the request as an append and advances to the next page before fetching; onError undoes
     * the increment if the request fails.
     */
    public void loadMoreData() {
        isLoadMore = true;
        pageIndex++;
        requestData();
    }

    /**
     * Reads the three parallel lists by position; getCount uses modulelist, which has the same
     * length as the other two.
     */
    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return modulelist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view;
            // Rows are inflated only when no recycled view is offered; a reused view brings its
            // holder back from its tag.
            if (convertView == null) {
                view = View.inflate(CapacityActivity.this, R.layout.item_ntc, null);
                holder = new ViewHolder();
                holder.reporttime = view.findViewById(R.id.reporttime);
                holder.neFaultCode = view.findViewById(R.id.neFaultCode);
                holder.faultModuleNum = view.findViewById(R.id.faultModuleNum);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.reporttime.setText(timelist.get(position));
            holder.neFaultCode.setText(codelist.get(position));
            holder.faultModuleNum.setText(modulelist.get(position));
            return view;
        }
    }

    /**
     * Caches a row's three text views so reused rows skip findViewById.
     */
    public class ViewHolder {
        public TextView reporttime, neFaultCode, faultModuleNum;
    }

    /**
     * Each lifecycle override reports the event to the tracing engine before running the normal
     * super call.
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
