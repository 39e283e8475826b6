/*
 * Receives the live state of the monitored vehicles: a code, a message and a flat list with one
 * entry per vehicle giving its name, organization, online flag, position, heading, movement, alarm
 * and battery-system state.
 */
package com.prideren.azl.bean;

import java.util.List;

/**
 * @description 车辆监控 车辆动态信息
 */
public class GetCarInfoBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String vehicleName;
        private String orgName;
        /**
         * isOnline is a primitive int, so a missing key reads as 0, while the state fields below
         * it are boxed and stay null when absent.
         */
        private int isOnline;
        /**
         * lat and lon are boxed, so a vehicle without a reported position has null coordinates;
         * unboxing them without a check throws NullPointerException.
         */
        private Double lat;
        private Double lon;
        private Integer direction;
        private Integer movementState;
        private Integer alarmStatus2;
        private Integer btyMamageSysState;

        public String getId() {
            return id;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public String getOrgName() {
            return orgName;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLon() {
            return lon;
        }

        public Integer getDirection() {
            return direction;
        }

        public Integer getMovementState() {
            return movementState;
        }

        public Integer getAlarmStatus2() {
            return alarmStatus2;
        }

        public Integer getBtyMamageSysState() {
            return btyMamageSysState;
        }
    }
}
