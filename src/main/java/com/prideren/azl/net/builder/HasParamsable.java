/*
 * Lets a request builder take parameters as a map or as one pair, returning the builder for
 * chaining.
 */
package com.prideren.azl.net.builder;

import java.util.Map;

public interface HasParamsable
{
    public abstract OkHttpRequestBuilder params(Map<String, String> params);
    public abstract OkHttpRequestBuilder addParams(String key, String val);


}
