/*
 * Drives the charger screens from each home tile, signed in as admin against the stub server. It
 * covers choosing stations or piles, the pile list and detail, the station map for Baidu and
 * Google, charging records with paging and date-range rules, the fault table, and the messages for
 * empty choices and failed loads. Each screen is opened from the intent the previous one started,
 * and started(a, cls) first checks that intent's target class. Lists are read through their
 * adapters, and recycler rows are bound by hand, so no layout pass is needed. A failed load is
 * made by pointing the azl.server property at a port the test expects to refuse, and the property
 * is restored before the retry.
 */
package com.prideren.azl.activity.charger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.android.gms.maps.GoogleMap;
import com.prideren.azl.AppTest;
import com.prideren.azl.R;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.utils.GPSUtils;
import com.prideren.azl.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargersTest extends AppTest {

    // signed in as admin, opened the way a home tile opens it
    private static <T extends Activity> T tile(Class<T> cls, String action) {
        signIn("admin", "123456");
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls).setAction(action));
    }

    /**
     * Fails the test at once when await reports that the condition never held.
     */
    private static void waitFor(BooleanSupplier done) {
        assertTrue(await(done));
    }

    private static Adapter adapter(ListView list) {
        Adapter a = list.getAdapter();
        // A list with headers or footers wraps its adapter; unwrapping it means counts and row
        // views come from the data alone.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static int count(ListView list) {
        // Returns -1 while no adapter is set, so a wait for any real count keeps polling until the
        // list is filled.
        return adapter(list) == null ? -1 : adapter(list).getCount();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        // Reads the newest dialog Robolectric has recorded, so each call sees the message of the
        // last refusal only.
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.tv_dia_content)).getText().toString();
    }

    private static Intent started(Activity a, Class<?> cls) {
        Intent next = started(a);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    // types into the search box until the pile tree has been gathered for search, then picks row 0
    private static void search(Activity a, String word, int expected) {
        TextView input = a.findViewById(R.id.et_select_car_input);
        ListView results = a.findViewById(R.id.lv_car_list);
        // Setting the same text on each poll lets a search that ran too early run again once the
        // tree is ready.
        waitFor(() -> {
            input.setText(word);
            return count(results) == expected;
        });
        // The row view is built fresh from the adapter and clicked as position 0 with id 0; idling
        // the looper lets the click's posted work finish.
        results.performItemClick(adapter(results).getView(0, null, results), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // bound clicks are debounced until the main looper runs on, for every view at once
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter a = rv.getAdapter();
        // The holder is created and bound outside the RecyclerView, so the row shows the adapter's
        // current data even when the list has not been laid out, and a click on it uses whatever
        // listener binding set.
        RecyclerView.ViewHolder h = a.onCreateViewHolder(rv, a.getItemViewType(position));
        a.onBindViewHolder(h, position);
        return h.itemView;
    }

    // the code counts days by day of year, so early in January the dates are taken from last December
    private static String day(int daysAgo) {
        // When the day of year is 41 or less, dates are counted back from the last day of the
        // previous year. For example, on day 10, day(2) lies 12 days back; on day 100, base is 0
        // and day(2) lies 2 days back.
        int base = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) <= 41 ? Calendar.getInstance().get(Calendar.DAY_OF_YEAR) : 0;
        // The L suffix makes the product a long, so 200 days in milliseconds, about 1.7e10, does
        // not overflow an int.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - (base + daysAgo) * 86400000L));
    }

    @Test
    public void chargerListTileListsStationsPilesAndPileDetail() throws Exception {
        SelectEleStationActivity select = tile(SelectEleStationActivity.class, "home_chager_list");
        // Two matches are expected; the first one chosen is station 201, as the next intent shows.
        search(select, "充电站", 2);
        click(select.findViewById(R.id.tv_save));
        Intent toList = started(select, ChargerListActivity.class);
        // A single station id is passed as a plain string, not as a list.
        assertEquals("201", toList.getStringExtra("chargeStationIds"));

        ChargerListActivity list = open(ChargerListActivity.class, toList);
        RecyclerView piles = list.findViewById(R.id.chargerListView);
        // The pile list fills after its request, and the rows are then bound by hand and read: the
        // first pile reports a failure, and the second's state contains 34%.
        waitFor(() -> piles.getAdapter().getItemCount() == 2);
        assertEquals("东风1号桩", text(row(piles, 0), R.id.chargerMachineIdTv));
        assertEquals(list.getString(R.string.charger_state_fail), text(row(piles, 0), R.id.chargerMachineStateTv));
        assertTrue(text(row(piles, 1), R.id.chargerMachineStateTv).contains("34%"));

        click(row(piles, 0));
        Intent toDetail = started(list, ChargerDetailActivity.class);
        // The first pile row carries id 301 into the detail screen.
        assertEquals("301", toDetail.getStringExtra("chargerPileId"));
        ChargerDetailActivity detail = open(ChargerDetailActivity.class, toDetail);
        RecyclerView guns = detail.findViewById(R.id.chargerDetailListView);
        waitFor(() -> guns.getAdapter().getItemCount() == 2);
        assertEquals("东风路充电站", text(detail, R.id.chargerMachineNameTv));
        // the finished gun shows its latest charging record
        waitFor(() -> text(row(guns, 0), R.id.gunChargerCountTv).startsWith("豫A10101"));
        RecyclerView faults = detail.findViewById(R.id.chargerFaultListView);
        // The fault list starts with five rows, and the look-more button must add a sixth.
        waitFor(() -> faults.getAdapter() != null && faults.getAdapter().getItemCount() == 5);
        click(detail.findViewById(R.id.faultLookMore));
        assertEquals(6, faults.getAdapter().getItemCount());
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    // the monitor screen of the map setting, with both stations under the root org chosen
    private static <T extends Activity> T monitor(String setting, Class<T> cls) {
        SPUtils.putInSp("map_configadmin", setting);
        SelectEleStationActivity select = tile(SelectEleStationActivity.class, "home_chager_monitor");
        ListView tree = select.findViewById(R.id.tree_view);
        // Three tree rows must load before row 0, the root org, can be checked.
        waitFor(() -> count(tree) == 3);
        // the root org's check box chooses both stations below it
        click(adapter(tree).getView(0, null, tree).findViewById(R.id.cb_tree_item));
        click(select.findViewById(R.id.tv_save));
        Intent toMap = started(select, cls);
        assertEquals("201,202", toMap.getStringExtra("chargeStationIds"));
        return open(cls, toMap);
    }

    // a tap on 西环路充电站 (at p, its GPS point as the map shows it) opens that station's piles
    private static void tapOpensWestStation(Activity map, View mapView, Point p) {
        // A press and release 50 ms apart at one point make a tap on the marker.
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        Intent toList = started(map, ChargerListActivity.class);
        assertEquals("202", toList.getStringExtra("chargeStationIds"));
        ChargerListActivity list = open(ChargerListActivity.class, toList);
        assertEquals("西环路充电站", ((TextView) list.findViewById(R.id.chargerNameAndArrow)).getText().toString());
    }

    @Test
    public void chargerMonitorTileShowsChosenStationsOnTheMapOfTheSetting() throws Exception {
        ChargerMonitorForBaiduActivity map = monitor("map_baidu", ChargerMonitorForBaiduActivity.class);
        MapView mapView = map.findViewById(R.id.chargerMonitorMap);
        // one marker a chosen station (the stand-in map keeps its overlays)
        waitFor(() -> ((List<?>) field(mapView.getMap(), "overlays")).size() == 2);
        // The station's GPS point is converted into Baidu's coordinates before it is projected to
        // the screen.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(34.7471, 113.5732));
        tapOpensWestStation(map, mapView, mapView.getMap().getProjection().toScreenLocation(converter.convert()));
    }

    @Test
    public void googleChargerMonitorShowsTheSameStations() throws Exception {
        ChargerMonitorForGoogleActivity map = monitor("map_google", ChargerMonitorForGoogleActivity.class);
        View mapView = map.findViewById(R.id.chargerMonitorMap);
        // The Google view's map is read from a private field, and its shapes list must hold one
        // entry per station.
        GoogleMap google = (GoogleMap) field(mapView, "map");
        waitFor(() -> ((List<?>) field(google, "shapes")).size() == 2);
        // For Google, the point goes through GPSUtils.transform instead of using the raw GPS
        // values.
        double[] p = GPSUtils.transform(34.7471, 113.5732);
        tapOpensWestStation(map, mapView, google.getProjection().toScreenLocation(new com.google.android.gms.maps.model.LatLng(p[0], p[1])));
    }

    /**
     * Only fields declared on the object's own class are found, not inherited ones; any reflection
     * failure becomes an AssertionError, so it fails the test.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void recordTileListsThePilesRecordsByPageAndOpensOne() throws Exception {
        SelectChargerActivity select = tile(SelectChargerActivity.class, "home_chager_record");
        search(select, "东风1号", 1);
        Intent toRecords = started(select, ChargerRecordActivity.class);
        assertEquals(Arrays.asList("301"), toRecords.getStringArrayListExtra("elePileIds"));

        ChargerRecordActivity records = open(ChargerRecordActivity.class, toRecords);
        ListView rows = records.findViewById(R.id.lv_alarm);
        // The first page holds 20 records.
        waitFor(() -> count(rows) == 20);
        // a page that fails to come is asked for again at the next pull
        String server = server();
        // The next request goes to a local port the test expects to refuse, so that page fails.
        System.setProperty("azl.server", "http://127.0.0.1:1");
        records.onLoadMore();
        // The result is not checked. Once no call is running, the looper is idled so the failure
        // callback runs before the server is restored.
        await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("azl.server", server);
        records.onLoadMore();
        // After the failed page, a second pull brings the remaining four records, 24 in all, so
        // the failed page was not counted as loaded.
        waitFor(() -> count(rows) == 24);

        // The first row's item layout is clicked directly, and the record detail screen it starts
        // is opened.
        click(adapter(rows).getView(0, null, rows).findViewById(R.id.rl_charger_record_item));
        ChargerRecordDetailActivity detail = open(ChargerRecordDetailActivity.class, started(records, ChargerRecordDetailActivity.class));
        assertTrue(text(detail, R.id.tv_cahrger_detail_where).contains("东风路充电站"));
        assertEquals("1号枪", text(detail, R.id.tv_charger_gun_name));
        assertEquals("东风1号桩", text(detail, R.id.tv_charger_name));
    }

    @Test
    public void recordRangeRulesRefuseWhatTheCodeRefuses() throws Exception {
        SelectChargerActivity select = tile(SelectChargerActivity.class, "home_chager_record");
        search(select, "东风1号", 1);
        ChargerRecordActivity records = open(ChargerRecordActivity.class, started(select, ChargerRecordActivity.class));
        TextView from = records.findViewById(R.id.pretime), to = records.findViewById(R.id.lasttime);
        // Each row holds a start date, an end date and the expected message. The three cases are a
        // start after the end, a 38-day range, and a range starting 200 days back, more than half
        // a year.
        String[][] refused = {{day(1), day(2), records.getString(R.string.pretime_bigthan_last)},
                {day(40), day(2), records.getString(R.string.pretime_bigthan_last_30)},
                {day(200), day(195), records.getString(R.string.is_not_in_half_year)}};
        for (String[] r : refused) {
            from.setText(r[0]);
            to.setText(r[1]);
            // Each query reads the two text fields as they stand, and dialogText picks up the
            // newest refusal.
            click(records.findViewById(R.id.tv_query));
            assertEquals(r[2], dialogText());
        }
    }

    @Test
    public void troubleTileListsThePilesFaultsByTypeAndRange() throws Exception {
        SelectChargerActivity select = tile(SelectChargerActivity.class, "home_chager_trouble");
        search(select, "东风1号", 1);
        Intent toFaults = started(select, ChargerFaultDetailActivity.class);
        assertEquals("东风路充电站", toFaults.getStringExtra("orgName"));

        ChargerFaultDetailActivity faults = open(ChargerFaultDetailActivity.class, toFaults);
        ListView table = faults.findViewById(R.id.faultTableView);
        // 12 of the pile's 13 faults began in the last seven days
        waitFor(() -> count(table) == 12);
        ListView types = faults.findViewById(R.id.chargerFaultRadioGroup);
        waitFor(() -> count(types) == 5);
        // Choosing the second fault type narrows the table from 12 rows to 3.
        click(adapter(types).getView(1, null, types).findViewById(R.id.chargerStateFailType));
        waitFor(() -> count(table) == 3);
    }

    @Test
    public void emptyChoicesAndFailedLoadsShowTheCodesMessages() throws Exception {
        SelectEleStationActivity select = tile(SelectEleStationActivity.class, "home_chager_list");
        waitFor(() -> count(select.findViewById(R.id.tree_view)) == 3);
        // Saving with no station chosen is refused with a dialog.
        click(select.findViewById(R.id.tv_save));
        assertEquals(select.getString(R.string.please_select_car), dialogText());

        // A station id of -1 with the map's intent type gets an empty list, shown as the no-data
        // text.
        Intent none = new Intent(select, ChargerListActivity.class).putExtra("chargeStationIds", "-1").setType("INTENT_FROM_MAP");
        ChargerListActivity empty = open(ChargerListActivity.class, none);
        waitFor(() -> text(empty, R.id.tv_loading).equals(empty.getString(R.string.has_no_data)));

        String server = server();
        System.setProperty("azl.server", "http://127.0.0.1:1");
        // A copy of the same intent, now with station 202, is opened while the client points at
        // the refusing port.
        ChargerListActivity failed = open(ChargerListActivity.class, new Intent(none).putExtra("chargeStationIds", "202"));
        waitFor(() -> text(failed, R.id.tv_loading).equals(failed.getString(R.string.load_failed_txt)));
        System.setProperty("azl.server", server);
        // The server is restored before the overlay is tapped, so the retry loads the two piles.
        click(failed.findViewById(R.id.rl_loading));
        RecyclerView piles = failed.findViewById(R.id.chargerListView);
        waitFor(() -> piles.getAdapter().getItemCount() == 2);
    }
}
