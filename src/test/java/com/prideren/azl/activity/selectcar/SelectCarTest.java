package com.prideren.azl.activity.selectcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prideren.azl.R;
import com.prideren.azl.activity.alarm.AlarmActivity;
import com.prideren.azl.activity.carmonitor.vehicle_mvp.VehicleMonitoringActivity;
import com.prideren.azl.activity.trace.PathForGaodeActivity;
import com.prideren.azl.bean.ChildrenBean;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.view.timepicker.WheelView;
import com.unnamed.b.atv.model.TreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCarTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("azl.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // signed in as admin, opened the way a home tile opens it
    private Activity open(Class<? extends Activity> cls, String action) {
        SPUtils.putInSp("authCode", server.issueToken("admin"));
        SPUtils.putInSp("username", "admin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).setAction(action);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object item = a.getItem(i);
            out.add(((ChildrenBean) (item instanceof TreeNode ? ((TreeNode) item).getValue() : item)).getObjectName());
        }
        return out;
    }

    private static void clickRow(ListView list, int position, int id) {
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity a, Class<?> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static final List<String> ORG2 = Arrays.asList("宇通01", "宇通02", "金龙燃气03");
    private static final List<String> ORG3 = Arrays.asList("比亚迪04", "中通燃油05", "海格06");

    @Test
    public void showsOrgTreeAndLoadsTheChosenOrgsVehicles() throws Exception {
        Activity a = open(SelectCarActivity.class, "home_car_trouble");
        ListView tree = a.findViewById(R.id.tree_view);
        waitFor(() -> names(tree).equals(ORG2));
        assertEquals("安泽来集团", text(a, R.id.tv_org_first_level));
        assertEquals("城东车队", text(a, R.id.tv_org_second_level));

        a.findViewById(R.id.tv_org_second_level).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = a.getWindow().getDecorView();
        ((WheelView) picker.findViewById(R.id.org_first_level)).setCurrentItem(1);
        picker.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> names(tree).equals(ORG3));
        assertEquals("城西车队", text(a, R.id.tv_org_second_level));
    }

    @Test
    public void searchFindsVehiclesByNameAndPinyin() throws Exception {
        Activity a = open(SelectCarActivity.class, "home_car_trouble");
        ListView tree = a.findViewById(R.id.tree_view);
        waitFor(() -> names(tree).equals(ORG2));
        TextView input = a.findViewById(R.id.et_select_car_input);
        ListView found = a.findViewById(R.id.lv_car_list);
        input.requestFocus();
        input.setText("yutong");
        waitFor(() -> names(found).equals(Arrays.asList("宇通01", "宇通02")));
        input.setText("byd");
        waitFor(() -> names(found).equals(Arrays.asList("比亚迪04")));
        input.setText("海格");
        waitFor(() -> names(found).equals(Arrays.asList("海格06")));

        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        Intent next = started(a, AlarmActivity.class);
        assertEquals(Arrays.asList("106"), next.getStringArrayListExtra("vehicleIds"));
        assertEquals("城西车队", next.getStringExtra("orgName"));
    }

    @Test
    public void monitorTakesSeveralVehiclesOnConfirm() throws Exception {
        Activity a = open(SelectCarActivity.class, "home_car_monitor");
        ListView tree = a.findViewById(R.id.tree_view);
        waitFor(() -> names(tree).equals(ORG2));
        clickRow(tree, 0, R.id.cb_tree_item);
        clickRow(tree, 1, R.id.cb_tree_item);
        clickRow(tree, 2, R.id.cb_tree_item);
        assertEquals(a.getString(R.string.select_car) + "(3)", text(a, R.id.common_title));

        // the chosen-vehicle pop-up: a double tap on a vehicle takes it out
        a.findViewById(R.id.ll_select_car_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView chosen = pop.getContentView().findViewById(R.id.rv_select_car_pop);
        assertEquals(3, chosen.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = chosen.getAdapter().createViewHolder(chosen, 0);
        chosen.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.performClick();
        holder.itemView.performClick();
        assertEquals(2, chosen.getAdapter().getItemCount());

        a.findViewById(R.id.tv_save).performClick();
        Intent next = started(a, VehicleMonitoringActivity.class);
        assertEquals(Arrays.asList("101", "103"), next.getStringArrayListExtra("vehicleIds"));
        assertEquals(Arrays.asList("宇通01", "金龙燃气03"), next.getStringArrayListExtra("vehicleNames"));
    }

    @Test
    public void pathTileFollowsTheMapSetting() throws Exception {
        SPUtils.putInSp("map_configadmin", "map_gaode");
        Activity a = open(SelectCarActivity.class, "home_car_path");
        ListView tree = a.findViewById(R.id.tree_view);
        waitFor(() -> names(tree).equals(ORG2));
        clickRow(tree, 1, R.id.rl_tree_view_item);
        assertEquals(Arrays.asList("102"), started(a, PathForGaodeActivity.class).getStringArrayListExtra("vehicleIds"));
    }

    @Test
    public void vPlusAsksForAVehicleAndKeepsOnlyTheLastOne() throws Exception {
        Activity a = open(VPlusActivity.class, null);
        ListView tree = a.findViewById(R.id.tree_view);
        waitFor(() -> names(tree).equals(ORG2));
        a.findViewById(R.id.home_car_trouble).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.please_select_car), ((TextView) dialog.findViewById(R.id.tv_dia_content)).getText().toString());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        clickRow(tree, 0, R.id.rl_tree_view_item);
        clickRow(tree, 1, R.id.rl_tree_view_item);
        a.findViewById(R.id.home_car_trouble).performClick();
        Intent next = started(a, AlarmActivity.class);
        assertEquals(Arrays.asList("102"), next.getStringArrayListExtra("vehicleIds"));
        assertEquals(Arrays.asList("宇通02"), next.getStringArrayListExtra("vehicleNames"));
    }
}
