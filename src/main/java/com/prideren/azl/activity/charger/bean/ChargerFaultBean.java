/*
 * Holds a fault-record list response: a status code and message, then a wrapper carrying a total
 * count and a list of records, each giving a fault type and its start time, end time and duration,
 * all kept as strings.
 */
package com.prideren.azl.activity.charger.bean;

import java.util.List;

/**
 * 充电桩故障记录 (getPcChargerFaultRecordList)
 */
public class ChargerFaultBean {

    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int totalCount;
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One fault record; times and duration stay as raw strings, so any parsing or formatting
         * falls to the caller.
         */
        public static class DataBean {
            private String faultType;
            private String startTime;
            private String endTime;
            private String duration;

            public String getFaultType() {
                return faultType;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getDuration() {
                return duration;
            }
        }
    }
}
