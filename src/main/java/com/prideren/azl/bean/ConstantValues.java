package com.prideren.azl.bean;

/**
 * @description 常量定义
 */

public class ConstantValues {

    //车辆类型：汽车 elec或清洁能源 gas或油车oil
    public static final String VEHICLE_TYPE_ELEC = "elec";
    /**
     * Matched as exact strings, so case and spelling must stay as they are.
     */
    public static final String VEHICLE_TYPE_GAS = "gas";
    public static final String VEHICLE_TYPE_OIL = "oil";

    //默认权限
    public static final String AUTH_DEFAULT = "eap.phone.realtime.monitoring,eap.phone.breakdown.detai,eap.phone.track,eap.phone.energy.consumption,eap.phone.ntc.alarm,eap.phone.super.cap.over.alarm";
    //b.实时监控 eap.phone.realtime.monitoring 播放控制、基本信息、NTC记录、超级电容、能量回收风险
    public static final String AUTH_CAR_MONITOR = "eap.phone.realtime.monitoring";
    //c.故障记录-明细 eap.phone.breakdown.detai 数量统计 电池动力 电池控制 电池采集 电池充电 驱动电机终端
    public static final String AUTH_CAR_TROUBLE = "eap.phone.breakdown.detai";
    //d.运行轨迹 eap.phone.track
    public static final String AUTH_CAR_PATH = "eap.phone.track";
    //f.能耗统计 eap.phone.energy.consumption
    public static final String AUTH_CAR_ENERGY = "eap.phone.energy.consumption";
    //g.NTC告警 eap.phone.ntc.alarm
    public static final String AUTH_CAR_NTC = "eap.phone.ntc.alarm";
    //h.超级电容告警 eap.phone.super.cap.over.alarm
    public static final String AUTH_CAR_CAPACITOR = "eap.phone.super.cap.over.alarm";


    //充电桩权限
    //	a.充电桩地图监控 eap.phone.mapMonitor
    public static final String AUTH_CHARGER_MONITOR = "eap.phone.mapMonitor";
    //	b.充电列表 eap.phone.list.monitoring
    public static final String AUTH_CHARGER_LIST = "eap.phone.list.monitoring";
    //	c.当前故障 eap.phone.fault
    public static final String AUTH_CHARGER_TROUBLE = "eap.phone.fault";
    //	d.充电记录 eap.phone.charge.record
    public static final String AUTH_CHARGER_RECORD = "eap.phone.charge.record";


    //修改密码权限配置
    public static final String AUTH_MODIFY_PWD = "eap.phone.modifyPassword";

    /***定义车辆主页对应权限***/
    //b.实时监控 eap.phone.realtime.monitoring 播放控制、基本信息、NTC记录、超级电容、能量回收风险
    public static final String HOME_CAR_MONITOR = "home_car_monitor";
    //c.故障记录-明细 eap.phone.breakdown.detai 数量统计 电池动力 电池控制 电池采集 电池充电 驱动电机终端
    public static final String HOME_CAR_TROUBLE = "home_car_trouble";
    //d.运行轨迹 eap.phone.track
    public static final String HOME_CAR_PATH = "home_car_path";
    //f.能耗统计 eap.phone.energy.consumption
    public static final String HOME_CAR_ENERGY = "home_car_energy";
    //g.NTC告警 eap.phone.ntc.alarm
    public static final String HOME_CAR_NTC = "home_car_ntc";
    //h.超级电容告警 eap.phone.super.cap.over.alarm
    public static final String HOME_CAR_CAPACITOR = "home_car_capacitor";

    /***终端主页权限***/
    //	a.充电桩地图监控 eap.phone.mapMonitor
    public static final String HOME_CHAGER_MONITOR = "home_chager_monitor";

    //	b.充电列表 eap.phone.list.monitoring
    public static final String HOME_CHAGER_LIST = "home_chager_list";

    //	c.当前故障 eap.phone.fault
    public static final String HOME_CHAGER_TROUBLE = "home_chager_trouble";

    //	d.充电记录 eap.phone.charge.record
    public static final String HOME_CHAGER_RECORD = "home_chager_record";

    /***存储标签***/
    public static final String POPEIN_RECORD = "PopWin";

    /**
     * Zoom levels belong to each map SDK and do not carry over between them. Each pair is a
     * default level and a closer location level: 4→8 for Baidu and Gaode.
     */
    public static final int BAIDU_DEFAULT_ZOOM = 4;
    public static final int BAIDU_GET_LOCATION_ZOOM = 8;
    public static final int GAODE_DEFAULT_ZOOM = 4;
    public static final int GAODE_GET_LOCATION_ZOOM = 8;
    /**
     * Google's pair is lower (3→6), so switching providers means taking that provider's whole
     * pair.
     */
    public static final int GOOGLE_DEFAULT_ZOOM = 3;
    public static final int GOOGLE_GET_LOCATION_ZOOM = 6;
}
