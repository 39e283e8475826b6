/*
 * Holds cookies by URL: adds a list for a URL, reads them per URL or all together, removes one or
 * all.
 */
package com.prideren.azl.net.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore
{

    void add(HttpUrl uri, List<Cookie> cookie);


    List<Cookie> get(HttpUrl uri);


    List<Cookie> getCookies();

    boolean remove(HttpUrl uri, Cookie cookie);

    boolean removeAll();


}
