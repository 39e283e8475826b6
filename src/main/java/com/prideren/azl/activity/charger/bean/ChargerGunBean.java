/*
 * Holds one server response about a charging pile: a status code, message and trace id wrapped
 * around a DataBeanX payload. The payload pairs one EnergyPlusDeviceBean, describing the pile
 * itself, with a list of DataBean rows carrying per-charge readings such as card, vehicle, SOC and
 * three-phase input values. The types only store values through getters and setters, with no
 * validation or conversion, except that several String getters return "-" in place of null.
 * DataBean can also be built from a ChargerRecordListBean record, copying a subset of that
 * record's fields and leaving the rest at their defaults.
 */
package com.prideren.azl.activity.charger.bean;

import com.prideren.azl.bean.cahrgerrecord.ChargerRecordListBean;

import java.util.List;

public class ChargerGunBean {

    /**
     * Stays 0 when no code is set, since it is a primitive int; nothing here checks it against a
     * success value.
     */
    private int code;
    private DataBeanX data;
    private String msg;
    private String traceId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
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

    /**
     * Payload section: one device description plus a list of rows. Both fields stay null until
     * set, so callers must null-check getEnergyPlusDevice() and getData() before use.
     */
    public static class DataBeanX {

        private EnergyPlusDeviceBean energyPlusDevice;
        /**
         * May be null or empty; nothing here fixes how many rows it holds.
         */
        private List<DataBean> data;

        public EnergyPlusDeviceBean getEnergyPlusDevice() {
            return energyPlusDevice;
        }

        public void setEnergyPlusDevice(EnergyPlusDeviceBean energyPlusDevice) {
            this.energyPlusDevice = energyPlusDevice;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Static description and live status of one pile. Fields typed Object hold whatever value
         * is assigned, with no conversion, so a reader must test the runtime type before casting,
         * and the boxed Double fields may be null.
         */
        public static class EnergyPlusDeviceBean {

            /**
             * The only Double field here given a starting value: a fresh bean reports 0.0 for this
             * limit but null for chargeVolDownLimit, chargeCurrUpLimit and powerRating, so
             * unboxing any of those three into a double throws NullPointerException when unset.
             */
            private Double chargeVolUpLimit = 0.0;
            private Object eCurrent;
            private String prodDate;
            private String pileState;
            /**
             * The explicit 0 matches the int default; moduleCount, declared without an
             * initializer, also reads 0 when unset.
             */
            private int gunCount = 0;
            private Object eVoltage;
            private String creator;
            private String workGun;
            private Object feeTime;
            private String reportTime;
            private String id;
            private String orgId;
            private String manufacturingCode;
            private Object currentVehicle;
            private Object pileModel;
            private String entName;
            private Object chargeCurrDownLimit;
            private String powerStationId;
            private String modifyTime;
            private Object lat;
            private Object lon;
            private Object pilePosition;
            private Double powerRating;
            private Double chargeVolDownLimit;
            private Object currentVehiclePowerAmount;
            private int moduleCount;
            private String orgName;
            private String idCode;
            private Double chargeCurrUpLimit;
            private String createTime;
            private String pileCode;
            private Object feeRate;
            private String modifier;
            private String pileType;
            private String entId;
            private Object workProgress;
            private String workGunState;
            private Object currentVehicleSn;
            /**
             * Primitive boolean, so an unset value reads as false rather than as unknown.
             */
            private boolean pileFaultState;
            private String powerStationName;
            private String pileBrand;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getPileCode() {
                return pileCode;
            }

            public void setPileCode(String pileCode) {
                this.pileCode = pileCode;
            }

            public String getEntId() {
                return entId;
            }

            public void setEntId(String entId) {
                this.entId = entId;
            }

            public Double getChargeVolUpLimit() {
                return chargeVolUpLimit;
            }

            public void setChargeVolUpLimit(Double chargeVolUpLimit) {
                this.chargeVolUpLimit = chargeVolUpLimit;
            }

            /**
             * Returns the raw Object for eCurrent; as with eVoltage, no numeric conversion happens
             * here.
             */
            public Object getECurrent() {
                return eCurrent;
            }

            public void setECurrent(Object eCurrent) {
                this.eCurrent = eCurrent;
            }

            public String getProdDate() {
                return prodDate;
            }

            public void setProdDate(String prodDate) {
                this.prodDate = prodDate;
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

            public Object getEVoltage() {
                return eVoltage;
            }

            public void setEVoltage(Object eVoltage) {
                this.eVoltage = eVoltage;
            }

            public String getCreator() {
                return creator;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public String getWorkGun() {
                return workGun;
            }

            public void setWorkGun(String workGun) {
                this.workGun = workGun;
            }

            public Object getFeeTime() {
                return feeTime;
            }

            public void setFeeTime(Object feeTime) {
                this.feeTime = feeTime;
            }

            public String getReportTime() {
                return reportTime;
            }

            public void setReportTime(String reportTime) {
                this.reportTime = reportTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrgId() {
                return orgId;
            }

            public void setOrgId(String orgId) {
                this.orgId = orgId;
            }

            /**
             * Never returns null: a null or never-set code is shown as "-", while an empty string
             * is returned unchanged. The setter still stores null, so the field itself can hold
             * it.
             */
            public String getManufacturingCode() {
                return manufacturingCode==null?"-":manufacturingCode;
            }

            public void setManufacturingCode(String manufacturingCode) {
                this.manufacturingCode = manufacturingCode;
            }

            public Object getCurrentVehicle() {
                return currentVehicle;
            }

            public void setCurrentVehicle(Object currentVehicle) {
                this.currentVehicle = currentVehicle;
            }

            public Object getPileModel() {
                return pileModel;
            }

            public void setPileModel(Object pileModel) {
                this.pileModel = pileModel;
            }

            public String getEntName() {
                return entName;
            }

            public void setEntName(String entName) {
                this.entName = entName;
            }

            public Object getChargeCurrDownLimit() {
                return chargeCurrDownLimit;
            }

            public void setChargeCurrDownLimit(Object chargeCurrDownLimit) {
                this.chargeCurrDownLimit = chargeCurrDownLimit;
            }

            public String getPowerStationId() {
                return powerStationId;
            }

            public void setPowerStationId(String powerStationId) {
                this.powerStationId = powerStationId;
            }

            public String getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime;
            }

            public Object getLat() {
                return lat;
            }

            public void setLat(Object lat) {
                this.lat = lat;
            }

            public Object getLon() {
                return lon;
            }

            public void setLon(Object lon) {
                this.lon = lon;
            }

            public Object getPilePosition() {
                return pilePosition;
            }

            public void setPilePosition(Object pilePosition) {
                this.pilePosition = pilePosition;
            }

            public Double getPowerRating() {
                return powerRating;
            }

            public void setPowerRating(Double powerRating) {
                this.powerRating = powerRating;
            }

            public Double getChargeVolDownLimit() {
                return chargeVolDownLimit;
            }

            public void setChargeVolDownLimit(Double chargeVolDownLimit) {
                this.chargeVolDownLimit = chargeVolDownLimit;
            }

            public Object getCurrentVehiclePowerAmount() {
                return currentVehiclePowerAmount;
            }

            public void setCurrentVehiclePowerAmount(Object currentVehiclePowerAmount) {
                this.currentVehiclePowerAmount = currentVehiclePowerAmount;
            }

            public int getModuleCount() {
                return moduleCount;
            }

            public void setModuleCount(int moduleCount) {
                this.moduleCount = moduleCount;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public Double getChargeCurrUpLimit() {
                return chargeCurrUpLimit;
            }

            public void setChargeCurrUpLimit(Double chargeCurrUpLimit) {
                this.chargeCurrUpLimit = chargeCurrUpLimit;
            }

            public Object getFeeRate() {
                return feeRate;
            }

            public void setFeeRate(Object feeRate) {
                this.feeRate = feeRate;
            }

            public String getModifier() {
                return modifier;
            }

            public void setModifier(String modifier) {
                this.modifier = modifier;
            }

            public String getPileType() {
                return pileType;
            }

            public void setPileType(String pileType) {
                this.pileType = pileType;
            }

            public Object getWorkProgress() {
                return workProgress;
            }

            public void setWorkProgress(Object workProgress) {
                this.workProgress = workProgress;
            }

            public String getWorkGunState() {
                return workGunState;
            }

            public void setWorkGunState(String workGunState) {
                this.workGunState = workGunState;
            }

            public Object getCurrentVehicleSn() {
                return currentVehicleSn;
            }

            public void setCurrentVehicleSn(Object currentVehicleSn) {
                this.currentVehicleSn = currentVehicleSn;
            }

            public boolean isPileFaultState() {
                return pileFaultState;
            }

            public void setPileFaultState(boolean pileFaultState) {
                this.pileFaultState = pileFaultState;
            }

            public String getPowerStationName() {
                return powerStationName;
            }

            public void setPowerStationName(String powerStationName) {
                this.powerStationName = powerStationName;
            }

            public String getIdCode() {
                return idCode;
            }

            public void setIdCode(String idCode) {
                this.idCode = idCode;
            }

            public String getPileBrand() {
                return pileBrand;
            }

            public void setPileBrand(String pileBrand) {
                this.pileBrand = pileBrand;
            }
        }

        /**
         * One row of charge readings. Five String fields start as "" and five getters replace null
         * with "-", so the text a caller sees depends on whether a field was never set ("" for the
         * initialized ones, "-" or null for the rest) or explicitly set to null ("-" where a
         * fallback exists, null otherwise).
         */
        public static class DataBean {

            private String chargeCardId;
            private String chargedElectricity="";
            private String chargeMachineIndex;
            private String vehicleNumber="";
            private String vehicleJobNumber="";
            private String beginTime="";
            private String onlineState;
            /**
             * endTime, outputPower, inputPower, outputElectricity, outputVoltage and position are
             * plain Object, unlike the Double input readings beside them, so they carry no numeric
             * type and must be type-checked before casting.
             */
            private Object endTime;
            private Double currentSoc;
            private Double inputUElectricity;
            private Double inputWVoltage;
            private Object outputPower;
            private Double inputVVoltage;
            private Object inputPower;
            private Double inputVElectricity;
            private Object outputElectricity;
            private Object outputVoltage;
            private Double inputUVoltage;
            /**
             * Declared Object yet initialized with a boxed Double 0.0; the copy constructor stores
             * whatever getBeginSOC() returns, so its runtime type is not guaranteed to be Double.
             */
            private Object beginSoc=0.0;
            private Double inputWElectricity;
            private String workState="";
            /**
             * Starts at 0.0 and no constructor here changes it, so a row built from a charge
             * record reports an end SOC of 0.0 until setEndSoc is called.
             */
            private Double endSoc=0.0;
            private String chargeState;
            private Object position;

            /**
             * Keeps every field default. It has to be declared explicitly because declaring the
             * copy constructor below removes Java's implicit no-argument constructor, and without
             * it a row could not be created except from a record.
             */
            public DataBean(){

            }

            /**
             * Builds a row from a charge record by copying seven of its values; the argument must
             * be non-null, since the first getter call would otherwise throw NullPointerException.
             * Fields not copied keep their defaults: workState stays "", endSoc 0.0, and readings
             * such as currentSoc and the input voltages stay null.
             */
            public DataBean(ChargerRecordListBean.DataBean.ChargerRecordBean data) {
                // The record's nozzle connection state becomes this row's chargeMachineIndex, so
                // getChargeMachineIndex() shows that value, or "-" when the record's value is
                // null.
                chargeMachineIndex=data.getNozzleConnectionState();
                vehicleNumber=data.getVehicleName();
                // String.valueOf turns the quantity into text, so this field is never null after
                // construction: a value of 12.5 becomes "12.5", and a null reference of an object
                // type would become the text "null", not the "-" fallback of
                // getChargedElectricity().
                chargedElectricity=String.valueOf(data.getChargeElectricQuantity());
                vehicleJobNumber=data.getChargeVehicleCode();
                chargeCardId=data.getCardId();
                beginSoc=data.getBeginSOC();
                // Overwrites the "" default, so a null begin time in the record leaves beginTime
                // null, and getBeginTime() has no "-" fallback to cover it.
                beginTime=data.getBeginTime();
            }

            public Object getPosition() {
                return position;
            }

            public void setPosition(Object position) {
                this.position = position;
            }

            public Double getInputUElectricity() {
                return inputUElectricity;
            }

            public void setInputUElectricity(Double inputUElectricity) {
                this.inputUElectricity = inputUElectricity;
            }

            public Double getInputWVoltage() {
                return inputWVoltage;
            }

            public void setInputWVoltage(Double inputWVoltage) {
                this.inputWVoltage = inputWVoltage;
            }

            public Object getOutputPower() {
                return outputPower;
            }

            public void setOutputPower(Object outputPower) {
                this.outputPower = outputPower;
            }

            public Double getInputVVoltage() {
                return inputVVoltage;
            }

            public void setInputVVoltage(Double inputVVoltage) {
                this.inputVVoltage = inputVVoltage;
            }

            public Object getInputPower() {
                return inputPower;
            }

            public void setInputPower(Object inputPower) {
                this.inputPower = inputPower;
            }

            public Double getInputVElectricity() {
                return inputVElectricity;
            }

            public void setInputVElectricity(Double inputVElectricity) {
                this.inputVElectricity = inputVElectricity;
            }

            public Object getOutputVoltage() {
                return outputVoltage;
            }

            public void setOutputVoltage(Object outputVoltage) {
                this.outputVoltage = outputVoltage;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getOnlineState() {
                return onlineState;
            }

            public void setOnlineState(String onlineState) {
                this.onlineState = onlineState;
            }

            public String getChargeCardId() {
                return chargeCardId ==null?"-": chargeCardId;
            }

            public void setChargeCardId(String chargeCardId) {
                this.chargeCardId = chargeCardId;
            }

            public Object getEndTime() {
                return endTime;
            }

            public void setEndTime(Object endTime) {
                this.endTime = endTime;
            }

            /**
             * Example: after the no-argument constructor this returns ""; after
             * setVehicleNumber(null), or a copy from a record whose vehicle name is null, it
             * returns "-"; any other value passes through unchanged.
             */
            public String getVehicleNumber() {
                return vehicleNumber ==null?"-": vehicleNumber;
            }

            public void setVehicleNumber(String vehicleNumber) {
                this.vehicleNumber = vehicleNumber;
            }

            public Double getInputUVoltage() {
                return inputUVoltage;
            }

            public void setInputUVoltage(Double inputUVoltage) {
                this.inputUVoltage = inputUVoltage;
            }

            public Object getOutputElectricity() {
                return outputElectricity;
            }

            public void setOutputElectricity(Object outputElectricity) {
                this.outputElectricity = outputElectricity;
            }

            /**
             * Same rule as getVehicleNumber: "" after the no-argument constructor, "-" once set to
             * null, including a copy from a record with a null charge vehicle code.
             */
            public String getVehicleJobNumber() {
                return vehicleJobNumber ==null?"-": vehicleJobNumber;
            }

            public void setVehicleJobNumber(String vehicleJobNumber) {
                this.vehicleJobNumber = vehicleJobNumber;
            }

            public String getChargedElectricity() {
                return chargedElectricity==null?"-":chargedElectricity;
            }

            public void setChargedElectricity(String chargedElectricity) {
                this.chargedElectricity = chargedElectricity;
            }

            /**
             * Boxed and uninitialized, so this is null until set; the constructor that takes a
             * charge record does not fill it.
             */
            public Double getCurrentSoc() {
                return currentSoc;
            }

            public void setCurrentSoc(Double currentSoc) {
                this.currentSoc = currentSoc;
            }

            /**
             * Returns Object because the field is Object; the default and any value set through
             * setBeginSoc are Double or null, but a value copied in the constructor has whatever
             * type the record supplies.
             */
            public Object getBeginSoc() {
                return beginSoc;
            }

            /**
             * Accepts only Double, so after this call getBeginSoc() again returns a Double; a null
             * argument is stored and returned as null.
             */
            public void setBeginSoc(Double beginSoc) {
                this.beginSoc = beginSoc;
            }

            public Double getInputWElectricity() {
                return inputWElectricity;
            }

            public void setInputWElectricity(Double inputWElectricity) {
                this.inputWElectricity = inputWElectricity;
            }

            /**
             * No null fallback: returns "" when never set but null once set to null.
             */
            public String getWorkState() {
                return workState;
            }

            public void setWorkState(String workState) {
                this.workState = workState;
            }

            /**
             * Returns 0.0 unless replaced; after setEndSoc(null) it returns null, which throws if
             * unboxed.
             */
            public Double getEndSoc() {
                return endSoc;
            }

            public void setEndSoc(Double endSoc) {
                this.endSoc = endSoc;
            }

            /**
             * Fields without an initializer, like this one and chargeCardId, read "-" both when
             * never set and when set to null.
             */
            public String getChargeMachineIndex() {
                return chargeMachineIndex==null?"-":chargeMachineIndex;
            }

            public void setChargeMachineIndex(String chargeMachineIndex) {
                this.chargeMachineIndex = chargeMachineIndex;
            }

            public String getChargeState() {
                return chargeState;
            }

            public void setChargeState(String chargeState) {
                this.chargeState = chargeState;
            }
        }
    }
}
