/*
 * Exposes the CookieStore an object holds, for callers managing cookies.
 */
package com.prideren.azl.net.cookie.store;

public interface HasCookieStore
{
    CookieStore getCookieStore();
}
