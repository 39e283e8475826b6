/*
 * Hosts the two main pages in a non-swiping pager switched by a radio group, sends signed-out
 * users to login, and on each resume while signed in posts a RequestOrgInfo event through
 * EventBus. The remaining lifecycle overrides report events to the NBS tracing agent before
 * calling the base class.
 */
package com.prideren.azl.activity.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.Interface.RequestOrgInfo;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.fragment.HomeFragment;
import com.prideren.azl.fragment.MineFragment;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.view.viewpager.NoFlingLazyViewPager;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面：首页和我的两个页签。
 */
@NBSInstrumented
public class MainActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Set in initView and used by onResume to post work onto the main thread.
     */
    private NoFlingLazyViewPager vp_main;
    /**
     * The adapter hands back these two instances, so each page keeps a single fragment for the
     * activity's life.
     */
    private HomeFragment homeFragment;
    private MineFragment mineFragment;

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
        vp_main = findViewById(R.id.vp_main);
        RadioGroup rg_main = findViewById(R.id.rg_main);
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        // Swiping is disabled, so pages change through the radio group below.
        vp_main.setFlingEnabled(false);
        vp_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? homeFragment : mineFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_main_mine selects page 0; false skips the scroll
                // animation.
                vp_main.setCurrentItem(checkedId == R.id.rb_main_mine ? 1 : 0, false);
            }
        });
        // 未登录：去登录界面
        if (!isSignedIn()) {
            homeFragment.setIsGoToLogin(true);
            gotoSubActivity(LoginActivity.class);
            finish();
        }
    }

    /**
     * Signed in means the stored authCode is non-empty; a missing value falls back to "" and
     * counts as signed out.
     */
    private boolean isSignedIn() {
        return !TextUtils.isEmpty(SPUtils.get("authCode", "").toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSignedIn()) {
            // 页面布局后首页已注册事件，再请求当天故障统计和权限
            vp_main.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new RequestOrgInfo());
                }
            });
        }
    }

    /**
     * Each NBS hook runs before the superclass call, so the agent sees the event before the base
     * activity handles it.
     */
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
}
