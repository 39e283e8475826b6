/*
 * Wraps AMap's 2D converter so callers pass raw GPS latitude and longitude and get map coordinates
 * back, with a new converter built on every call.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.utils;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;

/**
 * @description 高德地图工具类：坐标转换
 */
public class GaodeMapUtils {

    /**
     * GPS(WGS-84)坐标转高德坐标(GCJ-02)
     */
    public static LatLng fromGpsToGaode(double lat, double lon) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(lat, lon));
        return converter.convert();
    }
}
