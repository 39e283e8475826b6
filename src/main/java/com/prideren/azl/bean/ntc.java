/*
 * Carries a paged alarm query over a time window; unlike Erro, the codes come second and the page
 * index comes before the page size, so match the argument order carefully.
 */
package com.prideren.azl.bean;

/**
 * NTC / 电容告警请求参数：faultCodes 为以 | 分隔的故障码，* 匹配任意一段
 */
public class ntc {
    public String vehicleIds;
    public String faultCodes;
    public String startTime;
    public String endTime;
    public String pageIndex;
    public String pageSize;

    public ntc(String vehicleIds, String faultCodes, String startTime, String endTime, String pageIndex, String pageSize) {
        this.vehicleIds = vehicleIds;
        this.faultCodes = faultCodes;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
