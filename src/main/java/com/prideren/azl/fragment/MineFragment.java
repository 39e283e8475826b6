/*
 * Shows the signed-in user's name, organisation, role and avatar on the "mine" screen, and opens
 * settings on tap. initView inflates the layout, registers with EventBus and posts a
 * QueryFaultCountInterface, which this same fragment receives in onEventMainThread; onDestroy
 * unregisters. loadData requests personal info, and ParseJson fills the text views and starts a
 * second request for the avatar bitmap. A result code other than 1 sends the user to login.
 * onResume shows or hides the map-config badge from stored flags.
 */
package com.prideren.azl.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.prideren.azl.Interface.QueryFaultCountInterface;
import com.prideren.azl.R;
import com.prideren.azl.activity.settings.SettingActivity;
import com.prideren.azl.application.CarnetApplication;
import com.prideren.azl.bean.Worker;
import com.prideren.azl.database.NewsListDao;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.BitmapCallback;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.AppUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.TimePickUtils;
import com.prideren.azl.utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description: 自定义Fragment需要继承自BaseFragment
 */
public class MineFragment extends BaseFragment {

    /**
     * Assigned in initView; the network callbacks and onResume dereference them, so they rely on
     * initView having run first.
     */
    private TextView username;
    private TextView company;
    private TextView position;
    private ImageView userpicture;
    private ImageView iv_msg;
    private ImageView iv_next;
    private ImageView iv_map_circle;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_mine, null);
        userpicture = view.findViewById(R.id.iv_mineinfo_pic);
        iv_next = view.findViewById(R.id.iv_next);
        iv_msg = view.findViewById(R.id.iv_msg);
        // Registering before the post below lets this fragment receive its own
        // QueryFaultCountInterface; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        username = view.findViewById(R.id.username);
        iv_map_circle = view.findViewById(R.id.iv_map_circle);
        company = view.findViewById(R.id.tv_mine_info_company);
        position = view.findViewById(R.id.tv_mine_info_position);
        RelativeLayout rl_mine_settings = view.findViewById(R.id.rl_mine_settings);
        rl_mine_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click handling so the tracing engine
                // records this tap around the navigation.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                gotoSubActivity(SettingActivity.class);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 查询故障状态
        EventBus.getDefault().post(new QueryFaultCountInterface());
        return view;
    }

    @Override
    public void showSuccessView() {

    }

    @Override
    public ResultState checkData() {
        return null;
    }

    /**
     * Fetches the personal info with the stored authCode as the AuthToken header, or an empty
     * string if none is stored. On error the fields show dashes and a toast appears. An answer
     * that comes after the fragment has left its activity is dropped.
     */
    @Override
    public void loadData() {
        OkHttpUtils
                .get()
                .url("https://api.fleet.example/workbenchinfo/getWidgetPersonalInfo")
                .addHeader("AuthToken", (String) SPUtils.get("authCode", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // Nothing to show once the fragment has left its activity.
                        if (!isAdded()) {
                            return;
                        }
                        // Company gets "->" to match the trailing ">" that ParseJson appends to
                        // the organisation name.
                        username.setText("-");
                        company.setText("->");
                        position.setText("-");
                        ToastUtils.showToast(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.w("iiiiiiiiiiiii" + response);
                        if (!isAdded()) {
                            return;
                        }
                        ParseJson(response);
                    }
                });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Parses the body into a Worker; only code 1 counts as success and fills the views, anything
     * else ends in the login screen.
     */
    private void ParseJson(String response) {
        Gson gson = new Gson();
        Worker workerBean = NBSGsonInstrumentation.fromJson(gson, response, Worker.class);
        if (workerBean.getCode() == 1) {
            String pictureurl = workerBean.getData().getUrl();
            String userName = workerBean.getData().getUserName();
            String orgName = workerBean.getData().getOrgName();
            String career = workerBean.getData().getCareer();
            // Names longer than 14 characters are cut: a 20-character name becomes its first 14
            // characters plus "...", 17 in all; a 14-character name is left unchanged.
            if (userName.length() > 14) {
                userName = userName.substring(0, 14) + "...";
            }
            username.setText(userName);
            // The organisation is always shown with a ">" suffix, so an empty orgName displays
            // just ">".
            company.setText(orgName + ">");
            position.setText(career);
            // An empty or null career replaces the text just set with "-".
            if (TextUtils.isEmpty(career)) {
                position.setText("-");
            }
            // With no picture URL the default photo drawable is set as the background; otherwise
            // the bitmap is fetched and set as the image.
            if (TextUtils.isEmpty(pictureurl)) {
                userpicture.setBackgroundResource(R.drawable.photo2x);
                LogUtils.w("走这里了走这里了走这里了走这里了走这里了");
            } else {
                OkHttpUtils.get().url(pictureurl).build().execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Bitmap response, int id) {
                        userpicture.setImageBitmap(response);
                    }
                });
            }

        } else {
            gotoLoginActivity();
        }

    }

    /**
     * Queries NewsList rows for the stored username with Mode "NO" and a creation time later than
     * the 30-days-before bound, newest first, capped at 20, and takes the list size.
     */
    @Subscribe
    public void onEventMainThread(QueryFaultCountInterface event) {
        LogUtils.i("MineFragment..............故障状态");
        ((CarnetApplication) CarnetApplication.getInstance()).getDaoSession().getNewsListDao()
                .queryBuilder()
                .orderDesc(NewsListDao.Properties.RowCreateTime)
                .where(NewsListDao.Properties.RowCreateTime.gt(TimePickUtils.get30DaysBeforeFaultTime()), NewsListDao.Properties.Mode.eq("NO"), NewsListDao.Properties.Username.eq(SPUtils.get("username", "").toString()))
                .limit(20)
                .build().list().size();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored isUpdate of false hides the badge; true shows it.
        if (!(boolean) SPUtils.get("isUpdate", false)) {
            iv_map_circle.setVisibility(View.GONE);
        } else {
            iv_map_circle.setVisibility(View.VISIBLE);
        }

        // 更新地图配置参数按钮
        if (AppUtils.getAppVersionName(getContext()).equals(CarnetApplication.MAP_CONFIG_LEAD)) {
            // When the app version equals MAP_CONFIG_LEAD, has_lead_map_config overrides the
            // isUpdate choice: the badge shows until that flag is true. A stored value that is not
            // a boolean fails the cast and is caught here.
            try {
                if ((boolean) (SPUtils.get("has_lead_map_config", false))) {
                    iv_map_circle.setVisibility(View.GONE);
                } else {
                    iv_map_circle.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
