/*
 * Turns a JSON response into the same three-level tree as the electric variant: an outer bean with
 * code, msg, traceId and a DataBean, a DataBean with totalCount and a list of VehicleEnergyBean
 * records, and records with gas, mileage and time values. Each level offers four static factories,
 * for one object or a list, parsed either from the whole string or from a string read under a key
 * of a wrapping JSON object. Parsing always uses NBSGsonInstrumentation.fromJson with a new Gson,
 * which fills fields by reflection. The nested classes share simple names with those in
 * EnergyElecResultBean, so imports must name the outer class to pick the right one.
 */
package com.prideren.azl.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field names must match the JSON keys exactly, since Gson maps by name and no annotations rename
 * anything. Absent keys leave code at 0 and the other fields at null.
 */
public class EnergyGasResultBean {

    private int code;
    private DataBean data;
    private String msg;
    private String traceId;

    /**
     * Parses str as the whole response. For example,
     * {"code":0,"data":{"totalCount":1,"data":[{"gasAmount":"12.5","timeKey":3}]}} yields one
     * record whose getGasAmount() is "12.5" and getTimeKey() is 3, with its other fields null.
     */
    public static EnergyGasResultBean objectFromData(String str) {

        return NBSGsonInstrumentation.fromJson(new Gson(), str, EnergyGasResultBean.class);
    }

    /**
     * Parses in two steps: str is parsed as a JSON object, then the string at key is handed to
     * Gson. Any JSONException along the way is printed and the method returns null.
     */
    public static EnergyGasResultBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

            return NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), EnergyGasResultBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Has the same method name as the electric class, but returns gas beans. The TypeToken
     * subclass carries the element type so Gson builds EnergyGasResultBean objects rather than
     * maps.
     */
    public static List<EnergyGasResultBean> arrayEnergyResultBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<EnergyGasResultBean>>() {
        }.getType();

        return NBSGsonInstrumentation.fromJson(new Gson(), str, listType);
    }

    /**
     * Starts with an empty list, so a JSONException returns that empty list while the
     * single-object factory returns null. Callers handling both must treat the two failure shapes
     * differently.
     */
    public static List<EnergyGasResultBean> arrayEnergyResultBeanFromData(String str, String key) {

        List<EnergyGasResultBean> energydata=new ArrayList<>();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

            Type listType = new TypeToken<ArrayList<EnergyGasResultBean>>() {
            }.getType();
            energydata =   NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
            return energydata;
        }
        return energydata;
    }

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
     * Holds totalCount and the record list as separate JSON values. Nothing here keeps them in
     * step, so totalCount is not a reliable size of getData().
     */
    public static class DataBean {

        private int totalCount;
        private List<VehicleEnergyBean> data;

        /**
         * Same factory pattern as the outer class, applied to a data object given directly.
         */
        public static DataBean objectFromData(String str) {

            return NBSGsonInstrumentation.fromJson(new Gson(), str, DataBean.class);
        }

        public static DataBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

                return NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return NBSGsonInstrumentation.fromJson(new Gson(), str, listType);
        }

        /**
         * A JSONException yields the empty list created first; otherwise the result is whatever
         * Gson parses from the keyed string.
         */
        public static List<DataBean> arrayDataBeanFromData(String str, String key) {
            List<DataBean> dataList = new ArrayList<>();
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

                Type listType = new TypeToken<ArrayList<DataBean>>() {
                }.getType();
                dataList =   NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
                return dataList;
            }
            return dataList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<VehicleEnergyBean> getData() {
            return data;
        }

        public void setData(List<VehicleEnergyBean> data) {
            this.data = data;
        }

        /**
         * One gas record. It shares mileage, vehicle, organisation and location fields with the
         * electric record but adds gas amounts, gas times and powerName.
         */
        public static class VehicleEnergyBean {

            private String totalMileage;
            /**
             * Like the other text fields, this accepts a JSON string or number, which Gson keeps
             * as text. Callers must parse it before doing arithmetic.
             */
            private String beginGasAmount;
            private String vehicleName;
            private String objId;
            private String vehicleModelName;
            private String beginTotalMileage;
            private String orgName;
            private String province;
            private String city;
            private String endTotalMileage;
            private String gasAmount;
            private String gasAmount100km;
            private String endGasAmount;
            private String beginGasTime;
            private String endGasTime;
            private String gasAmountCubicMetre;
            private String gasAmountCubicMetre100km;
            /**
             * timeKey is the only numeric field. It defaults to 0 when absent and makes the parse
             * fail when present but not readable as an int.
             */
            private int timeKey;
            /**
             * The Cm begin and end pair is stored beside beginGasAmount and endGasAmount with no
             * link between them in this class. Each pair is filled only from its own JSON keys.
             */
            private String beginGasAmountCm;
            private String endGasAmountCm;
            private String powerName;

            /**
             * Parses a single record object without its wrappers.
             */
            public static VehicleEnergyBean objectFromData(String str) {

                return NBSGsonInstrumentation.fromJson(new Gson(), str, VehicleEnergyBean.class);
            }

            public static VehicleEnergyBean objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

                    return NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), VehicleEnergyBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            /**
             * Expects str to be a top-level JSON array of record objects.
             */
            public static List<VehicleEnergyBean> arrayVehicleEnergyBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<VehicleEnergyBean>>() {
                }.getType();

                return NBSGsonInstrumentation.fromJson(new Gson(), str, listType);
            }

            /**
             * Returns the fresh empty list when reading the wrapper object or the key throws a
             * JSONException.
             */
            public static List<VehicleEnergyBean> arrayVehicleEnergyBeanFromData(String str, String key) {

                List<VehicleEnergyBean> dataList = new ArrayList<>();
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

                    Type listType = new TypeToken<ArrayList<VehicleEnergyBean>>() {
                    }.getType();
                    dataList =   NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return dataList;
                }
                return dataList;
            }

            /**
             * The accessors below are plain reads and writes, listed in a different order from the
             * fields.
             */
            public String getGasAmount100km() {
                return gasAmount100km;
            }

            public void setGasAmount100km(String gasAmount100km) {
                this.gasAmount100km = gasAmount100km;
            }

            public String getEndTotalMileage() {
                return endTotalMileage;
            }

            public void setEndTotalMileage(String endTotalMileage) {
                this.endTotalMileage = endTotalMileage;
            }

            public String getBeginGasAmount() {
                return beginGasAmount;
            }

            public void setBeginGasAmount(String beginGasAmount) {
                this.beginGasAmount = beginGasAmount;
            }

            public String getPowerName() {
                return powerName;
            }

            public void setPowerName(String powerName) {
                this.powerName = powerName;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public String getGasAmount() {
                return gasAmount;
            }

            public void setGasAmount(String gasAmount) {
                this.gasAmount = gasAmount;
            }

            public String getBeginGasAmountCm() {
                return beginGasAmountCm;
            }

            public void setBeginGasAmountCm(String beginGasAmountCm) {
                this.beginGasAmountCm = beginGasAmountCm;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getGasAmountCubicMetre100km() {
                return gasAmountCubicMetre100km;
            }

            public void setGasAmountCubicMetre100km(String gasAmountCubicMetre100km) {
                this.gasAmountCubicMetre100km = gasAmountCubicMetre100km;
            }

            public String getEndGasAmount() {
                return endGasAmount;
            }

            public void setEndGasAmount(String endGasAmount) {
                this.endGasAmount = endGasAmount;
            }

            public String getBeginGasTime() {
                return beginGasTime;
            }

            public void setBeginGasTime(String beginGasTime) {
                this.beginGasTime = beginGasTime;
            }

            public int getTimeKey() {
                return timeKey;
            }

            public void setTimeKey(int timeKey) {
                this.timeKey = timeKey;
            }

            public String getVehicleName() {
                return vehicleName;
            }

            public void setVehicleName(String vehicleName) {
                this.vehicleName = vehicleName;
            }

            public String getBeginTotalMileage() {
                return beginTotalMileage;
            }

            public void setBeginTotalMileage(String beginTotalMileage) {
                this.beginTotalMileage = beginTotalMileage;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getEndGasAmountCm() {
                return endGasAmountCm;
            }

            public void setEndGasAmountCm(String endGasAmountCm) {
                this.endGasAmountCm = endGasAmountCm;
            }

            public String getObjId() {
                return objId;
            }

            public void setObjId(String objId) {
                this.objId = objId;
            }

            public String getVehicleModelName() {
                return vehicleModelName;
            }

            public void setVehicleModelName(String vehicleModelName) {
                this.vehicleModelName = vehicleModelName;
            }

            public String getGasAmountCubicMetre() {
                return gasAmountCubicMetre;
            }

            public void setGasAmountCubicMetre(String gasAmountCubicMetre) {
                this.gasAmountCubicMetre = gasAmountCubicMetre;
            }

            public String getEndGasTime() {
                return endGasTime;
            }

            public void setEndGasTime(String endGasTime) {
                this.endGasTime = endGasTime;
            }

            /**
             * No code here relates totalMileage to the begin and end mileage fields. Setting one
             * leaves the others unchanged.
             */
            public String getTotalMileage() {
                return totalMileage;
            }

            public void setTotalMileage(String totalMileage) {
                this.totalMileage = totalMileage;
            }
        }
    }
}
