/*
 * Holds a response envelope of code, msg and traceId whose data is a list of ChildrenBean rather
 * than a single object, with static helpers that build it from JSON text. Each helper hands a
 * fresh Gson to NBSGsonInstrumentation.fromJson. The keyed variants first open the outer text as a
 * JSONObject and parse only the string under the key, returning null or an empty list on
 * JSONException.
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

public class SelectCarBean {


    private int code;
    private String msg;
    private String traceId;
    /**
     * Gson builds the elements from this field's declared generic type, so a JSON array here
     * becomes a list of ChildrenBean; a missing key leaves it null.
     */
    private List<ChildrenBean> data;

    public static SelectCarBean objectFromData(String str) {

        return NBSGsonInstrumentation.fromJson(new Gson(), str, SelectCarBean.class);
    }

    /** Parses the value stored under {@code key} in the JSON object {@code str}. */
    public static SelectCarBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);

            return NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), SelectCarBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<SelectCarBean> arraySelectCarBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<SelectCarBean>>() {
        }.getType();

        return NBSGsonInstrumentation.fromJson(new Gson(), str, listType);
    }

    /** Parses the array stored under {@code key} in the JSON object {@code str}. */
    public static List<SelectCarBean> arraySelectCarBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
            Type listType = new TypeToken<ArrayList<SelectCarBean>>() {
            }.getType();

            return NBSGsonInstrumentation.fromJson(new Gson(), jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returned on JSONException so callers can iterate without a null check; errors from the
        // inner Gson parse are not caught and still propagate.
        return new ArrayList();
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

    public List<ChildrenBean> getData() {
        return data;
    }

    public void setData(List<ChildrenBean> data) {
        this.data = data;
    }
}
