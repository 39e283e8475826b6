package com.prideren.azl.net.builder;

import com.prideren.azl.net.request.PostFormRequest;
import com.prideren.azl.net.request.RequestCall;

/**
 * POST 表单请求
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, id).build();
    }
}
