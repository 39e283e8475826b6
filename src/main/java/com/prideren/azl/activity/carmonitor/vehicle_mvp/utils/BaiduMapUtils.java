/*
 * Static helpers for the Baidu map: converting GPS (WGS-84) positions into Baidu coordinates, and
 * blanking empty address fragments.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

/**
 * @description 百度地图工具类：坐标转换、地址拼接
 */
public class BaiduMapUtils {

    /**
     * GPS(WGS-84)坐标转百度坐标
     */
    public static LatLng from_gps_to_baidu(double lat, double lon) {
        // Builds a fresh converter on every call, so no state is shared between calls.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(lat, lon));
        return converter.convert();
    }

    /**
     * 地址片段为空时（null 或只剩分隔符）返回空串
     */
    public static String transformStr(String str) {
        // For example, null, "null", "nullRoad" and "," all give an empty string, while ",Road"
        // comes back unchanged.
        if (str == null || str.startsWith("null") || ",".equals(str)) {
            return "";
        }
        return str;
    }
}
