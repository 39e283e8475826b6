/*
 * Turns a JSON response into a three-level bean tree. The outer bean holds code, msg, traceId and
 * a DataBean. The DataBean holds totalCount and a list of VehicleEnergyBean records, and each
 * record keeps per-vehicle mileage, power and time values. Every level has the same four static
 * factories: one object or a list, parsed either from the whole string or from a string stored
 * under a key of a wrapping JSON object. All parsing goes through NBSGsonInstrumentation.fromJson
 * with a new Gson per call, and Gson fills fields by reflection from matching JSON names. No state
 * is shared; after parsing the beans are plain getter/setter holders.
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
 * Gson matches JSON keys to these field names exactly as written, and there are no naming
 * annotations, so renaming a field stops it from being filled. An absent key leaves code at 0 and
 * msg, traceId and data at null.
 */
public class EnergyElecResultBean {

    private int code;
    private DataBean data;
    private String msg;
    private String traceId;

    /**
     * Parses str as the whole response. For example,
     * {"code":0,"msg":"ok","data":{"totalCount":2,"data":[{...},{...}]}} gives getCode() 0,
     * getData().getTotalCount() 2 and two VehicleEnergyBean entries in getData().getData().
     */
    public static EnergyElecResultBean objectFromData(String str) {

        return NBSGsonInstrumentation.fromJson(new Gson(), str, EnergyElecResultBean.class);
    }

    /**
     * Parses in two steps: str must be a JSON object, and the value read at key is a string of
     * JSON that Gson then parses. A JSONException from building the object or reading the key is
     * printed and becomes a null return, so callers must check for null.
     */
    public static EnergyElecResultBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

            return NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), EnergyElecResultBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<EnergyElecResultBean> type argument
     * that erasure would otherwise drop. Without it Gson would build a list of maps instead of
     * beans. str must be a JSON array at top level.
     */
    public static List<EnergyElecResultBean> arrayEnergyResultBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<EnergyElecResultBean>>() {
        }.getType();

        return NBSGsonInstrumentation.fromJson(new Gson(), str, listType);
    }

    /**
     * Starts from an empty list, so a JSONException yields an empty list rather than the null the
     * single-object variant returns. On success the reference is replaced by whatever Gson returns
     * for the keyed string.
     */
    public static List<EnergyElecResultBean> arrayEnergyResultBeanFromData(String str, String key) {

        List<EnergyElecResultBean> energydata=new ArrayList<>();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

            Type listType = new TypeToken<ArrayList<EnergyElecResultBean>>() {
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
     * Middle level of the response. totalCount and the record list are read independently, and
     * nothing here checks that totalCount equals the list size, so read each one on its own.
     */
    public static class DataBean {

        private int totalCount;
        private List<VehicleEnergyBean> data;

        /**
         * Same factory set as the outer class, for parsing a data object outside the response
         * wrapper.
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
         * Returns an empty list on a JSONException; the catch path never returns null, matching
         * the outer list factory.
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
         * One record per vehicle entry. Every value except timeKey is a String. Gson fills a
         * String field from either a JSON string or a JSON number and keeps the text, so callers
         * must parse mileage or power values themselves. A missing key leaves null.
         */
        public static class VehicleEnergyBean {

            private String totalMileage;
            private String vehicleName;
            private String objId;
            private String vehicleModelName;
            /**
             * Begin and end readings are stored as separate strings, and nothing in this class
             * computes a difference between them.
             */
            private String beginTotalMileage;
            private String orgName;
            private String province;
            private String city;
            private String endTotalMileage;
            private String beginPositiveTPower;
            private String endPositiveTPower;
            private String beginReverseTPower;
            private String endReverseTPower;
            private String beginElecTime;
            private String endElecTime;
            private String elecAmount100km;
            private String posiPowerAmount100km;
            private String revePowerAmount100km;
            /**
             * timeKey is the only int field. A missing key gives 0, and a value Gson cannot read
             * as an int fails the whole parse instead of being kept as text.
             */
            private int timeKey;

            /**
             * Parses one record object on its own, without the response or data wrappers around
             * it.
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

            public static List<VehicleEnergyBean> arrayVehicleEnergyBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<VehicleEnergyBean>>() {
                }.getType();

                return NBSGsonInstrumentation.fromJson(new Gson(), str, listType);
            }

            /**
             * Reads an array string stored under key, as the outer class does. On a JSONException
             * the result is the fresh empty ArrayList created above.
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
             * The accessors below only read and write their fields, with no conversion or
             * validation. Their order does not follow the field order.
             */
            public String getBeginPositiveTPower() {
                return beginPositiveTPower;
            }

            public void setBeginPositiveTPower(String beginPositiveTPower) {
                this.beginPositiveTPower = beginPositiveTPower;
            }

            public String getEndTotalMileage() {
                return endTotalMileage;
            }

            public void setEndTotalMileage(String endTotalMileage) {
                this.endTotalMileage = endTotalMileage;
            }

            public String getBeginElecTime() {
                return beginElecTime;
            }

            public void setBeginElecTime(String beginElecTime) {
                this.beginElecTime = beginElecTime;
            }

            public String getRevePowerAmount100km() {
                return revePowerAmount100km;
            }

            public void setRevePowerAmount100km(String revePowerAmount100km) {
                this.revePowerAmount100km = revePowerAmount100km;
            }

            public String getEndReverseTPower() {
                return endReverseTPower;
            }

            public void setEndReverseTPower(String endReverseTPower) {
                this.endReverseTPower = endReverseTPower;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public String getEndElecTime() {
                return endElecTime;
            }

            public void setEndElecTime(String endElecTime) {
                this.endElecTime = endElecTime;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getBeginReverseTPower() {
                return beginReverseTPower;
            }

            public void setBeginReverseTPower(String beginReverseTPower) {
                this.beginReverseTPower = beginReverseTPower;
            }

            public String getElecAmount100km() {
                return elecAmount100km;
            }

            public void setElecAmount100km(String elecAmount100km) {
                this.elecAmount100km = elecAmount100km;
            }

            public String getVehicleName() {
                return vehicleName;
            }

            public void setVehicleName(String vehicleName) {
                this.vehicleName = vehicleName;
            }

            public int getTimeKey() {
                return timeKey;
            }

            public void setTimeKey(int timeKey) {
                this.timeKey = timeKey;
            }

            public String getPosiPowerAmount100km() {
                return posiPowerAmount100km;
            }

            public void setPosiPowerAmount100km(String posiPowerAmount100km) {
                this.posiPowerAmount100km = posiPowerAmount100km;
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

            public String getVehicleModelName() {
                return vehicleModelName;
            }

            public void setVehicleModelName(String vehicleModelName) {
                this.vehicleModelName = vehicleModelName;
            }

            public String getObjId() {
                return objId;
            }

            public void setObjId(String objId) {
                this.objId = objId;
            }

            public String getEndPositiveTPower() {
                return endPositiveTPower;
            }

            public void setEndPositiveTPower(String endPositiveTPower) {
                this.endPositiveTPower = endPositiveTPower;
            }

            /**
             * totalMileage is held apart from beginTotalMileage and endTotalMileage, and no code
             * here derives one from the others. A caller that sets begin and end must also set
             * this field if it is needed.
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
