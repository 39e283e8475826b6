/*
 * Sends content as the POST body with media type application/json; charset=utf-8; params reaches
 * the base class but is not written into the request.
 */
package com.prideren.azl.net.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求体为 JSON 字符串的 POST
 */
public class PostStringRequest extends OkHttpRequest {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private String content;

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, int id) {
        super(url, tag, params, headers, id);
        this.content = content;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // A new body is created from the content string on each generateRequest call.
        return RequestBody.create(MEDIA_TYPE_JSON, content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }
}
