/*
 * Shows a user's pushed messages (vehicle faults, battery-full notices and charger faults) by
 * syncing them from a server into a local NewsListDao table and paging that table into a
 * pull-to-refresh list. requestData posts page, pageSize and startTime, and ParseJson decodes the
 * reply on a pool thread. It then inserts each record not yet stored for its PushId and username
 * and signals mHandler. On the UI thread, mHandler reads 20 rows at offset offsize for the chosen
 * filter and merges them into newsLists, the list the adapter shares. The filter popup only
 * changes currentState and re-reads the table without a network call, while tapping a row marks it
 * read ("YES") in memory and in the table, then opens a detail screen picked by push type.
 */
package com.prideren.azl.activity.newscenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.StringUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.alarm.AlarmActivity;
import com.prideren.azl.activity.charger.ChargerDetailActivity;
import com.prideren.azl.activity.charger.ChargerFaultDetailActivity;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.activity.homepage.MainActivity;
import com.prideren.azl.adapter.newscenter.NewsAdapter;
import com.prideren.azl.application.CarnetApplication;
import com.prideren.azl.bean.News;
import com.prideren.azl.database.NewsList;
import com.prideren.azl.database.NewsListDao;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.builder.PostStringBuilder;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.ScreenUtils;
import com.prideren.azl.utils.ThreadManager;
import com.prideren.azl.utils.TimePickUtils;
import com.prideren.azl.view.statusbar.StatusBarCompat;
import com.prideren.azl.view.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as its own list refresh/load-more listener and row click handler; isRefresh and
 * isLoadMore record which kind of load is running, so requestData, LoadingError and mHandler each
 * adjust paging and spinners to match.
 */
@NBSInstrumented
public class NewsCenterActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener, TraceFieldInterface {
    /**
     * Push-type values as stored in NewsList.PushType; the handler filters on them and onItemClick
     * dispatches on them.
     */
    public static final int MSG_TYPE_VEHICLE_FAULT = 2;
    public static final int MSG_TYPE_BATTERY_FULL = 3;
    public static final int MSG_TYPE_CHARGER_FAULT = 4;
    /**
     * Message code for mHandler; it shares the value 2 with MSG_TYPE_VEHICLE_FAULT but is only
     * used as a Handler "what", so the two never meet.
     */
    public static final int REQUEST_DATA_SUCCESS = 2;

    @BindView(R.id.common_title_bar)
    RelativeLayout common_title_bar;
    @BindView(R.id.ll_select_car_arrow)
    LinearLayout ll_select_car_arrow;
    @BindView(R.id.iv_select_car_arrow)
    ImageView iv_select_car_arrow;
    /**
     * True while the filter popup is closed; onClick toggles it, and the popup's dismiss listener
     * resets it to true, so closing by an outside touch keeps arrow and flag in step.
     */
    private boolean IS_ARROW_DOWN = true;
    private ImageView iv_back;
    private ProgressBar ivloading;
    private RelativeLayout rl_loading_pic;
    private ImageView iv_load_failed;
    private TextView tv_loading;
    private RelativeLayout rl_loading;
    private RelativeLayout ll_load;
    private XListView lv_news;
    private String startTime;
    private View fliterNewsPop;
    private PopupWindow popupWindow;
    private TextView all_news;
    private TextView vehicle_fault;
    private TextView pile_fault;
    private TextView battery_full;
    private boolean REQUEST_DATA_A_SUCCESS;
    private boolean REQUEST_DATA_B_SUCCESS;
    /**
     * Set false when a server request starts and true only after that reply's records are stored;
     * onRefresh ignores pulls while it is false.
     */
    private boolean REQUEST_DATA_ALL_SUCCESS;
    private int start = 0;
    private NewsAdapter adapter;
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    /**
     * Server page number, moved in step with offsize: +1 on load more, back to 1 on refresh, and
     * -1 again if a load more fails.
     */
    private int page = 1;
    /**
     * Page size sent to the server is the largest int as text, so each request asks for everything
     * in one page while local paging stays at 20 rows.
     */
    private String pageSize = "" + Integer.MAX_VALUE;
    /**
     * Row offset into the local table for the next handler query; grows by 20 per load more and
     * returns to 0 on refresh or filter change.
     */
    private int offsize = 0;
    /**
     * Handed to NewsAdapter by reference, so it is cleared and refilled in place and must never be
     * reassigned.
     */
    private List<NewsList> newsLists = new ArrayList<>();
    private String TAG = "NewsCenterActivity";
    private String lastRefreshTime;
    /**
     * Read once in initView; getMostLastTime and the handler queries use it to scope rows to the
     * current user.
     */
    private String username;
    private static int refreshCnt = 0;
    @BindString(R.string.loading_txt)
    String loading_txt;
    @BindString(R.string.load_failed_txt)
    String load_failed_txt;
    @BindString(R.string.has_no_data)
    String has_no_data;
    @BindString(R.string.request_data_failed)
    String request_data_failed;
    @BindString(R.string.no_more_data)
    String no_more_data;

    @Override
    public void initView() {
        // setContentView and ButterKnife.bind must run before any bound view such as
        // ll_select_car_arrow or common_title_bar is used.
        setContentView(R.layout.activity_newscenter_layout);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this);
        username = SPUtils.get("username", "").toString();
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ivloading = findViewById(R.id.ivloading);
        rl_loading_pic = findViewById(R.id.rl_loading_pic);
        iv_load_failed = findViewById(R.id.iv_load_failed);
        tv_loading = findViewById(R.id.tv_loading);
        rl_loading = findViewById(R.id.rl_loading);
        ll_load = findViewById(R.id.ll_load);

        lv_news = findViewById(R.id.lv_news);
        lv_news.setPullLoadEnable(true);
        lv_news.setXListViewListener(this);
        lv_news.setOnItemClickListener(this);

        ll_select_car_arrow.setOnClickListener(this);
        // The adapter keeps the same list object that mHandler later fills, so
        // notifyDataSetChanged is enough to redraw.
        adapter = new NewsAdapter(newsLists, this);
        lv_news.setAdapter(adapter);

    }

    @Override
    public void initData() {
        // The first load is neither refresh nor load more, so requestData shows the full-screen
        // loading panel and leaves paging at its starting values.
        isLoadMore = false;
        isRefresh = false;
        // startTime must come from the stored rows before requestData builds the request body.
        getMostLastTime();
        requestData();
    }

    private void requestData() {
        // Only the first load and its retries show the full-screen panel; pulls rely on the list's
        // own header and footer spinners.
        if (!isLoadMore && !isRefresh) {
            ll_load.setVisibility(View.VISIBLE);
            iv_load_failed.setVisibility(View.INVISIBLE);
            rl_loading_pic.setVisibility(View.VISIBLE);
            tv_loading.setText(loading_txt);
        }
        // Paging moves before the request; for example, after two load-mores offsize is 40 and
        // page is 3, and a refresh resets them to 0 and 1. LoadingError undoes the load-more step
        // if the request fails.
        if (isLoadMore) {
            offsize += 20;
            page++;
        }

        if (isRefresh) {
            offsize = 0;
            page = 1;
        }
        // Cleared here so onRefresh stays blocked until ParseJson has stored this reply.
        REQUEST_DATA_ALL_SUCCESS = false;
        // Tagged with TAG so onDestroy can cancel every pending request of this screen at once.
        PostStringBuilder builder = OkHttpUtils.postString()
                .url("https://api.example/xnyfault/getPushFaultRecordListNew")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .tag(TAG);
        // The body is a News object serialised by Gson carrying page, pageSize, startTime and an
        // empty fourth field.
        builder.content(NBSGsonInstrumentation.toJson(new Gson(), new News("" + page, pageSize, startTime, "")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A network failure restores paging and shows the retry panel.
                        LoadingError();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.w("所有的消息：" + response);
                        try {
                            // Only scheduling happens here; decoding and database writes run later
                            // on a pool thread, so errors there are not caught by this block.
                            ParseJson(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs off the UI thread because it decodes JSON and writes to the database; view changes go
     * back through runOnUiThread or mHandler.
     */
    private void ParseJson(final String response) {
        ThreadManager.getShortPool()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        AllMsgBean allMsgBean = null;
                        try {
                            // A decode failure leaves allMsgBean null, which the next check turns
                            // into a load error.
                            allMsgBean = NBSGsonInstrumentation.fromJson(new Gson(), response, AllMsgBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Counts as an error when nothing decoded, or when the code is non-zero
                        // and no message list is present; a non-zero code with a list falls
                        // through to storing.
                        if (allMsgBean == null || (allMsgBean.getCode() != 0
                                && (allMsgBean.getData() == null || allMsgBean.getData().getData() == null))) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingError();
                                }
                            });
                            return;
                        }
                        int code = allMsgBean.getCode();
                        // A code of 0 leads to gotoLoginActivity on the UI thread and nothing is
                        // stored.
                        if (code == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    gotoLoginActivity();
                                }
                            });
                        } else{
                            List<AllMsgBean.DataBean.MsgBean> msgBean = allMsgBean.getData().getData();
                            NewsListDao newsListDao = ((CarnetApplication)getApplication()).getDaoSession().getNewsListDao();
                            for (int i=0;i<msgBean.size();i++){
                                AllMsgBean.DataBean.MsgBean msg = msgBean.get(i);
                                // Looks up stored rows with this PushId for the current username;
                                // a record is inserted only when none exist, so repeated syncs do
                                // not duplicate a message.
                                List<NewsList> faultList = newsListDao.queryBuilder()
                                        .orderDesc(NewsListDao.Properties.RowCreateTime)
                                        .where(NewsListDao.Properties.PushId.eq(msg.getPushId()), NewsListDao.Properties.Username.eq(SPUtils.get("username","")))
                                        .build()
                                        .list();
                                if (faultList.size()==0){
                                    try {
                                        // Both sides are parsed as long, so a record whose
                                        // RowCreateTime is greater than the current time formatted
                                        // by timeFormat1 is skipped; any parse failure here is
                                        // caught and only that one record is lost.
                                        if (Long.parseLong(TimePickUtils.timeFormat1(new Date())) - Long.parseLong(msg.getRowCreateTime())<0) continue;
                                        // New rows are stored unread with mode "NO" and the
                                        // current username; numeric text is parsed into Long and
                                        // Integer, and the ""+ prefix turns a null field into the
                                        // text "null".
                                        newsListDao.insert(new NewsList(null,""+msg.getOrgId(), Long.valueOf(Long.parseLong(msg.getTerminalTime())),""+msg.getSubName(),""+msg.getObjName(),""+msg.getPushId(),""+msg.getObjType(),""+msg.getSubId(),
                                                Long.valueOf(Long.parseLong(msg.getPushTime())),Integer.valueOf(msg.getPushType()),""+msg.getOrgName(),""+msg.getObjId(), Long.valueOf(Long.parseLong(msg.getRowCreateTime())), ""+msg.getSubExt(),SPUtils.get("username","").toString(),"NO"));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Written on the pool thread and read by onRefresh on the UI thread.
                            REQUEST_DATA_ALL_SUCCESS = true;
                            // Removing pending messages first collapses several quick replies into
                            // a single list rebuild.
                            mHandler.removeMessages(REQUEST_DATA_SUCCESS);
                            mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS);
                        }
                    }
                });
    }

    /**
     * Restores paging and spinners after a failed request and turns the loading panel into a retry
     * button.
     */
    private void LoadingError() {
        if (isRefresh) {
            lv_news.stopRefresh();
        }
        if (isLoadMore) {
            lv_news.stopLoadMore();
            // Undoes the step requestData made, so a retry asks for the same page and offset
            // again.
            offsize -= 20;
            page--;
        }
        iv_load_failed.setVisibility(View.VISIBLE);
        rl_loading_pic.setVisibility(View.INVISIBLE);
        tv_loading.setText(load_failed_txt);
        iv_load_failed.setBackgroundResource(R.drawable.retry_load);
        // The retry calls requestData with the current isRefresh and isLoadMore, so a failed load
        // more is retried as a load more.
        rl_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                requestData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Hides the panel and stops whichever spinner the current load started; mHandler calls it
     * before reading the table.
     */
    private void LoadingOK() {
        ll_load.setVisibility(View.GONE);
        if (isRefresh) {
            lv_news.stopRefresh();
        }
        if (isLoadMore) {
            lv_news.stopLoadMore();
        }
    }

    /**
     * Selected filter; mHandler reads it to choose the push-type condition of its query.
     */
    private FliterState currentState = FliterState.ALL_NEWS;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_select_car_arrow:
                // The popup opens when IS_ARROW_DOWN is true (as it starts), and the flag is
                // flipped on every tap.
                if (IS_ARROW_DOWN) {
                    showPopWin();
                    IS_ARROW_DOWN = false;
                    iv_select_car_arrow.setBackgroundResource(R.drawable.select_car_arrow_up);
                } else {
                    hidePopWin();
                    IS_ARROW_DOWN = true;
                    iv_select_car_arrow.setBackgroundResource(R.drawable.select_car_arrow_down);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Dismissing runs the popup's dismiss listener, which restores the arrow, the flag and full
     * window alpha.
     */
    private void hidePopWin() {
        if (popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    private void showPopWin() {
        // The content view and its four listeners are built once and reused; only the PopupWindow
        // is recreated on each show.
        if (fliterNewsPop == null) {
            fliterNewsPop = View.inflate(this, R.layout.layout_fliter_news_pop, null);
            all_news = fliterNewsPop.findViewById(R.id.all_news);
            vehicle_fault = fliterNewsPop.findViewById(R.id.vehicle_fault);
            pile_fault = fliterNewsPop.findViewById(R.id.pile_fault);
            battery_full = fliterNewsPop.findViewById(R.id.battery_full);
            all_news.setSelected(true);
            // Each filter resets offsize and isLoadMore and empties newsLists, then posts
            // REQUEST_DATA_SUCCESS so mHandler refills the first 20 matching rows from the table
            // with no server call; exactly one option is left selected.
            all_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    currentState = FliterState.ALL_NEWS;
                    //重新加载数据
                    offsize = 0;
                    isLoadMore = false;
                    newsLists.clear();
                    mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS);
                    all_news.setSelected(true);
                    vehicle_fault.setSelected(false);
                    pile_fault.setSelected(false);
                    battery_full.setSelected(false);
                    hidePopWin();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Same reset as the other options, limiting the handler query to
            // MSG_TYPE_VEHICLE_FAULT rows.
            vehicle_fault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    currentState = FliterState.VEHICLE_FAULT;
                    //重新加载数据
                    offsize = 0;
                    isLoadMore = false;
                    newsLists.clear();
                    mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS);
                    all_news.setSelected(false);
                    vehicle_fault.setSelected(true);
                    pile_fault.setSelected(false);
                    battery_full.setSelected(false);
                    hidePopWin();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Same reset, limiting the handler query to MSG_TYPE_CHARGER_FAULT rows.
            pile_fault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    currentState = FliterState.PILE_FAULT;
                    //重新加载数据
                    offsize = 0;
                    isLoadMore = false;
                    newsLists.clear();
                    mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS);
                    all_news.setSelected(false);
                    vehicle_fault.setSelected(false);
                    pile_fault.setSelected(true);
                    battery_full.setSelected(false);
                    hidePopWin();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Same reset, limiting the handler query to MSG_TYPE_BATTERY_FULL rows.
            battery_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    currentState = FliterState.BATTERY_FULL;
                    //重新加载数据
                    offsize = 0;
                    isLoadMore = false;
                    newsLists.clear();
                    mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS);
                    all_news.setSelected(false);
                    vehicle_fault.setSelected(false);
                    pile_fault.setSelected(false);
                    battery_full.setSelected(true);
                    hidePopWin();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // Created focusable, so it takes touches and a touch outside closes it, which in turn runs
        // the dismiss listener.
        popupWindow = new PopupWindow(fliterNewsPop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Anchored just below the title bar and spanning the full width.
        popupWindow.showAsDropDown(common_title_bar);
        // Dims the window to half alpha while the popup shows; onDismiss sets it back to 1.0.
        ScreenUtils.backgroundAlpha(this, 0.5f);//0.0-1.0
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                IS_ARROW_DOWN = true;
                ScreenUtils.backgroundAlpha(NewsCenterActivity.this, 1.0f);
                iv_select_car_arrow.setBackgroundResource(R.drawable.select_car_arrow_down);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests by tag so their callbacks do not arrive at a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(TAG);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pulls are ignored until the last request's records have been stored.
        if (REQUEST_DATA_ALL_SUCCESS) {
            long time = System.currentTimeMillis();
            Date date = new Date(time);
            // The formatted time is shown in the list header as the last refresh time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            lastRefreshTime = format.format(date);
            isRefresh = true;
            isLoadMore = false;
            lv_news.setRefreshTime(lastRefreshTime);
            LogUtils.i("下拉刷新...onRefresh...");
            // startTime is recomputed so the request carries the newest TerminalTime stored so
            // far.
            getMostLastTime();
            requestData();
        }
    }

    @Override
    public void onLoadMore() {
        // Sets the flags that make requestData advance offsize by 20 and page by 1 before
        // fetching.
        isLoadMore = true;
        isRefresh = false;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Row 0 is not a message row; subtracting one maps the rest onto newsLists, and negative
        // positions are ignored.
        position = position - 1;
        if (position >= 0) {
            NewsList newsList = newsLists.get(position);
            // Marking the row read in memory first lets the adapter redraw at once; the stored row
            // is then found by matching fields and updated.
            newsList.setMode("YES");
            adapter.notifyDataSetChanged();
            List<NewsList> list = null;
            // getPushType is compared with equals against the int constant boxed as an Integer.
            if (newsList.getPushType().equals(MSG_TYPE_VEHICLE_FAULT)) {
                list = ((CarnetApplication) getApplication()).getDaoSession().getNewsListDao().queryBuilder().where(NewsListDao.Properties.ObjId.eq("" + newsList.getObjId()),
                        NewsListDao.Properties.SubId.eq("" + newsList.getSubId()), NewsListDao.Properties.RowCreateTime.eq("" + newsList.getRowCreateTime()), NewsListDao.Properties.Username.eq(newsList.getUsername())).build().list();
            } else if (newsList.getPushType().equals(MSG_TYPE_BATTERY_FULL)) {
                // Battery-full rows are also matched on SubExt, in addition to ObjId, SubId,
                // RowCreateTime and username.
                list = ((CarnetApplication) getApplication()).getDaoSession().getNewsListDao().queryBuilder().where(NewsListDao.Properties.ObjId.eq("" + newsList.getObjId()),
                        NewsListDao.Properties.SubId.eq("" + newsList.getSubId()), NewsListDao.Properties.SubExt.eq("" + newsList.getSubExt()),
                        NewsListDao.Properties.RowCreateTime.eq("" + newsList.getRowCreateTime()), NewsListDao.Properties.Username.eq(newsList.getUsername())).build().list();
            } else if (newsList.getPushType().equals(MSG_TYPE_CHARGER_FAULT)) {
                list = ((CarnetApplication) getApplication()).getDaoSession().getNewsListDao().queryBuilder().where(NewsListDao.Properties.ObjId.eq("" + newsList.getObjId()),
                        NewsListDao.Properties.SubId.eq("" + newsList.getSubId()), NewsListDao.Properties.RowCreateTime.eq("" + newsList.getRowCreateTime()), NewsListDao.Properties.Username.eq("" + newsList.getUsername())).build().list();
            }
            LogUtils.i("list.size():" + list.size());
            // Only the first matching stored row is updated to "YES".
            if (list.size() > 0) {
                list.get(0).setMode("YES");
                ((CarnetApplication) getApplication()).getDaoSession().getNewsListDao().update(list.get(0));
            }
            // A battery-full row without an ObjId is still marked read but opens nothing.
            if (newsList.getPushType().equals(MSG_TYPE_BATTERY_FULL)) {
                //充电桩满电
                if (StringUtils.isBlank(newsList.getObjId())) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                Intent intent = new Intent(this, ChargerDetailActivity.class);
                // chargerName is added only when the row's name is non-blank.
                intent.putExtra("chargerPileId", newsList.getObjId());
                if (!StringUtils.isBlank(newsList.getObjName()))
                    intent.putExtra("chargerName", newsList.getObjName());
                startActivity(intent);
            } else if (newsList.getPushType().equals(MSG_TYPE_VEHICLE_FAULT)) {
                //车辆故障
                Intent intent = new Intent(this, AlarmActivity.class);
                // The "NEWSCENTER" action tells the opened screen it was launched from here; the
                // extras carry the row's vehicle, fault code, organisation and terminal time.
                intent.setAction("NEWSCENTER");
                intent.putExtra("carId", newsList.getObjId());
                intent.putExtra("Carname", newsList.getObjName());
                intent.putExtra("code", newsList.getSubName());
                intent.putExtra("orgName", newsList.getOrgName());
                intent.putExtra("faultTime", "" + newsList.getTerminalTime());
                startActivity(intent);
            } else if (newsList.getPushType().equals(MSG_TYPE_CHARGER_FAULT)) {
                //充电桩故障
                Intent intent = new Intent(this, ChargerFaultDetailActivity.class);
                intent.setAction("NEWSCENTER");
                // The charger fault screen takes lists of ids, names and states; one entry of each
                // is sent, with the state fixed to "OffLine".
                ArrayList<String> pileIds = new ArrayList<>();
                pileIds.add(newsList.getObjId());
                intent.putStringArrayListExtra("elePileIds", pileIds);//充电桩id
                ArrayList<String> pileNames = new ArrayList<>();
                pileNames.add(newsList.getObjName());
                intent.putStringArrayListExtra("elePileNames", pileNames);//充电桩名字
                ArrayList<String> pileStates = new ArrayList<>();
                pileStates.add("OffLine");
                intent.putStringArrayListExtra("elePileStates", pileStates);//充电桩状态
                intent.putExtra("orgName", newsList.getOrgName());//机构名
                intent.putExtra("faultCode", "" + newsList.getSubName());
                intent.putExtra("faultTime", "" + newsList.getTerminalTime());
                startActivity(intent);
            }
            // The slide transition runs after any branch, including when no push type matched;
            // only the blank-ObjId return skips it.
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * startTime becomes the TerminalTime of this user's newest stored row; with no rows, it falls
     * back to TimePickUtils.getSevenDayTime of the current date.
     */
    private void getMostLastTime() {
        List<NewsList> data = ((CarnetApplication) getApplication()).getDaoSession().getNewsListDao().queryBuilder()
                .orderDesc(NewsListDao.Properties.TerminalTime)
                .where(NewsListDao.Properties.Username.eq(username))
                .limit(1)
                .build()
                .list();
        if (data.size() > 0) {
            startTime = "" + data.get(0).getTerminalTime();
        } else {
            startTime = TimePickUtils.getSevenDayTime(new Date());
        }
    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs there and may touch views and newsLists.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_DATA_SUCCESS:
                    LoadingOK();
                    List<NewsList> queriedNewsLists = null;
                    // Every filter uses the same query: this user's rows whose RowCreateTime is
                    // after get30DaysBeforeFaultTime, newest first, 20 rows starting at offsize;
                    // only the PushType condition differs.
                    if (currentState == FliterState.BATTERY_FULL) {
                        queriedNewsLists = ((CarnetApplication) getApplication()).getDaoSession().getNewsListDao().queryBuilder()
                                .orderDesc(NewsListDao.Properties.RowCreateTime)
                                .where(NewsListDao.Properties.RowCreateTime.gt(TimePickUtils.get30DaysBeforeFaultTime()),
                                        NewsListDao.Properties.Username.eq(username),
                                        NewsListDao.Properties.PushType.eq(MSG_TYPE_BATTERY_FULL))
                                .limit(20)
                                .offset(offsize)
                                .build()
                                .list();
                    } else if (currentState == FliterState.PILE_FAULT) {
                        queriedNewsLists = ((CarnetApplication) getApplication()).getDaoSession().getNewsListDao().queryBuilder()
                                .orderDesc(NewsListDao.Properties.RowCreateTime)
                                .where(NewsListDao.Properties.RowCreateTime.gt(TimePickUtils.get30DaysBeforeFaultTime()),
                                        NewsListDao.Properties.Username.eq(username),
                                        NewsListDao.Properties.PushType.eq(MSG_TYPE_CHARGER_FAULT))
                                .limit(20)
                                .offset(offsize)
                                .build()
                                .list();
                    } else if (currentState == FliterState.VEHICLE_FAULT) {
                        queriedNewsLists = ((CarnetApplication) getApplication()).getDaoSession().getNewsListDao().queryBuilder()
                                .orderDesc(NewsListDao.Properties.RowCreateTime)
                                .where(NewsListDao.Properties.RowCreateTime.gt(TimePickUtils.get30DaysBeforeFaultTime()),
                                        NewsListDao.Properties.Username.eq(username),
                                        NewsListDao.Properties.PushType.eq(MSG_TYPE_VEHICLE_FAULT))
                                .limit(20)
                                .offset(offsize)
                                .build()
                                .list();
                    } else if (currentState == FliterState.ALL_NEWS) {
                        queriedNewsLists = ((CarnetApplication) getApplication()).getDaoSession().getNewsListDao().queryBuilder()
                                .orderDesc(NewsListDao.Properties.RowCreateTime)
                                .where(NewsListDao.Properties.RowCreateTime.gt(TimePickUtils.get30DaysBeforeFaultTime()),
                                        NewsListDao.Properties.Username.eq(username))
                                .limit(20)
                                .offset(offsize)
                                .build()
                                .list();
                    }
                    // A refresh replaces the list, while a load more appends to it; filter changes
                    // have already emptied it before posting.
                    if (isRefresh) {
                        newsLists.clear();
                    }
                    newsLists.addAll(queriedNewsLists);
                    ll_load.setVisibility(View.GONE);
                    if (isRefresh) {
                        lv_news.stopRefresh();
                    }
                    if (isLoadMore) {
                        lv_news.stopLoadMore();
                    }
                    // The empty state appears only when the whole list is empty after a read that
                    // was not a load more.
                    if (!isLoadMore && newsLists.size() == 0) {
                        ll_load.setVisibility(View.VISIBLE);
                        rl_loading_pic.setVisibility(View.INVISIBLE);
                        iv_load_failed.setVisibility(View.VISIBLE);
                        iv_load_failed.setBackgroundResource(R.drawable.tips_gray_56px2x);
                        tv_loading.setText(has_no_data);
                    }
                    // Load more is turned off when a load more finds nothing, or when fewer than
                    // 20 rows are shown in total; for example, 13 rows after the first read
                    // disables it at once.
                    if (isLoadMore && queriedNewsLists.size() == 0 ){
                        lv_news.setPullLoadEnable(false);
                    }else{
                        lv_news.setPullLoadEnable(true);
                    }
                    if (newsLists.size()<20){
                        lv_news.setPullLoadEnable(false);
                    }
                    // newest first
                    Collections.sort(newsLists, new Comparator<NewsList>() {
                        @Override
                        public int compare(NewsList lhs, NewsList rhs) {
                            return Long.compare(rhs.getRowCreateTime(), lhs.getRowCreateTime());
                        }
                    });
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Reads the launch intent's "has_new_msg" extra, which is false when absent.
     */
    public boolean hasNewMsg() {
        return getIntent().getBooleanExtra("has_new_msg", false);
    }

    @Override
    public void finish() {
        // When opened with has_new_msg, MainActivity is started before this screen closes; the
        // back button goes through finish too.
        if (hasNewMsg()) {
            gotoSubActivity(MainActivity.class);
        }
        super.finish();
    }

    /**
     * Filter choices of the popup; ALL_NEWS is the starting state.
     */
    enum FliterState {
        ALL_NEWS, VEHICLE_FAULT, PILE_FAULT, BATTERY_FULL
    }
    /**
     * These lifecycle overrides report the activity's simple name to NBSEventTraceEngine before
     * calling through to the base class.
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
    /**
     * onStart and onStop report the activity's simple name to NBSApplicationStateMonitor before
     * calling through to the base class.
     */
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
