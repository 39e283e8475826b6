/*
 * Shows one vehicle's monitoring snapshot. initView inflates the layout, looks up the text views
 * and two JavaScript-enabled WebViews, and loads two label strings. initData then reads every
 * value from the launching Intent's string extras, formats the numeric ones through NumberUtils,
 * appends units and fills the views. The power type decides which rotation-speed and temperature
 * extras are used. Car speed and rotation speed are cleaned into numeric strings and passed to two
 * local chart pages once each page finishes loading, while the lifecycle overrides report events
 * to the tracing engine.
 */
package com.prideren.azl.activity.carmonitor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.prideren.azl.R;
import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.NumberUtils;
import com.prideren.azl.view.statusbar.StatusBarCompat;

@NBSInstrumented
public class DetailActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

    private ImageView iv_back;
    private TextView tv_vehicledistance;
    /**
     * Despite the iv_ prefix this is a TextView; it shows the totalConsumption extra unchanged.
     */
    private TextView iv_vehicleconsumption;
    private TextView tv_vehicleuploadtime;
    private TextView tv_vehiclelocation;
    private TextView tv_temp;
    private TextView tv_tension;
    private TextView tv_maincurrent;
    private TextView tv_v_tension;
    private TextView tv_soc;
    private TextView tv_vehiclenum;
    private TextView tv_sim;
    private TextView common_title;
    /**
     * wv_carspeed draws the car-speed chart from chart.html; wv_speed draws the rotation-speed
     * chart from chart1.html.
     */
    private WebView wv_carspeed;
    private WebView wv_speed;
    private String rotateSpeed = "0"; /* 电机转速或者发动机转速 */
    /**
     * Overwritten by the data1Speed extra in initData, which may be null until the later empty
     * check turns it into "0".
     */
    private String carSpeed = "0"; /* 车辆速度 */
    private TextView tv_vehicle_detail_temp;
    private TextView tv_soc_title;
    /**
     * Label strings loaded in initView; initData shows vehicle_soc for electric vehicles and
     * capcity_soc otherwise, so initView must run first.
     */
    String vehicle_soc;
    String capcity_soc;

    @Override
    public void initView() {
        setContentView(R.layout.activity_vehicledetail);
        StatusBarCompat.compat(this);
        capcity_soc = getString(R.string.capcity_soc);
        vehicle_soc = getString(R.string.vehicle_soc);
        iv_back = findViewById(R.id.iv_back);
        /* 总里程 */
        tv_vehicledistance = findViewById(R.id.tv_vehicledistance);
        /* 累计油耗 */
        iv_vehicleconsumption = findViewById(R.id.iv_vehicleconsumption);
        /*  定位时间 */
        tv_vehicleuploadtime = findViewById(R.id.tv_vehicleuploadtime);
        /*  车辆位置 */
        tv_vehiclelocation = findViewById(R.id.tv_vehiclelocation);
        /*  主机温度 */
        tv_temp = findViewById(R.id.tv_temp);
        /*  主机电压 */
        tv_tension = findViewById(R.id.tv_tension);
        /*  主机电流 */
        tv_maincurrent = findViewById(R.id.tv_maincurrent);
        /*  24V电压 */
        tv_v_tension = findViewById(R.id.tv_v_tension);
        /*  SOC */
        tv_soc = findViewById(R.id.tv_soc);
        /*  车辆编号 */
        tv_vehiclenum = findViewById(R.id.tv_vehiclenum);
        /*  SIM卡 */
        tv_sim = findViewById(R.id.tv_sim);
        /*  主机温度 */
        tv_vehicle_detail_temp = findViewById(R.id.tv_vehicle_detail_temp);
        /*  SOC */
        tv_soc_title = findViewById(R.id.tv_soc_title);

        // initData later replaces this listener with one that finishes the activity directly.
        iv_back.setOnClickListener(this);

        common_title = findViewById(R.id.common_title);

        wv_carspeed = findViewById(R.id.wv_carspeed);
        WebSettings carSpeedSettings = wv_carspeed.getSettings();
        carSpeedSettings.setTextSize(WebSettings.TextSize.SMALLEST);
        // JavaScript is required because initData drives both charts by loading
        // javascript:setCarSpeed(...) URLs into these WebViews.
        carSpeedSettings.setJavaScriptEnabled(true);

        wv_speed = findViewById(R.id.wv_speed);
        WebSettings wvSpeedSettings = wv_speed.getSettings();
        wvSpeedSettings.setTextSize(WebSettings.TextSize.SMALLEST);
        wvSpeedSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String powerType = intent.getStringExtra("powerType");
        String mainMotorRev = intent.getStringExtra("mainMotorRev");
        String engineRev = intent.getStringExtra("engineRev");
        String engineWaterTemp = intent.getStringExtra("engineWaterTemp");
        String mainMotorTemp = intent.getStringExtra("mainMotorTemp");
        carSpeed = intent.getStringExtra("data1Speed");
        /* 主机温度 */
        if ("Electric".equals(powerType)) {
            tv_soc_title.setText(vehicle_soc);
            tv_vehicle_detail_temp.setText(R.string.main_engine_temp);
            // Rotation speed falls back to "0" when the extra is missing; whether it is numeric is
            // checked further down.
            if (TextUtils.isEmpty(mainMotorRev)) {
                rotateSpeed = "0";
            } else {
                rotateSpeed = mainMotorRev;
            }
            // A missing extra and the literal text "null" both become "-", so the view reads "-℃";
            // any other value goes through keepTwoDots and then transformHomeInfo.
            if (TextUtils.isEmpty(mainMotorTemp)) {
                mainMotorTemp = "-";
            } else if ("null".equals(mainMotorTemp)) {
                mainMotorTemp = "-";
            } else {
                mainMotorTemp = NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(mainMotorTemp));
            }
            tv_temp.setText(mainMotorTemp + "℃");
            LogUtils.i("mainMotorTemp+\"℃\"" + mainMotorTemp + "℃");
        } else {
            // Only the electric branch sets tv_vehicle_detail_temp, so here that label keeps the
            // text from the layout.
            tv_soc_title.setText(capcity_soc);
            if (TextUtils.isEmpty(engineRev)) {
                rotateSpeed = "0";
            } else {
                rotateSpeed = engineRev;
            }
            if (TextUtils.isEmpty(engineWaterTemp)) {
                engineWaterTemp = "-";
            } else if ("null".equals(engineWaterTemp)) {
                engineWaterTemp = "-";
            } else {
                engineWaterTemp =  NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(engineWaterTemp));
            }
            LogUtils.i("engineWaterTemp+\"℃\"" + engineWaterTemp + "℃");
            tv_temp.setText(engineWaterTemp + "℃");
        }
        common_title.setText(intent.getStringExtra("vehicleName"));
        /* 总里程 */
        String totalMileage = intent.getStringExtra("totalMileage");
        LogUtils.i(totalMileage + "------++++++++++++++----totalMileage");
        // Only emptiness is checked here, unlike the motor readings, so any non-empty text,
        // including "null", goes on to the NumberUtils formatting.
        if (TextUtils.isEmpty(totalMileage)) {
            totalMileage = "-";
        } else {
            totalMileage =  NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(totalMileage));
        }
        LogUtils.i(totalMileage + "----------totalMileage");
        tv_vehicledistance.setText(totalMileage + "km");
        /* 定位时间 */
        String reportTime = intent.getStringExtra("reportTime");
        /* 累计油耗 */
        String totalConsumption = intent.getStringExtra("totalConsumption");
        // Consumption, report time, address and SIM number are shown exactly as received, with no
        // "-" placeholder for missing values.
        iv_vehicleconsumption.setText(totalConsumption);

        tv_vehicleuploadtime.setText(reportTime);
        /* 车辆位置 */
        tv_vehiclelocation.setText(intent.getStringExtra("address"));
        /* 主机电压 */
        String mainMotorVoltage = intent.getStringExtra("mainMotorVoltage");
        if (TextUtils.isEmpty(mainMotorVoltage)) {
            mainMotorVoltage = "-";
        } else if ("null".equals(mainMotorVoltage)) {
            mainMotorVoltage = "-";
        } else {
            mainMotorVoltage =  NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(mainMotorVoltage));
        }
        tv_tension.setText(mainMotorVoltage + "V");
        /* 主机电流 */
        String mainMotorCurrent = intent.getStringExtra("mainMotorCurrent");
        if (TextUtils.isEmpty(mainMotorCurrent)) {
            mainMotorCurrent = "-";
        } else if ("null".equals(mainMotorCurrent)) {
            mainMotorCurrent = "-";
        } else {
            mainMotorCurrent =  NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(mainMotorCurrent));
        }
        tv_maincurrent.setText(mainMotorCurrent + "A");
        /* 24V电压 */
        String powerSupplyVolt24V = intent.getStringExtra("powerSupplyVolt24V");
        if (TextUtils.isEmpty(powerSupplyVolt24V)) {
            powerSupplyVolt24V = "-";
        } else {
            powerSupplyVolt24V =  NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(powerSupplyVolt24V));
        }
        tv_v_tension.setText(powerSupplyVolt24V + "V");
        /* 车辆编号 */
        String terminalCode = intent.getStringExtra("terminalCode");
        // The terminal code is treated as text: it is only defaulted to "-" and never passed
        // through the number formatting.
        if (TextUtils.isEmpty(terminalCode)) {
            terminalCode = "-";
        }
        tv_vehiclenum.setText(terminalCode);
        /* SOC */
        String batteryCapacitySOC = intent.getStringExtra("batteryCapacitySOC");
        if (TextUtils.isEmpty(batteryCapacitySOC)) {
            batteryCapacitySOC = "-";
        } else {
            batteryCapacitySOC =  NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(batteryCapacitySOC));
        }

        tv_soc.setText(batteryCapacitySOC + "%");
        /* SIM */
        tv_sim.setText(intent.getStringExtra("simCardNo"));
        // setOnClickListener replaces the listener set in initView, so back clicks finish the
        // activity here, wrapped in tracing enter and exit calls.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        LogUtils.i("carSpeed:" + carSpeed + ",rotateSpeed" + rotateSpeed);
        // Defaulting first keeps null or empty text away from Double.parseDouble; a null
        // data1Speed, for example, becomes "0".
        if (TextUtils.isEmpty(carSpeed)) {
            carSpeed = "0";
        }
        if (TextUtils.isEmpty(rotateSpeed)) {
            rotateSpeed = "0";
        }

        // The parse result is discarded and only tests that the text is numeric, so "12.5" is kept
        // while "abc" is replaced by "0" before formatting.
        try {
            Double.parseDouble(carSpeed);
        } catch (Exception e) {
            e.printStackTrace();
            carSpeed = "0";
        }

        try {
            Double.parseDouble(rotateSpeed);
        } catch (Exception e) {
            e.printStackTrace();
            rotateSpeed = "0";
        }
        // Car speed goes through keepOneDots and rotation speed through keepTwoDots before
        // transformHomeInfo; the results are what the two chart pages receive.
        carSpeed = NumberUtils.transformHomeInfo(NumberUtils.keepOneDots(carSpeed));
        rotateSpeed = NumberUtils.transformHomeInfo(NumberUtils.keepTwoDots(rotateSpeed));
        // The speed is injected in onPageFinished so that the call reaches the page's setCarSpeed
        // only after the page has loaded.
        wv_carspeed.loadUrl("file:///android_asset/chart/chart.html");
        wv_carspeed.setWebViewClient(new NBSWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps links followed inside the chart
                // page in this WebView.
                wv_carspeed.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The quotes make the value reach setCarSpeed as a JavaScript string; a carSpeed
                // of "60.5" yields javascript:setCarSpeed('60.5').
                wv_carspeed.loadUrl("javascript:setCarSpeed(" + "'" + carSpeed + "'" + ")");
            }
        });

        // Follows the same pattern as the car-speed chart, but chart1.html receives rotateSpeed
        // through a function also named setCarSpeed.
        wv_speed.loadUrl("file:///android_asset/chart/chart1.html");
        wv_speed.setWebViewClient(new NBSWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                wv_speed.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wv_speed.loadUrl("javascript:setCarSpeed(" + "'" + rotateSpeed + "'" + ")");
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports the event to the tracing engine under the class's simple
        // name, then defers to the superclass.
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
        // Start and stop are reported to the application state monitor before the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }
}
