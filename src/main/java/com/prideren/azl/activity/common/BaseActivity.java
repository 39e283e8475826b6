/*
 * Base activity for screens. On create it records itself in a static list of live activities,
 * registers with EventBus and applies the stored app language. It then calls the initView,
 * getOnCreateBundle and initData hooks in that order. A MyEventBus event reapplies the language,
 * calls the saveState hook and recreates the activity. It also provides navigation with slide
 * animations, a logout or session-expired dialog that clears stored auth data and finishes every
 * tracked activity, a plain message dialog, and a usage-report request. Empty or null-returning
 * hooks are left for subclasses to override.
 */
package com.prideren.azl.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prideren.azl.R;
import com.prideren.azl.activity.homepage.LoginActivity;
import com.prideren.azl.bean.MyEventBus;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends AutoLayoutActivity {
    /**
     * Holds every BaseActivity that has been created and not yet destroyed. Being copy-on-write
     * lets killAllActivitys remove entries while it iterates.
     */
    public static CopyOnWriteArrayList<Activity> activitys = new CopyOnWriteArrayList<>();
    private String defaultLang;
	/**
	 * Read by gotoLoginActivity: when true, the dialog becomes a logout confirmation with a cancel
	 * button, and OK also turns off push and sends a logout request.
	 */
	public boolean isLogout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content view is set, which is why it comes ahead of the initView
        // hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Locking the class makes the contains-then-add pair atomic, so an activity is never
        // listed twice.
        synchronized (BaseActivity.class) {
            if (!activitys.contains(this)) {
                activitys.add(this);
            }
        }
        //注册事件
        EventBus.getDefault().register(this);
        //转换系统语言
        changeAppLanguage();
        // The language is applied before initView, so strings loaded while views are set up use
        // the chosen locale.
        initView();//初始化控件
        // Runs after views exist but before initData; savedInstanceState is null on a fresh start.
        getOnCreateBundle(savedInstanceState);
        initData();//绑定数据
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so EventBus no longer delivers to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        synchronized (BaseActivity.class) {
            if (activitys.contains(this)) {
                activitys.remove(this);
            }
        }
    }


    /**
     * With no thread mode given, EventBus calls this on the posting thread. It reapplies the
     * language, lets the subclass keep state through saveState, then recreates the activity so its
     * views reload in the new locale.
     */
    @Subscribe
    public void onEventMainThread(MyEventBus obj) {
        LogUtils.w("mmmmmmmmmmmmmmm" + obj);
        changeAppLanguage();
        saveState();
        recreate();
    }
    public void saveState() {
    }
    public void getOnCreateBundle(Bundle savedInstanceState) {
    }
    /**
     * Finishes every tracked activity, this one included. Entries are removed here rather than
     * waiting for each onDestroy, so the list is empty at once.
     */
    public void killAllActivitys() {
        synchronized (BaseActivity.class) {
            for(Activity ac : activitys) {
                activitys.remove(ac);
                ac.finish();

            }
        }
    }
    /**
     * Derives a default name from the system language, prefers the name stored under
     * "whoischecked", maps that name to a language code and applies it to this activity's
     * resources. Example: system "fr" with nothing stored gives "France", then "fr". A stored
     * "Chinese", or an unrecognised name, leaves the code empty.
     */
    public void changeAppLanguage() {
        String sysLanguage = Locale.getDefault().getLanguage();
        if (sysLanguage.equals("en")) {
            defaultLang = "English";
        }else if (sysLanguage.equals("fr")) {
            defaultLang = "France";
        }else {
            defaultLang = "Chinese";
        }
        String whochecked = SPUtils.get("whoischecked", defaultLang).toString();
        String sta = "";
        if (whochecked.equals("Chinese")) {
            sta = "";
        }else if (whochecked.equals("France")) {
            sta = "fr";
        }else if (whochecked.equals("English")) {
            sta = "en";
        }
        Locale myLocale = new Locale(sta);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Changes the configuration of this Resources object in place, so strings loaded
        // afterwards use the new locale.
        res.updateConfiguration(conf, dm);
    }

    /**
     * @desc 初始化数据
     */
    public void initData() {
    }

    /**
     * @desc 初始化控件
     */
    public void initView() {
    }

    /**
     * @desc 返回车辆的id
     */
    public ArrayList<String> getVehicleIds() {
        // Returns null unless a subclass overrides it, so callers must handle null; the same holds
        // for the following getters.
        return null;
    }

    /**
     * @desc 返回车辆的名称
     */
    public ArrayList<String> getVehicleNames() {
        return null;
    }

    public String getStartTime() {
        return null;
    }

    public String getEndTime() {
        return null;
    }
    /**
     * @param clazz 跳转到某个子界面
     */
    public void gotoSubActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        // Applied right after startActivity so the new screen slides in from the right.
        startAmin();
    }

    public void startAmin() {
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void gotoLoginActivity() {
        // The dialog can't be dismissed by back; only its buttons close it.
        final Dialog dialog = new Dialog(this,R.style.retryDialogTheme);
        View retry_login = View.inflate(this,R.layout.layout_retry_login,null);
        dialog.setContentView(retry_login);
        dialog.setCancelable(false);
        retry_login.findViewById(R.id.tv_retry_login_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                if (isLogout){
					// The logout request is built while authCode still exists; it is removed from
					// storage further down in this handler.
					PushManager.getInstance().turnOffPush(BaseActivity.this);

                    OkHttpUtils.get()
                            .url("https://api.fleetapp.example/userauth/logout")
                            .addHeader("AuthToken",(String)SPUtils.get("authCode",""))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
									e.printStackTrace();
                                }

                                @Override
                                public void onResponse(String response, int id) {
									LogUtils.w("sssssssssssssss"+response);
                                }
                            });
				}
                // finish only schedules destruction, so this activity can still start
                // LoginActivity below after being finished.
                killAllActivitys();
                SPUtils.removeFromSp("authCode");
				//变为未注册状态
				SPUtils.putInSp("registerPush", false);
                // Stored selection times are cleared along with the session.
                SPUtils.removeFromSp("selectCarTime");
                SPUtils.removeFromSp("selectChargerTime");

                gotoSubActivity(LoginActivity.class);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The cancel button and its divider appear only for a voluntary logout. Otherwise OK is
        // the only way to close the dialog.
        if (isLogout){
            retry_login.findViewById(R.id.tv_retry_login_cancel).setVisibility(View.VISIBLE);
            retry_login.findViewById(R.id.iv_retry_login_line).setVisibility(View.VISIBLE);
            retry_login.findViewById(R.id.tv_retry_login_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            ((TextView)retry_login.findViewById(R.id.tv_dia_content)).setText(getString(R.string.want_to_logout));
        }else {
            retry_login.findViewById(R.id.tv_retry_login_cancel).setVisibility(View.GONE);
        }

        dialog.show();
    }

    /**
     * vPlusPicAnim runs before finishing, and the exit slide is set right after super.finish,
     * where overridePendingTransition takes effect for this transition.
     */
    @Override
    public void finish() {
        vPlusPicAnim();
        super.finish();
        finishAnim();
    }

    public void vPlusPicAnim() {

    }

    public void finishAnim() {
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Shows a message in the login dialog layout. A non-null ok replaces the button text, and
     * cancel decides whether the back key can dismiss the dialog.
     */
    public void toastDialog(String content, String ok, boolean cancel) {
        final Dialog dialog = new Dialog(this,R.style.retryDialogTheme);
        View retry_login = View.inflate(this,R.layout.layout_retry_login,null);
        TextView tv_dia_content = retry_login.findViewById(R.id.tv_dia_content);
        TextView tv_dia_ok = retry_login.findViewById(R.id.tv_retry_login_ok);
        tv_dia_content.setText(content);
        if (ok != null) {
            tv_dia_ok.setText(ok);
        }
        dialog.setContentView(retry_login);
        dialog.setCancelable(cancel);
        dialog.show();
        retry_login.findViewById(R.id.tv_retry_login_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
	/**
	 * Sends a usage event with the module id from getAction; the response is only logged.
	 */
	public void getUserBehavior() {
		OkHttpUtils.get()
				.url("https://api.fleetapp.example/userinfo/usrBehavior")
				.addHeader("AuthToken",(String)SPUtils.get("authCode",""))
				.addParams("moduleId",getAction())
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(String response, int id) {
						LogUtils.i("用户操作日志:" + response);
					}
				});
	}
	/**
	 * Module id sent by getUserBehavior; it is empty unless a subclass overrides it.
	 */
	public String getAction() {
		return "";
	}
	public int getSelectedSize(){
		return 0;
	}
}
