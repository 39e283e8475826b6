/*
 * Shows a full-screen splash with a countdown label and then opens MainActivity. initView posts
 * the first SKIP_TIME message one second out, and handleMessage advances times and reposts itself
 * until three ticks have passed; a tap on the label cancels pending ticks and leaves at once. When
 * the stored version name differs from the current one, it also wipes the files directory and
 * preferences on a background pool.
 */
package com.prideren.azl.activity.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.utils.AppUtils;
import com.prideren.azl.utils.FileUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.ThreadManager;

@NBSInstrumented
public class LauncherActivity extends BaseActivity implements TraceFieldInterface {

    private static final int SKIP_TIME = 101;
    @BindView(R.id.tv_launcher_skip_time)
    TextView tv_launcher_skip_time;

    @BindString(R.string.skip_time) String skip_time;

    @Override
    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);
        // The countdown starts before the version check, so the background cleanup runs alongside
        // the ticks without delaying them.
        handler.sendEmptyMessageDelayed(SKIP_TIME,1000);
        // After an app update, clear cached files and preferences once
        if (!AppUtils.getAppVersionName(this).equals(SPUtils.get("appVersion", "1.0.0").toString())) {
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    FileUtils.deleteFileByDirectory(getFilesDir());
                    // Clearing comes before storing appVersion so the new marker survives; on a
                    // first install nothing is stored, the comparison uses the default 1.0.0, and
                    // the cleanup runs unless the version name is 1.0.0.
                    SPUtils.clear();
                    SPUtils.putInSp("appVersion", AppUtils.getAppVersionName(LauncherActivity.this));
                }
            });
        }
    }
    /**
     * Ticks handled so far; the label shows 3 minus this value.
     */
    public int times = 0;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SKIP_TIME:
                    times++;
                    // Trace: at one second times is 1 and the label reads 2, then 1 at two
                    // seconds, then 0 at three seconds, when times reaches 3 and MainActivity
                    // opens instead of another tick being posted.
                    tv_launcher_skip_time.setText(skip_time + " " + (3 - times));
                    if (times >= 3) {
                        gotoSubActivity(MainActivity.class);
                        finish();
                    } else {
                        handler.sendEmptyMessageDelayed(SKIP_TIME, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed, so the splash ends only through the countdown or the skip
        // label.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_launcher_skip_time})
    public void onClick(View view){
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()){
            case R.id.tv_launcher_skip_time:
                // Removing queued ticks first keeps a pending tick from opening MainActivity a
                // second time after this click has already done so.
                handler.removeMessages(SKIP_TIME);
                gotoSubActivity(MainActivity.class);
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void finishAnim() {
        overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(bundle);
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

    @Override
    public void onDestroy() {
        // Dropping every queued message on destroy stops a tick from touching the label or
        // starting MainActivity after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
