/*
 * Checks the app's HTTP client against a StubServer started for each test and reached through the
 * azl.server system property. Each test builds a request with OkHttpUtils, and run() executes it,
 * recording which callback answered and whether it ran on the main thread. The property is cleared
 * and the server stopped after every test, so later tests start without a server set.
 */
package com.prideren.azl.net;

import android.os.Looper;

import com.prideren.azl.net.builder.OkHttpRequestBuilder;
import com.prideren.azl.net.callback.StringCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's client (built by CarnetApplication) sends requests to the azl.server host, and answers come back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("azl.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("azl.server");
        server.stop();
    }

    @Test
    public void serverSettingRedirectsWithPathAndQuery() throws Exception {
        // The echo route answers code 1 with q as msg, so "x y" coming back shows the space
        // survived encoding; neither the given host nor the doubled slash stops the request from
        // reaching /echo/path.
        server.openRoute("/echo/path", r -> StubServer.answer(1, r.str("q"), null));
        assertEquals("main onResponse {\"code\":1,\"msg\":\"x y\"}", run(OkHttpUtils.get().url("https://api.example//echo/path").addParams("q", "x y")));
    }

    @Test
    public void formPostSendsItsFields() throws Exception {
        // The same echo, with q sent in the POST body instead of the query.
        server.openRoute("/echo/form", r -> StubServer.answer(1, r.str("q"), null));
        assertEquals("main onResponse {\"code\":1,\"msg\":\"x y\"}", run(OkHttpUtils.post().url("https://api.example/echo/form").addParams("q", "x y")));
    }

    @Test
    public void non2xxAnswerReachesOnError() throws Exception {
        // No route exists for this path, so the answer must reach onError, on the main thread.
        assertEquals("main onError", run(OkHttpUtils.postString().url("http://api.example/no/such/path").content("{}")));
    }

    private static String run(OkHttpRequestBuilder builder) throws InterruptedException {
        // A one-element array lets the anonymous callback hand its result back.
        final String[] got = new String[1];
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                got[0] = (Looper.myLooper() == Looper.getMainLooper() ? "main" : "other") + " onError";
            }

            @Override
            public void onResponse(String response, int id) {
                got[0] = (Looper.myLooper() == Looper.getMainLooper() ? "main" : "other") + " onResponse " + response;
            }
        });
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // callbacks posted to it run; null is returned if none arrived.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got[0];
    }
}
