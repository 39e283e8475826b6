/*
 * Holds one paged response: a status code, a message and a trace id around a DataBean, which
 * carries a total count and a list of DataBean2 rows. Each row describes a vehicle with its report
 * time, area and fault identifiers. All values go in and out through plain setters and getters,
 * with no checks or conversion.
 */
package com.prideren.azl.bean;

import java.util.List;

public class CapacityBean {

    /**
     * Null until setData is called, so callers reading through getData() must handle that case.
     */
    private DataBean data;
    /**
     * Primitive, so an unset code reads as 0 and cannot be told apart from a real 0.
     */
    private int code;
    private String msg;
    private String traceId;

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * The list setter and getter pass the reference through unchanged. The list given to setData
     * and the one getData returns are the same object, so edits made through either show up in the
     * bean.
     */
    public static class DataBean {

        /**
         * Stored separately from data, and nothing here ties it to the list's size, so it may
         * count rows beyond the ones held.
         */
        private int totalCount;
        private List<DataBean2> data;

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setData(List<DataBean2> data) {
            this.data = data;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<DataBean2> getData() {
            return data;
        }

        public static class DataBean2 {

            /**
             * String fields default to null and int fields to 0 until their setters run, so an int
             * that was never set cannot be told apart from a real 0.
             */
            private String province;
            private String vehicleSn;
            private String vehicleLn;
            private String vehicleId;
            /**
             * The field and accessor names keep the capital O here and, for ROWNUM_, the trailing
             * underscore.
             */
            private String OrgName;
            private int vehicleCode;
            private String vehicleVin;
            private int capSglOvAlmModuleNum;
            private int ROWNUM_;
            /**
             * Kept as text; no date parsing or format check happens here.
             */
            private String reportTime;
            private String area;
            private String faultId;
            private String neFaultCode;

            public void setProvince(String province) {
                this.province = province;
            }

            public void setVehicleSn(String vehicleSn) {
                this.vehicleSn = vehicleSn;
            }

            public void setVehicleLn(String vehicleLn) {
                this.vehicleLn = vehicleLn;
            }

            public void setVehicleId(String vehicleId) {
                this.vehicleId = vehicleId;
            }

            public void setOrgName(String OrgName) {
                this.OrgName = OrgName;
            }

            public void setVehicleCode(int vehicleCode) {
                this.vehicleCode = vehicleCode;
            }

            public void setVehicleVin(String vehicleVin) {
                this.vehicleVin = vehicleVin;
            }

            public void setCapSglOvAlmModuleNum(int capSglOvAlmModuleNum) {
                this.capSglOvAlmModuleNum = capSglOvAlmModuleNum;
            }

            public void setROWNUM_(int ROWNUM_) {
                this.ROWNUM_ = ROWNUM_;
            }

            public void setReportTime(String reportTime) {
                this.reportTime = reportTime;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getProvince() {
                return province;
            }

            public String getVehicleSn() {
                return vehicleSn;
            }

            public String getVehicleLn() {
                return vehicleLn;
            }

            public String getVehicleId() {
                return vehicleId;
            }

            public String getOrgName() {
                return OrgName;
            }

            public int getVehicleCode() {
                return vehicleCode;
            }

            public String getVehicleVin() {
                return vehicleVin;
            }

            public int getCapSglOvAlmModuleNum() {
                return capSglOvAlmModuleNum;
            }

            public int getROWNUM_() {
                return ROWNUM_;
            }

            public String getReportTime() {
                return reportTime;
            }

            public String getArea() {
                return area;
            }

            public void setFaultId(String faultId) {
                this.faultId = faultId;
            }

            public String getFaultId() {
                return faultId;
            }

            public void setNeFaultCode(String neFaultCode) {
                this.neFaultCode = neFaultCode;
            }

            public String getNeFaultCode() {
                return neFaultCode;
            }
        }
    }
}
