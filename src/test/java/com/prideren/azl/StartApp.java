package com.prideren.azl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: opens the launcher intent's screen as Android does, runs the main looper through the
 * countdown and prints each screen reached with its visible texts, until a screen opens no other.
 * Run: mvn -q test -Dtest=StartApp [-Dazl.server=http://127.0.0.1:8088]
 * In the suite it checks that with no token stored the start goes launcher, main, sign-in.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        List<String> screens = new ArrayList<>();
        System.out.println("server " + server());
        while (intent != null && screens.size() < 10) {
            Activity a = open(intent);
            List<String> texts = new ArrayList<>();
            texts(a.getWindow().getDecorView(), texts);
            screens.add(a.getClass().getSimpleName());
            System.out.println("== " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finished)" : "") + ": " + String.join(" | ", texts));
            intent = started(a);
        }
        assertEquals(Arrays.asList("LauncherActivity", "MainActivity", "LoginActivity"), screens);
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
