/*
 * Opens the vehicle monitor once for each of the four map settings and checks it against the stub
 * vehicle data. Every vehicle with a position is tapped on the map and must show its name, address
 * and live values. onMap converts each listed GPS position into the chosen map's coordinates,
 * onScreen turns that into a screen point, and tap sends a press and release there. The last
 * vehicle tapped is then followed into the alarm screen's intent and into the detail screen. The
 * Geocoder shadow keeps addresses predictable by returning the point it is given, formatted to six
 * decimals.
 */
package com.prideren.azl.activity.carmonitor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prideren.azl.AppTest;
import com.prideren.azl.R;
import com.prideren.azl.utils.GPSUtils;
import com.prideren.azl.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The monitor with each map setting, opened as the vehicle picker opens it, signed in against the stub server. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h1600dp", shadows = VehicleMonitoringTest.HostGeocoder.class)
public class VehicleMonitoringTest extends AppTest {

    /**
     * The runner builds one test instance per row and passes the row's setting to the constructor;
     * the name pattern labels each run with that setting.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> maps() {
        return Arrays.asList(new Object[][]{{"map_default"}, {"map_baidu"}, {"map_gaode"}, {"map_google"}});
    }

    private final String mapConfig;

    public VehicleMonitoringTest(String mapConfig) {
        this.mapConfig = mapConfig;
    }

    /** Signed in as admin with the map setting, the monitor opened with the intent SelectCarActivity gives it. */
    static Activity monitor(String mapConfig, String... ids) {
        signIn("admin", "123456");
        SPUtils.putInSp("map_configadmin", mapConfig);
        Intent i = intent("com.prideren.azl.activity.carmonitor.vehicle_mvp.VehicleMonitoringActivity");
        // The ids go in as a string list extra named vehicleIds, in the order given.
        i.putStringArrayListExtra("vehicleIds", new ArrayList<>(Arrays.asList(ids)));
        return open(i);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // a server position (GPS) in the coordinates of the map the setting chose
    private static double[] onMap(View map, double lat, double lon) {
        // Baidu's and AMap's views each convert from GPS with their own library's converter; any
        // other view goes through GPSUtils.transform.
        if (map instanceof com.baidu.mapapi.map.MapView) {
            com.baidu.mapapi.model.LatLng p = new com.baidu.mapapi.utils.CoordinateConverter()
                    .from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.GPS).coord(new com.baidu.mapapi.model.LatLng(lat, lon)).convert();
            return new double[]{p.latitude, p.longitude};
        }
        if (map instanceof com.amap.api.maps2d.MapView) {
            com.amap.api.maps2d.model.LatLng p = new com.amap.api.maps2d.CoordinateConverter()
                    .from(com.amap.api.maps2d.CoordinateConverter.CoordType.GPS).coord(new com.amap.api.maps2d.model.LatLng(lat, lon)).convert();
            return new double[]{p.latitude, p.longitude};
        }
        return GPSUtils.transform(lat, lon);
    }

    /**
     * Baidu and AMap projections are read straight from the view's map; any other view is cast to
     * Google's MapView.
     */
    private static Point onScreen(View map, double[] p) {
        if (map instanceof com.baidu.mapapi.map.MapView) {
            return ((com.baidu.mapapi.map.MapView) map).getMap().getProjection().toScreenLocation(new com.baidu.mapapi.model.LatLng(p[0], p[1]));
        }
        if (map instanceof com.amap.api.maps2d.MapView) {
            return ((com.amap.api.maps2d.MapView) map).getMap().getProjection().toScreenLocation(new com.amap.api.maps2d.model.LatLng(p[0], p[1]));
        }
        // Google's map is only handed over by callback, so a one-element array carries it out of
        // the lambda, and the helper waits until it is set.
        com.google.android.gms.maps.GoogleMap[] google = new com.google.android.gms.maps.GoogleMap[1];
        ((com.google.android.gms.maps.MapView) map).getMapAsync(m -> google[0] = m);
        await(() -> google[0] != null);
        return google[0].getProjection().toScreenLocation(new com.google.android.gms.maps.model.LatLng(p[0], p[1]));
    }

    private static void tap(View map, Point p) {
        // Both events share one down time, and the release is stamped 50 ms later at the same
        // point, so the map sees a tap and not a drag.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    @Test
    public void showsVehiclesAtTheirPositionsWithTheirRealTimeValues() throws Exception {
        Activity a = monitor(mapConfig, "101", "102", "103", "104", "105", "106");
        // The all tab's count is waited for because the vehicle request fills it; the other tabs
        // are read once it is there. Here 3 running, 1 charging and 2 in alarm make up the 6.
        assertTrue(await(() -> text(a, R.id.rb_monitor_all).equals(a.getString(R.string.vehicle_state_all) + "(6)")));
        assertEquals(a.getString(R.string.vehicle_state_running) + "(3)", text(a, R.id.rb_monitor_running));
        assertEquals(a.getString(R.string.vehicle_state_charging) + "(1)", text(a, R.id.rb_monitor_charging));
        assertEquals(a.getString(R.string.vehicle_state_alarm) + "(2)", text(a, R.id.rb_monitor_alarm));
        assertTrue(await(() -> a.findViewById(R.id.rl_loading).getVisibility() == View.GONE));

        // AMap's map2d (the real library) does not redo a fit made before its view had its size: show another tab and all again
        if (mapConfig.equals("map_gaode")) {
            a.findViewById(R.id.rb_monitor_alarm).performClick();
            a.findViewById(R.id.rb_monitor_all).performClick();
        }
        // The chosen map's view is the container's first child, and its class decides which
        // conversions below are used.
        View map = ((ViewGroup) a.findViewById(R.id.map_container)).getChildAt(0);
        // Positions are read from the stub data file, relative to the working directory.
        for (JsonElement e : new JsonParser().parse(new FileReader("stubs/data/vehicles.json")).getAsJsonObject().getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            // Vehicles without a position have no marker to tap, so they are skipped.
            if (!v.has("lat")) continue;
            double[] p = onMap(map, v.get("lat").getAsDouble(), v.get("lng").getAsDouble());
            tap(map, onScreen(map, p));
            // the geocoders here answer with the point they are given; Google's manager puts a space before it
            String name = v.get("name").getAsString(), address = (map instanceof com.google.android.gms.maps.MapView ? " " : "")
                    + String.format(Locale.US, "%.6f,%.6f", p[0], p[1]);
            // The vehicle name is the assertion message, so a failure names the marker that did
            // not answer. The expected address is the converted point, because the geocoder shadow
            // echoes its input.
            assertTrue(name, await(() -> text(a, R.id.tv_vehiclemsg).equals(name) && text(a, R.id.tv_vehiclelocation).equals(address)));
            assertEquals(View.VISIBLE, a.findViewById(R.id.rl_vehicle_detail).getVisibility());
        }
        // the last tapped: 海格06, a gas vehicle
        assertEquals("18.2km/h", text(a, R.id.tv_vehiclespeed));
        assertEquals("66702.1km", text(a, R.id.tv_vehicledistance));
        assertEquals("22804.9kg", text(a, R.id.tv_vehicleconsumption));
        String address = text(a, R.id.tv_vehiclelocation);

        // The alarm button starts the alarm screen with the action PopWin and puts the tapped
        // vehicle's id and organisation in the extras.
        a.findViewById(R.id.rb_error).performClick();
        Intent alarm = started(a);
        assertEquals("com.prideren.azl.activity.alarm.AlarmActivity", alarm.getComponent().getClassName());
        assertEquals("PopWin", alarm.getAction());
        assertEquals("106", alarm.getStringExtra("vehicleId"));
        assertEquals("城西车队", alarm.getStringExtra("orgName"));

        a.findViewById(R.id.rb_moreinfo).performClick();
        // The screen started by the more-info button is opened so its texts can be read.
        Activity d = next(a);
        assertEquals("DetailActivity", d.getClass().getSimpleName());
        assertEquals("海格06", text(d, R.id.common_title));
        assertEquals("66702.1km", text(d, R.id.tv_vehicledistance));
        assertEquals("22804.9kg", text(d, R.id.iv_vehicleconsumption));
        assertEquals("27.4V", text(d, R.id.tv_v_tension));
        // The detail screen must show the same address the monitor showed for this vehicle.
        assertEquals(address, text(d, R.id.tv_vehiclelocation));
        // its last report (20 s before the request), engine temperature, terminal, SIM and the engine's rev gauge
        long reported = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(d, R.id.tv_vehicleuploadtime)).getTime();
        // A report time within 10 s of now minus 20 s is accepted, so a slow run still passes; for
        // example, a report stamped 25 s before the check is off by 5 s.
        assertTrue(Math.abs(System.currentTimeMillis() - 20000 - reported) < 10000);
        assertEquals("86.4℃", text(d, R.id.tv_temp));
        assertEquals("T2026000106", text(d, R.id.tv_vehiclenum));
        assertEquals("1440012340106", text(d, R.id.tv_sim));
        WebView rev = d.findViewById(R.id.wv_speed);
        // Robolectric's WebView loads no page, so the page-finished callback is called by hand,
        // and the client must answer by loading a javascript call that carries the rev value.
        shadowOf(rev).getWebViewClient().onPageFinished(rev, "file:///android_asset/chart/chart1.html");
        assertEquals("javascript:setCarSpeed('1260')", shadowOf(rev).getLastLoadedUrl());
    }

    /** The host's geocoder (Robolectric's has no data): answers with the point it is given. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // Locale.US keeps the decimal point the same as in the test's own format, whatever the
            // default locale is.
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, String.format(Locale.US, "%.6f,%.6f", lat, lon));
            return Collections.singletonList(address);
        }
    }
}
