/*
 * Connects OkHttp's CookieJar hooks to a CookieStore: cookies from each response are added to the
 * store, and the store's cookies for a url are attached to each request. Both hooks are
 * synchronized on this jar, so store access through it is serialized.
 */
package com.prideren.azl.net.cookie;

import com.prideren.azl.net.cookie.store.CookieStore;
import com.prideren.azl.net.cookie.store.HasCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp 的 CookieJar：响应里的 cookie 存入 cookieStore，请求时从中取出
 */
public class CookieJarImpl implements CookieJar, HasCookieStore {
    private CookieStore cookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

    @Override
    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
