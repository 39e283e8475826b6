/*
 * Holds a paged server response listing charging piles: a status code, message and trace id around
 * a DataBeanX with a total count and a list of piles. Each pile DataBean carries its codes,
 * location names and a list of ChargeStateBean entries holding gun name, state and charge amount
 * as text. The beans only store values; most String fields start as "" so an unset field reads as
 * empty rather than null, and the pile and state beans implement Serializable so they can be
 * written with Java object serialization.
 */
package com.prideren.azl.activity.charger.bean;

import java.io.Serializable;
import java.util.List;

public class ChargerMachineBean {

    private DataBeanX data;
    /**
     * Primitive int, so 0 when unset; nothing here interprets it.
     */
    private int code;
    private String msg;
    private String traceId;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public static class DataBeanX {
        /**
         * Reported total, read as 0 if unset; nothing here ties it to the size of data, so it can
         * differ from the number of rows in the list.
         */
        private int totalCount;
        /**
         * Null until set; callers must check before iterating.
         */
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Serializable, but Java serialization also writes chargeState, so the list assigned there
         * must itself be serializable; its ChargeStateBean elements are.
         */
        public static class DataBean implements Serializable {

            private String pileCode="";
            private String manufacturingCode="";
            private String poiId="";
            private String chargeMachineNumber="";
            private String idCode="";
            private String pileState="";
            /**
             * Unlike the String fields, has no explicit default; reads 0 when unset.
             */
            private int gunCount;
            private String poiName="";
            private String pileId="";
            /**
             * The only field left null by default: a pile whose states were never set returns null
             * here, not an empty list, so callers must check before looping.
             */
            private List<ChargeStateBean> chargeState;

            /**
             * Returns "" when never set, but null if the setter was given null; this bean has no
             * "-" fallback.
             */
            public String getPileCode() {
                return pileCode ;
            }

            public void setPileCode(String pileCode) {
                this.pileCode = pileCode;
            }

            public String getManufacturingCode() {
                return manufacturingCode ;
            }

            public void setManufacturingCode(String manufacturingCode) {
                this.manufacturingCode = manufacturingCode;
            }

            public String getPoiId() {
                return poiId;
            }

            public void setPoiId(String poiId) {
                this.poiId = poiId;
            }

            public String getChargeMachineNumber() {
                return chargeMachineNumber;
            }

            public void setChargeMachineNumber(String chargeMachineNumber) {
                this.chargeMachineNumber = chargeMachineNumber;
            }

            public String getIdCode() {
                return idCode;
            }

            public void setIdCode(String idCode) {
                this.idCode = idCode;
            }

            public String getPileState() {
                return pileState;
            }

            public void setPileState(String pileState) {
                this.pileState = pileState;
            }

            public int getGunCount() {
                return gunCount;
            }

            public void setGunCount(int gunCount) {
                this.gunCount = gunCount;
            }

            public String getPoiName() {
                return poiName;
            }

            public void setPoiName(String poiName) {
                this.poiName = poiName;
            }

            public String getPileId() {
                return pileId;
            }

            public void setPileId(String pileId) {
                this.pileId = pileId;
            }

            public List<ChargeStateBean> getChargeState() {
                return chargeState;
            }

            public void setChargeState(List<ChargeStateBean> chargeState) {
                this.chargeState = chargeState;
            }

            /**
             * State of one entry in a pile's chargeState list. All six fields are Strings starting
             * as "", so a fresh entry reads as empty text everywhere; chargeAmount is kept as text
             * and must be parsed by the caller before any arithmetic.
             */
            public static class ChargeStateBean implements Serializable {

                private String chargeAmount="";
                private String gunName="";
                private String gunState="";
                private String workState="";
                private String chargeMachineIndex="";
                private String chargeState="";

                public String getChargeAmount() {
                    return chargeAmount;
                }

                public void setChargeAmount(String chargeAmount) {
                    this.chargeAmount = chargeAmount;
                }

                public String getGunName() {
                    return gunName;
                }

                public void setGunName(String gunName) {
                    this.gunName = gunName;
                }

                public String getGunState() {
                    return gunState;
                }

                public void setGunState(String gunState) {
                    this.gunState = gunState;
                }

                public String getWorkState() {
                    return workState;
                }

                public void setWorkState(String workState) {
                    this.workState = workState;
                }

                public String getChargeMachineIndex() {
                    return chargeMachineIndex ;
                }

                public void setChargeMachineIndex(String chargeMachineIndex) {
                    this.chargeMachineIndex = chargeMachineIndex;
                }

                /**
                 * Shares its name with the pile's chargeState list but holds a single String value
                 * for this entry.
                 */
                public String getChargeState() {
                    return chargeState;
                }

                public void setChargeState(String chargeState) {
                    this.chargeState = chargeState;
                }
            }
        }
    }
}
