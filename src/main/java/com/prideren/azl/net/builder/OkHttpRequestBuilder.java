/*
 * Holds the fields shared by GetBuilder, PostFormBuilder and PostStringBuilder; each setter
 * returns this cast to T, so chained calls keep the concrete builder type.
 */
package com.prideren.azl.net.builder;

import com.prideren.azl.net.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构造器的公共部分：url、tag、请求头；各方法返回具体的构造器以便链式调用
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * 取消请求时按 tag 查找，见 OkHttpUtils.cancelTag
     */
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (this.headers == null) {
            // LinkedHashMap keeps headers in insertion order, and a repeated key replaces the
            // earlier value.
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
