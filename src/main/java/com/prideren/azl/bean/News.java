package com.prideren.azl.bean;

/**
 * Request body of xnyfault/getPushFaultRecordListNew: the page, the page size and the window of
 * push records asked for (times as yyyyMMddHHmmss; an empty end time means up to now).
 */
public class News {
    public String page;
    public String pageSize;
    public String startTime;
    public String endTime;

    public News(String page, String pageSize, String startTime, String endTime) {
        this.page = page;
        this.pageSize = pageSize;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
