/*
 * Receives the oil-consumption reply parsed from JSON: the outer object gives a code, a message
 * and a page object, which holds a total count and the per-day records. Callers reach the records
 * through getData().getData(). Nothing here sets defaults, so either level is null when its key is
 * missing.
 */
package com.prideren.azl.bean;

import java.util.List;

/**
 * 燃油车能耗查询的返回数据。Same envelope as the electric and gas beans; the oil fields are
 * filled by Gson from keys of the same names.
 */
public class EnergyOilResultBean {

    /**
     * code and msg have no getters, so only the data part can be read through this class.
     */
    private int code;
    private DataBean data;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * totalCount is taken from the JSON as sent and is not checked against the size of data; a
         * missing key leaves it 0.
         */
        private int totalCount;
        private List<VehicleEnergyBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public List<VehicleEnergyBean> getData() {
            return data;
        }

        /**
         * 一天的油耗记录。Amounts, mileage and times are kept as the text sent; timeKey is the
         * day as yyyyMMdd.
         */
        public static class VehicleEnergyBean {

            /**
             * As an int, a yyyyMMdd value orders numerically the same way the days do, so sorting
             * by timeKey sorts by day; a missing key leaves 0.
             */
            private int timeKey;
            /**
             * The mileage and oil values stay strings, so a caller must parse them before any
             * arithmetic and must handle empty or non-numeric text.
             */
            private String totalMileage;
            private String beginTotalMileage;
            private String endTotalMileage;
            private String beginOilAmount;
            private String endOilAmount;
            private String oilAmount;
            private String oilAmount100km;
            private String beginOilTime;
            private String endOilTime;

            public int getTimeKey() {
                return timeKey;
            }

            public String getTotalMileage() {
                return totalMileage;
            }

            public String getBeginTotalMileage() {
                return beginTotalMileage;
            }

            public String getEndTotalMileage() {
                return endTotalMileage;
            }

            public String getBeginOilAmount() {
                return beginOilAmount;
            }

            public String getEndOilAmount() {
                return endOilAmount;
            }

            public String getOilAmount() {
                return oilAmount;
            }

            public String getOilAmount100km() {
                return oilAmount100km;
            }

            public String getBeginOilTime() {
                return beginOilTime;
            }

            public String getEndOilTime() {
                return endOilTime;
            }
        }
    }
}
