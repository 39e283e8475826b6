/*
 * Models one node of a tree of organisations and vehicles, with counts, online flags and a list of
 * child nodes of the same type. It builds single nodes or lists of nodes from JSON text with Gson.
 * The keyed variants first parse the text as a JSONObject and pass only the value under the key to
 * Gson. The two count getters replace a null or empty count with "0" when read.
 */
package com.prideren.azl.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 车辆筛选列表
 */

public class ChildrenBean {


    private int isOnline;
    private String createTime;
    private String objectName;
    private String objectId;
    private String orgId;
    private String onlineCount;
    private String objectCount;
    private int is3gOnline;
    private String objectType;
    private int canCapture;
    private String parentId;
    private String parentName;
    /**
     * Starts as an empty list so that a node built without children can still be iterated, though
     * setChildren can replace it, even with null.
     */
    private List<ChildrenBean> children = new ArrayList<>();

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOnlineCount() {
        // TextUtils.isEmpty is true for null and for a zero-length string, and the "0" is written
        // back into the field, so later reads return it too.
        if (TextUtils.isEmpty(onlineCount)) {
            onlineCount = "0";
        }
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public String getObjectCount() {
        if (TextUtils.isEmpty(objectCount)) {
            objectCount = "0";
        }
        return objectCount;
    }

    public void setObjectCount(String objectCount) {
        this.objectCount = objectCount;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public static ChildrenBean objectFromData(String str) {

        // Gson fills the fields from the JSON text; a syntax error comes out as Gson's unchecked
        // exception, which is not caught here.
        return new Gson().fromJson(str, ChildrenBean.class);
    }

    public static ChildrenBean objectFromData(String str, String key) {

        try {
            // A malformed str or a missing key throws JSONException, which the catch below
            // handles. getString returns a nested object or array as its JSON text, and Gson then
            // parses that text.
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ChildrenBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so a null return means the outer text or the key
        // could not be read.
        return null;
    }

    public static List<ChildrenBean> arrayChildrenBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps ChildrenBean as the element type, so Gson builds
        // ChildrenBean elements rather than generic maps.
        Type listType = new TypeToken<ArrayList<ChildrenBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<ChildrenBean> arrayChildrenBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ChildrenBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the single-object variant, which returns null on failure, this one returns an
        // empty list.
        return new ArrayList<>();
    }

    public int getCanCapture() {
        return canCapture;
    }

    public void setCanCapture(int canCapture) {
        this.canCapture = canCapture;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getIs3gOnline() {
        return is3gOnline;
    }

    public void setIs3gOnline(int is3gOnline) {
        this.is3gOnline = is3gOnline;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentName() {
        return parentName;
    }


}
