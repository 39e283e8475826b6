/*
 * Tests the news centre, the fault push path and two helper components against the stub server.
 * stored() reads the app's own database, so the tests can tell records kept apart from rows shown.
 * The news test checks paging (20 rows first, then all 26 after a load-more) and a fault filter.
 * The push test makes the process look backgrounded, delivers a push intent straight to the
 * receiver, and runs by hand the service it starts, because Robolectric only records started
 * services. The last two tests check the dialogs' views and a list pick, and the URL the web
 * screen loads.
 */
package com.prideren.azl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prideren.azl.activity.newscenter.NewsCenterActivity;
import com.prideren.azl.application.CarnetApplication;
import com.prideren.azl.components.CommonDialog;
import com.prideren.azl.components.dialog.ListDialog;
import com.prideren.azl.components.dialog.MoreDesDialog;
import com.prideren.azl.components.MapWebViewActivity;
import com.prideren.azl.database.NewsList;
import com.prideren.azl.receiver.TroubleBroadcastReceiver;
import com.prideren.azl.service.RequestPushMsgService;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The news centre (stubs/data/news.json: 26 push records), the fault push and the in-app web page. */
public class NewsTest extends AppTest {

    private static List<NewsList> stored() {
        // Every NewsList row in the application's DAO session, whatever the screen currently
        // shows.
        return ((CarnetApplication) RuntimeEnvironment.getApplication()).getDaoSession().getNewsListDao().loadAll();
    }

    private static int rows(Activity news) {
        // The adapter count includes one header and one footer, so 2 is subtracted to count only
        // the news rows.
        return ((ListView) news.findViewById(R.id.lv_news)).getAdapter().getCount() - 2; // header and footer
    }

    @Test
    public void messageIconOpensNewsCentreThatStoresPagesAndFilters() {
        Activity main = signIn("admin", "123456");
        main.findViewById(R.id.iv_msg_click).performClick();
        Activity news = next(main);
        assertEquals(NewsCenterActivity.class, news.getClass());
        // The first page shows 20 rows while all 26 records are already stored, so storing and
        // showing are checked separately.
        assertTrue(await(() -> rows(news) == 20));
        assertEquals(26, stored().size());
        // rows name the vehicle, pile and org as vehicles.json and chargers.json do (newest first, after the header)
        ListView list = news.findViewById(R.id.lv_news);
        // Position 0 is the header, so adapter positions 1 and 3 are the first and third news
        // rows.
        View fault = list.getAdapter().getView(1, null, list), full = list.getAdapter().getView(3, null, list);
        assertEquals("豫A10101", ((TextView) fault.findViewById(R.id.tv_carname)).getText().toString());
        assertEquals("城东车队", ((TextView) fault.findViewById(R.id.tv_orgName)).getText().toString());
        assertEquals("豫A10101 is charged on 东风1号桩 1", ((TextView) full.findViewById(R.id.tv_carname)).getText().toString());

        ((NewsCenterActivity) news).onLoadMore();
        // onLoadMore is called directly rather than by scrolling; it should bring in the remaining
        // 6 rows.
        assertTrue(await(() -> rows(news) == 26));

        news.findViewById(R.id.ll_select_car_arrow).performClick();
        // The filter menu is a popup window, reached through the application's latest popup rather
        // than the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.vehicle_fault).performClick();
        assertTrue(await(() -> rows(news) == 9));
    }

    @Test
    public void faultPushInBackgroundNotifiesAndServiceStoresNewRecords() {
        signIn("admin", "123456");
        Context app = RuntimeEnvironment.getApplication();
        // The app's only process is reported at background importance, the state in which the test
        // expects the receiver to post a notification.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));

        String payload = "{\"msgType\":\"2\",\"vehicleId\":\"101\",\"vehicleName\":\"豫A10101\",\"orgId\":\"2\",\"orgName\":\"城东车队\","
                + "\"pushContent\":{\"data\":{\"noticeId\":\"N1\",\"noticeCode\":\"20261217120000P1A00\",\"noticeTime\":\"20261217120000\","
                + "\"title\":\"车辆故障\",\"content\":\"豫A10101 故障码 P1A00\"}}}";
        // The push is an intent whose "payload" extra carries the message JSON as bytes.
        Intent push = new Intent("com.igexin.sdk.action.com.prideren.azl").putExtra("action", 10001).putExtra("payload", payload.getBytes());
        new TroubleBroadcastReceiver().onReceive(app, push);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // Robolectric only records started services, so the test takes the recorded intent and
        // builds and starts the service itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        assertEquals(RequestPushMsgService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(RequestPushMsgService.class, service).create().startCommand(0, 1);
        assertTrue(await(() -> stored().size() == 26));

        // a push without a message type still notifies and starts the service
        new TroubleBroadcastReceiver().onReceive(app, new Intent(push).putExtra("payload", payload.replace("\"msgType\":\"2\",", "").getBytes()));
        // new Intent(push) copies the action and extras, and the payload is then replaced with one
        // that has the msgType field cut out.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void dialogsShowWithTheirViewsAndTheListDialogHandsOnThePick() {
        // The login screen serves only as a context for the dialogs.
        Activity login = open(intent("com.prideren.azl.activity.homepage.LoginActivity"));
        CommonDialog common = new CommonDialog(login);
        common.show();
        assertTrue(common.getOKBtn().isShown());
        MoreDesDialog more = new MoreDesDialog(login);
        more.show();
        assertTrue(more.getDes3().isShown());
        String[] picked = new String[1];
        ListDialog list = new ListDialog(login, Collections.singletonList(Collections.singletonMap("name", "Google")));
        // The callback stores the picked name in a one-element array, which the lambda can write
        // to.
        list.setCallBack(dis -> picked[0] = dis);
        list.show();
        ListView rows = list.findViewById(R.id.alertDialogListView);
        shadowOf(rows).performItemClick(0);
        assertEquals("Google", picked[0]);
    }

    @Test
    public void launchOpensTheWebViewOnTheUrl() {
        Activity main = signIn("admin", "123456");
        // The URL is an asset file, so nothing is fetched from the network.
        MapWebViewActivity.launch(main, "file:///android_asset/chart/chart.html");
        Activity web = next(main);
        assertEquals("file:///android_asset/chart/chart.html", shadowOf((WebView) web.findViewById(R.id.mapWebVIew)).getLastLoadedUrl());
    }
}
