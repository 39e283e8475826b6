/*
 * Carries the parameters of one paged request for a pile's records: page number and size, a time
 * window, the pile and an ordering value, all held as text in public fields.
 */
package com.prideren.azl.bean;

/**
 * @description 充电记录请求参数 (getV2PcEnergySupplyDeviceRecordList)
 */
public class ChargerRecordBean {

    public String pageIndex;
    public String pageSize;
    public String startTime;
    public String endTime;
    public String pileId;
    public String orderBy;

    public ChargerRecordBean(String pageIndex, String pageSize, String startTime, String endTime, String pileId, String orderBy) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pileId = pileId;
        this.orderBy = orderBy;
    }
}
