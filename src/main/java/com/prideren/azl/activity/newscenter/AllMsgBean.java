/*
 * Holds the JSON reply of a message list request as plain Gson-mapped fields: a code, a message, a
 * trace id, and a data block with a total and a list of message entries. Each level also offers
 * static helpers that parse either a whole JSON string or the value stored under one key of a JSON
 * object. The fields have no serialization annotations, so their names must match the JSON keys
 * exactly, and any key absent from the input leaves its field at the Java default of 0 or null.
 */
package com.prideren.azl.activity.newscenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllMsgBean {

    private int code;
    private DataBean data;
    private String msg;
    private String traceId;

    /**
     * Parses the whole string with a fresh Gson instance. Malformed JSON throws
     * JsonSyntaxException to the caller, and an empty string gives null.
     */
    public static AllMsgBean objectFromData(String str) {

        return new Gson().fromJson(str, AllMsgBean.class);
    }

    /**
     * Reads str as a JSON object and then parses the value under key. getString turns a nested
     * object back into its JSON text, so {"res":{"code":1}} with key "res" yields an AllMsgBean
     * with code 1. A missing key raises JSONException, which is printed, and the method returns
     * null.
     */
    public static AllMsgBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

            return new Gson().fromJson(jsonObject.getString(key), AllMsgBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The TypeToken keeps the ArrayList<AllMsgBean> element type at runtime, so Gson builds
     * AllMsgBean objects rather than generic maps; the input must be a JSON array.
     */
    public static List<AllMsgBean> arrayAllMsgBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<AllMsgBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Works like the keyed object parser, but on a JSONException it returns an empty list instead
     * of null, so callers can iterate without a null check on that path.
     */
    public static List<AllMsgBean> arrayAllMsgBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
            Type listType = new TypeToken<ArrayList<AllMsgBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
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
     * The data block: total is taken from the reply as is, not counted from the list in data.
     */
    public static class DataBean {

        private int total;
        private List<MsgBean> data;

        /**
         * These helpers follow the same rules as AllMsgBean's: on a JSONException the keyed object
         * form gives null and the keyed list form gives an empty list.
         */
        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public static DataBean objectFromData(String str, String key) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

                return new Gson().fromJson(jsonObject.getString(key), DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<DataBean> arrayDataBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
                Type listType = new TypeToken<ArrayList<DataBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<MsgBean> getData() {
            return data;
        }

        public void setData(List<MsgBean> data) {
            this.data = data;
        }

        /**
         * One message entry. Times such as pushTime and rowCreateTime are kept as the raw strings
         * from the reply, with no date parsing, and objType and pushType are plain ints left at 0
         * when absent.
         */
        public static class MsgBean {

            private String subExt;
            private String orgId;
            private String terminalTime;
            private String subName;
            private String objName;
            private String pushId;
            private int objType;
            private String subId;
            private String pushTime;
            private String objId;
            private int pushType;
            private String orgName;
            private String rowCreateTime;

            public String getSubExt() {
                return subExt;
            }

            public void setSubExt(String subExt) {
                this.subExt = subExt;
            }

            /**
             * These four helpers return AllMsgBean.DataBean rather than MsgBean, and they parse
             * exactly like DataBean's own helpers of the same names.
             */
            public static AllMsgBean.DataBean objectFromData(String str) {

                return new Gson().fromJson(str, AllMsgBean.DataBean.class);
            }

            public static AllMsgBean.DataBean objectFromData(String str, String key) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

                    return new Gson().fromJson(jsonObject.getString(key), AllMsgBean.DataBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public static List<AllMsgBean.DataBean> arrayDataBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<AllMsgBean.DataBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static List<AllMsgBean.DataBean> arrayDataBeanFromData(String str, String key) {

                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
                    Type listType = new TypeToken<ArrayList<AllMsgBean.DataBean>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            }

            public String getOrgId() {
                return orgId;
            }

            public void setOrgId(String orgId) {
                this.orgId = orgId;
            }

            public String getTerminalTime() {
                return terminalTime;
            }

            public void setTerminalTime(String terminalTime) {
                this.terminalTime = terminalTime;
            }

            public String getSubName() {
                return subName;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public String getObjName() {
                return objName;
            }

            public void setObjName(String objName) {
                this.objName = objName;
            }

            public String getPushId() {
                return pushId;
            }

            public void setPushId(String pushId) {
                this.pushId = pushId;
            }

            public int getObjType() {
                return objType;
            }

            public void setObjType(int objType) {
                this.objType = objType;
            }

            public String getSubId() {
                return subId;
            }

            public void setSubId(String subId) {
                this.subId = subId;
            }

            public String getPushTime() {
                return pushTime;
            }

            public void setPushTime(String pushTime) {
                this.pushTime = pushTime;
            }

            public String getObjId() {
                return objId;
            }

            public void setObjId(String objId) {
                this.objId = objId;
            }

            public int getPushType() {
                return pushType;
            }

            public void setPushType(int pushType) {
                this.pushType = pushType;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public String getRowCreateTime() {
                return rowCreateTime;
            }

            public void setRowCreateTime(String rowCreateTime) {
                this.rowCreateTime = rowCreateTime;
            }
        }
    }
}
