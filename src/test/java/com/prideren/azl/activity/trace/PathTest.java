/*
 * Plays back a vehicle track on each of three map screens, one parameterized run per map setting.
 * Each run stores the map choice for the signed-in user, opens the picker with the path action,
 * taps the first vehicle and expects the screen class given for that setting. It then turns the
 * time-picker wheels to test the range checks and inspects the map by reflection: shapes() walks
 * the map's object graph inside the map library packages to collect line points and marker
 * positions as "lat,lng" texts, tapMap() turns a point into a screen tap through the map's
 * projection, and drag() moves the seekbar with touch events. Playback is driven by advancing the
 * main looper's clock instead of by real waiting.
 */
package com.prideren.azl.activity.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prideren.azl.AppTest;
import com.prideren.azl.R;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.view.timepicker.WheelView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Track playback on each of the three maps, as the path tile opens it: vehicle 101's eight points
 * (stubs/data/tracks.json, 2 h to 1 h 53 min ago, a minute apart).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = PathTest.HostGeocoder.class)
public class PathTest extends AppTest {

    /** The host's geocoder answers a point with its coordinates, as the map stand-ins' geocoders do. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Robolectric runs this in place of Geocoder.getFromLocation for the whole test class; the
         * single address line uses the same six-decimal format as at(), so the shown location can
         * be compared with near().
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.US);
            // Locale.US keeps a dot as decimal separator whatever the host locale: 30.5 prints as
            // 30.500000, never 30,500000.
            a.setAddressLine(0, String.format(Locale.US, "%.6f,%.6f", lat, lng));
            return Collections.singletonList(a);
        }
    }

    /**
     * The runner builds one test instance per row, passing map setting and expected screen to the
     * constructor; "{0}" names each run after the setting.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> maps() {
        return Arrays.asList(new Object[][]{{"map_baidu", PathForBaiduActivity.class},
                {"map_gaode", PathForGaodeActivity.class}, {"map_google", PathForGoogleActivity.class}});
    }

    /**
     * Value written under the user's map_config key before the picker opens.
     */
    private final String mapConfig;
    /**
     * Track activity class the picker must start for that setting.
     */
    private final Class<?> screen;

    public PathTest(String mapConfig, Class<?> screen) {
        this.mapConfig = mapConfig;
        this.screen = screen;
    }

    private static void idle(long ms) {
        // idleFor moves the looper's clock forward and runs every message due within that span, so
        // a second of playback ticks passes at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Calendar hoursAgo(int hours) {
        Calendar c = Calendar.getInstance();
        // A negative add rolls back across midnight: at 01:30, hoursAgo(3) is 22:30 of the day
        // before, with day, month and year adjusted.
        c.add(Calendar.HOUR_OF_DAY, -hours);
        return c;
    }

    /** opens the time picker of field, turns its wheels to c and confirms */
    private static void pickTime(Activity a, int field, Calendar c) {
        idle(100);
        a.findViewById(field).performClick();
        // Wheel indices: year is the offset from the current year plus 100 (a date in the previous
        // year gives 99), month is Calendar's zero-based month, day is day of month minus 1, and
        // hour, minute and second are used as they are.
        int[][] wheels = {{R.id.year, c.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR) + 100},
                {R.id.month, c.get(Calendar.MONTH)}, {R.id.day, c.get(Calendar.DAY_OF_MONTH) - 1},
                {R.id.hour, c.get(Calendar.HOUR_OF_DAY)}, {R.id.min, c.get(Calendar.MINUTE)}, {R.id.second, c.get(Calendar.SECOND)}};
        for (int[] w : wheels) ((WheelView) a.findViewById(w[0])).setCurrentItem(w[1]);
        a.findViewById(R.id.btnSubmit).performClick();
        // Lets a second of posted work run after confirming, before the next field is touched.
        idle(1000);
    }

    private static void query(Activity a, int fromHoursAgo, int toHoursAgo) {
        pickTime(a, R.id.tv_energy_start_date, hoursAgo(fromHoursAgo));
        pickTime(a, R.id.tv_energy_end_date, hoursAgo(toHoursAgo));
        // The query is started only after both ends are set, start first.
        a.findViewById(R.id.tv_energy_btn_query).performClick();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Object call(Object o, String method, Object... args) throws Exception {
        // getMethods lists public methods, inherited ones too; the first with the same name and
        // argument count is invoked, with argument types not checked.
        for (Method m : o.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(o, args);
            }
        }
        // position() relies on this exception to fall back to reading the field.
        throw new NoSuchMethodException(method);
    }

    private static Object field(Object o, String name) throws Exception {
        // Walks up from the runtime class, so private fields declared in superclasses are found
        // too.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f.get(o);
                }
            }
        }
        // Null means no such field; shapes() then asks getPoints() instead.
        return null;
    }

    /** the screen's map object (BaiduMap, AMap or GoogleMap) */
    private static Object map(Activity a) throws Exception {
        // Only fields declared on the screen's own class are searched; the first whose type has
        // one of these simple names is returned.
        for (Field f : a.getClass().getDeclaredFields()) {
            if (f.getType().getSimpleName().matches("BaiduMap|AMap|GoogleMap")) {
                f.setAccessible(true);
                return f.get(a);
            }
        }
        throw new AssertionError("no map");
    }

    private static Object position(Object shape) throws Exception {
        try {
            // Some marker classes expose getPosition publicly; others only hold a position field.
            return call(shape, "getPosition");
        } catch (NoSuchMethodException e) {
            return field(shape, "position");
        }
    }

    private static String at(Object latLng) throws Exception {
        // Reads fields named latitude and longitude and formats them like HostGeocoder, so texts
        // for the same point can be matched with near().
        return String.format(Locale.US, "%.6f,%.6f", (double) field(latLng, "latitude"), (double) field(latLng, "longitude"));
    }

    private static boolean is(Class<?> c, String simpleName) {
        if (c == null) return false;
        if (c.getSimpleName().equals(simpleName)) return true;
        // Recursing over interfaces and superclasses finds a name at any depth: a class whose
        // parent implements IMarker counts as IMarker.
        for (Class<?> i : c.getInterfaces()) if (is(i, simpleName)) return true;
        return is(c.getSuperclass(), simpleName);
    }

    /** two "lat,lng" texts within about a metre (AMap keeps marker positions a little rounded) */
    private static boolean near(String a, String b) {
        String[] x = a.trim().split(","), y = b.trim().split(",");
        // The tolerance is 1e-5 degrees on each coordinate; a text without exactly one comma gives
        // false, while a non-numeric part throws NumberFormatException.
        return x.length == 2 && y.length == 2 && Math.abs(Double.parseDouble(x[0]) - Double.parseDouble(y[0])) < 1e-5
                && Math.abs(Double.parseDouble(x[1]) - Double.parseDouble(y[1])) < 1e-5;
    }

    /** how many markers stand at that point */
    private static long markersAt(Object map, String point) throws Exception {
        // Line entries are filtered out before near() parses, since their text does not split into
        // two numbers.
        return shapes(map).stream().filter(s -> !s.startsWith("line:") && near(s, point)).count();
    }

    /**
     * Only objects whose classes live under com.baidu., com.amap. or com.google.android.gms. are
     * read and have their fields followed.
     */
    private static final String MAPS = "com\\.(baidu|amap|google\\.android\\.gms)\\..*";

    /**
     * What the map holds, found by walking its objects: the points of each line ("line:" entries)
     * and the position of each marker, as "lat,lng" texts.
     */
    private static List<String> shapes(Object map) throws Exception {
        List<String> out = new ArrayList<>();
        // Identity instead of equals, so cycles and shared objects are visited once even when map
        // classes override equals.
        Map<Object, Boolean> seen = new IdentityHashMap<>();
        Deque<Object> todo = new LinkedList<>(Collections.singleton(map));
        while (!todo.isEmpty()) {
            Object o = todo.pop();
            // put returns the previous value, which is non-null once the object was seen.
            if (o == null || seen.put(o, true) != null) continue;
            if (o instanceof Collection) {
                todo.addAll((Collection<?>) o);
                continue;
            }
            if (o instanceof Map) {
                // Only values are followed; map keys are never searched.
                todo.addAll(((Map<?, ?>) o).values());
                continue;
            }
            if (o instanceof Object[]) {
                todo.addAll(Arrays.asList((Object[]) o));
                continue;
            }
            String name = o.getClass().getName();
            // Objects of any other package, app classes and JDK types included, are dropped here
            // together with their fields.
            if (!name.matches(MAPS)) continue;
            // AMap's own Marker and Polyline wrap the map's IMarker and IPolyline, which are counted
            boolean wrapper = name.startsWith("com.amap.api.maps2d.model.");
            if (!wrapper && (is(o.getClass(), "Polyline") || is(o.getClass(), "IPolyline"))) {
                // The points field is read first; when the class has none, field() gives null and
                // getPoints() supplies the list.
                Object points = field(o, "points");
                StringBuilder line = new StringBuilder("line:");
                for (Object p : (List<?>) (points != null ? points : call(o, "getPoints"))) line.append(' ').append(at(p));
                out.add(line.toString());
            } else if (!wrapper && (is(o.getClass(), "Marker") || is(o.getClass(), "IMarker"))) {
                out.add(at(position(o)));
            }
            // Fields are gathered up the class chain only while the class is in a map package,
            // stopping at the first superclass outside them; primitive and static fields are
            // skipped.
            for (Class<?> c = o.getClass(); c != null && c.getName().matches(MAPS); c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType().isPrimitive() || java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    todo.add(f.get(o));
                }
            }
        }
        // Sorting makes the order independent of traversal: texts starting with a digit come
        // before "line:", so with three positive-latitude markers and one line, the line is entry
        // 3.
        Collections.sort(out);
        return out;
    }

    /** a tap on the map at that point ("lat,lng") */
    private static void tapMap(Activity a, String latLng) throws Exception {
        Object map = map(a);
        // The LatLng class must come from the map's own library for its projection to accept it.
        String type = map.getClass().getSimpleName().equals("BaiduMap") ? "com.baidu.mapapi.model.LatLng"
                : map.getClass().getSimpleName().equals("AMap") ? "com.amap.api.maps2d.model.LatLng" : "com.google.android.gms.maps.model.LatLng";
        String[] ll = latLng.split(",");
        Object point = Class.forName(type).getConstructor(double.class, double.class).newInstance(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
        // The map's projection converts the point to the pixel Point the touch events use.
        Point p = (Point) call(call(map, "getProjection"), "toScreenLocation", point);
        View v = a.findViewById(R.id.mapview_path);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same pixel, 50 ms apart, make a tap on the map view.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /** a drag of the seekbar's thumb to index */
    private static void drag(SeekBar s, int index) {
        // Maps the index to the thumb's x inside the padded track: with no padding, width 700 and
        // max 7, index 6 lands at 600.
        float x = s.getPaddingLeft() + (s.getWidth() - s.getPaddingLeft() - s.getPaddingRight()) * index / (float) s.getMax();
        long t = SystemClock.uptimeMillis();
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, s.getHeight() / 2f, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, s.getHeight() / 2f, 0));
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one was dismissed.
        return d == null || !d.isShowing() ? null : text(d.getWindow().getDecorView(), R.id.tv_dia_content);
    }

    @Test
    public void choosesARangeDrawsTheTrackAndPlaysIt() throws Exception {
        signIn("admin", "123456");
        // The key is map_config followed by the signed-in user name, as in the picker test.
        SPUtils.putInSp("map_config" + SPUtils.get("username", ""), mapConfig);
        // The action matches the path tile, so the picker hands the chosen vehicle to a track
        // screen.
        Activity picker = open(intent("com.prideren.azl.activity.selectcar.SelectCarActivity").setAction("home_car_path"));
        ListView tree = picker.findViewById(R.id.tree_view);
        assertTrue(await(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0));
        // Row 0 is 宇通01, vehicle 101.
        tree.getAdapter().getView(0, null, tree).findViewById(R.id.rl_tree_view_item).performClick();
        Activity a = next(picker);
        assertEquals(screen, a.getClass());
        assertEquals("宇通01", text(a, R.id.tv_energy_car_txt));
        Object map = map(a);

        // a start older than half a year, a start after the end, then a range without points
        query(a, 190 * 24 + 2, 190 * 24);
        assertEquals(a.getString(R.string.is_not_in_half_year), dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        // From one hour ago to three hours ago, so the start falls after the end.
        query(a, 1, 3);
        assertEquals(a.getString(R.string.pretime_bigthan_last), dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        // Six to five hours ago holds no track points: the empty text is shown and the loading
        // panel hidden.
        query(a, 6, 5);
        assertTrue(await(() -> a.getString(R.string.has_no_path_data).equals(text(a, R.id.tv_loading))));
        assertTrue(await(() -> a.findViewById(R.id.ll_load).getVisibility() == View.GONE));

        // the track: its line, the start and end markers, the moving marker at the start
        query(a, 3, 1);
        SeekBar seekbar = a.findViewById(R.id.seekbar);
        assertTrue(await(() -> seekbar.getMax() == 7));
        List<String> drawn = shapes(map);
        // One line plus three markers: start, end and the moving marker.
        assertEquals(4, drawn.size());
        // Drops "line:" and the space at() output is prefixed with, leaving eight "lat,lng" texts.
        String[] line = drawn.get(3).substring("line: ".length()).split(" ");
        assertEquals(8, line.length);
        // The start marker and the moving marker both stand on the first point.
        assertEquals(2, markersAt(map, line[0]));
        assertEquals(1, markersAt(map, line[7]));

        // a tap on the moving marker opens the point's details with its address
        tapMap(a, line[0]);
        View pager = a.findViewById(R.id.vp_path_detail_info);
        assertTrue(await(() -> a.findViewById(R.id.rl_path_viewpager).getVisibility() == View.VISIBLE
                && pager.findViewById(R.id.tv_path_location) != null && near(text(pager, R.id.tv_path_location), line[0])));
        // Kept to check that later details show a later report time, compared as text.
        String first = text(pager, R.id.tv_path_reporttime);

        // play: one point a second, the seekbar and the details follow
        a.findViewById(R.id.iv_path_play_btn).performClick();
        // Each second of looper time moves the marker one point and the seekbar one step.
        idle(1000);
        assertEquals(1, seekbar.getProgress());
        assertEquals(1, markersAt(map, line[1]));
        idle(1000);
        assertEquals(2, seekbar.getProgress());
        assertEquals(1, markersAt(map, line[2]));
        // Speed of the third point, index 2.
        assertEquals("32km/h", text(pager, R.id.tv_path_speed));
        assertTrue(text(pager, R.id.tv_path_reporttime).compareTo(first) > 0);

        // dragging the seekbar jumps to that point and its address
        drag(seekbar, 6);
        // The drag sets progress directly to 6 and moves the marker there.
        assertEquals(6, seekbar.getProgress());
        assertEquals(1, markersAt(map, line[6]));
        assertTrue(await(() -> near(text(pager, R.id.tv_path_location), line[6])));
        assertEquals("12km/h", text(pager, R.id.tv_path_speed));

        // playback ends at the last point and lets the screen sleep again
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Two more seconds reach index 7, the last point, where playback stops and releases the
        // wake lock.
        idle(2000);
        assertEquals(7, seekbar.getProgress());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
