/*
 * Lets the user choose the app language (Chinese, French or English) and stores it as
 * "whoischecked" in shared preferences. When nothing is stored, the device locale decides the
 * default. Row taps set the pending check value, move the checkmark and enable save only if the
 * choice differs from the stored one. Save writes the value, shows a "saving" dialog that cannot
 * be cancelled and posts a MyEventBus event one second later. When onEventMainThread receives that
 * event, the screen finishes; onResume resets the pending choice and the save button from storage.
 */
package com.prideren.azl.activity.settings;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.bean.MyEventBus;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.view.statusbar.StatusBarCompat;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class MultiLanguageActivity extends BaseActivity implements View.OnClickListener,TraceFieldInterface {

    /**
     * One checkmark icon per language row; at most one carries the selected background at a time.
     */
    private ImageView iv_back, change_chin, change_fran, change_eng;
    private RelativeLayout rl_change_chin, rl_change_fran, rl_change_eng, common_title_bar;
    private TextView save;
    /**
     * Kept in a field so vPlusPicAnim can dismiss the saving dialog later.
     */
    private Dialog dialog;
    String saving;

    /**
     * Fallback used whenever "whoischecked" is unset; initView, onStart and onResume each
     * recompute it from the current locale.
     */
    private String defaultLang;
    /**
     * The pending choice. It is set when a row is tapped and reset to the stored value on resume,
     * and save writes it.
     */
    String check = "Chinese";

    /**
     * Recomputes the default and restores the checkmark from storage, using the view fields that
     * initView assigns.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
        LogUtils.w("onStart+++++++++++++++++++");

        saving = getString(R.string.is_saving);
        String language = Locale.getDefault().getLanguage();
        // Any language code other than "en" or "fr", e.g. "de", maps to Chinese.
        if (language.equals("en")) {
            defaultLang = "English";
        } else if (language.equals("fr")) {
            defaultLang = "France";
        } else {
            defaultLang = "Chinese";
        }
        // A stored value overrides the locale: with locale "fr" and nothing stored this gives
        // "France", but a stored "English" wins.
        String whochecked = SPUtils.get("whoischecked", defaultLang).toString();
        if (whochecked.equals("Chinese")) {
            change_chin.setBackgroundResource(R.drawable.selected_main_16px);
            change_eng.setBackgroundResource(0);
            change_fran.setBackgroundResource(0);
        } else if (whochecked.equals("France")) {
            change_fran.setBackgroundResource(R.drawable.selected_main_16px);
            change_chin.setBackgroundResource(0);
            change_eng.setBackgroundResource(0);
        } else if (whochecked.equals("English")) {
            change_eng.setBackgroundResource(R.drawable.selected_main_16px);
            change_fran.setBackgroundResource(0);
            change_chin.setBackgroundResource(0);
        }
    }

    /**
     * Unlike onStart, this also resets check to the stored value and disables save, so a pending
     * choice is dropped whenever the screen resumes.
     */
    @Override
    protected void onResume() {
        LogUtils.w("onResume+++++++++++++++++++");
        super.onResume();
        String language = Locale.getDefault().getLanguage();
        if (language.equals("en")) {
            defaultLang = "English";
        } else if (language.equals("fr")) {
            defaultLang = "France";
        } else {
            defaultLang = "Chinese";
        }
        String whochecked = SPUtils.get("whoischecked", defaultLang).toString();
        if (whochecked.equals("Chinese")) {
            change_chin.setBackgroundResource(R.drawable.selected_main_16px);
            change_eng.setBackgroundResource(0);
            change_fran.setBackgroundResource(0);
        } else if (whochecked.equals("France")) {
            change_fran.setBackgroundResource(R.drawable.selected_main_16px);
            change_chin.setBackgroundResource(0);
            change_eng.setBackgroundResource(0);
        } else if (whochecked.equals("English")) {
            change_eng.setBackgroundResource(R.drawable.selected_main_16px);
            change_fran.setBackgroundResource(0);
            change_chin.setBackgroundResource(0);
        }
        // Keeps check in step with storage, so pressing save right away would rewrite the stored
        // value unchanged.
        check = whochecked;
        save.setFocusable(false);
        save.setClickable(false);
        save.setTextColor(Color.GRAY);
    }

    @Override
    public void initView() {
        LogUtils.w("initView++++++++++++");
        setContentView(R.layout.activity_multi_language);
        StatusBarCompat.compat(this);
        iv_back = findViewById(R.id.iv_back);
        save = findViewById(R.id.save);
        common_title_bar = findViewById(R.id.common_title_bar);
        change_chin = findViewById(R.id.change_chin);
        rl_change_chin = findViewById(R.id.rl_change_chin);
        change_fran = findViewById(R.id.change_fran);
        rl_change_fran = findViewById(R.id.rl_change_fran);
        change_eng = findViewById(R.id.change_eng);
        rl_change_eng = findViewById(R.id.rl_change_eng);
        //添加点击事件
        save.setOnClickListener(this);
        // Save starts disabled until a row for a different language is tapped.
        save.setFocusable(false);
        save.setClickable(false);
        rl_change_chin.setOnClickListener(this);
        rl_change_fran.setOnClickListener(this);
        rl_change_eng.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        String language = Locale.getDefault().getLanguage();
        if (language.equals("en")) {
            defaultLang = "English";
        } else if (language.equals("fr")) {
            defaultLang = "France";
        } else {
            defaultLang = "Chinese";
        }
        String whochecked = SPUtils.get("whoischecked", defaultLang).toString();
        if (whochecked.equals("Chinese")) {
            change_chin.setBackgroundResource(R.drawable.selected_main_16px);
            change_eng.setBackgroundResource(0);
            change_fran.setBackgroundResource(0);
        } else if (whochecked.equals("France")) {
            change_fran.setBackgroundResource(R.drawable.selected_main_16px);
            change_chin.setBackgroundResource(0);
            change_eng.setBackgroundResource(0);
        } else if (whochecked.equals("English")) {
            change_eng.setBackgroundResource(R.drawable.selected_main_16px);
            change_fran.setBackgroundResource(0);
            change_chin.setBackgroundResource(0);
        }
    }


    /**
     * Any MyEventBus event closes this screen, including the one that save posts one second later.
     */
    @Subscribe
    @Override
    public void onEventMainThread(MyEventBus event) {
        finish();
    }

    @Override
    public void vPlusPicAnim() {
        // The check makes this call harmless when no dialog was created or it is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.save://保存
                LogUtils.w("qqqqqqqqqqqqq");
                // check only ever holds one of these three values, since each row tap sets one of
                // them.
                if(check.equals("Chinese")) {
                    SPUtils.putInSp("whoischecked", "Chinese");
                }else if(check.equals("France")) {
                    SPUtils.putInSp("whoischecked", "France");
                }else if(check.equals("English")) {
                    SPUtils.putInSp("whoischecked", "English");
                }

                String whochecked = SPUtils.get("whoischecked", defaultLang).toString();

                // The dialog cannot be cancelled, so the user cannot leave during the one-second
                // delay before the event is posted.
                dialog = new Dialog(MultiLanguageActivity.this, R.style.myDialogTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View contentView = View.inflate(MultiLanguageActivity.this, R.layout.dialog_login, null);
                LogUtils.i("saveing:" + saving);
                ((TextView) contentView.findViewById(R.id.tv_loading)).setText(saving);
                dialog.setContentView(contentView);
                dialog.setCancelable(false);
                dialog.show();

                // The Handler is created on the main thread and runs the post after 1000 ms; the
                // activity then finishes when the event arrives.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MyEventBus());
                    }
                }, 1*1000);
                break;
            case R.id.rl_change_chin:
                // The tapped language is compared with the stored value, not with the previous
                // pending choice. For example, with English stored, tapping France enables save
                // and tapping English again disables it.
                String whochecked1 = SPUtils.get("whoischecked", defaultLang).toString();
                check = "Chinese";
                change_chin.setBackgroundResource(R.drawable.selected_main_16px);
                change_eng.setBackgroundResource(0);
                change_fran.setBackgroundResource(0);
                if(whochecked1.equals("Chinese")) {
                    save.setFocusable(false);
                    save.setClickable(false);
                    save.setTextColor(Color.GRAY);
                }else{
                    save.setFocusable(true);
                    save.setClickable(true);
                    save.setTextColor(Color.WHITE);
                }
                break;
            case R.id.rl_change_fran:
                LogUtils.w("lllllllllll");
                String whochecked2 = SPUtils.get("whoischecked", defaultLang).toString();
                check = "France";
                change_fran.setBackgroundResource(R.drawable.selected_main_16px);
                change_chin.setBackgroundResource(0);
                change_eng.setBackgroundResource(0);
                if(whochecked2.equals("France")) {
                    save.setFocusable(false);
                    save.setClickable(false);
                    save.setTextColor(Color.GRAY);
                }else{
                    save.setFocusable(true);
                    save.setClickable(true);
                    save.setTextColor(Color.WHITE);
                }

                break;
            case R.id.rl_change_eng:
                String whochecked3 = SPUtils.get("whoischecked", defaultLang).toString();
                check = "English";
                change_eng.setBackgroundResource(R.drawable.selected_main_16px);
                change_fran.setBackgroundResource(0);
                change_chin.setBackgroundResource(0);
                if(whochecked3.equals("English")) {
                    save.setFocusable(false);
                    save.setClickable(false);
                    save.setTextColor(Color.GRAY);
                }else{
                    save.setFocusable(true);
                    save.setClickable(true);
                    save.setTextColor(Color.WHITE);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.w("super.onDestroy++++++++++++++++++++++");
        // Removes this screen from the default EventBus so events posted after destruction no
        // longer reach it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.w("onPause+++++++++++++++++++");
    }
    /**
     * Reports the stop to the tracing agent before the superclass runs.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
        LogUtils.w("onStop+++++++++++++++++++");
    }

    /**
     * Report post-create and post-resume to the tracing agent before the superclass runs.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

}
