/*
 * Shows the app's about screen: initView loads the layout, makes the back arrow close the screen
 * and puts the installed package's versionName into the appversion label. onClick and the four
 * lifecycle overrides report to the NBS tracing classes around or before their normal work, and
 * otherwise behave as the base activity does.
 */
package com.prideren.azl.activity.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.view.statusbar.StatusBarCompat;

/**
 * 关于应用
 */
@NBSInstrumented
public class AboutAppActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    private ImageView iv_back;
    private TextView appversion;
    /**
     * Holds the versionName read in initView, and stays null if the package lookup fails.
     */
    private String version;

    @Override
    public void initView() {
        setContentView(R.layout.activity_about_app);
        StatusBarCompat.compat(this);
        appversion = findViewById(R.id.appversion);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        //获取版本号
        PackageManager manager = getPackageManager();
        // Looks up this app's own package with no extra flags. On NameNotFoundException the stack
        // trace is printed and version stays null, which is then passed to setText unchanged.
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appversion.setText(version);

    }

    @Override
    public void onClick(View view) {
        // Enter and exit calls bracket the click so the tracer can time it. The back arrow is the
        // only id handled, and it ends the activity.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle override notifies the tracer with the simple class name before it calls
		// the superclass.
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
