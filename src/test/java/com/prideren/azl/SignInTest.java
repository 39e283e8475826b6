/*
 * Signs in through the app against the stub server and checks what an account sees afterwards: the
 * home tiles its role allows, the day's fault count and the profile page, with the password stored
 * only as its MD5 hash. A second test holds two answers behind a latch until the home screen has
 * been destroyed. It then releases them and runs the main looper, so the late callbacks reach a
 * closed screen. A third checks the sign-in screen's refusals: empty account, empty password,
 * wrong password and an empty server answer. Tests that point the client at another server switch
 * the azl.server property and put it back in a finally block.
 */
package com.prideren.azl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import android.app.Activity;
import android.os.Looper;

import com.prideren.azl.activity.homepage.MainActivity;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.utils.MD5Utils;
import com.prideren.azl.utils.SPUtils;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

public class SignInTest extends AppTest {

    @Test
    public void signInShowsTheRolesTilesAndTheProfile() {
        Activity main = signIn("viewer", "123456");
        // MD5Utils.encrypt is applied to the typed password, and the stored value must equal that
        // digest rather than the plain text.
        assertEquals("the password is kept as its hash", MD5Utils.encrypt("123456"), SPUtils.get("pwd", ""));
        // the viewer's role: monitoring, track, charger map
        assertTrue(await(() -> main.findViewById(R.id.home_car_energy) == null));
        assertNotNull(main.findViewById(R.id.home_car_monitor));
        assertNotNull(main.findViewById(R.id.home_car_path));
        assertNotNull(main.findViewById(R.id.home_chager_monitor));
        assertNull(main.findViewById(R.id.home_chager_list));
        // today's fault statistics from the server: the fleet's vehicle count
        assertTrue(await(() -> "7".equals(((TextView) main.findViewById(R.id.tv_homeinfo_total_count)).getText().toString())));

        main.findViewById(R.id.rb_main_mine).performClick();
        // The profile view exists only once the mine tab has been built, so the test waits for
        // both its presence and the loaded name.
        assertTrue(await(() -> main.findViewById(R.id.username) != null
                && "李娜".equals(((TextView) main.findViewById(R.id.username)).getText().toString())));
        assertEquals("城西车队>", ((TextView) main.findViewById(R.id.tv_mine_info_company)).getText().toString());
        assertEquals("调度员", ((TextView) main.findViewById(R.id.tv_mine_info_position)).getText().toString());
    }

    @Test
    public void answersThatComeAfterTheHomeScreenClosedAreDropped() throws Exception {
        signIn("viewer", "123456");
        // This is the dispatcher of the app's own client, so its running and queued counts show
        // whether any request is still open.
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Sign-in requests must finish first, or they would be counted together with the held
        // calls below.
        assertTrue(await(() -> calls.runningCallsCount() == 0));
        // held until the screen has closed: tiles that differ from the cached ones, a failed profile
        SPUtils.removeFromSp("roleAuths");
        CountDownLatch closed = new CountDownLatch(1);
        StubServer late = StubServer.start(0);
        late.openRoute("/sysauth/getAllAuthByRoleIds", r -> {
            // Each handler blocks on the latch, so its answer reaches the client only after the
            // screen is destroyed.
            closed.await();
            return StubServer.answer(1, "成功", Collections.singletonMap("auths", "eap.phone.track"));
        });
        late.openRoute("/workbenchinfo/getWidgetPersonalInfo", r -> {
            closed.await();
            throw new IllegalStateException("down");
        });
        String server = server();
        // From here the app's requests go to the holding server; the old address is kept so it can
        // be restored in finally.
        System.setProperty("azl.server", late.url());
        try {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(await(() -> home.get().findViewById(R.id.username) != null));
            // The screen is closed before the latch opens, so both answers arrive after destroy.
            home.pause().stop().destroy();
            closed.countDown();
            // Both held calls must end before the looper is idled, so their callbacks are already
            // posted when it runs; the test passes if they run without throwing.
            assertTrue(await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The latch is opened again in case an assertion failed before the first countDown, so
            // the server's handler threads do not stay blocked.
            closed.countDown();
            System.setProperty("azl.server", server);
            late.stop();
        }
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        Activity login = open(intent("com.prideren.azl.activity.homepage.LoginActivity"));
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.account_not_null), toast());

        ((EditText) login.findViewById(R.id.et_login_account)).setText("admin");
        // The returned value is not checked; the call only waits once before the next click.
        await(() -> true);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.pwd_not_null), toast());

        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("654321");
        await(() -> true);
        login.findViewById(R.id.btn_login).performClick();
        // The wrong-password answer comes from the server, so the test waits for the toast rather
        // than reading it at once.
        assertTrue(await(() -> login.getString(R.string.usernamme_pwd_error).equals(toast())));
        // No screen was started, so the user stays on the sign-in screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // an empty answer is a failed sign-in
        StubServer empty = StubServer.start(0);
        // Every request to the sign-in route gets an empty body here.
        empty.openRoute("/userauth/login", r -> "");
        String server = server();
        System.setProperty("azl.server", empty.url());
        try {
            login.findViewById(R.id.btn_login).performClick();
            assertTrue(await(() -> login.getString(R.string.login_failed).equals(toast())));
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            System.setProperty("azl.server", server);
            empty.stop();
        }
    }
}
