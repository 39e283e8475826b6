/*
 * Builds a POST RequestCall whose body is the content string, sent by PostStringRequest as
 * application/json; params is passed along, but this builder has no setter for it.
 */
package com.prideren.azl.net.builder;

import com.prideren.azl.net.request.PostStringRequest;
import com.prideren.azl.net.request.RequestCall;

/**
 * POST 请求，请求体为 content 字符串（JSON）
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostStringRequest(url, tag, params, headers, content, id).build();
    }
}
