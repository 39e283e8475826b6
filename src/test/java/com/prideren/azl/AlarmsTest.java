/*
 * Drives the alarm screens under Robolectric. Each test opens an activity with an intent for one
 * chosen vehicle and waits with await until the list's data rows reach an expected count. It then
 * works the UI through clicks, raw touch events and wheel positions. The row helpers read through
 * the list's HeaderViewListAdapter, so counts leave out header and footer rows. settle runs the
 * main looper a second ahead so animations and posted work finish before the next check, and the
 * @Before method signs in as admin before each test.
 */
package com.prideren.azl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.view.timepicker.WheelView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Fault records, fault codes, NTC and capacitor alarms of a vehicle chosen in the picker (stubs/data/alarms.json). */
public class AlarmsTest extends AppTest {

    @Before
    public void signInFirst() {
        signIn("admin", "123456");
    }

    /** the intent SelectCarActivity gives the tile's screen for one vehicle */
    private static Intent chosen(String screen, String vehicleId) {
        // Each list extra holds one entry, so the screen sees exactly one vehicle, named 豫A plus
        // its id.
        Intent i = intent("com.prideren.azl.activity.alarm." + screen);
        i.putStringArrayListExtra("vehicleIds", new ArrayList<>(Arrays.asList(vehicleId)));
        i.putStringArrayListExtra("vehicleNames", new ArrayList<>(Arrays.asList("豫A" + vehicleId)));
        i.putIntegerArrayListExtra("vehicleStates", new ArrayList<>(Arrays.asList(1)));
        i.putExtra("orgName", "城东车队");
        return i;
    }

    private static ListAdapter rows(Activity a) {
        ListAdapter ad = ((ListView) a.findViewById(R.id.lv_alarm)).getAdapter();
        // The cast requires the list's adapter to be a HeaderViewListAdapter; its wrapped adapter
        // yields only the data rows, and null means nothing is bound yet.
        return ad == null ? null : ((HeaderViewListAdapter) ad).getWrappedAdapter();
    }

    private static int count(Activity a) {
        // -1 before any adapter is set, so an await on a row count stays false until data arrives.
        return rows(a) == null ? -1 : rows(a).getCount();
    }

    private static String cell(Activity a, int row, int id) {
        return ((TextView) rows(a).getView(row, null, null).findViewById(id)).getText().toString();
    }

    /**
     * True for an empty list, so callers pair it with a row count.
     */
    private static boolean allCodes(Activity a, String code) {
        for (int i = 0; i < count(a); i++) {
            if (!code.equals(cell(a, i, R.id.troublecode))) return false;
        }
        return true;
    }

    private static void settle() {
        // Runs main-looper work due within the next second, covering the wheels' 200 ms and 600 ms
        // settle animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** opens the time picker of field, turns its wheels to c and confirms */
    private static void pickTime(Activity a, int field, Calendar c) {
        a.findViewById(field).performClick();
        // Each pair is a wheel id and the index to set. The year index is the year's distance from
        // the current year plus 100. Months are zero-based as Calendar.MONTH gives them, and days
        // start at index 0, so the 12th sets the day wheel to 11.
        int[][] wheels = {{R.id.year, c.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR) + 100},
                {R.id.month, c.get(Calendar.MONTH)}, {R.id.day, c.get(Calendar.DAY_OF_MONTH) - 1},
                {R.id.hour, c.get(Calendar.HOUR_OF_DAY)}, {R.id.min, c.get(Calendar.MINUTE)}};
        // setCurrentItem moves a wheel without animation and without notifying its listener.
        for (int[] w : wheels) ((WheelView) a.findViewById(w[0])).setCurrentItem(w[1]);
        a.findViewById(R.id.btnSubmit).performClick();
        settle();
    }

    private static Calendar daysAgo(int days, int hours) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        // daysAgo(3, -1) and daysAgo(3, 1) are the hour before and the hour after the moment three
        // days ago.
        c.add(Calendar.HOUR_OF_DAY, hours);
        return c;
    }

    /** a tap on the field's text (not on its clear icon) */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at (1, 1) in the view's own coordinates, near its left edge.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // null when no dialog has been shown or the latest one is closed.
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.tv_dia_content)).getText().toString();
    }

    @Test
    public void troubleListsPagesOfTwentyAndFiltersByDrawerCodeAndRange() {
        Activity a = open(chosen("AlarmActivity", "101"));
        assertTrue(await(() -> count(a) == 20));
        // the list's footer (pulled up or tapped) asks for the next page, again after a failed try
        ListAdapter all = ((ListView) a.findViewById(R.id.lv_alarm)).getAdapter();
        String server = server();
        // No server is expected to listen on port 1 of the loopback address, so this first tap's
        // request fails. The await lets the HTTP client finish all its calls before the real
        // address is restored.
        System.setProperty("azl.server", "http://127.0.0.1:1");
        all.getView(all.getCount() - 1, null, null).performClick();
        await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        settle();
        System.setProperty("azl.server", server);
        all.getView(all.getCount() - 1, null, null).performClick();
        // The second tap reaches the real server and adds five more rows to the first twenty.
        assertTrue(await(() -> count(a) == 25));

        a.findViewById(R.id.tv_alarm_fliter).performClick();
        View drawerLoad = a.findViewById(R.id.right_ll_load);
        assertTrue(await(() -> drawerLoad.getVisibility() != View.VISIBLE));
        EditText code = a.findViewById(R.id.et_fault_code);
        tap(code);
        // The picker is confirmed without turning its wheel, so the field gets the code it opens
        // on.
        a.findViewById(R.id.btnSubmit).performClick();
        settle();
        assertEquals("2,03,4", code.getText().toString());
        a.findViewById(R.id.tv_btn_confirm).performClick();
        assertTrue(await(() -> count(a) == 5 && allCodes(a, "2,03,4")));

        Calendar day = daysAgo(3, 0);
        // A two-hour range around the moment three days ago; the expected date comes from that
        // moment itself.
        pickTime(a, R.id.pretime, daysAgo(3, -1));
        pickTime(a, R.id.lasttime, daysAgo(3, 1));
        a.findViewById(R.id.edit_query).performClick();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        assertTrue(await(() -> count(a) == 1 && allCodes(a, "2,03,4") && cell(a, 0, R.id.uploadtime).startsWith(date)));
    }

    @Test
    public void faultCodeScreenFiltersTheTroubleList() {
        Activity a = open(chosen("AlarmActivity", "102"));
        assertTrue(await(() -> count(a) == 3));
        // the intent AlarmActivity.gotoSubActivity gives, with the code filter in force
        Activity f = open(intent("com.prideren.azl.activity.alarm.FaultCodeActivity").putExtra("faultCode", "1,01,1"));
        assertTrue(await(() -> f.findViewById(R.id.ll_load).getVisibility() != View.VISIBLE));
        // the picker opens on the code already chosen, not on the middle one
        EditText code = f.findViewById(R.id.et_fault_code);
        tap(code);
        f.findViewById(R.id.btnSubmit).performClick();
        settle();
        assertEquals("1,01,1", code.getText().toString());
        f.findViewById(R.id.tv_btn_confirm).performClick();
        // Confirming closes the fault-code screen, and the still-open trouble list reloads with
        // the filter, leaving one row.
        assertTrue(f.isFinishing());
        assertTrue(await(() -> count(a) == 1 && allCodes(a, "1,01,1")));
    }

    @Test
    public void faultCodeScreenOpensOnABadStoredListAndStoresTheServersOne() {
        // A stored value that cannot be read as a code list; the screen must still open and
        // replace it with the server's reply.
        SPUtils.putInSp("faultCode", "busy");
        Activity f = open(intent("com.prideren.azl.activity.alarm.FaultCodeActivity").putExtra("faultCode", ""));
        assertTrue(await(() -> SPUtils.get("faultCode", "").toString().startsWith("{\"code\":1,")));
        assertFalse(f.isFinishing());
    }

    @Test
    public void ntcListsItsAlarmsAndSaysWhenThereAreNone() {
        Activity a = open(chosen("NTCActivity", "101"));
        assertTrue(await(() -> count(a) == 3));
        // Every NTC fault code has the form 245, one digit, then 27, 28 or 29.
        for (int i = 0; i < 3; i++) assertTrue(cell(a, i, R.id.neFaultCode).matches("245,\\d,(27|28|29)"));
        assertEquals("1", cell(a, 0, R.id.faultModuleNum));

        Activity none = open(chosen("NTCActivity", "106"));
        // A vehicle with no NTC alarms shows has_no_data in the loading text, and the loading view
        // stays visible.
        assertTrue(await(() -> none.getString(R.string.has_no_data).equals(((TextView) none.findViewById(R.id.tv_loading)).getText().toString())));
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_load).getVisibility());
    }

    @Test
    public void capacitorListsItsAlarmsAndRefusesABadRange() {
        Activity a = open(chosen("CapacityActivity", "101"));
        assertTrue(await(() -> count(a) == 2));
        assertEquals("245,4,2", cell(a, 0, R.id.neFaultCode));
        assertEquals("4", cell(a, 0, R.id.faultModuleNum));

        // Only the end time is moved, to one day ago; the query is refused with the
        // pretime_bigthan_last dialog and the two rows stay.
        pickTime(a, R.id.lasttime, daysAgo(1, 0));
        a.findViewById(R.id.tv_query).performClick();
        assertEquals(a.getString(R.string.pretime_bigthan_last), dialogText());
        assertEquals(2, count(a));
    }
}
