/*
 * Models the charging-record response and turns JSON text into it with Gson. The outer object
 * carries code, msg, traceId and a DataBean. The DataBean holds totalCount and a list of
 * ChargerRecordBean rows, so a caller parses once with the outer objectFromData and walks
 * getData().getData(). Each level also has static factories that parse either a whole string or
 * the string stored under one key of a JSON object, singly or as a list. The beans keep no shared
 * state, and every factory makes its own Gson instance.
 */
package com.prideren.azl.bean.cahrgerrecord;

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
 * 充电记录列表bean类
 */

public class ChargerRecordListBean {

    /**
     * Gson fills fields by their exact Java names, since none carries a serialized-name
     * annotation, so renaming any field here or below changes the JSON key it reads; an absent int
     * stays 0.
     */
    private int code;
    private DataBean data;
    private String msg;
    private String traceId;

    /**
     * Parses the whole string as one response: for
     * {"code":0,"data":{"totalCount":2,"data":[{},{}]}} the result has code 0,
     * getData().getTotalCount() 2 and a two-item record list. A key absent from the JSON leaves
     * its field null, or 0 for code.
     */
    public static ChargerRecordListBean objectFromData(String str) {

        return NBSGsonInstrumentation.fromJson(new Gson(), str, ChargerRecordListBean.class);
    }

    /**
     * Reads the value under key from an outer JSON object and parses that as the response, for
     * envelopes such as {"result":{...}} called with key "result". When the key is absent
     * getString throws JSONException, which is printed and turned into a null return, so callers
     * must null-check.
     */
    public static ChargerRecordListBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

            return NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), ChargerRecordListBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<ChargerRecordListBean> arrayChargerRecordListBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<ChargerRecordListBean>
        // at run time, so Gson builds a list of beans rather than a list of maps; the input must
        // be a JSON array.
        Type listType = new TypeToken<ArrayList<ChargerRecordListBean>>() {
        }.getType();

        return NBSGsonInstrumentation.fromJson(new Gson(), str, listType);
    }

    /**
     * Works like the keyed single-object factory, but a JSONException yields an empty ArrayList
     * instead of null, so the single and list forms differ in their failure value.
     */
    public static List<ChargerRecordListBean> arrayChargerRecordListBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
            Type listType = new TypeToken<ArrayList<ChargerRecordListBean>>() {
            }.getType();

            return NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList();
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
     * Payload of the response: totalCount as sent by the server beside the list of records in
     * data. Nothing checks the two against each other, so totalCount need not equal data.size().
     */
    public static class DataBean {

        private int totalCount;
        /**
         * Stays null, not empty, when the JSON has no "data" array, so iterate only after a null
         * check.
         */
        private List<ChargerRecordBean> data;

        public static DataBean objectFromData(String str) {

            return NBSGsonInstrumentation.fromJson(new Gson(), str, DataBean.class);
        }

        /**
         * Same keyed parse as the outer class: an absent key gives null.
         */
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
         * An absent key gives an empty list here, not null.
         */
        public static List<DataBean> arrayDataBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
                Type listType = new TypeToken<ArrayList<DataBean>>() {
                }.getType();

                return NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList();
        }


        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<ChargerRecordBean> getData() {
            return data;
        }

        public void setData(List<ChargerRecordBean> data) {
            this.data = data;
        }

        /**
         * One charging record row. Numeric fields are split between boxed Double and primitive
         * double: chargeElectricQuantity and checkMark stay null when absent or JSON null, while
         * the primitive ones such as money fall back to 0.0, so a zero there cannot be told from a
         * missing value.
         */
        public static class ChargerRecordBean {

            private String cardId;
            private Double chargeElectricQuantity;
            /**
             * The capital P means Gson expects the key "PeakElectricEnergy" exactly; a key spelled
             * "peakElectricEnergy" is left unread and the field stays 0.0.
             */
            private double PeakElectricEnergy;
            private String endSOC;
            private String beginTime;
            private String nozzleConnectionState;
            private String chargeVehicleLn;
            private String endTime;
            private double beginSOC;
            private String stopReason;
            private String id;
            private double needleElectricEnergy;
            private double flatElectricEnergy;
            private Double checkMark;
            private String batteryCharger;
            private String chargerName;
            private String vehicleName;
            private String chargeVehicleSn;
            private double valleyElectricEnergy;
            private double money;
            private String chargeVehicleCode;
            private String pileId;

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

            public static List<DataBean> arrayDataBeanFromData(String str, String key) {

                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
                    Type listType = new TypeToken<ArrayList<DataBean>>() {
                    }.getType();

                    return NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return new ArrayList();
            }


            public String getCardId() {
                return cardId;
            }

            public void setCardId(String cardId) {
                this.cardId = cardId;
            }

            /**
             * Returns the boxed value, so unboxing it into a double throws NullPointerException
             * when the key was missing.
             */
            public Double getChargeElectricQuantity() {
                return chargeElectricQuantity;
            }

            public void setChargeElectricQuantity(Double chargeElectricQuantity) {
                this.chargeElectricQuantity = chargeElectricQuantity;
            }

            public double getPeakElectricEnergy() {
                return PeakElectricEnergy;
            }

            public void setPeakElectricEnergy(double PeakElectricEnergy) {
                this.PeakElectricEnergy = PeakElectricEnergy;
            }

            public String getEndSOC() {
                return endSOC;
            }

            public void setEndSOC(String endSOC) {
                this.endSOC = endSOC;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getNozzleConnectionState() {
                return nozzleConnectionState;
            }

            public void setNozzleConnectionState(String nozzleConnectionState) {
                this.nozzleConnectionState = nozzleConnectionState;
            }

            public String getChargeVehicleLn() {
                return chargeVehicleLn;
            }

            public void setChargeVehicleLn(String chargeVehicleLn) {
                this.chargeVehicleLn = chargeVehicleLn;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            /**
             * beginSOC is numeric while getEndSOC returns the raw String, so code comparing start
             * and end charge must parse endSOC first.
             */
            public double getBeginSOC() {
                return beginSOC;
            }

            public void setBeginSOC(double beginSOC) {
                this.beginSOC = beginSOC;
            }

            public String getStopReason() {
                return stopReason;
            }

            public void setStopReason(String stopReason) {
                this.stopReason = stopReason;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public double getNeedleElectricEnergy() {
                return needleElectricEnergy;
            }

            public void setNeedleElectricEnergy(double needleElectricEnergy) {
                this.needleElectricEnergy = needleElectricEnergy;
            }

            public double getFlatElectricEnergy() {
                return flatElectricEnergy;
            }

            public void setFlatElectricEnergy(double flatElectricEnergy) {
                this.flatElectricEnergy = flatElectricEnergy;
            }

            /**
             * Returns a boxed Double, null when absent, so the same unboxing care applies.
             */
            public Double isCheckMark() {
                return checkMark;
            }

            public void setCheckMark(Double checkMark) {
                this.checkMark = checkMark;
            }

            public String getBatteryCharger() {
                return batteryCharger;
            }

            public void setBatteryCharger(String batteryCharger) {
                this.batteryCharger = batteryCharger;
            }

            public String getChargerName() {
                return chargerName;
            }

            public void setChargerName(String chargerName) {
                this.chargerName = chargerName;
            }

            public String getVehicleName() {
                return vehicleName;
            }

            public void setVehicleName(String vehicleName) {
                this.vehicleName = vehicleName;
            }

            public String getChargeVehicleSn() {
                return chargeVehicleSn;
            }

            public void setChargeVehicleSn(String chargeVehicleSn) {
                this.chargeVehicleSn = chargeVehicleSn;
            }

            public double getValleyElectricEnergy() {
                return valleyElectricEnergy;
            }

            public void setValleyElectricEnergy(double valleyElectricEnergy) {
                this.valleyElectricEnergy = valleyElectricEnergy;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getChargeVehicleCode() {
                return chargeVehicleCode;
            }

            public void setChargeVehicleCode(String chargeVehicleCode) {
                this.chargeVehicleCode = chargeVehicleCode;
            }

            /**
             * Kept as text like id and cardId, so compare ids with equals rather than ==.
             */
            public String getPileId() {
                return pileId;
            }

            public void setPileId(String pileId) {
                this.pileId = pileId;
            }
        }
    }
}
