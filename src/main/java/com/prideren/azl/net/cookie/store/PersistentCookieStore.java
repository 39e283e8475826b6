/*
 * Keeps cookies in memory per request host, keyed within a host by name, domain and path, and
 * mirrors each host's set into SharedPreferences as newline-separated cookie strings so they
 * survive a restart. The constructor rebuilds the map from those strings. add, get and remove
 * change memory first, then rewrite that host's whole entry through save. Expired cookies are
 * dropped when they arrive in add or are met in get.
 */
package com.prideren.azl.net.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 按主机保存 cookie，并写入 SharedPreferences（每个主机一项，每行一个 cookie），应用重启后仍在；过期的 cookie 取出时删除
 */
public class PersistentCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies = new ConcurrentHashMap<>();
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, 0);
        // 读取持久化的 cookie
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            HttpUrl url = HttpUrl.parse("http://" + entry.getKey());
            ConcurrentHashMap<String, Cookie> hostCookies = new ConcurrentHashMap<>();
            for (String line : ((String) entry.getValue()).split("\n")) {
                Cookie cookie = url == null ? null : Cookie.parse(url, line);
                if (cookie != null) {
                    hostCookies.put(getCookieToken(cookie), cookie);
                }
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    private String getCookieToken(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private void save(String host) {
        StringBuilder sb = new StringBuilder();
        // Each Cookie's toString is written one per line, the form the constructor splits and
        // re-parses.
        for (Cookie cookie : cookies.get(host).values()) {
            sb.append(cookie).append('\n');
        }
        cookiePrefs.edit().putString(host, sb.toString()).apply();
    }

    @Override
    public void add(HttpUrl uri, List<Cookie> cookie) {
        // Cookies are grouped by the request's host, not the cookie's domain, so get returns them
        // only for requests to that same host.
        if (!cookies.containsKey(uri.host())) {
            cookies.put(uri.host(), new ConcurrentHashMap<String, Cookie>());
        }
        for (Cookie c : cookie) {
            // 同名同域同路径的 cookie 被新的替换，已过期的则删除
            if (isExpired(c)) {
                cookies.get(uri.host()).remove(getCookieToken(c));
            } else {
                cookies.get(uri.host()).put(getCookieToken(c), c);
            }
        }
        save(uri.host());
    }

    @Override
    public List<Cookie> get(HttpUrl uri) {
        List<Cookie> ret = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(uri.host());
        if (hostCookies != null) {
            boolean removed = false;
            for (Map.Entry<String, Cookie> entry : hostCookies.entrySet()) {
                if (isExpired(entry.getValue())) {
                    // Removing during iteration is allowed because the map is a ConcurrentHashMap;
                    // save runs only if something was actually removed.
                    removed |= hostCookies.remove(entry.getKey()) != null;
                } else if (entry.getValue().matches(uri)) {
                    ret.add(entry.getValue());
                }
            }
            if (removed) {
                save(uri.host());
            }
        }
        return ret;
    }

    @Override
    public List<Cookie> getCookies() {
        List<Cookie> ret = new ArrayList<>();
        for (Map<String, Cookie> hostCookies : cookies.values()) {
            for (Cookie cookie : hostCookies.values()) {
                // Expired cookies are left out but, unlike in get, not removed.
                if (!isExpired(cookie)) {
                    ret.add(cookie);
                }
            }
        }
        return ret;
    }

    @Override
    public boolean remove(HttpUrl uri, Cookie cookie) {
        Map<String, Cookie> hostCookies = cookies.get(uri.host());
        if (hostCookies != null && hostCookies.remove(getCookieToken(cookie)) != null) {
            save(uri.host());
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll() {
        // Clears both the stored entries and the in-memory map, and always reports success.
        cookiePrefs.edit().clear().apply();
        cookies.clear();
        return true;
    }
}
