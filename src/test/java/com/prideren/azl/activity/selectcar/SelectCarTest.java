/*
 * Drives the vehicle picker with Robolectric and checks where each choice leads. Each test signs
 * in, reaches the picker from a home tile (or opens VPlusActivity directly), and waits until the
 * org tree lists the expected vehicles. It then taps rows, wheels or buttons and checks the class
 * name and extras of the Intent the screen starts next, reading vehicle names back out of list
 * adapters. Every click helper idles the main looper, so work the click posts has run before
 * anything is asserted.
 */
package com.prideren.azl.activity.selectcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prideren.azl.AppTest;
import com.prideren.azl.R;
import com.prideren.azl.bean.ChildrenBean;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.view.timepicker.WheelView;
import com.unnamed.b.atv.model.TreeNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle pickers, from sign-in and the home tiles, against the stub server's org tree and vehicles. */
public class SelectCarTest extends AppTest {
    /**
     * Joined with relative names in opened(): "alarm.AlarmActivity" becomes
     * com.prideren.azl.activity.alarm.AlarmActivity.
     */
    private static final String SCREENS = "com.prideren.azl.activity.";
    /**
     * Vehicles of the signed-in user's own second-level org, in the order the tree lists them;
     * tree() compares with List.equals, so order counts.
     */
    private static final List<String> ORG2 = Arrays.asList("宇通01", "宇通02", "金龙燃气03");
    /**
     * Vehicles listed after the first-level wheel is turned to index 1, the org whose second level
     * shows as 城西车队.
     */
    private static final List<String> ORG3 = Arrays.asList("比亚迪04", "中通燃油05", "海格06", "安凯08");

    // signed in as admin, taps the home tile: HomeFragment opens the picker with the tile's action
    private static Activity picker(int tile) {
        Activity main = signIn("admin", "123456");
        main.findViewById(tile).performClick();
        // The Activity the click started; only its simple class name is checked.
        Activity a = next(main);
        assertEquals("SelectCarActivity", a.getClass().getSimpleName());
        return a;
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        Adapter a = list.getAdapter();
        // A null adapter yields an empty list instead of failing, so await in tree() keeps polling
        // until the adapter is set.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object item = a.getItem(i);
            // The tree adapter holds TreeNode items wrapping ChildrenBean values, while the search
            // list holds ChildrenBean directly; both are unwrapped to the same bean.
            out.add(((ChildrenBean) (item instanceof TreeNode ? ((TreeNode) item).getValue() : item)).getObjectName());
        }
        return out;
    }

    private static ListView tree(Activity a, List<String> shown) {
        ListView tree = a.findViewById(R.id.tree_view);
        // Fails unless the listed names match exactly, in order, within await's wait.
        assertTrue(await(() -> names(tree).equals(shown)));
        return tree;
    }

    private static void click(android.view.View v) {
        v.performClick();
        // Runs whatever the click posted to the main thread, so text and started intents can be
        // read right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(ListView list, int position, int id) {
        // Builds a fresh row view with no convertView and clicks its child; the row is never
        // attached, so only listeners set on that child respond.
        click(list.getAdapter().getView(position, null, list).findViewById(id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent opened(Activity a, String screen) {
        Intent next = started(a);
        assertEquals(SCREENS + screen, next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheUsersOrgTreeAndLoadsTheVehiclesOfAnotherOrg() {
        Activity a = picker(R.id.home_car_trouble);
        ListView tree = tree(a, ORG2);
        assertEquals("安泽来集团", text(a, R.id.tv_org_first_level));
        assertEquals("城东车队", text(a, R.id.tv_org_second_level));

        click(a.findViewById(R.id.tv_org_second_level));
        ((WheelView) a.findViewById(R.id.org_first_level)).setCurrentItem(1);
        click(a.findViewById(R.id.btnSubmit));
        tree(a, ORG3);
        assertEquals("城西车队", text(a, R.id.tv_org_second_level));
        // confirming the same first-level org keeps what is shown
        click(a.findViewById(R.id.tv_org_first_level));
        click(a.findViewById(R.id.btnSubmit));
        tree(a, ORG3);
    }

    @Test
    public void searchFindsVehiclesByNameAndPinyin() {
        Activity a = picker(R.id.home_car_trouble);
        tree(a, ORG2);
        TextView input = a.findViewById(R.id.et_select_car_input);
        ListView found = a.findViewById(R.id.lv_car_list);
        input.requestFocus();
        // Pinyin for the first two names; byd then finds a vehicle of ORG3, so the search covers
        // vehicles outside the org the tree shows.
        input.setText("yutong");
        assertTrue(await(() -> names(found).equals(Arrays.asList("宇通01", "宇通02"))));
        input.setText("byd");
        assertTrue(await(() -> names(found).equals(Arrays.asList("比亚迪04"))));
        input.setText("海格");
        assertTrue(await(() -> names(found).equals(Arrays.asList("海格06"))));

        // Position 0 of the last result is 海格06, vehicle 106; the car_trouble tile opened the
        // picker, so the choice goes to the alarm screen with that vehicle's own org name.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        Intent next = opened(a, "alarm.AlarmActivity");
        assertEquals(Arrays.asList("106"), next.getStringArrayListExtra("vehicleIds"));
        assertEquals("城西车队", next.getStringExtra("orgName"));
    }

    @Test
    public void monitoringTakesTheChosenVehiclesOnConfirm() {
        Activity a = picker(R.id.home_car_monitor);
        ListView tree = tree(a, ORG2);
        // A row's checkbox adds the vehicle to the chosen set instead of opening a screen; three
        // ticks give the count 3 in the title.
        clickRow(tree, 0, R.id.cb_tree_item);
        clickRow(tree, 1, R.id.cb_tree_item);
        clickRow(tree, 2, R.id.cb_tree_item);
        assertEquals(a.getString(R.string.select_car) + "(3)", text(a, R.id.common_title));

        // the chosen-vehicle pop-up: a double tap on a vehicle takes it out
        click(a.findViewById(R.id.ll_select_car_arrow));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView chosen = pop.getContentView().findViewById(R.id.rv_select_car_pop);
        assertEquals(3, chosen.getAdapter().getItemCount());
        // View type 0 bound to position 1, the second chosen vehicle, 宇通02 (ids run 101 to 103 in
        // tree order).
        RecyclerView.ViewHolder holder = chosen.getAdapter().createViewHolder(chosen, 0);
        chosen.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.performClick();
        holder.itemView.performClick();
        assertEquals(2, chosen.getAdapter().getItemCount());

        click(a.findViewById(R.id.tv_save));
        Intent next = opened(a, "carmonitor.vehicle_mvp.VehicleMonitoringActivity");
        // Vehicle 102 was dropped in the pop-up, so only the first and third remain, in the order
        // chosen.
        assertEquals(Arrays.asList("101", "103"), next.getStringArrayListExtra("vehicleIds"));
        assertEquals(Arrays.asList("宇通01", "金龙燃气03"), next.getStringArrayListExtra("vehicleNames"));
    }

    @Test
    public void trackFollowsTheMapSetting() {
        // The map choice is stored per user under map_config plus the user name, so admin's gaode
        // setting selects the Gaode track screen.
        SPUtils.putInSp("map_configadmin", "map_gaode");
        Activity a = picker(R.id.home_car_path);
        // Tapping the row itself, not its checkbox, opens the track screen at once for 宇通02,
        // vehicle 102.
        clickRow(tree(a, ORG2), 1, R.id.rl_tree_view_item);
        assertEquals(Arrays.asList("102"), opened(a, "trace.PathForGaodeActivity").getStringArrayListExtra("vehicleIds"));
    }

    @Test
    public void vPlusAsksForAVehicleAndKeepsOnlyTheLastOneChosen() {
        signIn("admin", "123456");
        Activity a = open(intent(SCREENS + "selectcar.VPlusActivity"));
        ListView tree = tree(a, ORG2);
        click(a.findViewById(R.id.home_car_trouble));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.please_select_car), ((TextView) dialog.findViewById(R.id.tv_dia_content)).getText().toString());
        // With no vehicle chosen the tile only shows the prompt dialog and starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        clickRow(tree, 0, R.id.rl_tree_view_item);
        // Choosing row 1 after row 0 replaces the first choice, so the intent carries only 102.
        clickRow(tree, 1, R.id.rl_tree_view_item);
        click(a.findViewById(R.id.home_car_trouble));
        Intent next = opened(a, "alarm.AlarmActivity");
        assertEquals(Arrays.asList("102"), next.getStringArrayListExtra("vehicleIds"));
        assertEquals(Arrays.asList("宇通02"), next.getStringArrayListExtra("vehicleNames"));
    }
}
