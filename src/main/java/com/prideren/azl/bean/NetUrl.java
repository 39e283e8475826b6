/*
 * Keeps the login edition tag and builds one-field JSON bodies; for example, key id and value 7
 * give {"id":"7"}.
 */
package com.prideren.azl.bean;

/**
 * 网络请求用到的常量与请求体格式
 */
public class NetUrl {
    /**
     * 登录时上报的版本标识（新能源版）
     */
    public static final String EDITION = "xny";

    /**
     * 只有一个字段的 JSON 请求体：{"key":"value"}
     */
    public static String formatHttpContent(String key, String value) {
        return "{\"" + key + "\":\"" + value + "\"}";
    }
}
