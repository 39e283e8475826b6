/*
 * Walks the settings screens by clicking through them, signed in against the stub server, whose
 * state lasts for the whole JVM. Tests that change admin's password therefore set it back to
 * 123456 with restorePassword, because every other test signs in with it. answer() sends requests
 * straight to the server, both to undo changes and to check effects the screens cannot show, such
 * as a dead token. Password, language, map, push, update and logout are each checked through the
 * dialog text, toast, SPUtils value or file they leave behind.
 */
package com.prideren.azl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prideren.azl.activity.common.BaseActivity;
import com.prideren.azl.activity.settings.SettingActivity;
import com.prideren.azl.components.UpdateAppManager;
import com.prideren.azl.service.DownloadService;
import com.prideren.azl.utils.MD5Utils;
import com.prideren.azl.utils.SPUtils;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.SettingsPaths;

/** The settings from the mine tab, signed in against the stub server (stubs/data/settings.json, auth.json). */
public class SettingsTest extends AppTest {

    /** signs in, opens the mine tab and its settings row */
    private static Activity settings() {
        // The settings row is waited for because the mine tab's content may appear only after the
        // looper has run.
        Activity main = signIn("admin", "123456");
        click(main, R.id.rb_main_mine);
        await(() -> main.findViewById(R.id.rl_mine_settings) != null);
        click(main, R.id.rl_mine_settings);
        Activity settings = next(main);
        assertEquals("SettingActivity", settings.getClass().getSimpleName());
        return settings;
    }

    /** clicks the view and runs the looper (ButterKnife's click debouncer re-arms there) */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** clicks the view and opens the screen it starts */
    private static Activity row(Activity a, int id) {
        click(a, id);
        return next(a);
    }

    /**
     * Sets the text directly, as typing would, so any text watchers still fire.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** the text of the last dialog if it is one of layout_retry_login, else "" */
    private static String dialogText() {
        // The test expects a dialog to have been shown already; a dialog without tv_dia_content
        // gives "".
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dia_content);
        return content == null ? "" : content.getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** the server's answer to a request on path with this token, and the body if there is one */
    private static String answer(String path, String token, String body) {
        // With a body, HttpURLConnection sends a POST once output is written; without one it sends
        // a GET. Any I/O failure becomes IllegalStateException.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
            c.setRequestProperty("AuthToken", token);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** gives admin back 123456 on the server, signed in with the token the app holds */
    private static void restorePassword(String current) {
        // Both passwords are hashed with MD5Utils as the app sends them, and a "code":1 in the
        // answer is taken as success.
        assertTrue(answer("/userauth/changePassword", SPUtils.get("authCode", "").toString(),
                "{\"oldPwd\":\"" + MD5Utils.encrypt(current) + "\",\"newPwd\":\"" + MD5Utils.encrypt("123456") + "\"}").contains("\"code\":1"));
    }

    @Test
    public void changePasswordRefusesThenWorksAtNextSignIn() throws Exception {
        // Three refusals are checked in turn: save stays unclickable with one field empty, a
        // mismatched confirmation gives pwd_unconstant, and a wrong old password gives
        // oldpwd_wrong.
        Activity a = row(settings(), R.id.rl_settings_change_pwd);
        type(a, R.id.et_pwd_old, "123456");
        type(a, R.id.et_pwd_new, "abc123");
        assertFalse("save waits for all three fields", a.findViewById(R.id.save).isClickable());
        type(a, R.id.et_pwd_confirm, "abc124");
        click(a, R.id.save);
        assertEquals(str(R.string.pwd_unconstant), dialogText());
        type(a, R.id.et_pwd_old, "654321");
        type(a, R.id.et_pwd_confirm, "abc123");
        click(a, R.id.save);
        assertEquals(str(R.string.oldpwd_wrong), dialogText());

        type(a, R.id.et_pwd_old, "123456");
        click(a, R.id.save);
        // Success finishes the screen asynchronously, so the test waits for it before reading the
        // toast.
        assertTrue(await(a::isFinishing));
        assertEquals(str(R.string.changge_pwd_success), toast());
        assertEquals("the new password is kept as its hash", MD5Utils.encrypt("abc123"), SPUtils.get("pwd", ""));
        // Signing in with the new password shows the server took it; the password is then restored
        // for the other tests.
        signIn("admin", "abc123");
        restorePassword("abc123");
    }

    @Test
    public void findPasswordBySmsCodeThenSignIn() throws Exception {
        Activity login = open(intent("com.prideren.azl.activity.homepage.LoginActivity"));
        Activity find = row(login, R.id.btn_find_pwd);
        type(find, R.id.phone, "13800000001");
        click(find, R.id.send_verification_code);
        // The stub records every code it issues in SMS_CODES under the phone number, which lets
        // the test know the right code.
        assertTrue(await(() -> SettingsPaths.SMS_CODES.containsKey("13800000001")));
        assertTrue(await(() -> "Resend in 59s".equals(((TextView) find.findViewById(R.id.send_verification_code)).getText().toString())));
        // The wrong code is chosen so that it differs from the issued one: 111111 if the server
        // issued 000000, otherwise 000000.
        type(find, R.id.verification_code, "000000".equals(SettingsPaths.SMS_CODES.get("13800000001")) ? "111111" : "000000");
        click(find, R.id.tv_next_step);
        // An empty code field is the sign that the refusal has been handled.
        assertTrue(await(() -> ((TextView) find.findViewById(R.id.verification_code)).length() == 0));
        assertEquals(str(R.string.sms_code_is_wrong), dialogText());

        type(find, R.id.verification_code, SettingsPaths.SMS_CODES.get("13800000001"));
        click(find, R.id.tv_next_step);
        Activity modify = next(find);
        type(modify, R.id.et_pwd_new, "abc123");
        type(modify, R.id.et_pwd_confirm, "abc123");
        click(modify, R.id.tv_comfirm);
        assertTrue(await(() -> dialogText().equals(str(R.string.changge_pwd_success))));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_retry_login_ok).performClick();
        // Confirming the success dialog should start LoginActivity, after which sign-in with the
        // new password is checked and the old one restored.
        assertTrue(started(modify).getComponent().getClassName().endsWith(".LoginActivity"));
        signIn("admin", "abc123");
        restorePassword("abc123");
    }

    @Test
    public void languageSwitchRecreatesInFrench() {
        Activity settings = settings();
        TextView logout = settings.findViewById(R.id.rl_settings_logout);
        // The screen starts in English, so a French label afterwards shows that the switch took
        // effect.
        assertEquals("Log out", logout.getText().toString());
        Activity lang = row(settings, R.id.rl_settings_multi_lang);
        click(lang, R.id.rl_change_fran);
        click(lang, R.id.save);
        assertTrue(await(lang::isFinishing));
        assertEquals("France", SPUtils.get("whoischecked", ""));
        // the open screens were recreated: BaseActivity keeps the live ones, the newest last
        assertTrue(settings.isDestroyed());
        // BaseActivity.activitys keeps the live screens with the newest last, so the last
        // SettingActivity found is the recreated one.
        Activity again = null;
        for (Activity a : BaseActivity.activitys) {
            if (a instanceof SettingActivity) again = a;
        }
        assertEquals("Se déconnecter", ((TextView) again.findViewById(R.id.rl_settings_logout)).getText().toString());
    }

    @Test
    public void mapChoiceStoredUnderUserKey() {
        // The choice is stored under "map_config" plus the user name, which gives
        // "map_configadmin" for admin.
        Activity map = row(settings(), R.id.rl_settings_map_config);
        click(map, R.id.rl_map_config_gaode);
        click(map, R.id.save);
        assertTrue(map.isFinishing());
        assertEquals("map_gaode", SPUtils.get("map_configadmin", ""));
        // A freshly opened settings screen reads the stored choice back into its map label.
        Activity again = open(intent("com.prideren.azl.activity.settings.SettingActivity"));
        assertEquals(str(R.string.map_config_gaode), ((TextView) again.findViewById(R.id.tv_map_config)).getText().toString());
    }

    @Test
    public void aboutShowsVersion() {
        Activity about = row(settings(), R.id.rl_settings_about_us);
        // The version text is compared with "1.0.0", while the update below offers 1.1.0.
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.appversion)).getText().toString());
    }

    @Test
    public void updateDownloadsServedFile() throws Exception {
        // earlier tests' settings screens are never destroyed, so their UpdateAppManager (with that
        // test's download folder) and its receivers stay: start with fresh singletons
        for (Class<?> c : new Class<?>[]{UpdateAppManager.class, LocalBroadcastManager.class}) {
            // Each mInstance is a static field, so it is written with a null target.
            Field instance = c.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Activity settings = settings();
        click(settings, R.id.rl_settings_upgrade);
        // The update dialog appears only after the server answers, so the test waits until its OK
        // button exists.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alertDialogMoreOK) != null));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.alertDialogMoreDes1)).getText().toString().endsWith("1.1.0"));
        ask.findViewById(R.id.alertDialogMoreOK).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // As with the push service, the started DownloadService is only recorded, so the test runs
        // it itself.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/azl_1.1.0.apk");
        // The file name carries the offered version, and its content is the stub's text for that
        // version.
        assertTrue(await(apk::exists));
        assertEquals("azl update package 1.1.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // Once the download finishes, the next started activity should be an ACTION_VIEW intent,
        // which is the install step.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
    }

    @Test
    public void pushToggleKeptForNextOpen() {
        ToggleButton push = settings().findViewById(R.id.new_msg);
        // Push is on by default; a click alone should store false under "push_msg", with no save
        // step.
        assertTrue(push.isChecked());
        push.performClick();
        assertEquals(false, SPUtils.get("push_msg", true));
        Activity again = open(intent("com.prideren.azl.activity.settings.SettingActivity"));
        assertFalse(((ToggleButton) again.findViewById(R.id.new_msg)).isChecked());
    }

    @Test
    public void logOutReturnsToLoginAndEndsTheToken() {
        Activity settings = settings();
        // The token is kept before logout so that the test can show the server no longer accepts
        // it.
        String token = SPUtils.get("authCode", "").toString();
        click(settings, R.id.rl_settings_logout);
        assertEquals(str(R.string.want_to_logout), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_retry_login_ok).performClick();
        // Confirming logout should open LoginActivity and clear the stored token to "".
        assertEquals("LoginActivity", next(settings).getClass().getSimpleName());
        assertEquals("", SPUtils.get("authCode", ""));
        // The server's refusal of the old token may come only after the app's logout request
        // completes, so the test waits for "code":0.
        assertTrue(await(() -> answer("/userinfo/usrBehavior", token, null).contains("\"code\":0,")));
    }
}
