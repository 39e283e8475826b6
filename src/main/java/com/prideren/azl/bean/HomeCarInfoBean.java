/*
 * Holds the three counts as ints straight from the JSON; a missing key reads as 0, and nothing
 * here checks that the fault or repair count stays within the total.
 */
package com.prideren.azl.bean;

/**
 * 首页当天故障统计：/jwfaultmonitor/getFaultMonitorStat 的返回。
 */
public class HomeCarInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int faultVehicleNum;//故障车辆数
        private int repairVehicleNum;//维修车辆数
        private int totalVehicleNum;//车辆总数

        public int getFaultVehicleNum() {
            return faultVehicleNum;
        }

        public int getRepairVehicleNum() {
            return repairVehicleNum;
        }

        public int getTotalVehicleNum() {
            return totalVehicleNum;
        }
    }
}
