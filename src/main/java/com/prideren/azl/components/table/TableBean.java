/*
 * Holds one row as four strings fixed at construction, with no formatting here; the adapter writes
 * them to columns through the getters, so the constructor order must be fault type, duration,
 * start, end.
 */
package com.prideren.azl.components.table;

/**
 * 故障表格的一行
 */
public class TableBean {
    private String faultType;
    private String duration;
    private String startTime;
    private String endTime;

    public TableBean(String faultType, String duration, String startTime, String endTime) {
        this.faultType = faultType;
        this.duration = duration;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getFaultType() {
        return faultType;
    }

    public String getDuration() {
        return duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
