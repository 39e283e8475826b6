package com.prideren.azl.activity.carmonitor;

import android.app.Activity;
import android.view.View;

import com.prideren.azl.AppTest;
import com.prideren.azl.R;
import com.prideren.azl.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VehicleMonitorNoDataTest extends AppTest {

    // the server has no data for vehicle 107: the monitor says so and counts no vehicle
    @Test
    public void vehicleWithoutDataShowsNoData() {
        Activity a = VehicleMonitoringTest.monitor("map_default", "107");
        assertTrue(await(() -> VehicleMonitoringTest.text(a, R.id.tv_loading).equals(a.getString(R.string.has_no_data))));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_loading).getVisibility());
        assertEquals(a.getString(R.string.vehicle_state_all) + "(0)", VehicleMonitoringTest.text(a, R.id.rb_monitor_all));
    }

    // vehicle 108 has no position: it is counted, and the English text carries the count in place of "%@"
    @Test
    public void vehicleWithoutPositionIsCountedInTheText() {
        Activity a = VehicleMonitoringTest.monitor("map_default", "101", "108");
        assertTrue(await(() -> VehicleMonitoringTest.text(a, R.id.tv_loading).equals("1 vehicles have no location data")));
        assertEquals(a.getString(R.string.vehicle_state_all) + "(2)", VehicleMonitoringTest.text(a, R.id.rb_monitor_all));
    }

    // an answer without data (here to an ended token) shows the failure, and a tap on it asks again
    @Test
    public void answerWithoutDataShowsTheFailureAndATapRetries() {
        signIn("admin", "123456");
        String token = SPUtils.get("authCode", "").toString();
        SPUtils.putInSp("authCode", "ended");
        SPUtils.putInSp("map_configadmin", "map_default");
        Activity a = open(intent("com.prideren.azl.activity.carmonitor.vehicle_mvp.VehicleMonitoringActivity")
                .putStringArrayListExtra("vehicleIds", new ArrayList<>(Arrays.asList("101"))));
        assertTrue(await(() -> VehicleMonitoringTest.text(a, R.id.tv_loading).equals(a.getString(R.string.load_failed_txt))));
        SPUtils.putInSp("authCode", token);
        a.findViewById(R.id.rl_loading).performClick();
        assertTrue(await(() -> VehicleMonitoringTest.text(a, R.id.rb_monitor_all).equals(a.getString(R.string.vehicle_state_all) + "(1)")));
    }
}
