/*
 * Mirrors a response envelope of code, msg and traceId around a nested DataBean of fifty-five
 * status fields. Every member is a plain accessor with no parsing, conversion or validation, so
 * the declared type of each field decides what callers receive. Unlike the other two beans in this
 * package, no JSON helpers are declared here, so filling an instance is left to whichever
 * deserializer or caller uses it.
 */
package com.prideren.azl.bean;

public class RunTimeBean {


    /**
     * Primitive int, so a response without this key leaves 0 here, which cannot be told apart from
     * an explicit 0.
     */
    private int code;
    /**
     * Null until set; callers of getData must check for null before reading any field, since
     * nothing here creates an empty DataBean.
     */
    private DataBean data;
    private String msg;
    private String traceId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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
     * Declared static, so it can be created without an enclosing RunTimeBean instance and shares
     * no state with the outer object.
     */
    public static class DataBean {

        /**
         * Fields typed Object take whatever JSON value arrives: with Gson's default settings a
         * number becomes a Double (12 becomes 12.0), a string stays a String, true or false
         * becomes a Boolean, an object becomes a map and an array becomes a list. Callers must
         * check the runtime type before casting, and a missing or null value stays null.
         */
        private Object absWorkState;
        private Object airFilterLightEx;
        private Object backBrakePressure;
        private Object backDoor;
        private Object backFogLamp;
        /**
         * String-typed readings keep the value as text; Gson reads a JSON number into a String
         * field as its string form, so 56.3 arrives as "56.3". Callers must parse before any
         * arithmetic and handle null when the key was absent.
         */
        private String batteryCapacitySOC;
        private Object brakePedalState;
        private String capacitorSOC;
        private Object clutch;
        private Object controlUnitSpeed;
        private Object engineHatchEx;
        /**
         * The only primitive among the readings, so it defaults to 0.0f when the key is absent and
         * a missing value looks the same as a real zero.
         */
        private float engineOilPressure;
        private String engineRev;
        private Object engineType;
        private Object engineVelocity;
        private Object engineWaterTemp;
        private Object frontBrakePressure;
        private Object frontDoor;
        private Object frontFogLamp;
        private String gasAmount;
        private String gasAmountCubicMetre;
        private String gasLeft;
        private Object gear;
        private Object highBeam;
        /**
         * Together with lon, kept as text rather than a number, so no precision is lost on the way
         * in, and callers convert when they need to compute with it.
         */
        private String lat;
        private Object leftTurnLight;
        private String lon;
        private Object lowBeam;
        private Object lowWaterLevelAlarm;
        private Object mainMotorCurrent;
        private String mainMotorRev;
        private Object mainMotorState;
        private Object mainMotorTemp;
        private Object mainMotorTorque;
        private Object mainMotorVoltage;
        private Object midDoor;
        private Object motorTotalOilConsumption;
        private Object oilLeft;
        private Object parking;
        private Object positiveTotalPower;
        private String powerSupplyVolt24V;
        private String powerType;
        /**
         * Stored exactly as sent; no date parsing or time-zone handling happens here, so any
         * comparison or formatting is up to the caller.
         */
        private String reportTime;
        private Object reverseTotalPower;
        private Object rightTurnLight;
        private Object seriousFault;
        /**
         * Identifiers such as this one and terminalCode are held as strings, which preserves
         * leading zeros: "0012" stays "0012", whereas a numeric field would hold 12.
         */
        private String simCardNo;
        private String speed;
        private Object surplusEnergy;
        private String terminalCode;
        private String totalConsumption;
        private String totalMileage;
        private String vehicleId;
        private String vehicleName;
        private Object vehicleState;

        /**
         * Accessor order differs from field order, which has no effect on behavior since each
         * getter and setter touches only its own field.
         */
        public String getGasAmountCubicMetre() {
            return gasAmountCubicMetre;
        }

        public void setGasAmountCubicMetre(String gasAmountCubicMetre) {
            this.gasAmountCubicMetre = gasAmountCubicMetre;
        }

        public String getGasAmount() {
            return gasAmount;
        }

        public void setGasAmount(String gasAmount) {
            this.gasAmount = gasAmount;
        }

        /**
         * Returns the stored object with its runtime type unchanged, so the instanceof checks
         * described for the Object fields apply to every Object getter below.
         */
        public Object getAbsWorkState() {
            return absWorkState;
        }

        public void setAbsWorkState(Object absWorkState) {
            this.absWorkState = absWorkState;
        }

        public Object getAirFilterLightEx() {
            return airFilterLightEx;
        }

        public void setAirFilterLightEx(Object airFilterLightEx) {
            this.airFilterLightEx = airFilterLightEx;
        }

        public Object getBackBrakePressure() {
            return backBrakePressure;
        }

        public void setBackBrakePressure(Object backBrakePressure) {
            this.backBrakePressure = backBrakePressure;
        }

        public Object getBackDoor() {
            return backDoor;
        }

        public void setBackDoor(Object backDoor) {
            this.backDoor = backDoor;
        }

        public Object getBackFogLamp() {
            return backFogLamp;
        }

        public void setBackFogLamp(Object backFogLamp) {
            this.backFogLamp = backFogLamp;
        }

        public String getBatteryCapacitySOC() {
            return batteryCapacitySOC;
        }

        public void setBatteryCapacitySOC(String batteryCapacitySOC) {
            this.batteryCapacitySOC = batteryCapacitySOC;
        }

        public Object getBrakePedalState() {
            return brakePedalState;
        }

        public void setBrakePedalState(Object brakePedalState) {
            this.brakePedalState = brakePedalState;
        }

        public String getCapacitorSOC() {
            return capacitorSOC;
        }

        public void setCapacitorSOC(String capacitorSOC) {
            this.capacitorSOC = capacitorSOC;
        }

        public Object getClutch() {
            return clutch;
        }

        public void setClutch(Object clutch) {
            this.clutch = clutch;
        }

        public Object getControlUnitSpeed() {
            return controlUnitSpeed;
        }

        public void setControlUnitSpeed(Object controlUnitSpeed) {
            this.controlUnitSpeed = controlUnitSpeed;
        }

        public Object getEngineHatchEx() {
            return engineHatchEx;
        }

        public void setEngineHatchEx(Object engineHatchEx) {
            this.engineHatchEx = engineHatchEx;
        }

        /**
         * Returns the primitive value, so it never yields null and a missing reading shows up as
         * 0.0.
         */
        public float getEngineOilPressure() {
            return engineOilPressure;
        }

        /**
         * The int argument is widened to float on assignment, so 3 is stored as 3.0f; ints above
         * 16777216 may round to the nearest representable float.
         */
        public void setEngineOilPressure(int engineOilPressure) {
            this.engineOilPressure = engineOilPressure;
        }

        public String getEngineRev() {
            return engineRev;
        }

        public void setEngineRev(String engineRev) {
            this.engineRev = engineRev;
        }

        public Object getEngineType() {
            return engineType;
        }

        public void setEngineType(Object engineType) {
            this.engineType = engineType;
        }

        public Object getEngineVelocity() {
            return engineVelocity;
        }

        public void setEngineVelocity(Object engineVelocity) {
            this.engineVelocity = engineVelocity;
        }

        public Object getEngineWaterTemp() {
            return engineWaterTemp;
        }

        public void setEngineWaterTemp(Object engineWaterTemp) {
            this.engineWaterTemp = engineWaterTemp;
        }

        public Object getFrontBrakePressure() {
            return frontBrakePressure;
        }

        public void setFrontBrakePressure(Object frontBrakePressure) {
            this.frontBrakePressure = frontBrakePressure;
        }

        public Object getFrontDoor() {
            return frontDoor;
        }

        public void setFrontDoor(Object frontDoor) {
            this.frontDoor = frontDoor;
        }

        public Object getFrontFogLamp() {
            return frontFogLamp;
        }

        public void setFrontFogLamp(Object frontFogLamp) {
            this.frontFogLamp = frontFogLamp;
        }

        public String getGasLeft() {
            return gasLeft;
        }

        public void setGasLeft(String gasLeft) {
            this.gasLeft = gasLeft;
        }

        public Object getGear() {
            return gear;
        }

        public void setGear(Object gear) {
            this.gear = gear;
        }

        public Object getHighBeam() {
            return highBeam;
        }

        public void setHighBeam(Object highBeam) {
            this.highBeam = highBeam;
        }

        /**
         * Returns the raw text, or null when it was never set, with no range or format check.
         */
        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public Object getLeftTurnLight() {
            return leftTurnLight;
        }

        public void setLeftTurnLight(Object leftTurnLight) {
            this.leftTurnLight = leftTurnLight;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public Object getLowBeam() {
            return lowBeam;
        }

        public void setLowBeam(Object lowBeam) {
            this.lowBeam = lowBeam;
        }

        public Object getLowWaterLevelAlarm() {
            return lowWaterLevelAlarm;
        }

        public void setLowWaterLevelAlarm(Object lowWaterLevelAlarm) {
            this.lowWaterLevelAlarm = lowWaterLevelAlarm;
        }

        public Object getMainMotorCurrent() {
            return mainMotorCurrent;
        }

        public void setMainMotorCurrent(Object mainMotorCurrent) {
            this.mainMotorCurrent = mainMotorCurrent;
        }

        /**
         * Returned as text, while the neighboring motor current, state, temperature, torque and
         * voltage readings are typed Object, so the two groups need different handling.
         */
        public String getMainMotorRev() {
            return mainMotorRev;
        }

        public void setMainMotorRev(String mainMotorRev) {
            this.mainMotorRev = mainMotorRev;
        }

        public Object getMainMotorState() {
            return mainMotorState;
        }

        public void setMainMotorState(Object mainMotorState) {
            this.mainMotorState = mainMotorState;
        }

        public Object getMainMotorTemp() {
            return mainMotorTemp;
        }

        public void setMainMotorTemp(Object mainMotorTemp) {
            this.mainMotorTemp = mainMotorTemp;
        }

        public Object getMainMotorTorque() {
            return mainMotorTorque;
        }

        public void setMainMotorTorque(Object mainMotorTorque) {
            this.mainMotorTorque = mainMotorTorque;
        }

        public Object getMainMotorVoltage() {
            return mainMotorVoltage;
        }

        public void setMainMotorVoltage(Object mainMotorVoltage) {
            this.mainMotorVoltage = mainMotorVoltage;
        }

        public Object getMidDoor() {
            return midDoor;
        }

        public void setMidDoor(Object midDoor) {
            this.midDoor = midDoor;
        }

        public Object getMotorTotalOilConsumption() {
            return motorTotalOilConsumption;
        }

        public void setMotorTotalOilConsumption(Object motorTotalOilConsumption) {
            this.motorTotalOilConsumption = motorTotalOilConsumption;
        }

        public Object getOilLeft() {
            return oilLeft;
        }

        public void setOilLeft(Object oilLeft) {
            this.oilLeft = oilLeft;
        }

        public Object getParking() {
            return parking;
        }

        public void setParking(Object parking) {
            this.parking = parking;
        }

        public Object getPositiveTotalPower() {
            return positiveTotalPower;
        }

        public void setPositiveTotalPower(Object positiveTotalPower) {
            this.positiveTotalPower = positiveTotalPower;
        }

        public String getPowerSupplyVolt24V() {
            return powerSupplyVolt24V;
        }

        public void setPowerSupplyVolt24V(String powerSupplyVolt24V) {
            this.powerSupplyVolt24V = powerSupplyVolt24V;
        }

        public String getPowerType() {
            return powerType;
        }

        public void setPowerType(String powerType) {
            this.powerType = powerType;
        }

        /**
         * Hands back the raw string; any ordering by time requires the caller to parse it first.
         */
        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public Object getReverseTotalPower() {
            return reverseTotalPower;
        }

        public void setReverseTotalPower(Object reverseTotalPower) {
            this.reverseTotalPower = reverseTotalPower;
        }

        public Object getRightTurnLight() {
            return rightTurnLight;
        }

        public void setRightTurnLight(Object rightTurnLight) {
            this.rightTurnLight = rightTurnLight;
        }

        public Object getSeriousFault() {
            return seriousFault;
        }

        public void setSeriousFault(Object seriousFault) {
            this.seriousFault = seriousFault;
        }

        public String getSimCardNo() {
            return simCardNo;
        }

        public void setSimCardNo(String simCardNo) {
            this.simCardNo = simCardNo;
        }

        /**
         * Returns the text form, so comparing two speeds as strings orders them by characters, not
         * numbers: "9" sorts after "10".
         */
        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public Object getSurplusEnergy() {
            return surplusEnergy;
        }

        public void setSurplusEnergy(Object surplusEnergy) {
            this.surplusEnergy = surplusEnergy;
        }

        public String getTerminalCode() {
            return terminalCode;
        }

        public void setTerminalCode(String terminalCode) {
            this.terminalCode = terminalCode;
        }

        public String getTotalConsumption() {
            return totalConsumption;
        }

        public void setTotalConsumption(String totalConsumption) {
            this.totalConsumption = totalConsumption;
        }

        public String getTotalMileage() {
            return totalMileage;
        }

        public void setTotalMileage(String totalMileage) {
            this.totalMileage = totalMileage;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public void setVehicleName(String vehicleName) {
            this.vehicleName = vehicleName;
        }

        /**
         * Last accessor; like the other Object getters it may return null, a String, a Double, a
         * Boolean, a map or a list depending on the incoming value.
         */
        public Object getVehicleState() {
            return vehicleState;
        }

        public void setVehicleState(Object vehicleState) {
            this.vehicleState = vehicleState;
        }
    }
}
