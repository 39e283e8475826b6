package com.prideren.azl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prideren.azl.net.OkHttpUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Base of the app's tests. The stub server runs in-process on a free port (once per JVM) unless
 * azl.server names one; the app reaches it through azl.server. Helpers open screens as Android does,
 * run the main looper until something holds, and sign in through LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        server();
    }

    /** The server the app talks to: azl.server, or a stub server started here once. */
    public static synchronized String server() {
        if (System.getProperty("azl.server") == null) {
            try {
                System.setProperty("azl.server", StubServer.start(0).url());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return System.getProperty("azl.server");
    }

    /** Runs the main looper, its clock 100 ms a step, until cond holds; false after about 5 s. */
    public static boolean await(BooleanSupplier cond) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Ends the test's requests while its screens still live, then destroys the screens, so that they
     * leave EventBus (a process-wide singleton that outlives the test's application) and neither a
     * late answer nor an event of a later test reaches them.
     */
    @After
    public void closeScreens() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll();
        await(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that never started, or that a test closed already
            }
        }
        OPENED.clear();
    }

    /** Opens a screen with an intent as Android does: one that finishes in onCreate is not started. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).create();
        OPENED.add(c);
        if (!c.get().isFinishing()) c.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Opens the screen the intent names (its component). */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            return open((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An intent for the screen of that class name in the app. */
    public static Intent intent(String className) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), className);
    }

    /** The intent of the next screen that from starts (waits for it), or null. */
    public static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for from to start a screen and opens it with that intent. */
    public static Activity next(Activity from) {
        Intent intent = started(from);
        assertTrue("no screen started from " + from.getClass().getSimpleName(), intent != null);
        return open(intent);
    }

    /** Text of the last toast (ToastUtils shows its text in a view of its own). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Types user and password into LoginActivity, clicks login and returns the MainActivity it opens. */
    public static Activity signIn(String user, String pwd) {
        Activity login = open(intent("com.prideren.azl.activity.homepage.LoginActivity"));
        ((EditText) login.findViewById(R.id.et_login_account)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        Activity main = next(login);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        return main;
    }
}
