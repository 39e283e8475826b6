/*
 * Receives the company's vehicle counts: a code and a data object with offline, online and total
 * numbers. Each count is an int, so a missing key reads as 0, and the total is taken as sent, not
 * summed here.
 */
package com.prideren.azl.bean;

/**
 * 企业车辆在线信息。
 */
public class EntPBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int offlineVehicles;
        private int onlineVehicles;
        private int totalVehicles;

        public int getOfflineVehicles() {
            return offlineVehicles;
        }

        public int getOnlineVehicles() {
            return onlineVehicles;
        }

        public int getTotalVehicles() {
            return totalVehicles;
        }
    }
}
