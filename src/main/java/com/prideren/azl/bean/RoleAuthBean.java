/*
 * Holds a response envelope made of an int code, a msg, a traceId and a nested DataBean whose only
 * field is the auths string, plus static helpers that build instances from JSON text. Every helper
 * creates a fresh Gson and passes it, with the target class or a TypeToken list type, to
 * NBSGsonInstrumentation.fromJson. The keyed variants first open the outer text with
 * NBSJSONObjectInstrumentation.init and parse only the string found under the key, catching
 * JSONException. DataBean repeats the same four helpers for the inner object.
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

public class RoleAuthBean {

    /**
     * Primitive, so it reads 0 when the JSON lacks this key, which cannot be told apart from an
     * explicit 0.
     */
    private int code;
    private DataBean data;
    private String msg;
    private String traceId;

    /**
     * The whole string must be the object itself; nothing is caught here, so a parse failure
     * propagates to the caller.
     */
    public static RoleAuthBean objectFromData(String str) {

        return NBSGsonInstrumentation.fromJson(new Gson(), str, RoleAuthBean.class);
    }

    /** Parses the value stored under {@code key} in the JSON object {@code str}. */
    public static RoleAuthBean objectFromData(String str, String key) {

        // A malformed outer string or a missing key raises JSONException, which is printed and
        // turned into a null return; a failure in the inner Gson parse is not caught by this
        // block.
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

            return NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), RoleAuthBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<RoleAuthBean> arrayRoleAuthBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList<RoleAuthBean> element type at
        // runtime; with a plain class literal the generic type is erased and Gson would not know
        // to build RoleAuthBean elements.
        Type listType = new TypeToken<ArrayList<RoleAuthBean>>() {
        }.getType();

        return NBSGsonInstrumentation.fromJson(new Gson(), str, listType);
    }

    /** Parses the array stored under {@code key} in the JSON object {@code str}. */
    public static List<RoleAuthBean> arrayRoleAuthBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
            Type listType = new TypeToken<ArrayList<RoleAuthBean>>() {
            }.getType();

            return NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On JSONException the caller gets a new empty list rather than null, unlike
        // objectFromData(str, key), so it can iterate without a null check.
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

    public static class DataBean {

        private String auths;

        public static DataBean objectFromData(String str) {

            return NBSGsonInstrumentation.fromJson(new Gson(), str, DataBean.class);
        }

        /** Parses the value stored under {@code key} in the JSON object {@code str}. */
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

        /** Parses the array stored under {@code key} in the JSON object {@code str}. */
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

        public String getAuths() {
            return auths;
        }

        public void setAuths(String auths) {
            this.auths = auths;
        }
    }
}
