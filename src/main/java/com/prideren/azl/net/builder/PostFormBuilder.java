/*
 * Builds a form POST RequestCall; params, set whole or one pair at a time, become
 * PostFormRequest's form fields.
 */
package com.prideren.azl.net.builder;

import com.prideren.azl.net.request.PostFormRequest;
import com.prideren.azl.net.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST 表单请求，params 为表单字段
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {
    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, id).build();
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        // Replaces any map built by addParams; later addParams calls write into the map given
        // here.
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
