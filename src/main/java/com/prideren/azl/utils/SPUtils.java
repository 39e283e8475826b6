/*
 * Stores and reads values in one private SharedPreferences file named share_data, fetched from the
 * application instance on each call. putInSp picks the typed setter from the runtime class of the
 * value and writes with apply. get picks the typed getter from the class of the default, so a
 * caller must pass a default of the same type that was stored. removeFromSp and clear act on the
 * same file.
 */
package com.prideren.azl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prideren.azl.application.CarnetApplication;

/**
 * SharedPreferences 存取工具类：按值的类型存入，按默认值的类型取出
 */
public class SPUtils {
    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp() {
        return CarnetApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，String、Integer、Boolean、Float、Long 各用其类型存入，其余类型存入 toString
     */
    public static void putInSp(String key, Object object) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after this call already sees the new value.
        SharedPreferences.Editor editor = getSp().edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types, null included, are stored as their String.valueOf text, so null is
            // saved as the text "null" and can only be read back with a String default.
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * 取出数据，返回值的类型与默认值相同；没有存过时返回默认值
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = getSp();
        // A key stored as one type and read with a default of another type makes the typed getter
        // throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default of any other type, or null, returns null without reading the file.
        return null;
    }

    /**
     * 移除某个key值对应的值
     */
    public static void removeFromSp(String key) {
        getSp().edit().remove(key).apply();
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        getSp().edit().clear().apply();
    }
}
