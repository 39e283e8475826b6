/*
 * Builds charger query parameters as public Strings: station ids, a time window, paging and an
 * optional fault type.
 */
package com.prideren.azl.activity.charger.bean;

import com.prideren.azl.utils.TimePickUtils;

public class ChargerRequestBean {

    public String pageSize;
    public String pageIndex;
    public String startTimeFrom;
    public String stationIds;
    public String startTimeTo;
    public String faultType;

    public ChargerRequestBean(String chargerStationId) {
        stationIds=chargerStationId;
        pageIndex="1";
        // Integer.MAX_VALUE makes this "2147483647", so one page covers up to that many rows.
        pageSize=String.valueOf(Integer.MAX_VALUE);
        String todayDate = TimePickUtils.getTodayDate();
        // Today's date text gets 000000 and 235959 appended; faultType stays null.
        startTimeFrom=todayDate+"000000";
        startTimeTo=todayDate+"235959";
    }

    public ChargerRequestBean(String chargerStationIds, String startTime, String endTime, String pageSize, String pageIndex, String faultCode) {
        stationIds=chargerStationIds;
        startTimeFrom=startTime;
        startTimeTo=endTime;
        this.pageSize=pageSize;
        this.pageIndex=pageIndex;
        faultType =faultCode;
    }

}
