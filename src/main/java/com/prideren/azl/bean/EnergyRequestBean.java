/*
 * Holds one paged energy query for a single vehicle over a time window; the fields are private
 * with no getters, are fixed at construction and are read only by serialization.
 */
package com.prideren.azl.bean;

/**
 * 能耗查询的请求参数，由Gson转成JSON请求体。Times are yyyyMMddHHmmss; the page fields are
 * numbers written as text.
 */
public class EnergyRequestBean {

    private String pageIndex;
    private String pageSize;
    private String startTime;
    private String endTime;
    private String vehicleId;

    public EnergyRequestBean(String pageIndex, String pageSize, String startTime, String endTime, String vehicleId) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.startTime = startTime;
        this.endTime = endTime;
        this.vehicleId = vehicleId;
    }
}
