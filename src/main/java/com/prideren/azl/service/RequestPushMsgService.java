/*
 * Background service that downloads fault push records newer than the latest one stored locally,
 * then saves the new records into the NewsList table. onStart finds the newest TerminalTime stored
 * for the current user, or falls back to a date-based default, and passes it to requestData as the
 * start time. The HTTP callback passes the response to ParseJson, which parses it and inserts rows
 * on a pool thread. Every path ends with stopSelf, either directly on a network error or through
 * the handler, so each start runs a single fetch.
 */
package com.prideren.azl.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.prideren.azl.activity.newscenter.AllMsgBean;
import com.prideren.azl.application.CarnetApplication;
import com.prideren.azl.bean.News;
import com.prideren.azl.database.NewsList;
import com.prideren.azl.database.NewsListDao;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.builder.PostStringBuilder;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.ThreadManager;
import com.prideren.azl.utils.TimePickUtils;

import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class RequestPushMsgService extends Service {

    private String startTime;
    private String msgType = "";
    /**
     * The page never changes from 1, and the page size is Integer.MAX_VALUE as text, "2147483647",
     * so a single request asks for every record after startTime.
     */
    private int page = 1;
    private String pageSize = "" + Integer.MAX_VALUE;
    private String username;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Read once per start, this name filters the start-time query and is written into each
        // inserted row.
        username = SPUtils.get("username", "").toString();
        try {
            // Receives the type that TroubleBroadcastReceiver set with setType. If the intent has
            // no type, the value is null.
            msgType = intent.getType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorts descending and limits to one row, which yields the newest stored message for this
        // user.
        List<NewsList> data = ((CarnetApplication) getApplication()).getDaoSession().getNewsListDao()
                .queryBuilder()
                .orderDesc(NewsListDao.Properties.TerminalTime)
                .where(NewsListDao.Properties.Username.eq(username))
                .limit(1)
                .build().list();
        if (data.size() > 0) {
            startTime = data.get(0).getTerminalTime() + "";
        } else {
            // Used when the user has no stored messages yet, so the request gets a start time
            // computed from the current date.
            startTime = TimePickUtils.getSevenDayTime(new Date());
        }
        requestData();
    }

    private void requestData() {
        PostStringBuilder builder = OkHttpUtils.postString().url("https://push.example/xnyfault/getPushFaultRecordListNew").
                addHeader("AuthToken", (String) SPUtils.
                        get("authCode", ""));
        Gson gson = new Gson();
        // The arguments are the page number, the page size, the start time and an empty fourth
        // value, serialized as the request body.
        News news = new News(page + "", pageSize, startTime, "");
        builder.content(gson.toJson(news)).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // On a network error the service stops at once and nothing is stored.
                stopSelf();
            }

            @Override
            public void onResponse(String response, int id) {
                ParseJson(response);
            }
        });
    }

    /**
     * The handler ignores what the message says, so any message stops the service. Because it is
     * created with the no-argument constructor, stopSelf runs on the thread that built the
     * service.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopSelf();
        }
    };

    private void ParseJson(final String response) {
        LogUtils.i(response);
        // Parsing and database writes run on a ThreadManager pool thread, and the handler brings
        // the stop back to the service's thread.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                Gson gson = new Gson();
                AllMsgBean allMsgBean = gson.fromJson(response, AllMsgBean.class);
                int code = allMsgBean.getCode();
                // A code of 0 stops the service without storing anything.
                if (code == 0) {
                    handler.sendEmptyMessage(100);
                } else {
                    List<AllMsgBean.DataBean.MsgBean> msgBean = allMsgBean.getData().getData();
                    NewsListDao newsListDao = ((CarnetApplication) getApplication()).getDaoSession().getNewsListDao();
                    for (int i = 0; i < msgBean.size(); i++) {
                        AllMsgBean.DataBean.MsgBean msg = msgBean.get(i);
                        // Looks for an existing row with the same PushId for the current user, so
                        // that records delivered again are not inserted twice.
                        List<NewsList> faultList = newsListDao.queryBuilder()
                                .orderDesc(NewsListDao.Properties.RowCreateTime)
                                .where(NewsListDao.Properties.PushId.eq(msg.getPushId()),
                                        NewsListDao.Properties.Username.eq(SPUtils.get("username", "")))
                                .build().list();
                        // store only messages not yet saved and not created in the future
                        if (faultList.size() == 0 && Long.parseLong(TimePickUtils.timeFormat1(new Date()))
                                - Long.parseLong(msg.getRowCreateTime()) >= 0) {
                            try {
                                // A null key lets the DAO assign the row id. An insert failure,
                                // such as a non-numeric time field, skips only that record.
                                newsListDao.insert(new NewsList(
                                        null,
                                        msg.getOrgId(),
                                        Long.valueOf(Long.parseLong(msg.getTerminalTime())),
                                        msg.getSubName(),
                                        msg.getObjName(),
                                        msg.getPushId(),
                                        msg.getObjType() + "",
                                        msg.getSubId(),
                                        Long.valueOf(Long.parseLong(msg.getPushTime())),
                                        Integer.valueOf(msg.getPushType()),
                                        msg.getOrgName(),
                                        msg.getObjId(),
                                        Long.valueOf(Long.parseLong(msg.getRowCreateTime())),
                                        msg.getSubExt(),
                                        username,
                                        "NO"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reached once every record has been checked, which ends this run.
                    handler.sendEmptyMessage(100);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Stops the service after any parse or query failure, so it never stays
                    // running after an error.
                    handler.sendEmptyMessage(100);
                }
            }
        });
    }
}
