/*
 * Carries one paged fault-record query as text in public fields; the constructor takes ids, times,
 * page size, then page index, then codes, an order unlike the other request classes, so check
 * arguments at call sites.
 */
package com.prideren.azl.bean;

/**
 * 故障记录请求参数：时间格式 yyyyMMddHHmmss，faultCodes 为空时不按故障码筛选
 */
public class Erro {
    public String vehicleIds;
    public String startTime;
    public String endTime;
    public String pageSize;
    public String pageIndex;
    public String faultCodes;

    public Erro(String vehicleIds, String startTime, String endTime, String pageSize, String pageIndex, String faultCodes) {
        this.vehicleIds = vehicleIds;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.faultCodes = faultCodes;
    }
}
