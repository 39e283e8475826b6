/*
 * String keys for the four vehicle list tabs (all, running, charging, alarm); compare them with
 * equals, not ==.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp;

public class TabState {
    /**
     * 全部
     */
    public static final String ALL = "all";
    /**
     * 行驶中
     */
    public static final String RUNNING = "running";
    /**
     * 充电中
     */
    public static final String CHARGING = "charging";
    /**
     * 告警中
     */
    public static final String ALARM = "alarm";
}
