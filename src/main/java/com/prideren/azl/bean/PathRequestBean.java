/*
 * Holds one vehicle's track window; the fields have no getters, are fixed at construction and are
 * read only through serialization.
 */
package com.prideren.azl.bean;

/**
 * 轨迹查询的请求体，Gson 按字段名转成 JSON。时间为 yyyyMMddHHmmss。
 */
public class PathRequestBean {
    private String startTime;
    private String endTime;
    private String vehicleId;

    public PathRequestBean(String startTime, String endTime, String vehicleId) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.vehicleId = vehicleId;
    }
}
