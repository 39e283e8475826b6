/*
 * Drives the energy screen against the stub server and checks what it shows against what the same
 * server returns. Each test signs in first, then opens EnergyActivity either through the vehicle
 * picker or with a hand-built intent, and moves the date range through the time-picker wheels. The
 * test fetches the records itself and compares them with the chart and the table. The chart is
 * read by reflection from GridLineChartView's private fields, and the table through the list's
 * unwrapped adapter. assertShows is the shared check: it waits until both views hold the expected
 * counts, then compares every day's points and every row's text.
 */
package com.prideren.azl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prideren.azl.utils.NumberUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.view.charts.GridLineChartView;
import com.prideren.azl.view.timepicker.WheelView;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.xclcharts.chart.LineData;

/** Energy tile: chart and table of a vehicle's daily consumption (stubs/data/energy.json). */
public class EnergyTest extends AppTest {

    private Activity main;

    /**
     * Runs before each test, so the token that sign-in leaves in SPUtils under "authCode" is there
     * for the direct server requests below.
     */
    @Before
    public void signInFirst() {
        main = signIn("admin", "123456");
    }

    /** the intent SelectCarActivity gives EnergyActivity for one vehicle */
    private static Activity energy(String vehicleId) {
        Intent i = intent("com.prideren.azl.activity.energy.EnergyActivity");
        // Each extra is a one-element list, so index 0 of ids, names and states all describe the
        // same vehicle; the name is just "V" plus the id, and the state is the fixed value 1.
        i.putStringArrayListExtra("vehicleIds", new ArrayList<>(Arrays.asList(vehicleId)));
        i.putStringArrayListExtra("vehicleNames", new ArrayList<>(Arrays.asList("V" + vehicleId)));
        i.putIntegerArrayListExtra("vehicleStates", new ArrayList<>(Arrays.asList(1)));
        return open(i);
    }

    /**
     * Today's date moved back n days, keeping the current time of day: 0 is today and 7 is a week
     * ago. Calendar.add carries over month and year boundaries, so 3 days before the 2nd of a
     * month lands at the end of the previous month.
     */
    private static Calendar daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -n);
        return c;
    }

    /** the vehicle's records of the days from..to as the server gives them */
    private static JsonArray server(String vehicleId, Calendar from, Calendar to) throws Exception {
        // The request asks for the first page of up to 100 records. The yyyyMMdd dates get 000000
        // and 235959 appended, so both end days are covered whole: 7 days ago to yesterday spans
        // from midnight to the last second.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        HttpURLConnection c = (HttpURLConnection) new URL(server() + "/powerConsStats/getIosPowerConsStatsList").openConnection();
        c.setDoOutput(true);
        // Sends the same token the app stored at sign-in, so the server answers this request as it
        // answers the app.
        c.setRequestProperty("AuthToken", (String) SPUtils.get("authCode", ""));
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"pageIndex\":\"1\",\"pageSize\":\"100\",\"vehicleId\":\"" + vehicleId + "\",\"startTime\":\""
                    + f.format(from.getTime()) + "000000\",\"endTime\":\"" + f.format(to.getTime()) + "235959\"}").getBytes(StandardCharsets.UTF_8));
        }
        // The answer's records sit two levels down, in the array "data" inside the object "data".
        JsonObject o = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        return o.getAsJsonObject("data").getAsJsonArray("data");
    }

    /**
     * The chart's line list; assertShows treats index 0 as mileage and index 1 as the per-100-km
     * figure.
     */
    private static List<LineData> lines(Activity a) {
        return chart(a, "chartData");
    }

    @SuppressWarnings("unchecked")
    private static <T> T chart(Activity a, String field) {
        try {
            // Looks the private field up by name on GridLineChartView and reads it from the
            // activity's chart view. The unchecked cast lets each caller choose the type. A
            // renamed field fails as IllegalStateException.
            Field f = GridLineChartView.class.getDeclaredField(field);
            f.setAccessible(true);
            return (T) f.get(a.findViewById(R.id.chartview_graph_line));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ListAdapter rows(Activity a) {
        // When a ListView has headers or footers its adapter is a HeaderViewListAdapter;
        // unwrapping it makes row 0 the first record and the count equal the record count.
        ListAdapter ad = ((ListView) a.findViewById(R.id.ellv_energy_lsit)).getAdapter();
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    private static String cell(Activity a, int row, int id) {
        // Builds a fresh row view with no view to reuse and no parent, then reads one of its
        // TextViews.
        return ((TextView) rows(a).getView(row, null, null).findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void settle() {
        // Runs every main-looper task due within the next second, delayed ones included, by moving
        // the looper clock rather than waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** opens the time picker of field, turns its wheels to c and confirms */
    private static void pickDay(Activity a, int field, Calendar c) {
        // The year wheel is taken to start 100 years before the current year, so this year is
        // index 100 and last year is 99. Calendar.MONTH is already 0-based. The day index is
        // DAY_OF_MONTH - 1, so 5 January of last year becomes 99, 0, 4.
        a.findViewById(field).performClick();
        ((WheelView) a.findViewById(R.id.year)).setCurrentItem(100 + c.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR));
        ((WheelView) a.findViewById(R.id.month)).setCurrentItem(c.get(Calendar.MONTH));
        ((WheelView) a.findViewById(R.id.day)).setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        a.findViewById(R.id.btnSubmit).performClick();
        settle();
    }

    private static void query(Activity a, int fromDaysAgo, int toDaysAgo) {
        // Sets the start day before the end day, settling after each pick so the picker has closed
        // before the next one opens; the query is clicked last.
        pickDay(a, R.id.tv_energy_start_date, daysAgo(fromDaysAgo));
        pickDay(a, R.id.tv_energy_end_date, daysAgo(toDaysAgo));
        a.findViewById(R.id.tv_energy_btn_query).performClick();
        settle();
    }

    /**
     * The chart has a mileage and a per-100-km line with one point a day of the range (0 on a day
     * without a record) and the table one row a record, both with the server's figures.
     */
    private static void assertShows(Activity a, String vehicleId, int fromDaysAgo, int toDaysAgo, String per100Key, String unit) throws Exception {
        JsonArray records = server(vehicleId, daysAgo(fromDaysAgo), daysAgo(toDaysAgo));
        assertTrue(records.size() > 0);
        // The range is inclusive, so 7 days ago to 1 day ago gives 7 points and 12 to 8 gives 5.
        int days = fromDaysAgo - toDaysAgo + 1;
        // The answer reaches the screen asynchronously, so the test waits until the row count and
        // both lines' point counts are right before it compares any values.
        assertTrue(await(() -> rows(a) != null && rows(a).getCount() == records.size()
                && lines(a).size() == 2 && lines(a).get(0).getLinePoint().size() == days));
        List<LineData> lines = lines(a);
        assertEquals(2, lines.size());
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        // d runs from the oldest day to the newest while i indexes the points, so point 0 is the
        // fromDaysAgo day. A day with no record keeps 0; if several records share a timeKey, the
        // last one wins.
        for (int d = fromDaysAgo, i = 0; d >= toDaysAgo; d--, i++) {
            double mile = 0, per100 = 0;
            for (JsonElement e : records) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("timeKey").getAsString().equals(f.format(daysAgo(d).getTime()))) {
                    mile = r.get("totalMileage").getAsDouble();
                    per100 = r.get(per100Key).getAsDouble();
                }
            }
            // A tolerance of 1e-9 allows for the parsed double differing from the chart's value
            // only in its last bits.
            assertEquals(mile, lines.get(0).getLinePoint().get(i), 1e-9);
            assertEquals(per100, lines.get(1).getLinePoint().get(i), 1e-9);
        }
        // Table rows follow the server's order. Mileage is shown as the server's text plus "km",
        // and the per-100 value is passed through NumberUtils.keepTwoDots before the unit is
        // added.
        for (int i = 0; i < records.size(); i++) {
            JsonObject r = records.get(i).getAsJsonObject();
            assertEquals(r.get("totalMileage").getAsString() + "km", cell(a, i, R.id.tv_energy_item_total_mile));
            assertEquals(NumberUtils.keepTwoDots(r.get(per100Key).getAsString()) + unit, cell(a, i, R.id.tv_energy_item_100_mile_amount));
        }
    }

    @Test
    public void chosenVehicleShowsChartAndTable() throws Exception {
        // the energy tile opens the picker; a vehicle tapped in its tree opens EnergyActivity
        main.findViewById(R.id.home_car_energy).performClick();
        // The picker's tree fills asynchronously; tapping the item view of the first row is
        // expected to open EnergyActivity for vehicle 101.
        Activity picker = next(main);
        ListView tree = picker.findViewById(R.id.tree_view);
        assertTrue(await(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0));
        tree.getAdapter().getView(0, null, tree).findViewById(R.id.rl_tree_view_item).performClick();
        Activity a = next(picker);
        assertEquals(Arrays.asList("101"), a.getIntent().getStringArrayListExtra("vehicleIds"));
        // default range: seven days before today to yesterday
        assertShows(a, "101", 7, 1, "elecAmount100km", "kW·h/100km");
    }

    @Test
    public void rangeAndEnergyTypeReloadBoth() throws Exception {
        // The hand-built intent takes the same path as a pick: the default range first, then a
        // 5-day query, 12 to 8 days ago.
        Activity a = energy("101");
        assertShows(a, "101", 7, 1, "elecAmount100km", "kW·h/100km");
        query(a, 12, 8);
        assertShows(a, "101", 12, 8, "elecAmount100km", "kW·h/100km");
        // over eight days the axis names the first and the last day as MM-dd
        query(a, 12, 1);
        // A 12-day range yields 12 labels; only the first and last are checked, at indices 0 and
        // 11.
        SimpleDateFormat md = new SimpleDateFormat("MM-dd");
        assertTrue(await(() -> ((List<?>) chart(a, "mLabels")).size() == 12));
        List<?> labels = chart(a, "mLabels");
        assertEquals(md.format(daysAgo(12).getTime()), labels.get(0));
        assertEquals(md.format(daysAgo(1).getTime()), labels.get(11));
        // Each vehicle id reads a different per-100 key with its own unit, so one screen is
        // checked against each kind of consumption.
        assertShows(energy("105"), "105", 7, 1, "oilAmount100km", "L/100km");
        assertShows(energy("106"), "106", 7, 1, "gasAmount100km", "kg/100km");
        assertShows(energy("103"), "103", 7, 1, "gasAmountCubicMetre100km", "m3/100km");
    }

    @Test
    public void rangeWithoutDataShowsNoData() throws Exception {
        Activity a = energy("101");
        // Waits for the first load so the no-data state below comes from the new query and not
        // from the initial one.
        assertTrue(await(() -> rows(a) != null));
        String noData = a.getString(R.string.has_no_data);
        // The list and the chart each sit in a parent that also holds a loading view, whose text
        // and visibility are checked.
        View list = (View) a.findViewById(R.id.ellv_energy_lsit).getParent();
        View chart = (View) a.findViewById(R.id.rl_graph_line).getParent();
        // A range of 27 to 20 days ago is expected to hold no records in the stub data.
        query(a, 27, 20);
        assertTrue(await(() -> noData.equals(text(list, R.id.tv_loading)) && list.findViewById(R.id.ll_load).isShown()));
        // the chart says it too when it is the one shown
        a.findViewById(R.id.btn_line).performClick();
        // After switching to the chart the query is run again, so that the chart receives the
        // empty answer while it is the visible view.
        settle();
        a.findViewById(R.id.tv_energy_btn_query).performClick();
        assertTrue(await(() -> noData.equals(text(chart, R.id.tv_loading)) && chart.findViewById(R.id.ll_load).isShown()));
    }

    private static String dialogText() {
        // Reads the content text of the most recently shown dialog, which must exist.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dia_content)).getText().toString();
    }

    /** a start after the end, or more than 30 days, is refused with the code's own message */
    @Test
    public void rangeRulesRefuse() {
        Activity a = energy("101");
        // Start 3 days ago and end 5 days ago puts the start after the end; 40 to 5 days ago spans
        // 36 days, which is over 30.
        query(a, 3, 5);
        assertEquals(a.getString(R.string.pretime_bigthan_last), dialogText());
        query(a, 40, 5);
        assertEquals(a.getString(R.string.pretime_bigthan_last_30), dialogText());
    }
}
