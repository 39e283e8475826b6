/*
 * Holds the parsed charge station point response: a code and a message, then a nested data object
 * whose list gives each station's id, display name, position, and free and total numbers.
 */
package com.prideren.azl.activity.charger.bean;

import java.util.List;

/**
 * 充电站地图点位 (getPoiInfoList)
 */
public class ChargeStationIdBean {

    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * A wrapper object around the list, so the stations are reached through getData().getData().
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String chargeStationId;
            private String displayName;
            /**
             * Latitude and longitude are stored as received, with no coordinate conversion applied
             * in this class.
             */
            private double latitude;
            private double longitude;
            private int freeNumber;
            private int totalNumber;

            public String getChargeStationId() {
                return chargeStationId;
            }

            public String getDisplayName() {
                return displayName;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public int getFreeNumber() {
                return freeNumber;
            }

            public int getTotalNumber() {
                return totalNumber;
            }
        }
    }
}
