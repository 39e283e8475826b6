/*
 * Receives the track of one vehicle: data names the power type and lists the points, each with
 * report time, position, speed, heading, GPS flag, ignition state and rotation speeds. The power
 * type tells a reader which rotation field applies to the points.
 */
package com.prideren.azl.bean;

import java.util.List;

/**
 * 轨迹点查询结果。Gson 按字段名填充；code 1 为成功，0 为未登录。
 */
public class PathDetailResultBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Electric、Gas、Oil；Electric 的车没有发动机转速和点火状态。
         */
        private String powerType;
        /**
         * Points keep the order in which they were sent; nothing here sorts them by reportTime.
         */
        private List<VehiclePathDetailResultBean> data;

        public String getPowerType() {
            return powerType;
        }

        public List<VehiclePathDetailResultBean> getData() {
            return data;
        }

        public static class VehiclePathDetailResultBean {

            /**
             * yyyyMMddHHmmss
             */
            private String reportTime;
            /**
             * lat and lon are primitives, so a point without a position reads as 0, 0 rather than
             * null, unlike speed.
             */
            private double lat;
            private double lon;
            /**
             * km/h，没有上报时为 null
             */
            private Double speed;
            /**
             * 行驶方向，正北为 0，顺时针的角度
             */
            private int direction;
            /**
             * 1 有 GPS 信号
             */
            private int gpsSignal;
            /**
             * 0 熄火，1 点火
             */
            private int onState;
            /**
             * 电机转速、发动机转速，单位 100rpm
             */
            private String mainMotorRotate;
            /**
             * Both rotation values are text; to get rpm, parse the number and multiply by 100, so
             * "12" gives 1200 rpm.
             */
            private String engineRotateSpeed;

            public String getReportTime() {
                return reportTime;
            }

            public double getLat() {
                return lat;
            }

            public double getLon() {
                return lon;
            }

            public Double getSpeed() {
                return speed;
            }

            public int getDirection() {
                return direction;
            }

            public int getGpsSignal() {
                return gpsSignal;
            }

            public int getOnState() {
                return onState;
            }

            public String getMainMotorRotate() {
                return mainMotorRotate;
            }

            public String getEngineRotateSpeed() {
                return engineRotateSpeed;
            }
        }
    }
}
